package com.adobe.drive.vcdetector;

import java.net.InetAddress;
import java.net.URI;

/**
 * An {@link IServerInfo} instance represents a Version Cue Server in the 
 * local network, or locally that users can connect to.
 * 
 */
public interface IServerInfo {

    /**
     * Returns the addresses under which this server instance
     * may be found on the network.
     * @return
     */
    InetAddress[] getAddressing();

    /**
     * Returns the globally unique ID of this server.
     * <p>
     * Two servers may have the same name, hence this is not a
     * unique string for each server instance. But there is only
     * one Version Cue Server having a specific GUID.
     * @return
     */
    String getGuid();

    /**
     * Returns the name of this server.
     * @return may be <code>null</code>.
     */
    String getName();

    /**
     * Returns the port under which this server may be found, or
     * <code>-1</code> if no port is known.
     * @return
     */
    int getPort();
    
    /**
     * Returns a URI under which this server may be found on the
     * network, or locally.
     * @return
     */
    URI getURI();

    /**
     * Returns the version of this server, or <code>null</code> if
     * no version is known. 
     * @return
     */
    String getVersion();

    /**
     * Returns <code>true</code> if this server may be found locally
     * (on the localhost).
     * @return
     */
    boolean isLocal();
}
