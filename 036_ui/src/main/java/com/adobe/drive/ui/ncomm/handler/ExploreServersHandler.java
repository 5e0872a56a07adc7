/*
 * Lists every known server as a "servers" XML document for a UI request, with each server's
 * online, mount, connection and credential state. All the work runs inside one persistence
 * transaction: it loads all servers, passes their URLs to the online-state manager, verifies them
 * in one batch, and builds one details object per server. Servers that exist only for migration
 * are left out. The collected details are then written as one "server" element each. The
 * bind/unbind methods and activate supply the services, and setMetadataManager must run before
 * activate because the verification service is built from it there.
 */
package com.adobe.drive.ui.ncomm.handler;

import com.adobe.csi.auth.IKeychainService;
import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.ncomm.IExtensionInvocationHandler;
import com.adobe.csi.utils.Path;
import com.adobe.drive.connector.api.ConnectionType;
import com.adobe.drive.data.manager.IMetadataManager;
import com.adobe.drive.data.manager.IMountManager;
import com.adobe.drive.data.manager.IServerInfoManager;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.IServer;
import com.adobe.drive.data.model.ServerFactory;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.persistence.api.IPersistenceRunner;
import com.adobe.drive.data.persistence.api.PersistenceRunnableAdapter;
import com.adobe.drive.internal.data.manager.ServerOnlineStateManager;
import com.adobe.drive.ui.serverstatus.IServerDetails;
import com.adobe.drive.ui.serverstatus.IServerVerificationService;
import com.adobe.drive.ui.serverstatus.internal.ServerDetails;
import com.adobe.drive.ui.serverstatus.internal.ServerVerificationService;
import com.adobe.drive.vcdetector.IServerInfo;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.xml.transform.sax.TransformerHandler;

import org.osgi.service.component.ComponentContext;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class ExploreServersHandler extends AbstractUIInvocationHandler implements IExtensionInvocationHandler
{

    private static final long serialVersionUID = 5123059281256245856L;

    private static final Logger LOGGER = Logger.getLogger(ExploreServersHandler.class);
    private static final String NS_URI = "";
    private static final String LOCAL_NAME = "";

    /**
     * Runs the transactional body of handle; bound through bindPersistenceRunner.
     */
    private IPersistenceRunner persistenceService;

    private IMountManager mountManager;

    private IKeychainService keychainService;

    /**
     * Created once in activate from the metadata manager bound at that moment, so a later
     * unsetMetadataManager does not affect it.
     */
    private IServerVerificationService serverVerificationService;

    private IMetadataManager metadataManager;

    private IServerInfoManager serverInfoManager;

    /*
     * (non-Javadoc)
     * 
     * @see com.adobe.csi.ncomm.IExtensionInvocationHandler#handle(java.lang.String, java.lang.String)
     */
    public String handle(String extensionId, String request) throws Exception
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        TransformerHandler transformerHandler = getTransformerHandler(baos);
        Map<String, String> params = deserializeRequest(request);
        // A missing or unrecognised "isStartUp" value parses as false, so online checks run unless
        // the caller sends exactly "true" (any case).
        final boolean isStartUp = Boolean.parseBoolean(params.get("isStartUp"));
        // The document is started outside the transaction and ended after it, so a failure inside
        // still yields a well-formed document, just without the "servers" element.
        transformerHandler.startDocument();
        try
        {
            persistenceService.runWithTransaction(new PersistenceRunnableAdapter()
            {
                public void run() throws InvocationTargetException
                {
                    try
                    {
                        IServer[] servers = ServerFactory.getAllServers();

                        List<URI> retainURIList = new LinkedList<URI>();
                        // A null server array is replaced by an empty one, so the later loops and
                        // verify always get an array; the result is then an empty "servers"
                        // element.
                        if (servers != null)
                        {
                            for (IServer server : servers)
                            {
                                retainURIList.add(server.getUrl());
                            }
                        }
                        else
                        {
                            servers = new IServer[0];
                        }

                        // Receives the URL of every known server, including migration-only ones,
                        // before any online check below.
                        ServerOnlineStateManager.cleanPingWorker(retainURIList);

                        // Verifies all servers in one call; the result is keyed by server GUID and
                        // looked up per server below, where a missing entry leaves the connection
                        // type unset.
                        Map<String, IServerInfo> serverInfoMap = serverVerificationService.verify(servers);

                        // Sized for all servers, although migration-only servers are skipped and
                        // the list may end up shorter.
                        List<IServerDetails> serverDetailsList = new ArrayList<IServerDetails>(servers.length);
                        for (IServer server : servers)
                        {
                            if (!isMigrationOnlyServer(server))
                            {
                                IServerDetails serverDetails = new ServerDetails(server);
                                serverDetailsList.add(serverDetails);

                                IServerInfo serverInfo = serverInfoMap.get(server.getGuid());
                                URI serverURL = server.getUrl();
                                String host = serverURL.getHost();

                                if (host.contains("[") && host.contains("]"))
                                {
                                    String userInputURLStr = server.getUserInputUrl();
                                    if (userInputURLStr != null)
                                    {
                                        // Only the scheme prefix is stripped, so user input given
                                        // without a scheme is used whole.
                                        int index = userInputURLStr.indexOf("://");
                                        if (index != -1)
                                        {
                                            userInputURLStr = userInputURLStr.substring(index + 3);
                                        }

                                        URI userInputURL = null;
                                        try
                                        {
                                            userInputURL = new URI(serverURL.getScheme() + "://" + userInputURLStr);
                                            serverURL = userInputURL;
                                        }
                                        catch (URISyntaxException e)
                                        {
                                            // On a malformed result serverURL keeps the stored
                                            // bracketed URL.
                                            LOGGER.info("construct URL from user input server URL failed: " + e);
                                        }
                                    }
                                }

                                boolean isOnline = false;
                                // At startup the online check is skipped and every server is
                                // reported offline.
                                if (!isStartUp)
                                {
                                    isOnline = serverInfoManager.isServerOnline(serverURL);
                                }
                                serverDetails.setOnline(isOnline);
                                if (serverInfo != null)
                                {
                                    serverDetails.setConnectionType(serverInfo.getConnectionType());
                                }

                                boolean isMounted = false;
                                try
                                {
                                    // A DriveException is swallowed here, so a server whose mount
                                    // state cannot be read is reported as not mounted.
                                    isMounted = mountManager.isMounted(server);
                                }
                                catch (DriveException e)
                                {
                                }

                                serverDetails.setMounted(isMounted);
                                // Credentials are looked up under "DRIVE_" plus the server GUID; a
                                // null result makes writeServer fall back to the active mount
                                // point's username.
                                serverDetails.setCredentials(keychainService.lookupCredentials("DRIVE_"
                                        + server.getGuid()));
                            }
                        }

                        AttributesImpl atts = new AttributesImpl();
                        transformerHandler.startElement(NS_URI, LOCAL_NAME, "servers", atts);

                        for (IServerDetails serverDetails : serverDetailsList)
                        {
                            writeServer(transformerHandler, serverDetails);
                        }

                        transformerHandler.endElement(NS_URI, LOCAL_NAME, "servers");
                    }
                    catch (ModelException e)
                    {
                        // Checked exceptions are wrapped so they can leave run(); they reach the
                        // outer catch in handle, which only logs them.
                        throw new InvocationTargetException(e);
                    }
                    catch (SAXException e)
                    {
                        throw new InvocationTargetException(e);
                    }
                }
            });
        }
        catch (Exception e)
        {
            LOGGER.error("exploring servers failed", e);
        }
        transformerHandler.endDocument();
        return baos.toString("UTF-8");
    }

    /**
     * Treats a server as migration-only when its mount point array is null, or when it has exactly
     * one mount point whose local path starts with "/virtual". A null server, zero or several
     * mount points, or a single mount point with any other path counts as a regular server.
     */
    private boolean isMigrationOnlyServer(IServer server)
    {
        if (server == null)
        {
            return false;
        }

        IMountPoint[] mountPoints = server.getMountPoints();
        if (mountPoints == null)
        {
            return true;
        }
        else if (mountPoints.length != 1)
        {
            return false;
        }

        com.adobe.csi.utils.Path localPath = mountPoints[0].getLocalPath();
        if (localPath != null && localPath.toString().startsWith("/virtual"))
        {
            return true;
        }

        return false;
    }

    /**
     * Emits one empty "server" element whose attributes carry every field of the details. Any
     * URISyntaxException, DriveException or SAXException is logged and the element is skipped, so
     * one bad server does not stop the others.
     */
    private void writeServer(TransformerHandler hd, IServerDetails serverDetails)
    {
        try
        {
            AttributesImpl attributes = new AttributesImpl();
            attributes.addAttribute(NS_URI, LOCAL_NAME, "id", "CDATA", String.valueOf(serverDetails.getId()));
            attributes.addAttribute(NS_URI, LOCAL_NAME, "name", "CDATA", serverDetails.getName());
            attributes.addAttribute(NS_URI, LOCAL_NAME, "version", "CDATA", serverDetails.getVersion());
            attributes.addAttribute(NS_URI, LOCAL_NAME, "guid", "CDATA", serverDetails.getGuid());
            attributes.addAttribute(NS_URI, LOCAL_NAME, "adminUrl", "CDATA", getAdminUrl(serverDetails).toString());
            attributes.addAttribute(NS_URI, LOCAL_NAME, "url", "CDATA", serverDetails.getUrl().toString());
            attributes.addAttribute(NS_URI, LOCAL_NAME, "userInputUrl", "CDATA", serverDetails.getUserInputUrl());

            // The credential array is read as username at index 0 and password at index 1. When
            // there are no stored credentials, only the username of the active mount point is
            // written, and no username at all if there is none.
            if (serverDetails.getCredentials() != null)
            {
                attributes.addAttribute(NS_URI, LOCAL_NAME, "username", "CDATA", serverDetails.getCredentials()[0]);
                attributes.addAttribute(NS_URI, LOCAL_NAME, "password", "CDATA", serverDetails.getCredentials()[1]);
            }
            else
            {
                IMountPoint mountPoint = mountManager.getActiveMountPoint(serverDetails.getGuid());
                if (mountPoint != null)
                {
                    attributes.addAttribute(NS_URI, LOCAL_NAME, "username", "CDATA", mountPoint.getUsername());
                }
            }

            attributes.addAttribute(NS_URI, LOCAL_NAME, "autoMounted", "CDATA",
                    String.valueOf(serverDetails.isAutoMounted()));
            attributes.addAttribute(NS_URI, LOCAL_NAME, "mounted", "CDATA", String.valueOf(serverDetails.isMounted()));
            attributes.addAttribute(NS_URI, LOCAL_NAME, "online", "CDATA", String.valueOf(serverDetails.isOnline()));
            attributes.addAttribute(NS_URI, LOCAL_NAME, "connectionType", "CDATA",
                    ConnectionType.convert(serverDetails.getConnectionType()));
            attributes.addAttribute(NS_URI, LOCAL_NAME, "enableOfflineEditing", "CDATA",
                    String.valueOf(serverDetails.isEnableOfflineEditing()));
            attributes.addAttribute(NS_URI, LOCAL_NAME, "isOfflineEditing", "CDATA",
                    String.valueOf(serverDetails.isOfflineEditing()));
            attributes.addAttribute(NS_URI, LOCAL_NAME, "transitionState", "CDATA",
                    serverDetails.getTransitionState());
            // All attributes are collected before startElement, so an exception while building
            // them writes nothing for this server.
            hd.startElement(NS_URI, LOCAL_NAME, "server", attributes);

            hd.endElement(NS_URI, LOCAL_NAME, "server");
        }
        catch (URISyntaxException e)
        {
            LOGGER.error("Caught exception.", e);
        }
        catch (DriveException e)
        {
            LOGGER.error("Caught exception.", e);
        }
        catch (SAXException e)
        {
            LOGGER.error("Caught exception.", e);
        }
    }

    private URI getAdminUrl(IServer server) throws URISyntaxException
    {
        URI uri = server.getUrl();
        return new URI("http", uri.getUserInfo(), uri.getHost(), uri.getPort(), uri.getPath(), uri.getQuery(),
                uri.getFragment());
    }

    /**
     * Copies name, URL (only when updateUrl is true) and version from serverInfo into the server,
     * calling each setter only when the value differs; a null serverInfo leaves the server
     * unchanged.
     */
    private void updateServer(IServer server, IServerInfo serverInfo, boolean updateUrl)
    {
        if (serverInfo != null)
        {
            if (!server.getName().equals(serverInfo.getName()))
            {
                server.setName(serverInfo.getName());
            }

            if (updateUrl)
            {
                URI uri = serverInfo.getURI();
                if (!server.getUrl().equals(uri))
                {
                    server.setUrl(uri);
                }
            }

            if (!server.getVersion().equals(serverInfo.getVersion()))
            {
                server.setVersion(serverInfo.getVersion());
            }
        }
    }

    /**
     * Must run after setMetadataManager, since the verification service captures the metadata
     * manager bound at this point.
     */
    protected void activate(ComponentContext context) throws Exception
    {
        this.serverVerificationService = new ServerVerificationService(this.metadataManager);
    }

    /**
     * Keeps only the first bound runner; later bindings are ignored until the current one is
     * unbound. The other bind/unbind pairs below follow the same rule.
     */
    protected void bindPersistenceRunner(IPersistenceRunner persistenceService)
    {
        if (this.persistenceService == null)
        {
            this.persistenceService = persistenceService;
        }
    }

    /**
     * Clears the field only when the same instance is unbound, so removing a service that was
     * ignored at bind time leaves the active one in place.
     */
    protected void unbindPersistenceRunner(IPersistenceRunner persistenceService)
    {
        if (this.persistenceService == persistenceService)
        {
            this.persistenceService = null;
        }
    }

    protected void bindMountManager(IMountManager mountManager)
    {
        if (this.mountManager == null)
        {
            this.mountManager = mountManager;
        }
    }

    protected void unbindMountManager(IMountManager mountManager)
    {
        if (this.mountManager == mountManager)
        {
            this.mountManager = null;
        }
    }

    protected void bindKeychainService(IKeychainService keychainService)
    {
        if (this.keychainService == null)
        {
            this.keychainService = keychainService;
        }
    }

    protected void unbindKeychainService(IKeychainService keychainService)
    {
        if (this.keychainService == keychainService)
        {
            this.keychainService = null;
        }
    }

    protected final void unsetMetadataManager(IMetadataManager metadataManager)
    {
        if (this.metadataManager == metadataManager)
        {
            this.metadataManager = null;
        }
    }

    protected final void setMetadataManager(IMetadataManager metadataManager)
    {
        if (this.metadataManager == null)
        {
            this.metadataManager = metadataManager;
        }
    }

    protected void bindServerInfoManager(IServerInfoManager serverInfoManager)
    {
        if (this.serverInfoManager == null)
        {
            this.serverInfoManager = serverInfoManager;
        }
    }

    protected void unbindServerInfoManager(IServerInfoManager serverInfoManager)
    {
        if (this.serverInfoManager == serverInfoManager)
        {
            this.serverInfoManager = null;
        }
    }
}
