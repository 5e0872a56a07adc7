/*
 * Adds a server on request: it reads the request parameters, asks the server info manager for the
 * server's uuid and IP address, and builds an IServerInfo from them. If that server is already
 * mounted, it writes a status result and returns at once; otherwise it creates or updates the
 * persisted server record, mounts it, then updates its settings. Results go into an XML document
 * that is returned as a UTF-8 string. If a DriveException occurs after the record was written, it
 * rolls back by deleting a newly created record or by restoring the old record's URL and user
 * input URL.
 */
package com.adobe.drive.ui.ncomm.handler;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.ncomm.IExtensionInvocationHandler;
import com.adobe.csi.utils.Escaper;
import com.adobe.drive.connector.api.ConnectionType;
import com.adobe.drive.data.manager.IServerInfoManager;
import com.adobe.drive.data.manager.ServerInfo;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.IServer;
import com.adobe.drive.data.model.ServerFactory;
import com.adobe.drive.data.model.TransitionState;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.model.asset.MountPointFactory;
import com.adobe.drive.data.persistence.api.IUnitOfWork;
import com.adobe.drive.data.persistence.api.PersistenceCaller;
import com.adobe.drive.data.persistence.api.PersistenceRunner;
import com.adobe.drive.ui.serverstatus.ServerMountStatus;
import com.adobe.drive.vcdetector.IServerInfo;
import com.adobe.drive.vcdetector.ServerInfoFactory;

import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;
import java.util.UUID;

import javax.xml.transform.sax.TransformerHandler;

/**
 * NComm invocation handler for adding a server.
 * 
 */
public class AddServerHandler extends MountServerHandler implements IExtensionInvocationHandler {

	private static final Logger LOG = Logger.getLogger(AddServerHandler.class);
	/**
	 * Set through bindServerInfoManager; handle calls it without a null check, so it must be bound
	 * before any request arrives.
	 */
	private IServerInfoManager serverInfoManager;

	@Override
	public String handle(String extensionId, String request) throws Exception {
		// Keys read below are url, userInputUrl, username, password, storeInKeychain, autoMount,
		// connectionType and enableOfflineEditing.
		Map<String, String> params = deserializeRequest(request);

		// A malformed unescaped url throws URISyntaxException here, before the try block, so it
		// leaves handle instead of being written as a status result.
		URI uri = new URI(Escaper.getInstance().unescape(params.get("url")));
		
		// URL before discovery
		String userInputUrl = Escaper.getInstance().unescape(params.get("userInputUrl"));
																		
																		
        String username = params.get("username");
        String password = params.get("password");
		// Boolean.parseBoolean gives true only for "true" in any case, so a missing parameter
		// means false here and in the flags below.
		boolean storeCredentials = Boolean.parseBoolean(params.get("storeInKeychain"));
		boolean isAutoMount = Boolean.parseBoolean(params.get("autoMount"));
		ConnectionType connectionType = ConnectionType.convert(params.get("connectionType"));

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		TransformerHandler transformerHandler = getTransformerHandler(baos);
		boolean enableOfflineEditing = Boolean.parseBoolean(params.get("enableOfflineEditing"));

		// The document is started before the try so the early return, the success path and the
		// error path can each end it.
		transformerHandler.startDocument();

		// currServer and serverId hold the rollback state: currServer is the record that existed
		// before this request (null if none), and serverId stays -1 until createOrUpdateServer has
		// written a record.
		IServer currServer = null;
		int serverId = -1;
		boolean usingIPAddressProvidedByServer = false;
		try {
			String uuid = null;
			try {
				ServerInfo info = serverInfoManager.getServerInfo(uri, username, password, null, connectionType);
				if (info != null) {
					uuid = info.getUuid();
					String ipAddress = info.getIpAddress();
					if ((ipAddress != null) && (ipAddress.trim().length() > 0)) {
						uri = new URI(uri.getScheme(), uri.getUserInfo(), ipAddress, uri.getPort(), uri.getPath(),
								uri.getQuery(), uri.getFragment());
						usingIPAddressProvidedByServer  = true;

					} // @If
				} // @If
			}
			catch (DriveException e) {
				// Ignore the server info exception only when the server doesn't implement the handler
				if (e.getErrorCode() != ErrorCodeEnum.REMOTE_HANDLER_NOT_IMPLEMENTED) {
					// Any other error code reaches the outer catch while serverId is still -1, so
					// it is reported but nothing is cleaned up.
					throw e;
				} // @If
			} // @Catch

			// A missing or blank uuid gets a random one, so findServerByGuid below finds no record
			// and a new server record is created.
			if ((uuid == null) || (uuid.trim().length() == 0)) {
				uuid = UUID.randomUUID().toString();
			} // @If

			IServerInfo info = ServerInfoFactory.getServer(uuid, uri);
			
			ServerMountStatus serverMountStatus = getServerMountStatus(info);

			// For an already mounted server the persisted record is left untouched and the status
			// result carries the server's name.
			if (serverMountStatus != null && serverMountStatus.isMounted) {
				// This server is already mounted, the status should be updated.
				StatusUtil.writeStatusResult(transformerHandler, serverMountStatus.serverName,
						8502);
				transformerHandler.endDocument();
				return baos.toString("UTF-8");
			} // @fi

			// Looked up before createOrUpdateServer so the error path knows whether the record
			// already existed and which URL values to put back.
			currServer = findServerByGuid(uuid);
			IServer server = createOrUpdateServer(info, userInputUrl);
			// From here on a DriveException triggers cleanup, because serverId is no longer -1.
			serverId = server.getId();
			String serverUrl = null;
			// The uuid returned by mountServer replaces the local one and is the key that
			// updateSettings uses.
			uuid = mountServer(uuid, serverUrl, username, password, connectionType, usingIPAddressProvidedByServer);

			// update settings after server mounted
			try {
				updateSettings(uuid, isAutoMount, username, password, storeCredentials, enableOfflineEditing, false,
						TransitionState.NONE);
			}
			catch (DriveException e) {
				// The server is already mounted at this point, so the failure is only logged and
				// the response still reports success.
				LOG.error("Could not update settings on mount", e);
				// update of setting failed but mount succeeded so rather than erroring out post ok
			} // @Catch

			StatusUtil.writeOkResult(transformerHandler);
		}
		catch (DriveException e) {
			LOG.error("Adding server failed", e);
			StatusUtil.writeStatusResult(transformerHandler, e.getMessage(), e.getErrorCode().getErrorCode());
			// A record created by this request is deleted; a record that existed before only gets
			// its URL and user input URL restored.
			if (serverId != -1) {
				try {
					if (currServer == null)
						deleteServer(serverId);
					else
						restoreServerSetting(currServer.getGuid(), currServer.getUrl(), currServer.getUserInputUrl());
				}
				catch (DriveException ex) {
					// suppress
					LOG.error("Deleting unmounted server failed", ex);
				} // @Catch
			} // @If
		}

		// Reached after both success and a handled DriveException; each writes one result element
		// before the document ends.
		transformerHandler.endDocument();
		return baos.toString("UTF-8");
	}

	/**
	 * Runs in a persistence unit of work and removes each mount point before the server row
	 * itself; failures come back as DriveException with SERVICE_INTERNAL_ERROR.
	 */
	private void deleteServer(final int serverId) throws DriveException {
		PersistenceRunner delete = new PersistenceRunner() {

			@Override
			protected void work() throws ModelException {
				IUnitOfWork uow = persistenceService.currentUnitOfWork();

				IServer server = ServerFactory.findServerById(serverId);
				// Remove all mount points of the server before deleting it
				IMountPoint[] mountPoints = server.getMountPoints();
				for (IMountPoint mountPoint : mountPoints)
					MountPointFactory.remove(mountPoint);
				uow.deleteObject(server);
			}
		};
		delete.run(persistenceService, ErrorCodeEnum.SERVICE_INTERNAL_ERROR);
	}

	/**
	 * Looks the server up by guid: a new record takes its name (used for both name arguments),
	 * version, URI, guid, local flag and connection type from serverInfo, while an existing record
	 * only has its URL and user input URL overwritten.
	 */
	private IServer createOrUpdateServer(final IServerInfo serverInfo, final String userInputUrl) throws DriveException {
		PersistenceCaller<IServer> createOrUpdate = new PersistenceCaller<IServer>() {

			@Override
			protected IServer work() throws ModelException, URISyntaxException {
				IServer server = ServerFactory.findServerByGuid(serverInfo.getGuid());
				if (server == null) {
					server = ServerFactory.createServer(serverInfo.getName(), serverInfo.getName(), serverInfo.getVersion(),
							serverInfo.getURI(), userInputUrl, serverInfo.getGuid(), serverInfo.isLocal(), false,
							ConnectionType.convert(serverInfo.getConnectionType()));
				} else {
					// update user input URL and URL of the existing server.
					server.setUserInputUrl(userInputUrl);
					server.setUrl(serverInfo.getURI());
				}
				return server;
			}
		};
		return createOrUpdate.run(persistenceService, ErrorCodeEnum.SERVICE_INTERNAL_ERROR);
	}

	private boolean restoreServerSetting(final String serverGuid, final URI uri, final String userInputUrl)
			throws DriveException {
		PersistenceCaller<Boolean> caller = new PersistenceCaller<Boolean>() {
			@Override
			protected Boolean work() throws ModelException, URISyntaxException {
				IServer server = ServerFactory.findServerByGuid(serverGuid);
				// A record that is already gone counts as restored, so the method returns true in
				// every case that does not throw.
				if (server == null)
					return true;
				server.setUrl(uri);
				server.setUserInputUrl(userInputUrl);
				return true;
			}
		};
		return caller.run(persistenceService, ErrorCodeEnum.SERVICE_INTERNAL_ERROR);
	}
	
	/**
	 * Wraps the lookup in its own persistence call and returns null when no server has that guid.
	 */
	private IServer findServerByGuid(final String serverGuid) throws DriveException {
		PersistenceCaller<IServer> caller = new PersistenceCaller<IServer>() {
			@Override
			protected IServer work() throws ModelException, URISyntaxException {
				return ServerFactory.findServerByGuid(serverGuid);
			}
		};
		return caller.run(persistenceService, ErrorCodeEnum.SERVICE_INTERNAL_ERROR);
	}

	/**
	 * Only the first manager is kept; later binds are ignored while one is held.
	 */
	protected void bindServerInfoManager(IServerInfoManager serverInfoManager) {
		if (this.serverInfoManager == null) {
			this.serverInfoManager = serverInfoManager;
		} // @If
	}

	/**
	 * Clears the field only if the same instance is unbound, so an unbind of some other manager
	 * has no effect.
	 */
	protected void unbindServerInfoManager(IServerInfoManager serverInfoManager) {
		if (this.serverInfoManager == serverInfoManager) {
			this.serverInfoManager = null;
		} // @If
	}
}
