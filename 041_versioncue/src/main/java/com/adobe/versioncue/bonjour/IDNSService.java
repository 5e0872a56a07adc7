/*
 * Identity shared by local and remote services: type, domain and name.
 */
package com.adobe.versioncue.bonjour;

public interface IDNSService {	

	public String getType();
	
	public String getDomain();
	
	public String getName();
	
}
