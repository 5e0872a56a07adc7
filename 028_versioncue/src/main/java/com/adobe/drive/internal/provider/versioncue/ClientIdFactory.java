package com.adobe.drive.internal.provider.versioncue;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Supplies one identifier for this client process, held in a static field.
 */
public class ClientIdFactory {

    private static String clientId = null;

    /**
     * Returns a String that identifies this client instance. The idea is that this is not changing once it has been determined for
     * the first time.
     * 
     * @return the lower-cased local host name, or a fixed fallback if it cannot be resolved
     */
    public static String getClientId() {
        // Computed lazily on first call and then reused. The fallback is cached as well, so a
        // failed host lookup is not retried.
        if (clientId == null) {
            try {
                clientId = InetAddress.getLocalHost().getHostName().toLowerCase();
            } catch (UnknownHostException e) {
                clientId = "unknown client id";
            }
        }
        return clientId;
    }
}
