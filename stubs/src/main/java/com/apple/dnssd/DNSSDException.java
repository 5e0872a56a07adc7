/*
 * Stand-in for the Bonjour DNS-SD Java API (com.apple.dnssd, not served), as part 041's bonjour
 * classes call it; the work is handed on to JmDNS (multicast DNS-SD in Java).
 */
package com.apple.dnssd;

public class DNSSDException extends Exception {

    /** The name is taken by another service and renaming was not allowed. */
    public static final int NAME_CONFLICT = -65548;
    /** Any other failure, e.g. the multicast responder cannot start. */
    public static final int UNKNOWN = -65537;

    private final int errorCode;

    DNSSDException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
