package com.adobe.versioncue.slp.internal;

import com.adobe.versioncue.slp.internal.msg.SLPService;

import java.util.Iterator;

/**
 * Implementations throw IllegalStateException from register and deregister once shut down.
 */
public interface ISLPServerAgent {

	/** The token which will be replaced with the IP address in service descriptions */
	public String IP_ADDRESS_TOKEN = "%IP";

	/**
	 * Registers a service. If a service with the same service url (and locale)
	 * already exists, it will be replaced.
	 */
	public void registerService(SLPService url) throws SLPException;

	/**
	 * Deregisters a service.
	 * 
	 * @return <code>true</code> if the service was registered; <code>false</code> otherwise.
	 */
	public boolean deregisterService(SLPService url) throws SLPException;

	/**
	 * Enumerates all registered services.
	 */
	public Iterator getServices();

	/**
	 * Indicates whether the agent is active.
	 */
	public boolean isActive();

	/**
	 * Shuts down the agent and frees resources.
	 */
	public void shutdown();

}
