package com.adobe.versioncue.internal.bonjour;

import com.adobe.versioncue.bonjour.IDNSBrowser;
import com.adobe.versioncue.bonjour.IDNSBrowserListener;
import com.apple.dnssd.BrowseListener;
import com.apple.dnssd.DNSSD;
import com.apple.dnssd.DNSSDException;
import com.apple.dnssd.DNSSDService;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 
 * Browsers are operation by operation (once the browser stops, the results 
 * are stale) so no need to cache services in the factory.
 *
 */
public class BonjourBrowser implements IDNSBrowser, BrowseListener {

	private final IDNSBrowserListener listener;
	/**
	 * The running browse operation, or null when stopped; getAndSet makes sure each operation is
	 * stopped only once.
	 */
	private AtomicReference<DNSSDService> browser ;
	
	// There are no threading concerns associated to this HashMap, since 
	// this class gives no guarantees about threading  
	private final HashMap<String, BonjourRemoteSRV> services;
	
	BonjourBrowser(IDNSBrowserListener b) {
		browser = new AtomicReference<DNSSDService>();
		services = new HashMap<String, BonjourRemoteSRV>();
		listener = b;
	}
	
	public void searchForServices(String serviceName) {
		// Stop the previous browse first so that only one operation feeds the listener.
		stop();
		services.clear();
		try {
			browser.set(DNSSD.browse(serviceName, this));
		} catch (DNSSDException e) {
			// A failure to start is reported through the listener, the same path as asynchronous
			// failures, instead of being thrown.
			operationFailed(null, e.getErrorCode());
		}
	}

	public void stop() {
		DNSSDService srv = browser.getAndSet(null);
		if (srv != null) {
			srv.stop();
		}
	}

	public void serviceFound(DNSSDService browser, int flags, int ifIndex,
			String serviceName, String regType, String domain) {
		try {
			// A single service can be found on different interfaces, so find it first 
			// if it exists. Need both regType to garantee uniqueness if for whatever reason
			// the remote endpoint screws up when registering services. 
			String key = DNSSD.constructFullName(serviceName, regType, domain);
			BonjourRemoteSRV srv = services.get(key);
			if (srv == null) {
				srv = new BonjourRemoteSRV(serviceName,regType, domain, key);
				services.put(key, srv);
			}
			// ref count on the service, make sure we're not getting a callback from another interface.
			if (1 == srv.addInterface()) {
				listener.dnsFoundService(this, srv, moreComing(flags));
			}
		} catch (DNSSDException e) {
			listener.dnsError(this, e.getMessage(), e.getErrorCode());
		}
	}

	public void serviceLost(DNSSDService browser, int flags, int ifIndex,
			String serviceName, String regType, String domain) {
		try {
			String key = DNSSD.constructFullName(serviceName, regType, domain);
			BonjourRemoteSRV srv = services.get(key);			
			if (srv != null) {
				// Report removal only when the last interface that saw the service loses it. The
				// entry stays in the map at count zero, so a later find notifies again.
				if (0 == srv.removeInterface()) {
					listener.dnsRemovedService(this, srv, moreComing(flags));
				}
			}
		} catch (DNSSDException e) {
			listener.dnsError(this, e.getMessage(), e.getErrorCode());
		} 
	}
	
	/**
	 * The native layer gives no message here, so a placeholder string is passed.
	 */
	public void operationFailed(DNSSDService service, int errorCode) {
		listener.dnsError(this, "N/A", errorCode);
	}	
	
	private boolean moreComing(int flags) {
		// the DNS stack says "in the past milliseconds, more services have arrive" 
		// which might not translate to "all services on the network" but 
		// for our use cases, it doesn't matter. 
		if ((flags & DNSSD.MORE_COMING) != 0)
			return true;
		return false;
	}

}
