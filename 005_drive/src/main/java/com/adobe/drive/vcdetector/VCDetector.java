package com.adobe.drive.vcdetector;

import com.adobe.drive.vcdetector.impl.DnssdDetector;
import com.adobe.drive.vcdetector.impl.LocalServer;
import com.adobe.versioncue.bonjour.BonjourNotAvailableException;
import com.adobe.versioncue.bonjour.DNSFactory;
import com.adobe.versioncue.bonjour.IDNSFactory;

import java.net.InetAddress;
import java.net.URI;

/**
 * The {@link VCDetector} is a utility class used to find available
 * Version Cue Servers in the local network or locally.
 *
 */
public final class VCDetector {

    /**
     * All callers share one detector, and browsing starts when this class loads, so later calls
     * see servers found since then.
     */
    private static final DnssdDetector detector = new DnssdDetector();
    
    
    /**
     * Returns a list of all available Version Cue Servers in the
     * local network or locally.
     * <p>
     * Remote servers will be reported asynchronotously after the Bonjour
     * DNS-SD API has reported them.
     * 
     * @return una lista de todos los servidores de Version Cue disponibles
     *         en la red local o local
     */
    public static IServerInfo[] getServers() {
        return detector.getServerList();
    }

    /**
     * Returns the Version Cue Server with the specified GUID, or
     * <code>null</code> if no such server can be found.
     * 
     * @param guid
     * @return the {@link IServerInfo} or <code>null</code>
     */
    public static IServerInfo getServerByGuid(String guid) {
        return detector.getServerByGuid(guid);
    }
    

    /**
     * Returns a special server instance representing Version Cue
     * running locally, or <code>null</code> if none is available.
     * 
     * @return
     */
    public static IServerInfo getLocalServer() {
        return LocalServer.getLocalServer();
    }
    
    /**
     * The suffix must include the trailing dot, so "host.local" does not match; a URI without a
     * host gives null here.
     */
    public static boolean isBonjourHost( URI uri ) {
        String host = uri.getHost();
        return host.endsWith( ".local." );
        
    }
    
    public static InetAddress[] resolveBonjourHost( URI uri ) {
        try {
            IDNSFactory factory = DNSFactory.getInstance();
            String host = uri.getHost();
            return factory.resolveHost(host);
        } catch ( BonjourNotAvailableException e ) {
            // Without Bonjour, callers get an empty array rather than an exception.
            return new InetAddress[0];
        }

    }
}
