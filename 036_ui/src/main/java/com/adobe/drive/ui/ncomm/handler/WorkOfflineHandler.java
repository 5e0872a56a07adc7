/*
 * Switches a server to offline work in response to a UI request and replies with an XML status
 * document. handle first has mountServer make sure the server is mounted offline; mountServer
 * refuses to go on when the supplied credentials differ from those in the keychain. Next,
 * updateSettings stores the auto-mount and offline-editing flags, resets the transition state to
 * NONE and brings the keychain in line. Last, the cache of the active mount point is cleaned.
 * Every model access runs inside a PersistenceCaller or PersistenceRunner on the bound persistence
 * service. All collaborators come through bind/unbind or set/unset pairs that keep the first
 * instance and release it only for that same instance.
 */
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
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.IServer;
import com.adobe.drive.data.model.ServerFactory;
import com.adobe.drive.data.model.TransitionState;
import com.adobe.drive.data.model.asset.IMountPoint;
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

public class WorkOfflineHandler extends AbstractUIInvocationHandler implements
        IExtensionInvocationHandler {

    private static final Logger LOG = Logger.getLogger(WorkOfflineHandler.class);

    protected IPersistenceRunner persistenceService;

    protected IMountService mountService;

    protected IKeychainService keychainService;

    protected IMountManager mountManager;

    protected IPublisher publisher;

    protected IServerInfoManager serverInfoManager0;

    private IOfflineWorkManager offlineWorkManager;

    @Override
    public String handle(String extensionId, String request) throws Exception {
        Map<String, String> params = deserializeRequest(request);

        // Building the URI checks the syntax of the unescaped url parameter; a malformed value
        // throws URISyntaxException out of handle before any output is written.
        new URI(Escaper.getInstance().unescape(params.get("url")));
        final String serverGuid = params.get("guid");
        final String username = params.get("username");
        final String password = params.get("password");
        // A missing flag parses as false, because Boolean.parseBoolean returns false for null and
        // for anything other than "true" in any case.
        final boolean storeCredentials = Boolean.parseBoolean(params
                .get("storeInKeychain"));
        final boolean isAutoMount = Boolean.parseBoolean(params.get("autoMount"));
        final ConnectionType connectionType = ConnectionType.convert(params
                .get("connectionType"));
        final boolean enableOfflineEditing = Boolean.parseBoolean(params.get("enableOfflineEditing"));

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        TransformerHandler th = getTransformerHandler(baos);

        th.startDocument();
        try {
            // The final true is passed through as usingIPAddressProvidedByServer to mountOffline.
            mountServer(serverGuid, username, password, connectionType, true);
            // Settings and cache cleanup sit in an inner try. A failure there is only logged and
            // the reply stays OK, because the mount has already succeeded. If updateSettings
            // throws, the cache cleanup is skipped.
            try {
                // The final true is stored as the server's offline-editing flag, while
                // enableOfflineEditing comes from the request.
                updateSettings(serverGuid, isAutoMount, username, password,
                        storeCredentials, enableOfflineEditing, true);
                //clean local cache when working offline
                cleanCacheFroWorkOffline(serverGuid);
            } catch (DriveException e) {
                LOG.error("Could not update settings on mount", e);
            }
            StatusUtil.writeOkResult(th);
        } catch (DriveException e) {
            LOG.error("Work offline failed", e);

            StatusUtil.writeStatusResult(th, e.getMessage(), e.getErrorCode()
                    .getErrorCode());
        }

        th.endDocument();
        return baos.toString("UTF-8");
    }

    /**
     * Finds the server by the info's guid and reports whether it is mounted, together with its
     * name. A DriveException from the persistence run returns null instead of propagating, so
     * callers must handle null.
     */
    protected ServerMountStatus getServerMountStatus(final IServerInfo info) {
        PersistenceCaller<ServerMountStatus> checkState = new PersistenceCaller<ServerMountStatus>() {

            @Override
            protected ServerMountStatus work() throws ModelException,
                    DriveException {
                IServer server = ServerFactory.findServerByGuid(info.getGuid());
                return new ServerMountStatus(mountManager.isMounted(server),
                        server.getName());
            }
        };

        try {
            return checkState.run(persistenceService,
                    ErrorCodeEnum.SERVER_MOUNT_FAILED);
        } catch (DriveException e) {
            return null;
        }
    }

    /**
     * Uses two separate persistence runs. The first compares the keychain entry "DRIVE_" plus the
     * guid with the supplied credentials; the second reads the mount state. Only a server that is
     * not yet mounted triggers mountOffline.
     */
    protected void mountServer(final String serverGuid, final String username,
                               final String password, final ConnectionType connectionType,
                               final Boolean usingIPAddressProvidedByServer)
            throws DriveException {
        PersistenceCaller<Boolean> checkCredentials = new PersistenceCaller<Boolean>() {

            @Override
            protected Boolean work() throws ModelException, DriveException {
                IServer server = ServerFactory.findServerByGuid(serverGuid);
                String[] credentials = keychainService
                        .lookupCredentials("DRIVE_"
                                + server.getGuid());
                return credentialsChanged(credentials, username, password);
            }

        };
        Boolean isCredentialsChanged = checkCredentials.run(
                persistenceService, ErrorCodeEnum.SERVER_MOUNT_FAILED);
        // Worked case: stored ["u","p1"] against supplied "u","p2" differ, so this throws
        // SERVER_MOUNT_FAILED. A missing keychain entry with supplied credentials also counts as
        // changed and throws. A null username or password never throws here.
        if (isCredentialsChanged) {
            throw new DriveException(ErrorCodeEnum.SERVER_MOUNT_FAILED,
                    "Credentials are changed when try to work offline.");
        }

        PersistenceCaller<Boolean> checkState = new PersistenceCaller<Boolean>() {

            @Override
            protected Boolean work() throws ModelException, DriveException {
                IServer server = ServerFactory.findServerByGuid(serverGuid);
                return mountManager.isMounted(server);
            }

        };
        boolean isMounted = checkState.run(persistenceService,
                ErrorCodeEnum.SERVER_MOUNT_FAILED);
        // A server that is already mounted skips mountOffline, so repeated requests do not mount
        // it a second time.
        if (!isMounted) {
            mountService.mountOffline(serverGuid, username, password, true,
                    connectionType, null, usingIPAddressProvidedByServer);
        }
    }

    /**
     * Runs inside the persistence service. A server without an active mount point is skipped
     * without error; otherwise the offline work manager cleans the cache of that mount point.
     */
    private void cleanCacheFroWorkOffline(final String serverGuid) throws DriveException {
        PersistenceRunner update = new PersistenceRunner() {
            @Override
            protected void work() throws ModelException, DriveException {
                IMountPoint mountPoint = mountManager.getActiveMountPoint(serverGuid);

                if (mountPoint == null) return;
                offlineWorkManager.cleanCacheForWorkingOffline(mountPoint);
            }
        };
        update.run(persistenceService, ErrorCodeEnum.SERVICE_INTERNAL_ERROR);
    }

    /**
     * Writes the flags and resets the transition state to NONE, then reconciles the keychain
     * entry. Only after the persistence run succeeds does it notify the publisher on topic
     * "data.setautomount" with "mount"; a failed run throws before the notification.
     */
    protected void updateSettings(final String serverGuid,
                                  final boolean isAutoMount, final String username,
                                  final String password, final boolean storeCredentials,
                                  final boolean enableOfflineEditing,
                                  final boolean isOfflineEditing) throws DriveException {
        PersistenceRunner update = new PersistenceRunner() {

            @Override
            protected void work() throws ModelException {
                IServer server = ServerFactory.findServerByGuid(serverGuid);
                server.setAutoMounted(isAutoMount);
                server.setEnableOfflineEditing(enableOfflineEditing);
                server.setOfflineEditing(isOfflineEditing);
                server.setTransitionState(TransitionState.NONE);

                String credsId = "DRIVE_" + server.getGuid();
                String[] oldCreds = keychainService.lookupCredentials(credsId);
                boolean credsChanged = credentialsChanged(oldCreds, username,
                        password);
                // Credentials are stored only when storeCredentials is set and they differ from
                // the stored ones. When it is not set, an existing entry is removed. When it is
                // set but nothing changed, nothing happens. A null username or password makes
                // credsChanged false, so nothing is stored even when storeCredentials is true.
                if (storeCredentials && credsChanged) {
                    keychainService.storeCredentials(credsId, username, password);
                } else if (!storeCredentials && oldCreds != null) {
                    keychainService.removeCredentials(credsId);
                }
            }
        };

        update.run(persistenceService, ErrorCodeEnum.SERVICE_INTERNAL_ERROR);

        publisher.notify("data.setautomount", "mount");
    }

    /**
     * Returns false when either supplied value is null. Returns true when the stored array is null
     * or does not have exactly two entries. Otherwise it compares the username with index 0 and
     * the password with index 1; for example, stored ["u","p"] against "u","p" gives false.
     */
    protected boolean credentialsChanged(String[] credentials, String username,
                                         String password) {
        if (username == null || password == null) {
            // no credentials given
            return false;
        }

        // check old credentials
        if (credentials == null || credentials.length != 2) {
            return true;
        }
        return !credentials[0].equals(username)
                || !credentials[1].equals(password);
    }

    /**
     * Keeps the first manager bound; the unbind below clears it only for that same instance, the
     * pattern every bind/unbind and set/unset pair in this class follows.
     */
    protected void bindServerInfoManager0(IServerInfoManager serverInfoManager) {
        if (serverInfoManager0 == null) {
            serverInfoManager0 = serverInfoManager;
        }
    }

    protected void unbindServerInfoManager0(IServerInfoManager serverInfoManager) {
        if (serverInfoManager0 == serverInfoManager) {
            serverInfoManager0 = null;
        }
    }

    protected void bindPersistenceRunner(IPersistenceRunner persistenceService) {
        if (this.persistenceService == null) {
            this.persistenceService = persistenceService;
        }
    }

    protected void unbindPersistenceRunner(
            IPersistenceRunner persistenceService) {
        if (this.persistenceService == persistenceService) {
            this.persistenceService = null;
        }
    }

    protected void bindMountManager(IMountManager mountManager) {
        if (this.mountManager == null) {
            this.mountManager = mountManager;
        }
    }

    protected void unbindMountManager(IMountManager mountManager) {
        if (this.mountManager == mountManager) {
            this.mountManager = null;
        }
    }

    protected void bindMountService(IMountService mountService) {
        if (this.mountService == null) {
            this.mountService = mountService;
        }
    }

    protected void unbindMountService(IMountService mountService) {
        if (this.mountService == mountService) {
            this.mountService = null;
        }
    }

    protected void bindKeychainService(IKeychainService keychainService) {
        if (this.keychainService == null) {
            this.keychainService = keychainService;
        }
    }

    protected void unbindKeychainService(IKeychainService keychainService) {
        if (this.keychainService == keychainService) {
            this.keychainService = null;
        }
    }

    protected void setPublisher(IPublisher publisher) {
        if (this.publisher == null) {
            this.publisher = publisher;
        }
    }

    protected void unsetPublisher(IPublisher publisher) {
        if (this.publisher == publisher) {
            this.publisher = null;
        }
    }

    protected void bindOfflineWorkManager(IOfflineWorkManager offlineWorkManager) {
        if (this.offlineWorkManager == null) {
            this.offlineWorkManager = offlineWorkManager;
        }
    }

    protected void unbindOfflineWorkManager(IOfflineWorkManager offlineWorkManager) {
        if (this.offlineWorkManager == offlineWorkManager) {
            this.offlineWorkManager = null;
        }
    }
}
