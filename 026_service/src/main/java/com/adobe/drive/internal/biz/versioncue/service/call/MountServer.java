package com.adobe.drive.internal.biz.versioncue.service.call;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.biz.versioncue.api.service.IVersionCueService;
import com.adobe.drive.biz.versioncue.api.service.param.MountServerParameter;
import com.adobe.drive.biz.versioncue.api.service.result.IServerResult;
import com.adobe.drive.connector.api.ConnectionType;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.manager.IServerInfoManager;
import com.adobe.drive.data.manager.ServerInfo;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.IServer;
import com.adobe.drive.data.model.ServerFactory;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.model.asset.MountPointFactory;
import com.adobe.drive.data.persistence.api.IPersistenceRunner;
import com.adobe.drive.data.persistence.api.PersistenceCaller;
import com.adobe.drive.internal.biz.versioncue.service.result.ServerResult;
import com.adobe.drive.vcdetector.IServerInfo;
import com.adobe.drive.vcdetector.ServerInfoFactory;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.UUID;

/**
 * Mounts a server for a user. When only a URI is given, the server record is created or updated
 * first. If an active mount point already exists for the server URL and user, no new mount is
 * made. Returns the server with its mount point's local path and connection state.
 */
public class MountServer extends
		VersionCueCall<MountServerParameter, IServerResult> {

	private static final Logger LOG = Logger
			.getLogger(MountServer.class);
	private IServerInfoManager serverInfoManager;
	private IPersistenceRunner persistenceService;

	public MountServer(IVersionCueService versionCueService,
			IServerInfoManager serverInfoManager,
			IPersistenceRunner persistenceService) {
		super(versionCueService, false);

		this.serverInfoManager = serverInfoManager;
		this.persistenceService = persistenceService;
	}

	@Override
	public IServerResult executeItem(IProgressMonitor monitor,
			MountServerParameter parameter) throws DriveException {

		// begin progress
		int scale = 10000;
		monitor.beginTask(null, scale);

		try {
			// If the parameter carries no server, one is created from the
			// server uri and the user name
			IServer server = parameter.getServer();

			// the default alias to use to create the server in case it is not
			// set by the caller. An empty string means that the name of the
			// server is used instead
			String alias = "";

			// Start from the value passed in the parameter; it is switched on
			// below when the server provides an IP address
			boolean usingLiveIp = parameter.isUsingIPAddressProvidedByServer();

			// If there is no server in the parameter, it means that we have to
			// create it based on the server uri and username
			if (server == null) {

				URI uri = parameter.getServerUri();
				String uuid = null;

				try {
					// Retrieve the server info without a client service or
					// session
					ServerInfo serverInfo = serverInfoManager.getServerInfo(uri,
							parameter.getUserName(), parameter.getPassword(),
							null, null);

					// The server info may be missing
					if (serverInfo != null) {

						// what matters here is to retrieve the UUID
						uuid = serverInfo.getUuid();

						// If the server provides an IP address, use it as the
						// host of the uri
						String ipAddress = serverInfo.getIpAddress();

						if (ipAddress != null && ipAddress.trim().length() > 0) {
							uri = new URI(uri.getScheme(), // scheme
									uri.getUserInfo(), // userinfo
									ipAddress, // host
									uri.getPort(), // port
									uri.getPath(), // path
									uri.getQuery(), // query
									uri.getFragment()); // fragment

							// This is the only place the flag is switched on; when the parameter
							// already carries a server, the caller's value is used unchanged.
							usingLiveIp = true;
						}
					}
				} catch (DriveException exception) {

					// A server without this remote handler can still be mounted, with a random
					// UUID and the URI as given; every other failure propagates.
					if (exception.getErrorCode() == ErrorCodeEnum.REMOTE_HANDLER_NOT_IMPLEMENTED) {
						// Just bypass the exception; a server will be
						// created with a random ID
					} else {
						throw exception;
					}
				} catch (URISyntaxException exception) {
					// Only rebuilding the URI with the server's address can raise this; it is
					// reported as an internal error.
					throw new DriveException(
							ErrorCodeEnum.SERVICE_INTERNAL_ERROR,
							exception);
				}

				// Generate a UUID when none was retrieved from the server
				if (uuid == null || uuid.trim().length() == 0) {
					// A fresh random UUID matches no stored server, so a new server record is
					// created for it.
					uuid = UUID.randomUUID().toString();
				}

				// Create the server info with the empty alias
				IServerInfo clientServer = ServerInfoFactory.getServer(uuid,
						uri, alias);

				// Now update the server with the information that we have
				server = updateServer(clientServer);
			}

			// Check whether the server is already mounted for the URI and the
			// username
			IMountPoint mountpoint = null;
			try {
				// Any failure of the lookup is treated as not mounted, which leads to a new mount
				// below.
				mountpoint = MountPointFactory.findMountPointByRemoteUriAndUsername(server.getUrl(), parameter.getUserName());
			} catch (Exception e){
				mountpoint = null;
			}

			// We need to check that the mountpoint is active
			if (mountpoint == null || (!mountpoint.isActive())) {

				// Use the alias of the server, or its name if it has none
				if (server != null && server.getAlias() != null && server.getAlias().length() != 0) {
					// The alias passed to the mount service is the server's alias, or its name
					// when the alias is empty.
					alias = server.getAlias();
				} else {
					alias = server.getName();
				}

				// Tell the mount service to mount the server
				String uuid = getVersionCueService().getMountService().mount(
						server.getGuid(), null, parameter.getUserName(),
						parameter.getPassword(), parameter.isMountDisk(),
						parameter.getConnectionType(), alias, usingLiveIp);

	            	// Create a new PersistenceRunner session so that a server
	            	// created by the mount call can be found
		        getVersionCueService().getPersistenceRunner().createSession();

				// retrieve the server created by the mount call
				server = ServerFactory.findServerByGuid(uuid);

				// retrieve the mount point for the server and the username
				mountpoint = MountPointFactory
						.findMountPointByServerGuidAndUsername(uuid, parameter
								.getUserName());
			}

			Integer cs = getVersionCueService().getServerConnectionState(server);
			IServerResult returnServer = new ServerResult(server,
					mountpoint.getLocalPath(), cs);

			return returnServer;
		} catch (ModelException e) {
			throw new DriveException(ErrorCodeEnum.SERVICE_INTERNAL_ERROR, e);
		} finally {
			// end progress
			monitor.done();
		}
	}

	/**
	 * Runs the lookup and the create-or-update inside one persistence run on the injected runner,
	 * with SERVICE_INTERNAL_ERROR as the error code handed to it.
	 */
	private IServer updateServer(final IServerInfo serverInfo)
			throws DriveException {
		PersistenceCaller<IServer> caller = new PersistenceCaller<IServer>() {

			@Override
			protected IServer work() throws ModelException, DriveException {
				return createOrUpdateServer(serverInfo);
			}
		};
		return caller.run(this.persistenceService,
				ErrorCodeEnum.SERVICE_INTERNAL_ERROR);
	}

	/**
	 * An existing server found by GUID keeps its version, local flag and connection type; only
	 * name, alias and URL are rewritten. A new server gets its URI both as URI and as string.
	 */
	private IServer createOrUpdateServer(IServerInfo serverInfo)
			throws DriveException {
		// Look up if the server already exists or not
		IServer server = ServerFactory.findServerByGuid(serverInfo.getGuid());

		// Fall back to the server name when no alias is given
		String serverAlias = serverInfo.getAlias();

		// The stored alias is the server name whenever no alias is given.
		if (serverAlias == null || serverAlias.length() == 0) {
			serverAlias = serverInfo.getName();
		}

		// Update an existing server, otherwise create it
		if (server != null) {
			server.setName(serverInfo.getName());
			server.setAlias(serverAlias);
			server.setUrl(serverInfo.getURI());
			server.setConnectionTypeString(server.getConnectionTypeString());
		} else {
			server = ServerFactory.createServer(serverInfo.getName(), serverAlias,
					serverInfo.getVersion(), serverInfo.getURI(), serverInfo
							.getURI().toString(), serverInfo.getGuid(),
					serverInfo.isLocal(),
					false,
					ConnectionType.convert(serverInfo.getConnectionType()));
		}

		return server;
	}
}
