package com.adobe.versioncue.bonjour;

import java.net.InetAddress;
import java.util.Map;

/**
 * A service found by a browser; the hostname, port and txt data getters throw until resolve has
 * succeeded.
 */
public interface IDNSRemoteService extends IDNSService {
	
	/**
	 * Register a listener. Must be set.
	 * @param l immutable
	 */
	public void setListener(IDNSResolutionListener l);
	
	/**
	 * @return current listener
	 */
	public IDNSResolutionListener getListener();
	
	/**
	 * Start resolving; the listener is notified with the result.
	 */
	public void resolve();

	/**
	 * @return the resolved hostname
	 */
	public String getHostname();

	/**
	 * @return the resolved port
	 */
	public int getPort();
	
	/**
	 * @return the resolved txt data
	 */
	public Map<String, String> getTxtData();

	/**
	 * Whatever the hostname can resolve to.
	 */
	public InetAddress[] getAddressing();
	
	/**
	 * Cleanup state
	 */
	public void stop();

}
