package com.adobe.versioncue.internal.bonjour;

import com.adobe.versioncue.bonjour.BonjourException;
import com.adobe.versioncue.bonjour.IDNSBrowser;
import com.adobe.versioncue.bonjour.IDNSBrowserListener;
import com.adobe.versioncue.bonjour.IDNSFactory;
import com.adobe.versioncue.bonjour.IDNSLocalService;
import com.apple.dnssd.DNSSD;

import java.net.InetAddress;
import java.util.Map;

public final class BonjourFactory implements IDNSFactory {

	private final static BonjourFactory INSTANCE;
	private final static boolean isMacOSX;
	
	// Initialization
	static {
		// The platform cannot change while the JVM runs, so it is checked once at class load.
		String os = System.getProperty("os.name").toLowerCase();
		isMacOSX = os.startsWith("mac os x");
		INSTANCE = new BonjourFactory();
	}
	
	/**
	 * Return an instance of the BonjourFactory
	 * @throws RuntimeException when Bonjour is not installed on the machine.
	 */
	public static IDNSFactory getInstance() {
		// Probe the native library; fails when Bonjour is not available
		try {
			DNSSD.getNameForIfIndex(0);
		} catch (Throwable t) {
			// Wrapped as unchecked so that DNSFactory can turn it into
			// BonjourNotAvailableException.
			throw new RuntimeException(t);
		}
		return INSTANCE;
	}
	
	public IDNSLocalService registerService(String type, String domain,
			String name, int port, Map<String, String> txtProperties) throws BonjourException {
		return new BonjourLocalSRV(type, domain, name, port, txtProperties);
	}

	/**
	 * Each call gets a fresh browser with its own service map.
	 */
	public IDNSBrowser createServiceBrowser(IDNSBrowserListener listener) {
		return new BonjourBrowser(listener);
	}


	public InetAddress[] resolveHost(String hostname) {
		// This is an absolute blocking method, avoid calling it.
		IIPResolver resolver = getIPResolver(hostname);
		return resolver.getAddressing();
	}

	private IIPResolver getIPResolver(String hostname) {
		// Mac OS X uses the JVM's own resolver; every other platform queries through DNS-SD.
		return isMacOSX ? new MacIPResolver(hostname) : new WinIPResolver(hostname);
	}

}
