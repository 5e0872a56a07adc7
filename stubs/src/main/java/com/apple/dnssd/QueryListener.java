/*
 * Stand-in for the Bonjour DNS-SD Java API (com.apple.dnssd, not served), as part 041's bonjour
 * classes call it; the work is handed on to JmDNS (multicast DNS-SD in Java).
 */
package com.apple.dnssd;

public interface QueryListener extends BaseListener {

    void queryAnswered(DNSSDService query, int flags, int ifIndex, String fullName, int rrtype, int rrclass,
            byte[] rdata, int ttl);
}
