/*
 * Opens a session to a remote server for the connector. execute fills in a default port, probes
 * the server with one throwaway connection, then stores the connection point and four service
 * clients (asset, base, file, project) in the shared handler factory, where later handlers read
 * them. The factory's connection point acts as the connected flag, so execute is refused while one
 * is set. The response is then filled with the capabilities that getCapabilities parses once from
 * a bundled resource and caches on this handler, plus the uuid, the factory's event service and
 * the shared state checker.
 */
package com.adobe.drive.connector.versioncue.handler;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.connector.api.ConnectionType;
import com.adobe.drive.connector.api.exception.RemoteAuthenticationFailureException;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.exception.RemoteIOException;
import com.adobe.drive.connector.api.exception.RemoteSystemNotFoundException;
import com.adobe.drive.connector.api.handler.IConnectHandler;
import com.adobe.drive.connector.api.request.ConnectRequest;
import com.adobe.drive.connector.api.response.ConnectResponse;
import com.adobe.drive.connector.versioncue.StateChecker;
import com.adobe.drive.connector.versioncue.VersionCueHandlerFactory;
import com.adobe.drive.connector.versioncue.helper.VCDetector;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.model.collection.Capabilities;
import com.adobe.drive.model.type.Capability;
import com.adobe.versioncue.wire.asset.AssetServiceFactory;
import com.adobe.versioncue.wire.asset.IAssetService;
import com.adobe.versioncue.wire.asset.IProjectService;
import com.adobe.versioncue.wire.asset.ProjectServiceFactory;
import com.adobe.versioncue.wire.base.BaseServiceFactory;
import com.adobe.versioncue.wire.base.IBaseService;
import com.adobe.versioncue.wire.connection.ConnectionFactory;
import com.adobe.versioncue.wire.connection.IConnection;
import com.adobe.versioncue.wire.connection.IConnectionPoint;
import com.adobe.versioncue.wire.connection.shared.exception.ConnectionException;
import com.adobe.versioncue.wire.connection.shared.exception.UnauthorizedException;
import com.adobe.versioncue.wire.execution.ConnectionPoint;
import com.adobe.versioncue.wire.file.FileServiceFactory;
import com.adobe.versioncue.wire.file.IFileService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;

/**
 * Handler connection handler.
 */
public class ConnectHandler implements IConnectHandler {

    /** The logger. */
    protected static final Logger LOGGER = Logger.getLogger(ConnectHandler.class);

    /** The Constant CAPABILITIES_PATH. */
    private static final String CAPABILITIES_PATH = "/resources/capabilities";

    /** The Constant COMMENT_PREFIX. */
    private static final String COMMENT_PREFIX = "#";

    /** The factory. */
    private final VersionCueHandlerFactory factory;

    /** The capabilities. */
    private Capabilities capabilities = null;

    /**
     * Instantiates a new connection handler.
     * 
     * @param versionCueHandlerFactory the version cue handler factory
     */
    public ConnectHandler(final VersionCueHandlerFactory versionCueHandlerFactory) {
        super();
        this.factory = versionCueHandlerFactory;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void execute(final IProgressMonitor monitor, final ConnectRequest request,
        final ConnectResponse response) throws RemoteHandlerException {

        // A non-null connection point means this factory is already connected; connecting again is
        // refused rather than replacing the services other handlers hold.
        if (this.factory.getConnectionPoint() != null) {
            throw new RemoteIOException("The Server is already connected");
        }

        URI uri = request.getUri();
        ConnectionType requestConnectionType = request.getConnectionType();

        // java.net.URI reports -1 when no port was given, so the port comes from the requested
        // connection type. For example, a port-less URI with type SSL gets 3704 and any other type
        // gets 3703, while scheme, user info, host, path, query and fragment are kept.
        if (uri.getPort() == -1) {
            try {
                if (requestConnectionType == ConnectionType.SSL) {
                    uri =
                        new URI(uri.getScheme(), uri.getUserInfo(), uri.getHost(), 3704, uri
                            .getPath(), uri.getQuery(), uri.getFragment());
                }
                else {
                    uri =
                        new URI(uri.getScheme(), uri.getUserInfo(), uri.getHost(), 3703, uri
                            .getPath(), uri.getQuery(), uri.getFragment());
                }
            }
            catch (Exception e) {
                // If rebuilding fails (the URI constructor throws URISyntaxException), the error
                // is only logged and the original port-less URI is used for everything below.
                ConnectHandler.LOGGER.info(e.toString());
            }
        }

        String uuid = request.getUuid();
        String userName = request.getUserName();
        String userPassword = request.getUserPassword();

        // The point is built with the requested connection type; the detected type is recorded on
        // it separately further down.
        IConnectionPoint connectionPoint =
            new ConnectionPoint(uri, uuid, userName, userPassword, requestConnectionType);

        // Probing first means bad credentials or an unreachable host throw here, before anything
        // is stored in the factory.
        try {
            // creating the first connection in order to check the result
            IConnection connection =
                ConnectionFactory.getConnection(connectionPoint, null, requestConnectionType);

            // releasing the connection directly (only testing the connection)
            ConnectionFactory.releaseConnection(connection);

            // now setting the concrete connection in the factory
            this.factory.setConnectionPoint(connectionPoint);

            // Records the type VCDetector derives from the final URI as the actual type, kept
            // apart from the requested type that the service factories below still receive.
            connectionPoint.setActualConnectionType(VCDetector.getConnectionType(uri));

            // Each service is built from the same single-element URI array and the same
            // credentials, then stored in the factory, from which other handlers fetch it, e.g.
            // CopyHandler calls getFactory().getAssetService().
            IAssetService assetService =
                AssetServiceFactory.getAssetService(new URI[] {uri}, uuid, userName, userPassword,
                    requestConnectionType);

            this.factory.setAssetService(assetService);

            IBaseService baseService =
                BaseServiceFactory.getBaseService(new URI[] {uri}, uuid, userName, userPassword,
                    requestConnectionType);

            this.factory.setBaseService(baseService);

            IFileService fileService =
                FileServiceFactory.getFileService(new URI[] {uri}, uuid, userName, userPassword,
                    requestConnectionType);

            this.factory.setFileService(fileService);

            IProjectService projectService =
                ProjectServiceFactory.getProjectService(new URI[] {uri}, uuid, userName,
                    userPassword, requestConnectionType);

            this.factory.setProjectService(projectService);

            // Capabilities are parsed on the first call and cached on this handler instance; a
            // different ConnectHandler instance reads the resource again.
            response.setCapabilities(getCapabilities());
            // The uuid is passed back unchanged from the request, alongside the factory's event
            // service and the single StateChecker instance.
            response.setUuid(uuid);
            response.setEventService(this.factory.getEventService());
            response.setStateChecker(StateChecker.getInstance());

        }
        catch (UnauthorizedException e) {
            // Rejected credentials reach the caller as an authentication failure.
            throw new RemoteAuthenticationFailureException(e.getMessage());
        }
        catch (ConnectionException e) {
            // Other connection failures are reported as the remote system not being found.
            throw new RemoteSystemNotFoundException(e.getMessage());
        }
    }

    /**
     * Gets the capabilities.
     * 
     * @return the capabilities
     */
    private Capabilities getCapabilities() {
        // Lazy load: only the first call reads the resource, and later calls return the cached
        // set.
        if (this.capabilities == null) {

            BufferedReader reader = null;

            try {

                // The leading slash makes the lookup absolute on the classpath rather than
                // relative to this class's package.
                InputStream stream = getClass().getResourceAsStream(CAPABILITIES_PATH);
                assert stream != null;

                // InputStreamReader without a charset argument decodes with the platform default
                // charset.
                reader = new BufferedReader(new InputStreamReader(stream));

                this.capabilities = new Capabilities();

                String line;
                // Each line is trimmed, and blank lines and lines starting with '#' are skipped.
                // Every other line is passed to Capability.valueOf, e.g. '  # list' is skipped
                // while ' X ' is looked up as 'X'.
                while ((line = reader.readLine()) != null) {
                    String cap = line.trim();
                    if (cap.length() > 0 && !cap.startsWith(COMMENT_PREFIX)) {
                        this.capabilities.add(Capability.valueOf(cap));
                    }
                }

                LOGGER.debug("Capabilities initalized: " + this.capabilities.toString());

            }
            catch (IOException e) {
                // A read error is only logged; the set keeps the capabilities read before it and
                // is still cached and returned on this and every later call.
                LOGGER.error("Error reading capabilities from file", e);
            }
            finally {
                // Closing the reader also closes the resource stream beneath it; a failure while
                // closing is ignored because the lines are already read.
                if (reader != null) {
                    try {
                        reader.close();
                    }
                    catch (IOException e1) {
                        // ignored
                    }
                }
            }
        }
        return this.capabilities;
    }

}
