/*
 * Wraps a DNS-SD browse for one service type at a time and forwards discoveries and losses to the
 * listener given at construction. Each found or lost callback keys the service by its full DNS-SD
 * name in a map of tracked services, and the listener hears of a service only when addInterface
 * returns 1 and of its loss only when removeInterface returns 0. searchForServices calls stop
 * first, so a new search cancels the previous browse and forgets every tracked service.
 */
package com.adobe.versioncue.internal.bonjour;

import com.adobe.versioncue.bonjour.IDNSBrowser;
import com.adobe.versioncue.bonjour.IDNSBrowserListener;
import com.apple.dnssd.BrowseListener;
import com.apple.dnssd.DNSSD;
import com.apple.dnssd.DNSSDException;
import com.apple.dnssd.DNSSDService;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

public class BonjourBrowser implements IDNSBrowser, BrowseListener {

    private final IDNSBrowserListener listener;
    /**
     * getAndSet(null) in stop takes and clears the handle in one step, so a second stop finds null
     * and does not stop the same browse twice.
     */
    private AtomicReference<DNSSDService> browser = new AtomicReference<DNSSDService>();
    private final HashMap<String,BonjourRemoteSRV> services = new HashMap<String,BonjourRemoteSRV>();
    BonjourBrowser(IDNSBrowserListener listener) {
        this.listener = listener;
    }

    public void searchForServices(String type) {
        stop();
        try {
            browser.set(DNSSD.browse(type,this));
        } catch (DNSSDException e) {
            // A browse that cannot start is reported like an asynchronous failure, as dnsError
            // with "N/A", and the handle stays null.
            operationFailed(null,e.getErrorCode());
        }
    }

    public void stop() {
        DNSSDService srv = browser.getAndSet(null);
        if (srv != null)
            srv.stop();
        services.clear();
    }

    public void serviceFound(DNSSDService browser, int flags, int ifIndex, String serviceName, String regType, String domain) {
        try {
            // The key joins name, type and domain, so the same name under another type or domain
            // is tracked as a separate entry.
            String key = DNSSD.constructFullName(serviceName,regType,domain);
            BonjourRemoteSRV srv = services.get(key);
            if (srv == null) {
                srv = new BonjourRemoteSRV(serviceName,regType, domain,key);
                services.put(key, srv);
            }
            // Reports of the same service on further interfaces reuse the entry without repeating
            // dnsFoundService.
            if (1 == srv.addInterface())
                listener.dnsFoundService(this,srv,moreComing(flags));
        } catch (DNSSDException e) {
            listener.dnsError(this,e.getMessage(),e.getErrorCode());
        }
    }

    public void serviceLost(DNSSDService browser, int flags, int ifIndex, String serviceName, String regType, String domain) {
        try {
            String key = DNSSD.constructFullName(serviceName,regType,domain);
            BonjourRemoteSRV srv = services.get(key);
            // Losses of unknown keys are ignored, and the entry stays in the map until stop clears
            // it.
            if (srv != null)
                if (0 == srv.removeInterface())
                    listener.dnsRemovedService(this, srv, moreComing(flags));
        } catch (DNSSDException e) {
            listener.dnsError(this,e.getMessage(),e.getErrorCode());
        }
    }

    public void operationFailed(DNSSDService service, int errorCode) {
        listener.dnsError(this, "N/A", errorCode);
    }

    private boolean moreComing(int flags) {
        // The flag is set when the daemon has further callbacks queued right behind this one.
        return (0 != (flags & DNSSD.MORE_COMING));
    }
}
