/*
 * Factory contract for DNS service discovery: it builds a local service to advertise, creates a
 * browser that reports to a listener, and resolves a hostname to addresses. The integer constants
 * are negative error codes that listener error codes are compared against. BonjourLocalSRV sends
 * NAME_CONFLICT to dnsNameConflict instead of dnsError.
 */
package com.adobe.versioncue.bonjour;

import java.net.InetAddress;
import java.util.Map;

public interface IDNSFactory {

	public static final int UNKNOWN_ERR = -65537 ;
	public static final int NO_SUCH_NAME_ERR  = -65538 ;
	public static final int NO_MEMORY_ERR = -65539 ;
	public static final int BAD_PARAM_ERR =  -65540 ;
	public static final int BAD_REFERENCE_ERR = -65541 ;
	public static final int BAD_STATE_ERR =-65542 ;
	public static final int BAD_FLAGS_ERR =  -65543 ;
	public static final int UNSUPPORTED_ERR =-65544 ;
	public static final int NOT_INITIALIZED_ERR =-65545 ;
	public static final int NO_CACHE = -65546 ;
	public static final int ALREADY_REGISTERED = -65547 ;
	public static final int NAME_CONFLICT = -65548 ;
	public static final int INVALID = -65549 ;
	public static final int MEM_FREE = -65792 ;
	
	/**
	 * In BonjourFactory this only builds the service object, and nothing is advertised until
	 * register() is called on it.
	 */
	public IDNSLocalService registerService(String type, String domain, String name, int port, Map<String, String> txtProperties) throws BonjourException;
	
	public IDNSBrowser createServiceBrowser(IDNSBrowserListener listener);

	/**
	 * Whatever the hostname can resolve to.
	 */
	public InetAddress[] resolveHost(String hostname);

}
