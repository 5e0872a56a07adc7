/*
 * Public entry point that returns the Bonjour-backed factory and turns any Throwable from loading
 * or probing it into BonjourNotAvailableException.
 */
package com.adobe.versioncue.bonjour;

import com.adobe.versioncue.internal.bonjour.BonjourFactory;

public final class DNSFactory {

	private DNSFactory(){}
	
	public static IDNSFactory getInstance() throws BonjourNotAvailableException {
		try {
			return BonjourFactory.getInstance();
		} catch (Throwable t) {
			throw new BonjourNotAvailableException(t);
		}
	}
	
}
