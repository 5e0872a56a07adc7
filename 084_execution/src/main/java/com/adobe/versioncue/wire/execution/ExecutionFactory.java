package com.adobe.versioncue.wire.execution;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.connector.api.ConnectionType;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.IServer;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.versioncue.serialization.IParameterIterator;
import com.adobe.versioncue.wire.connection.ConnectionFactory;
import com.adobe.versioncue.wire.execution.impl.Execution;

import java.io.IOException;
import java.net.URI;

/**
 * The execution factory is a singleton, which allows to create IExecution intances.
 */
public class ExecutionFactory {

    private static final Logger     LOGGER                     = Logger.getLogger(ExecutionFactory.class);


    private static final ExecutionFactory instance             = new ExecutionFactory();

    /**
     * constructor for the execution factory. it is private because the factory
     * is a singleton
     */
    private ExecutionFactory() {
    }

    /**
     * the only existing execution factory instance
     *
     * @return the execution factory instance
     */
    public static ExecutionFactory getInstance() {
        return instance;
    }

    public void close(final ConnectionPoint connectionPoint) {
        ConnectionFactory.disconnect(connectionPoint);
    }

    /**
     * creates a execution instance.
     *
     * @param connectionPoint
     *            of the server the method should be executed
     * @param method
     *            name of the method
     * @param params
     *            parameters of the method
     * @param monitor
     *            the progressmonitor to be used for this execution
     * @return an execution object for the specified method
     * @throws IOException
     *             thrown if any problems occur
     */
    public IExecution create(final ConnectionPoint connectionPoint, final String method,
                             final IParameterIterator params, IProgressMonitor monitor) throws IOException {

        return new Execution(monitor != null ? monitor : ProgressMonitorFactory.getNullProgressMonitor(),
                             ConnectionFactory.getConnection(connectionPoint), method, params);
    }

    public static ConnectionPoint createConnectionPoint(final IMountPoint mountpoint) {
        IServer server = mountpoint.getServer();
        ConnectionPoint connectionPoint = ExecutionFactory.createConnectionPoint(new URI[] {server.getUrl()},
                                                                                 server.getGuid(),
                                                                                 mountpoint.getUsername(), null,
                                                                                 ConnectionType.Unspecified);
        return connectionPoint;
    }

    public static ConnectionPoint createConnectionPoint(final URI[] remoteUris, final String serverUuid,
                                                        final String userid, final String password,
                                                        final ConnectionType connectionType) {
        return new ConnectionPoint(remoteUris, serverUuid, userid, password, connectionType);
    }

}
