/*
 * Mounts a server at the UI's request and reports the outcome as a status document. handle decodes
 * the URL and options, rebuilds the URI from the server's stored user-input address, and saves it.
 * It then asks the server-info manager for a possibly new guid and mounts, unmounting first when a
 * mounted server's stored credentials differ. Finally it saves auto-mount, offline-editing and
 * keychain settings and publishes a notice. A DriveException from mounting becomes an error
 * status, while failures in the URI, server-info and settings steps are ignored or only logged.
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
import com.adobe.drive.data.manager.IServerInfoManager;
import com.adobe.drive.data.manager.ServerInfo;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.IServer;
import com.adobe.drive.data.model.ServerFactory;
import com.adobe.drive.data.model.TransitionState;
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
 * Get the ui request to mount underlying server
 * 
 */
public class MountServerHandler extends AbstractUIInvocationHandler implements
		IExtensionInvocationHandler {

	private static final long serialVersionUID = -3714465759783192362L;

	private static final Logger LOG = Logger
			.getLogger(MountServerHandler.class);

	protected IPersistenceRunner persistenceService;

	protected IMountService mountService;

	protected IKeychainService keychainService;

	protected IMountManager mountManager;

	protected IPublisher publisher;

	protected IServerInfoManager serverInfoManager0;

	@Override
	public String handle(String extensionId, String request) throws Exception {
		Map<String, String> params = deserializeRequest(request);
		// The url parameter arrives escaped and is unescaped before parsing. A malformed result
		// throws URISyntaxException, which the DriveException catch below does not handle.
		URI uri = new URI(Escaper.getInstance().unescape(params.get("url")));
		String serverGuid = params.get("guid");
		String username = params.get("username");
		String password = params.get("password");
		boolean storeCredentials = Boolean.parseBoolean(params
				.get("storeInKeychain"));
		boolean isAutoMount = Boolean.parseBoolean(params.get("autoMount"));
		ConnectionType connectionType = ConnectionType.convert(params
				.get("connectionType"));
		boolean enableOfflineEditing = Boolean.parseBoolean(params
				.get("enableOfflineEditing"));

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		TransformerHandler transformerHandler = getTransformerHandler(baos);
		transformerHandler.startDocument();
		try {
			// The order matters: the URI is first rewritten from the stored user-input URL, then
			// saved on the server record, and only then used to query server info.
			uri = getUserInputURI(uri, serverGuid);
			updateServerURI(uri, serverGuid);
			String newServerGuid = null;
			try {
				ServerInfo info = serverInfoManager0.getServerInfo(uri,
						username, password, serverGuid, connectionType);
				// A failed lookup or a missing uuid leaves newServerGuid null, and mounting goes
				// ahead with it null.
				if (info != null && info.getUuid() != null)
					newServerGuid = info.getUuid();
			} catch (DriveException e) {
			}

			String uuid = mountServer(serverGuid, newServerGuid, username,
					password, connectionType, true);
			try {
				// Settings go to the guid mountServer returns, which is mountService.mount's
				// result, or the request guid when the server was already mounted. A failure here
				// is only logged, and the reply still reports OK.
				updateSettings(uuid, isAutoMount, username, password,
						storeCredentials, enableOfflineEditing, false,
						TransitionState.NONE);
			} catch (DriveException e) {
				LOG.error("Could not update settings on mount", e);
			}
			StatusUtil.writeOkResult(transformerHandler);
		} catch (DriveException e) {
			LOG.error("Mounting server failed", e);
			StatusUtil.writeStatusResult(transformerHandler, e.getMessage(), e
					.getErrorCode().getErrorCode());
		}
		transformerHandler.endDocument();
		return baos.toString("UTF-8");
	}

	/**
	 * Saves the URI on the server found by guid. An unknown guid or a null URI changes nothing,
	 * and any exception from the call is ignored.
	 */
	protected void updateServerURI(final URI uri, final String serverGuid) {
		PersistenceRunner update = new PersistenceRunner() {
			@Override
			protected void work() throws ModelException {
				IServer server = ServerFactory.findServerByGuid(serverGuid);

				if (server != null && uri != null) {
					server.setUrl(uri);
				}
			}
		};
		try {
			update.run(persistenceService,
					ErrorCodeEnum.SERVICE_INTERNAL_ERROR);
		} catch (Exception e) {

		}
	}

	protected URI getUserInputURI(final URI uri, final String serverGuid) {
		PersistenceCaller<String> caller = new PersistenceCaller<String>() {
			@Override
			protected String work() throws ModelException, DriveException {
				IServer server = ServerFactory.findServerByGuid(serverGuid);
				if (server == null)
					return null;
				return server.getUserInputUrl();
			}
		};
		try {
			String userInputUrl = caller.run(persistenceService,
					ErrorCodeEnum.SERVER_MOUNT_FAILED);
			if (userInputUrl == null)
				return uri;
			if (userInputUrl != null && userInputUrl != "") {
				int index = userInputUrl.indexOf("://");
				if (index != -1) {
					userInputUrl = userInputUrl
							.substring(index + "://".length());
				}
			}
			return new URI(uri.getScheme() + "://" + userInputUrl);
		} catch (Exception e) {
			return uri;
		}
	}

	/**
	 * Builds a mount status from whether the server matching the info's guid is mounted, plus its
	 * name. A DriveException from the persistence call yields null.
	 */
	protected ServerMountStatus getServerMountStatus(
			final IServerInfo serverInfo) {
		PersistenceCaller<ServerMountStatus> checkState = new PersistenceCaller<ServerMountStatus>() {
			@Override
			protected ServerMountStatus work() throws ModelException,
					DriveException {
				IServer server = ServerFactory.findServerByGuid(serverInfo
						.getGuid());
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
	 * One persistence call checks whether the server is mounted. If it is, and the supplied
	 * credentials differ from the keychain entry "DRIVE_" plus its guid, it is unmounted first so
	 * it gets remounted with the new ones. mountService.mount runs only when the server ends up
	 * not mounted, and its result is returned; otherwise serverGuid is returned as given.
	 */
	protected String mountServer(final String serverGuid,
			String newServerGuid, final String username, final String password,
			final ConnectionType connectionType,
			final Boolean usingIPAddressProvidedByServer)
			throws DriveException {
		PersistenceCaller<Boolean> checkState = new PersistenceCaller<Boolean>() {
			@Override
			protected Boolean work() throws ModelException, DriveException {
				IServer server = ServerFactory.findServerByGuid(serverGuid);
				String[] credentials = keychainService
						.lookupCredentials("DRIVE_" + server.getGuid());
				boolean isMounted = mountManager.isMounted(server);
				if (isMounted
						&& credentialsChanged(credentials, username, password)) {
					mountService.unmount(server.getId());
					isMounted = false;
				}
				return isMounted;
			}
		};

		boolean isMounted = checkState.run(persistenceService,
				ErrorCodeEnum.SERVER_MOUNT_FAILED);
		if (!isMounted) {
			return mountService.mount(serverGuid, newServerGuid, username,
					password, true, connectionType, null,
					usingIPAddressProvidedByServer);
		}

		return serverGuid;
	}

	/**
	 * Writes the auto-mount flag, both offline-editing flags and the transition state to the
	 * server record, then syncs the keychain. Credentials are stored when storeCredentials is set
	 * and they changed, removed when it is not set and an entry exists, and otherwise left alone.
	 * The "data.setautomount" notice is published only after the persistence call returns without
	 * throwing.
	 */
	protected void updateSettings(final String serverGuid,
			final boolean isAutoMount, final String username,
			final String password, final boolean storeCredentials,
			final boolean enableOfflineEditing, final boolean isOfflineEditing,
			final String transitionState) throws DriveException {
		PersistenceRunner update = new PersistenceRunner() {
			@Override
			protected void work() throws ModelException {
				IServer server = ServerFactory.findServerByGuid(serverGuid);
				server.setAutoMounted(isAutoMount);
				server.setEnableOfflineEditing(enableOfflineEditing);
				server.setOfflineEditing(isOfflineEditing);
				server.setTransitionState(transitionState);
				String credsId = "DRIVE_" + server.getGuid();
				String[] oldCreds = keychainService.lookupCredentials(credsId);
				boolean credsChanged = credentialsChanged(oldCreds, username,
						password);
				if (storeCredentials && credsChanged) {
					keychainService.storeCredentials(credsId, username,
							password);
				} else if (!storeCredentials && oldCreds != null) {
					keychainService.removeCredentials(credsId);
				}
			}
		};
		update.run(persistenceService, ErrorCodeEnum.SERVICE_INTERNAL_ERROR);
		publisher.notify("data.setautomount", "mount");
	}

	/**
	 * A null username or password counts as unchanged, so nothing is unmounted or stored. A
	 * missing entry, or one without exactly two values, counts as changed. Otherwise value 0 is
	 * compared with the username and value 1 with the password, so stored {"u","p"} against
	 * "u","q" is a change.
	 */
	protected boolean credentialsChanged(String[] credentials,
			String username, String password) {
		if (username == null || password == null) {
			return false;
		}
		if (credentials == null || credentials.length != 2) {
			return true;
		}
		return !credentials[0].equals(username)
				|| !credentials[1].equals(password);
	}

	/**
	 * Only the first manager is kept; unbind clears the field only for that same instance. The
	 * other bind/unbind and set/unset pairs below follow the same rule.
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
}
