/*
 * Receives the outcome of resolving a remote service: success, or an error with its code.
 */
package com.adobe.versioncue.bonjour;

public interface IDNSResolutionListener {
	
	public void dnsResolved(IDNSRemoteService service);
	
	public void dnsError(IDNSRemoteService service, String errorMessage, int errorCode);

}
