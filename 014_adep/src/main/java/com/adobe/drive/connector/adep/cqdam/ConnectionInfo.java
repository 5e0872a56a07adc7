/*
 * Holds login credentials and an endpoint taken from a URI, and derives the DavEx URL and the
 * host's IP address from them. Path and port fall back to defaults when the URI lacks them, and
 * the IP is resolved once on first request and then reused.
 */
package com.adobe.drive.connector.adep.cqdam;

import java.net.InetAddress;
import java.net.URI;
import java.net.UnknownHostException;

public class ConnectionInfo {

    private static final String DEFAULT_PATH = "/crx/server";
    private final String userName;
    private final String password;
    private final String host;
    private final String path;
    private final int port;
    private final boolean useSSL;
    private String ipAddress;
    private int DEFAULT_PORT = 80;

    public ConnectionInfo(String userName, String password, URI uri) {
        this(userName, password, uri, false);
    }

    public ConnectionInfo(String userName, String password, URI uri, boolean useSSL) {
        this.userName = userName;
        this.password = password;
        this.host = uri.getHost();
        this.path = (uri.getPath() != null && uri.getPath().length() != 0) ? uri.getPath() : DEFAULT_PATH;
        this.port = uri.getPort();
        this.useSSL = useSSL;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public String getHost() {
        return host;
    }

    public String getPath() {
        return path;
    }

    public int getPort() {
        // URI.getPort() yields -1 when the URI names no port, and that maps to 443 with SSL, else 80.
        return port != -1 ? port : (useSSL ? 443 : DEFAULT_PORT);
    }

    public boolean getUseSSL() {
        return useSSL;
    }

    public String getDavExUrl() {
        StringBuilder sb = new StringBuilder();
        sb.append(getUseSSL() ? "https" : "http");
        sb.append("://");
        sb.append(getHost());
        if (getPort() != DEFAULT_PORT) {
            sb.append(":");
            sb.append(getPort());
        }
        sb.append(getPath());
        return sb.toString();
    }

    public String getIpAddress() throws UnknownHostException {
        if (ipAddress == null) {
            // A failed lookup throws before anything is cached, so the next call tries the lookup
            // again.
            String host = "localhost".equals(getHost()) ? "127.0.0.1" : getHost();
            ipAddress = InetAddress.getByName(host).getHostAddress();
        }
        return ipAddress;
    }

}
