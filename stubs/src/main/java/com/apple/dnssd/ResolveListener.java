/*
 * Stand-in for the Bonjour DNS-SD Java API (com.apple.dnssd, not served), as part 041's bonjour
 * classes call it; the work is handed on to JmDNS (multicast DNS-SD in Java).
 */
package com.apple.dnssd;

public interface ResolveListener extends BaseListener {

    void serviceResolved(DNSSDService resolver, int flags, int ifIndex, String fullName, String hostName, int port,
            TXTRecord txtRecord);
}
