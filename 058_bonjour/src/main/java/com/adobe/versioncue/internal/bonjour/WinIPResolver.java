/*
 * Looks up the addresses of one host name with a DNS-SD record query of the wildcard type, keeping
 * only the A and AAAA answers. getAddressing starts the query, waits up to two seconds on this
 * object's monitor until queryAnswered sets done, stops the query and returns whatever addresses
 * arrived. The done flag and notifyAll link the daemon's callback thread to the waiting caller.
 */
package com.adobe.versioncue.internal.bonjour;

import com.apple.dnssd.DNSSD;
import com.apple.dnssd.DNSSDException;
import com.apple.dnssd.DNSSDService;
import com.apple.dnssd.QueryListener;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Resolves host name to IP address using Bonjour.
 */
class WinIPResolver implements IIPResolver, QueryListener {

	// dnssd.h
	private final static int SERVICE_CLASS_IN = 1; // Internet

	// ns_type.h
	private final static int SERVICE_TYPE_A    = 1; // IPv4 address
	private final static int SERVICE_TYPE_AAAA = 28; // IPv6 address
	private final static int SERVICE_TYPE_ANY  = 255; // Wildcard

	private final String hostname;
	private List<InetAddress> addrs = Collections.synchronizedList(new ArrayList<InetAddress>());
	private boolean done; // guarded by this

	WinIPResolver(String hostname) {
		this.hostname = hostname;
	}

	public InetAddress[] getAddressing() {
		try {
			DNSSDService resolverAny = makeQuery(SERVICE_TYPE_ANY);
			try {
				// Returns after the last queued answer or the timeout, whichever comes first, and
				// finally stops the query even on interrupt.
				block(); // block on answer.
			} finally {
				resolverAny.stop();
			}
		} catch (InterruptedException e) {
			// Keeps the interrupt visible to the caller; addresses gathered so far are still
			// returned.
			Thread.currentThread().interrupt();
		} catch (Exception e) {
			// suppress
		}
		// Empty when nothing arrived in time or the query could not start.
		return addrs.toArray(new InetAddress[0]);
	}

	public synchronized void queryAnswered(DNSSDService query, int flags, int ifIndex, String fullName, int rrtype, int rrclass, byte[] rdata, int ttl) {
		switch (rrtype) {
		case SERVICE_TYPE_A:
		case SERVICE_TYPE_AAAA: {
			try {
				InetAddress addr = InetAddress.getByAddress(rdata);
				// IPv4 addresses go to the front and IPv6 to the back: answers AAAA a1, A b1, A b2
				// give [b2, b1, a1].
				if (addr instanceof Inet6Address) {
					addrs.add(addr);
				} else {
					addrs.add(0,addr);
				}
			} catch (UnknownHostException e) {
				// ignore
			}
		}
		break;
		}
		// Setting done under the same lock lets a block call that starts later return at once
		// instead of waiting.
		if (!moreComing(flags)) {
			done = true;
			this.notifyAll(); // no more answers
		}
	}

	public void operationFailed(DNSSDService service, int errorCode) {
	}

	private DNSSDService makeQuery(int type) throws DNSSDException {
		return DNSSD.queryRecord(0,0,hostname,type, SERVICE_CLASS_IN,this);
	}

	private synchronized void block() throws InterruptedException {
		if (!done) {
			this.wait(2000); // wait 2 seconds
		}
	}

	private boolean moreComing(int flags) {
		return (0 != (flags & DNSSD.MORE_COMING));
	}
}
