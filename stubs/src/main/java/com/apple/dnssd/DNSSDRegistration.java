/*
 * Stand-in for the Bonjour DNS-SD Java API (com.apple.dnssd, not served), as part 041's bonjour
 * classes call it; the work is handed on to JmDNS (multicast DNS-SD in Java).
 */
package com.apple.dnssd;

/** A running registration; stop withdraws the service. */
public interface DNSSDRegistration extends DNSSDService {
}
