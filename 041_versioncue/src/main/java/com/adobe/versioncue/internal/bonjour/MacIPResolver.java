/*
 * Resolves a hostname through the JDK resolver and returns an empty array instead of failing when
 * the host is unknown.
 */
package com.adobe.versioncue.internal.bonjour;

import java.net.InetAddress;
import java.net.UnknownHostException;

class MacIPResolver implements IIPResolver {

	private final String hostname;
	
	public MacIPResolver(String hostname) {
		this.hostname = hostname;
	}
	
	public InetAddress[] getAddressing() {
		try {
			return InetAddress.getAllByName(hostname);
		} catch (UnknownHostException e) {
			return new InetAddress[0];
		}
	}

}
