/*
 * Callbacks from a browser about services that appear or disappear, where moreComing flags more
 * queued results, and about errors with a numeric code.
 */
package com.adobe.versioncue.bonjour;

public interface IDNSBrowserListener {

	public void dnsFoundService(IDNSBrowser srv, IDNSRemoteService service, boolean moreComing);
	
	public void dnsRemovedService(IDNSBrowser srv, IDNSRemoteService service, boolean moreComing);
	
	public void dnsError(IDNSBrowser srv, String error, int errorCode);
	
}
