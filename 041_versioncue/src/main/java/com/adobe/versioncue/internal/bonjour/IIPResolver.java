/*
 * Strategy that turns a hostname into the addresses it is known by.
 */
package com.adobe.versioncue.internal.bonjour;

import java.net.InetAddress;

interface IIPResolver {

	public InetAddress[] getAddressing();
	
}
