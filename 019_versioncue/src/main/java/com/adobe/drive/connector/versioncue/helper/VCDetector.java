package com.adobe.drive.connector.versioncue.helper;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URI;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.connector.api.ConnectionType;
import com.adobe.drive.connector.versioncue.IServerInfo;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.ui.serverstatus.ServerInfo;
import com.adobe.drive.ui.serverstatus.internal.ServerVerifier;

/**
 * Finds a server by asking its address for its details (the query the server status view makes).
 */
public class VCDetector {

	private static final Logger LOGGER = Logger.getLogger(VCDetector.class);

	/** The port of a server's plain connection, the one a URI without a port means. */
	static final int DEFAULT_PORT = 3703;

	/** The port of a server's SSL connection. */
	static final int SSL_PORT = 3704;

	private VCDetector() {
	}

	/**
	 * @return the server answering at the URI's host and port, or null when none does
	 */
	public static IServerInfo getServerByQuery(URI uri) {
		final int port = uri.getPort() != -1 ? uri.getPort() : DEFAULT_PORT;
		try {
			final ServerInfo details = new ServerVerifier().verify(uri.getHost() + ":" + port);
			return new QueriedServer(details, port, isLocal(uri.getHost()));
		} catch (DriveException e) {
			LOGGER.debug("No server at " + uri + ": " + e.getMessage());
			return null;
		}
	}

	/**
	 * @return SSL for the server's SSL port, NonSSL otherwise
	 */
	public static ConnectionType getConnectionType(URI uri) {
		return uri.getPort() == SSL_PORT ? ConnectionType.SSL : ConnectionType.NonSSL;
	}

	private static boolean isLocal(String host) {
		try {
			final InetAddress address = InetAddress.getByName(host);
			return address.isLoopbackAddress() || NetworkInterface.getByInetAddress(address) != null;
		} catch (Exception e) {
			return false;
		}
	}

	private static class QueriedServer implements IServerInfo {

		private final ServerInfo details;
		private final int port;
		private final boolean local;

		QueriedServer(ServerInfo details, int port, boolean local) {
			this.details = details;
			this.port = port;
			this.local = local;
		}

		public String getName() {
			return details.getName();
		}

		public String getVersion() {
			return details.getVersion();
		}

		public boolean isLocal() {
			return local;
		}

		public String getGuid() {
			return details.getGuid();
		}

		public URI getURI() {
			return details.getURI();
		}

		public int getPort() {
			return port;
		}
	}
}
