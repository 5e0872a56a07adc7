/*
 * Callbacks about a local service's registration: it completed, its name conflicted, or it failed
 * with a numeric code.
 */
package com.adobe.versioncue.bonjour;

public interface IDNSRegistrationListener {
	
	public void dnsRegistrationComplete(IDNSLocalService service);
	
	public void dnsNameConflict(IDNSLocalService service);
	
	public void dnsError(IDNSLocalService service, String error, int errorCode);

}
