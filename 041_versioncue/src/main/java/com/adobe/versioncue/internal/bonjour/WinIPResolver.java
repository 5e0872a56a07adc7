/*
 * Resolves a hostname by issuing one DNS-SD record query for any type and collecting the A and
 * AAAA answers, with IPv4 entries ahead of IPv6. getAddressing starts the query and waits until a
 * callback without MORE_COMING sets answered, or until two seconds pass. It then stops the query
 * and returns whatever was collected, which is empty on any failure.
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
 * ipv4 first
 */
class WinIPResolver implements IIPResolver, QueryListener {
	
	/**
	 * Standard DNS resource record numbers: type A, type AAAA, type ANY, and class IN.
	 */
	private static final int SERVICE_TYPE_A = 1;
	private static final int SERVICE_TYPE_AAAA = 28;
	private static final int SERVICE_TYPE_ANY = 255;
	private static final int SERVICE_CLASS_IN = 1;
		
	private final String hostname;
	private List<InetAddress> addrs = Collections.synchronizedList(new ArrayList<InetAddress>());
	private boolean answered;
	
	WinIPResolver(String hostname) {
		this.hostname = hostname;
	}
	
	public InetAddress[] getAddressing() {
		try {
			// Query all record types and keep the A and AAAA answers
			DNSSDService resolverAny = makeQuery(SERVICE_TYPE_ANY);
			try {
				block();
			} finally {
				resolverAny.stop();
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} catch (Exception e) {
			// Can't resolve
		}
		return addrs.toArray(new InetAddress[0]);
	}
	
	public synchronized void queryAnswered(DNSSDService query, int flags,
			int ifIndex, String fullName, int rrtype, int rrclass,
			byte[] rdata, int ttl) {
		switch (rrtype) {
		case SERVICE_TYPE_A:
		case SERVICE_TYPE_AAAA:
			try {
				InetAddress addr = InetAddress.getByAddress(rdata);
				if (addr instanceof Inet6Address) {
					addrs.add(addr);
				} else {
					// Inserting at index 0 puts IPv4 ahead of IPv6, though a later IPv4 answer
					// lands before an earlier one.
					addrs.add(0, addr);
				}
			} catch (UnknownHostException e) {
				// Skip
			}
			break;
		default:
			break;
		}
		if (!moreComing(flags)) {
			answered = true;
			notifyAll();
		}
	}

	public void operationFailed(DNSSDService service, int errorCode) {
		// do nothing.
	}
	
	private DNSSDService makeQuery(int type) throws DNSSDException {
		return DNSSD.queryRecord(0, 0, hostname, type, SERVICE_CLASS_IN, this);
	}
	
	private synchronized void block() throws InterruptedException {
		if (!answered) {
			// wait releases the monitor so queryAnswered can run. After at most 2000 ms the caller
			// stops the query, even if answers are still arriving.
			wait(2000);
		}
	}

	private boolean moreComing(int flags) {
		if ((flags & DNSSD.MORE_COMING) != 0)
			return true;
		return false;
	}

}
