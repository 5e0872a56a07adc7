/*
 * Builds a server-info bean for each given server, keyed by GUID. Each bean takes the server's URL
 * and GUID plus the name, version and connection type the metadata manager reports. Lookups run
 * one after another on the calling thread. If a lookup fails, the bean is still built with empty
 * name and version and an Unspecified type.
 */
package com.adobe.drive.ui.serverstatus.internal;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.connector.api.ConnectionType;
import com.adobe.drive.data.manager.IMetadataManager;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.IServer;
import com.adobe.drive.ui.serverstatus.IServerVerificationService;
import com.adobe.drive.vcdetector.IServerInfo;
import com.adobe.drive.vcdetector.ServerInfoFactory;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Service that fetches server details from the metadata manager
 * and builds server info beans from them.
 */

public class ServerVerificationService implements IServerVerificationService {

	private static final Logger LOGGER = Logger.getLogger(ServerVerificationService.class);
	private ExecutorService executorService = Executors.newFixedThreadPool(5);
	private IMetadataManager metadataManager;

	public ServerVerificationService(IMetadataManager metadataManager) {
		this.metadataManager = metadataManager;
	}

	/**
	 * {@inheritDoc}
	 */
	public Map<String, IServerInfo> verify(IServer[] servers) {
		// Two servers with the same GUID leave only the later bean in the map.
		Map<String, IServerInfo> serverInfos = new HashMap<String, IServerInfo>(servers.length);
		for (IServer server : servers) {
			IServerInfo serverInfo = getServerInfoFromConnector(server);
			serverInfos.put(serverInfo.getGuid(), serverInfo);
		}
		return serverInfos;
	}

	/**
	 * Fetches the server details synchronously.
	 * 
	 * @param server
	 * @return Custom server bean
	 */
	private IServerInfo getServerInfoFromConnector(final IServer server) {
		final URI uri = server.getUrl();
		final String uuid = server.getGuid();
		String serverName = "";
		String serverVersion = "";
		ConnectionType type = ConnectionType.Unspecified;
		Map<String, Object> details = null;
		// retrieve server information
		try {
			details = metadataManager.getServerDetails(uuid);
		} catch (DriveException e) {
			// The failure is logged at info level and not rethrown; the defaults above go into the
			// bean.
			LOGGER.info(e.toString());
			return ServerInfoFactory.getServer(uuid, serverName, serverVersion, uri, type);
		}

		// use the server name from the details if present, otherwise keep it empty
		String name = (String) details.get("sn");
		if (name != null) {
			serverName = name;
		}
		// A missing "ver" entry leaves the version empty.
		String version = (String) details.get("ver");

		if (version != null) {
			serverVersion = version;
		}

		// The entry is cast straight to ConnectionType, so it must hold the enum value, not its
		// string. When it is absent, the type stays Unspecified.
		ConnectionType connectionType = (ConnectionType) details.get("connectionType");
		if (connectionType != null) {
			type = connectionType;
		}

		return ServerInfoFactory.getServer(uuid, serverName, serverVersion, uri, type);
	}
}
