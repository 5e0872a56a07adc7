package com.adobe.drive.ui.ncomm.handler;

import com.adobe.csi.auth.IKeychainService;
import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.core.observer.IPublisher;
import com.adobe.csi.ncomm.IExtensionInvocationHandler;
import com.adobe.csi.utils.Escaper;
import com.adobe.drive.biz.filesystem.mount.IMountService;
import com.adobe.drive.connector.api.ConnectionType;
import com.adobe.drive.data.manager.IMountManager;
import com.adobe.drive.data.manager.IOfflineWorkManager;
import com.adobe.drive.data.manager.IServerInfoManager;
import com.adobe.drive.data.manager.ServerInfo;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.IServer;
import com.adobe.drive.data.model.ServerFactory;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.persistence.api.IPersistenceRunner;
import com.adobe.drive.data.persistence.api.PersistenceCaller;
import com.adobe.drive.data.persistence.api.PersistenceRunner;
import com.adobe.drive.ui.serverstatus.ServerMountStatus;
import com.adobe.drive.vcdetector.IServerInfo;

import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.util.Map;

import javax.xml.transform.sax.TransformerHandler;

/**
 * Handles service calls from the Work Online dialog, which supplies mount credentials and
 * server information for mounting a server.
 */
public class WorkOnlineHandler extends AbstractUIInvocationHandler implements IExtensionInvocationHandler {

    private static final Logger LOG = Logger.getLogger( WorkOnlineHandler.class );

    protected IPersistenceRunner persistenceService;
    protected IMountService mountService;
    protected IKeychainService keychainService;
    protected IMountManager mountManager;
    protected IPublisher publisher;
    protected IServerInfoManager serverInfoManager0;
    private IOfflineWorkManager offlineWorkManager;

    /**
     * The handle method handles rest requests for Drive Work Online
     *
     * @param extensionId
     * @param request
     * @return returns an xml response
     */
    public String handle(String extensionId, String request) throws Exception {

        /** DESERIALIZE PARAMS **/
        Map<String, String> params = deserializeRequest(request);
        // The URL is unescaped before parsing, so a value that is still not a valid URI throws
        // URISyntaxException out of handle before any XML is written.
        URI uri = new URI(Escaper.getInstance().unescape(params.get("url")));
        String serverGuid = params.get("guid");
        String username = params.get("username");
        String password = params.get("password");
        // Boolean.parseBoolean gives false for a missing value or anything but "true" (any case),
        // so absent flags mean off.
        boolean storeCredentials = Boolean.parseBoolean(params.get("storeInKeychain"));
        boolean isAutoMount = Boolean.parseBoolean(params.get("autoMount"));
        ConnectionType connectionType = ConnectionType.convert(params.get("connectionType"));
        boolean enableOfflineEditing = Boolean.parseBoolean(params.get("enableOfflineEditing"));

        // init xml handler
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The document is started before the try so that the OK path and the DriveException path
        // both write into the same response.
        TransformerHandler transformerHandler = getTransformerHandler(baos);
        transformerHandler.startDocument();

        try {

            String newServerGuid = null;

            // Getting server information
            try {
            	// A failed lookup does not stop the request: a DriveException or a result without
            	// a uuid leaves newServerGuid null, and mounting still goes ahead.
            	final ServerInfo info = serverInfoManager0.getServerInfo(uri, username, password, serverGuid, connectionType);
            	if (info != null && info.getUuid() != null) {
            		newServerGuid = info.getUuid();
            	} 
            } catch(DriveException exception) {
            }
            
            // Settings are applied to the guid returned by the mount, which need not equal the
            // guid in the request.
            String uuid = mountServer(serverGuid, newServerGuid, username, password, connectionType, true);

            try {
                // This runs only after a successful mount. It always clears offline editing (last
                // argument false), and a failure here still yields an OK result.
                updateSettings(uuid, isAutoMount, username, password, storeCredentials, enableOfflineEditing, false);
            } catch(DriveException e) {
                // If we failed to update the settings we will just log it; the mount itself succeeded.
                LOG.error("Could not update settings on mount", e);
            }

            StatusUtil.writeOkResult(transformerHandler);

        } catch (DriveException e) {
            LOG.error("Mounting server failed", e);
            // Only DriveException becomes a status result. Any other exception leaves handle
            // without ending the document.
            StatusUtil.writeStatusResult(transformerHandler, e.getMessage(), e.getErrorCode().getErrorCode());
        }

        transformerHandler.endDocument();
        // UTF-8 is a charset every JVM must support, so this conversion cannot fail on encoding.
        return baos.toString("UTF-8");
    }

    /**
     * Gets the ServerMountStatus synchronously. Query data model for mount information.
     *
     * @param info
     */
    protected ServerMountStatus getServerMountStatus(final IServerInfo info) {
        // Reads the mount state and name inside the persistence runner.
        PersistenceCaller<ServerMountStatus> checkState = new PersistenceCaller<ServerMountStatus>() {
            @Override
            protected ServerMountStatus work() throws ModelException, DriveException {
                IServer server = ServerFactory.findServerByGuid(info.getGuid());
                return new ServerMountStatus(mountManager.isMounted(server), server.getName());
            }
        };
        try {
            return checkState.run(persistenceService, ErrorCodeEnum.SERVER_MOUNT_FAILED);
        } catch (DriveException e) {
            // A DriveException is mapped to null, so callers must handle a null status.
            return null;
        }
    }

    /**
     * Mounts the server with given credentials and returns the guid of the mounted server.
     *
     * @throws DriveException
     */
    protected String mountServer(final String serverGuid, String newServerGuid, String username, String password, ConnectionType connectionType, Boolean usingIPAddressProvidedByServer) throws DriveException {
        PersistenceCaller<Boolean> checkState = new PersistenceCaller<Boolean>() {
            @Override
            protected Boolean work() throws ModelException, DriveException {
                IServer server = ServerFactory.findServerByGuid(serverGuid);
                keychainService.lookupCredentials("DRIVE_" + server.getGuid());
                return mountManager.isMounted(server);
            }
        };
        // The mount state is read in its own persistence call, before the mount service is
        // invoked.
        boolean isMounted = checkState.run(persistenceService, ErrorCodeEnum.SERVER_MOUNT_FAILED);
        // The fifth argument is true only when the server is not mounted yet.
        return mountService.mount(serverGuid, newServerGuid, username, password, !isMounted, connectionType, null, usingIPAddressProvidedByServer);
    }

    /**
     * Updates server settings and keychain credentials based on preferences set in Work Online dialog
     *
     * @param isAutoMount
     * @param username
     * @param password
     * @param storeCredentials
     */
    protected void updateSettings(String serverGuid, final boolean isAutoMount, final String username, final String password, final boolean storeCredentials, final boolean enableOfflineEditing, final boolean isOfflineEditing) throws DriveException {
        // The server flags and the keychain entry are updated in one persistence run.
        PersistenceRunner update = new PersistenceRunner() {
            @Override
            protected void work() throws ModelException {
            	
                IServer server = ServerFactory.findServerByGuid(serverGuid);
                server.setAutoMounted(isAutoMount);
                server.setEnableOfflineEditing(enableOfflineEditing);
                server.setOfflineEditing(isOfflineEditing);

                // Store the login/password in the keychain (if asked to)
                String credsId = "DRIVE_" + server.getGuid();
                // The keychain key is "DRIVE_" plus the server guid, the same key mountServer
                // looks up.
                String[] oldCreds = keychainService.lookupCredentials(credsId);
                boolean credsChanged = credentialsChanged(oldCreds, username, password);
                // If storing is requested but nothing changed, the entry is left as is. If storing
                // is not requested, any existing entry is removed. With a null username,
                // credsChanged is false, so nothing is stored even when storing is requested.
                if (storeCredentials && credsChanged) {
                    keychainService.storeCredentials(credsId, username, password);
                } else if (!storeCredentials && oldCreds != null) {
                    keychainService.removeCredentials(credsId);
                }
            }
        };
        // If run throws, the notification below is never sent.
        update.run(persistenceService, ErrorCodeEnum.SERVICE_INTERNAL_ERROR);
        publisher.notify("data.setautomount", "mount");
    }

    /**
     * Booleans states of whether user & password fields were changed from those stored in the keychain
     */
    protected boolean credentialsChanged(String[] credentials, String username, String password) {
        // A missing username or password counts as unchanged, so nothing new is stored.
        if (username == null || password == null) {
            return false;
        }
        // No stored entry, or one that does not hold exactly two values, counts as changed.
        if (credentials == null || credentials.length != 2) {
            return true;
        }
        // Index 0 is the username and index 1 the password. For example, stored {"a","x"} against
        // "a","y" returns true.
        return !credentials[0].equals(username) || !credentials[1].equals(password);
    }

    /**
     * Bind method called according to Declarative Services definition.
     *
     * @param serverInfoManager
     */
    protected void bindServerInfoManager0(IServerInfoManager serverInfoManager) {
        // The first bound instance wins. Later binds are ignored until it is unbound. The other
        // bind and set methods follow the same rule.
        if (this.serverInfoManager0 == null) {
            this.serverInfoManager0 = serverInfoManager;
        }
    }

    /**
     * Unbind method called according to Declarative Services definition.
     *
     * @param serverInfoManager
     */
    protected void unbindServerInfoManager0(IServerInfoManager serverInfoManager) {
        // Only the held instance is cleared. Unbinding any other instance leaves the field
        // unchanged.
        if (this.serverInfoManager0 == serverInfoManager) {
            this.serverInfoManager0 = null;
        }
    }

    /**
     * Bind method called according to Declarative Services definition.
     *
     * @param persistenceService
     */
    protected void bindPersistenceRunner(IPersistenceRunner persistenceService) {
        if (this.persistenceService == null) {
            this.persistenceService = persistenceService;
        }
    }

    /**
     * Unbind method called according to Declarative Services definition.
     *
     * @param persistenceService
     */
    protected void unbindPersistenceRunner(IPersistenceRunner persistenceService) {
        if (this.persistenceService == persistenceService) {
            this.persistenceService = null;
        }
    }

    /**
     * Bind method called according to Declarative Services definition.
     *
     * @param mountManager
     */
    protected void bindMountManager(IMountManager mountManager) {
        if (this.mountManager == null) {
            this.mountManager = mountManager;
        }
    }

    /**
     * Unbind method called according to Declarative Services definition.
     *
     * @param mountManager
     */
    protected void unbindMountManager(IMountManager mountManager) {
        if (this.mountManager == mountManager) {
            this.mountManager = null;
        }
    }

    /**
     * Bind method called according to Declarative Services definition.
     *
     * @param mountService
     */
    protected void bindMountService(IMountService mountService) {
        if (this.mountService == null) {
            this.mountService = mountService;
        }
    }

    /**
     * Unbind method called according to Declarative Services definition.
     *
     * @param mountService
     */
    protected void unbindMountService(IMountService mountService) {
        if (this.mountService == mountService) {
            this.mountService = null;
        }
    }

    /**
     * Bind method called according to Declarative Services definition.
     *
     * @param keychainService
     */
    protected void bindKeychainService(IKeychainService keychainService) {
        if (this.keychainService == null) {
            this.keychainService = keychainService;
        }
    }

    /**
     * Unbind method called according to Declarative Services definition.
     *
     * @param keychainService
     */
    protected void unbindKeychainService(IKeychainService keychainService) {
        if (this.keychainService == keychainService) {
            this.keychainService = null;
        }
    }

    /**
     * Set method called according to Declarative Services definition.
     *
     * @param publisher
     */
    protected void setPublisher(IPublisher publisher) {
        if (this.publisher == null) {
            this.publisher = publisher;
        }
    }


    /**
     * Unset method called according to Declarative Services definition.
     *
     * @param publisher
     */
    protected void unsetPublisher(IPublisher publisher) {
        if (this.publisher == publisher) {
            this.publisher = null;
        }
    }

    /**
     * Bind method called according to Declarative Services definition.
     *
     * @param offlineWorkManager
     */
    protected void bindOfflineWorkManager(IOfflineWorkManager offlineWorkManager) {
        if (this.offlineWorkManager == null) {
            this.offlineWorkManager = offlineWorkManager;
        }
    }

    /**
     * Unbind method called according to Declarative Services definition.
     *
     * @param offlineWorkManager
     */
    protected void unbindOfflineWorkManager(IOfflineWorkManager offlineWorkManager) {
        if (this.offlineWorkManager == offlineWorkManager) {
            this.offlineWorkManager = null;
        }
    }

}
