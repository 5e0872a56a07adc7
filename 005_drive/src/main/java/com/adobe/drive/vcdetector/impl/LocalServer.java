package com.adobe.drive.vcdetector.impl;

import com.adobe.drive.connector.api.ConnectionType;
import com.adobe.drive.vcdetector.IServerInfo;

import java.net.InetAddress;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * A server that is running locally on localhost.
 * <p>
 * A local server is running on this machine (on a port, see
 * {@link #getPort()}, and may be connected using sockets (on 
 * a socked created using localhost). No other <code>INetAdress</code>
 * will work, the server is not accessible over the LAN.
 *
 */
public final class LocalServer implements IServerInfo {

    static {
        // Librería nativa que provee los datos del servidor local.
        System.loadLibrary("VCDetector");
    }

    /**
     * Each call asks the native library afresh and builds a new instance. It returns null when
     * refresh fails, any field is missing, or the port is not positive. Synchronized, so another
     * thread's refresh cannot land between this refresh and its reads.
     */
    public static synchronized IServerInfo getLocalServer() {
        if (refresh()) {
            String guid = get("GUID");
            String name = get("Name");
            String version = get("Version");
            int port = getInt("Port");
            // The check port > 0 is stricter than the constructor's assertion, which only rejects
            // -1.
            if ( guid != null && name != null && version != null && port > 0) {
                return new LocalServer( guid, name, version, port );
            }
        }
        return null;
    }
    
    private static native boolean refresh();

    private static native String get(String key);

    private static native int getInt(String key);

    
    
    private final String guid;
    
    private final String name;
    
    private final String version;
    
    private final int port;
    
    private LocalServer(String guid, String name, String version, int port) {
        assert guid    != null: "guid != null";
        assert name    != null: "name != null";
        assert version != null: "version != null";
        assert port    != -1  : "port != -1";
        this.guid = guid;
        this.name = name;
        this.version = version;
        this.port = port;
    }
    
    /* (non-Javadoc)
     * @see com.adobe.drive.vcdetector.IServerInfo#getAddressing()
     */
    public InetAddress[] getAddressing() {
        // No addresses are reported, because only localhost reaches this server through getURI.
        return new InetAddress[0];
    }

    /* (non-Javadoc)
     * @see com.adobe.drive.vcdetector.IServerInfo#getGuid()
     */
    @Override
    public String getGuid() {
        return guid;
    }

    /* (non-Javadoc)
     * @see com.adobe.drive.vcdetector.IServerInfo#getName()
     */
    @Override
    public String getName() {
        return name;
    }

    /* (non-Javadoc)
     * @see com.adobe.drive.vcdetector.IServerInfo#getPort()
     */
    @Override
    public int getPort() {
        return port;
    }

    /* (non-Javadoc)
     * @see com.adobe.drive.vcdetector.IServerInfo#getURI()
     */
    @Override
    public URI getURI() {
        try {
            return new URI("versioncue://localhost:" + port);
        } catch (URISyntaxException e) {
            throw new RuntimeException(e);
        }
    }

    /* (non-Javadoc)
     * @see com.adobe.drive.vcdetector.IServerInfo#getVersion()
     */
    @Override
    public String getVersion() {
        return version;
    }

    /* (non-Javadoc)
     * @see com.adobe.drive.vcdetector.IServerInfo#isLocal()
     */
    @Override
    public boolean isLocal() {
        return true;
    }

    /**
     * Detection does not tell the connection type.
     */
    public ConnectionType getConnectionType() {
        return ConnectionType.Unspecified;
    }

    /**
     * A detected server has no local name.
     */
    public String getAlias() {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        return DnssdDetector.toString(this);
    }

}
