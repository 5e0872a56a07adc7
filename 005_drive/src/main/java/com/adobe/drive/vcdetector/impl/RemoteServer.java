/*
 * Wraps a resolved DNS-SD service as a server description. The GUID, port and addresses are
 * delegated to the service on every call, while the name, version and optional fully qualified
 * host name come from TXT record values that DnssdDetector.dnsResolved reads and passes in. The
 * URI is assembled from the chosen host name and the service port.
 */
package com.adobe.drive.vcdetector.impl;

import com.adobe.drive.connector.api.ConnectionType;
import com.adobe.drive.vcdetector.IServerInfo;
import com.adobe.versioncue.bonjour.IDNSRemoteService;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.URI;
import java.net.URISyntaxException;

class RemoteServer implements IServerInfo {

    private final IDNSRemoteService service;

    private final String name;

    private final String version;

    private final String fqdn;

    public RemoteServer( IDNSRemoteService service, String name, String version, String fqdn) {
        assert service != null: "service != null";
        assert name    != null: "name != null";
        assert version != null: "version != null";
        this.service   = service;
        this.name      = name;
        this.version   = version;
        // The fqdn may be null, since dnsResolved does not require that key; getHostName then
        // falls back to the service's own host name.
        this.fqdn      = fqdn;
    }

    /**
     * {@inheritDoc}
     */
    public InetAddress[] getAddressing() {
        return service.getAddressing();
    }

    /**
     * {@inheritDoc}
     */
    public String getGuid() {
        // The DNS-SD service name serves as the GUID. DnssdDetector stores servers under this
        // value and removes them by service name, so the two must stay equal.
        return service.getName();
    }

    /**
     * {@inheritDoc}
     */
    public String getName() {
        return name;
    }

    /**
     * {@inheritDoc}
     */
    public int getPort() {
        return service.getPort();
    }

    /**
     * {@inheritDoc}
     */
    public URI getURI() {
        try {
            String host = getHostName();
            int port = getPort();
            return new URI("versioncue://" + host + ':' + port);
        } catch ( URISyntaxException e ) {
            throw new RuntimeException( e );
        }
    }

    /**
     * {@inheritDoc}
     */
    public String getVersion() {
        return version;
    }

    /**
     * {@inheritDoc}
     */
    public boolean isLocal() {
        return false;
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


    private String getHostName() {
        if ( fqdn != null ) {
            return fqdn;
        } else {
            return service.getHostname();
        }
    }

    private String toString(InetAddress addr) {
        if ( addr instanceof Inet6Address ) {
            return new StringBuilder()
                .append('[')
               .append(addr.getHostAddress())
               .append(']')
               .toString();
        }
        return addr.getHostAddress();
    }

}
