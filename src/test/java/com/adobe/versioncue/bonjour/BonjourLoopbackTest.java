/*
 * Registers a local DNS-SD service, browses for its type, resolves the record it finds, and
 * watches that record disappear when the registration stops; a second test registers one name
 * twice to get a conflict. Every listener callback only adds a marker (a string, or the found
 * service object) to one shared queue. next() takes the markers in the order they arrived, so each
 * assertion checks the next event the responder delivered. The dnssd.address property is set to
 * the loopback address before the factory is obtained.
 */
package com.adobe.versioncue.bonjour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * A service registered through the DNS-SD factory is found, resolved and lost by its browser, over
 * the multicast responder bound to this machine's loopback address.
 */
public class BonjourLoopbackTest {

    /**
     * All listeners of a test share this queue, so callbacks on other threads can hand their
     * events to the test thread; this unbounded queue accepts every add without blocking.
     */
    private final BlockingQueue<Object> events = new LinkedBlockingQueue<Object>();
    /**
     * Both registrations in the conflict test use this listener, so the first one's "registered"
     * and the second one's "conflict" arrive on the same queue.
     */
    private final IDNSRegistrationListener registrationListener = new IDNSRegistrationListener() {
        public void dnsRegistrationComplete(IDNSLocalService service) { events.add("registered"); }
        public void dnsNameConflict(IDNSLocalService service) { events.add("conflict"); }
        public void dnsError(IDNSLocalService service, String error, int errorCode) { events.add("error " + errorCode); }
    };

    @Test
    public void registeredServiceIsBrowsedResolvedAndLost() throws Exception {
        System.setProperty("dnssd.address", InetAddress.getLoopbackAddress().getHostAddress());
        IDNSFactory factory = DNSFactory.getInstance();

        IDNSLocalService local = factory.registerService("_vctest._tcp", null, "Test Server", 4711,
                Collections.singletonMap("path", "/soap"));
        local.setListener(registrationListener);
        // A true return only means the request was accepted; completion is the "registered" event
        // that next() takes afterwards.
        assertTrue(local.register());
        assertEquals("registered", next());

        IDNSBrowser browser = factory.createServiceBrowser(new IDNSBrowserListener() {
            // The found service object itself is queued, so the test can cast it and resolve it;
            // the more flag is ignored.
            public void dnsFoundService(IDNSBrowser srv, IDNSRemoteService service, boolean more) { events.add(service); }
            public void dnsRemovedService(IDNSBrowser srv, IDNSRemoteService service, boolean more) { events.add("lost " + service.getName()); }
            public void dnsError(IDNSBrowser srv, String error, int errorCode) { events.add("error " + errorCode); }
        });
        browser.searchForServices("_vctest._tcp");
        IDNSRemoteService remote = (IDNSRemoteService) next();
        assertEquals("Test Server", remote.getName());

        remote.setListener(new IDNSResolutionListener() {
            public void dnsResolved(IDNSRemoteService service) { events.add("resolved"); }
            public void dnsError(IDNSRemoteService service, String errorMessage, int errorCode) { events.add("error " + errorCode); }
        });
        // Port, TXT data and addresses are read only after the "resolved" event, because
        // resolution is what fills them in.
        remote.resolve();
        assertEquals("resolved", next());
        assertEquals(4711, remote.getPort());
        assertEquals("/soap", remote.getTxtData().get("path"));
        assertTrue(remote.getAddressing().length > 0);

        // Stopping the registration is what makes the browser report the removal, which is checked
        // by the service name.
        local.stop();
        assertEquals("lost Test Server", next());
        browser.stop();
    }

    @Test
    public void takenNameIsReportedAsConflict() throws Exception {
        System.setProperty("dnssd.address", InetAddress.getLoopbackAddress().getHostAddress());
        IDNSFactory factory = DNSFactory.getInstance();
        IDNSLocalService first = register(factory);
        assertEquals("registered", next());
        // Same type, name and port as the first registration, so the shared listener is expected
        // to get a conflict instead of a completion.
        IDNSLocalService second = register(factory);
        assertEquals("conflict", next());
        second.stop();
        first.stop();
    }

    private IDNSLocalService register(IDNSFactory factory) throws Exception {
        IDNSLocalService service = factory.registerService("_vctaken._tcp", null, "Taken", 4712,
                Collections.<String, String>emptyMap());
        service.setListener(registrationListener);
        assertTrue(service.register());
        return service;
    }

    /**
     * Waits up to 60 seconds for each event; poll returns null on timeout, and that null becomes a
     * failed assertion instead of a result.
     */
    private Object next() throws InterruptedException {
        Object event = events.poll(60, TimeUnit.SECONDS);
        assertTrue("no DNS-SD event in time", event != null);
        return event;
    }
}
