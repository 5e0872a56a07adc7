package com.adobe.versioncue.slp.internal.msg;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Iterator;

/**
 * The previous responder list of a request: the addresses of the agents that answered already.
 */
public class SLPPRList extends SLPStringList {

	public SLPPRList() {
	}

	public SLPPRList(String escapedList) {
		super(escapedList);
	}

	public void add(InetAddress address) {
		add(address.getHostAddress());
	}

	/**
	 * Tells whether one of the listed addresses belongs to this host.
	 */
	public boolean containsLocalHost() {
		for (Iterator it = getItems().iterator(); it.hasNext();) {
			String entry = (String) it.next();
			try {
				// entries are numeric addresses, so no name lookup takes place
				InetAddress addr = InetAddress.getByName(entry);
				if (addr.isLoopbackAddress() || NetworkInterface.getByInetAddress(addr) != null)
					return true;
			} catch (UnknownHostException uhe) {
				// not an address of ours
			} catch (SocketException se) {
				// not an address of ours
			}
		}
		return false;
	}
}
