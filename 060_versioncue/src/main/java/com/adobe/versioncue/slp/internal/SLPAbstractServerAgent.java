package com.adobe.versioncue.slp.internal;

import com.adobe.versioncue.slp.SLPComponent;
import com.adobe.versioncue.slp.internal.msg.SLPService;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Server agent that is able to hold multiple srv urls.
 */
public abstract class SLPAbstractServerAgent implements ISLPServerAgent, ISLPConstants, Runnable {

	/**
	 * Kept so the same thread object is registered as the JVM exit hook.
	 */
	private Thread shutdownHook;

	private boolean isActive;

	private ArrayList services = new ArrayList();

	/**
	 * Creates a new agent and registers a shutdown hook for it.
	 */
	SLPAbstractServerAgent() {
		// On JVM exit run calls shutdown, so registered services are deregistered even without an
		// explicit shutdown.
		shutdownHook = new Thread(this);
		Runtime.getRuntime().addShutdownHook(shutdownHook);
		isActive = true;
	}

	/**
	 * @see ISLPServerAgent#registerService(SLPService)
	 */
	public synchronized void registerService(SLPService url) throws SLPException {
		checkActive();

		// clone service url
		try {
			// A copy is stored so that later changes to the caller's object do not alter the
			// registered service.
			url = (SLPService) url.clone();
		} catch (CloneNotSupportedException cnse) {
			throw new SLPException("Could not clone url.");
		}
		// The implementation runs before the list is updated, so a failed registration leaves the
		// list unchanged.
		registerServiceImpl(url);
		services.remove(url);
		services.add(url);
	}

	/**
	 * @see ISLPServerAgent#deregisterService(SLPService)
	 */
	public synchronized boolean deregisterService(SLPService url) throws SLPException {
		checkActive();

		// Matches by equals; the implementation is only called for a service that was listed.
		if (services.remove(url)) {
			deregisterServiceImpl(url);
			return true;
		}
		return false;
	}

	/**
	 * Registers a new service.
	 */
	protected abstract void registerServiceImpl(SLPService url) throws SLPException;

	/**
	 * Deregisters an existing service.
	 */
	protected abstract void deregisterServiceImpl(SLPService url) throws SLPException;

	/**
	 * @see ISLPServerAgent#getServices()
	 */
	public synchronized Iterator getServices() {
		// A snapshot, so callers can iterate while services are added or removed.
		return new ArrayList(services).iterator();
	}

	/**
	 * @see ISLPServerAgent#isActive()
	 */
	public boolean isActive() {
		return isActive;
	}

	/**
	 * @see ISLPServerAgent#shutdown()
	 */
	public synchronized void shutdown() {
		// A second call does nothing.
		if (!isActive)
			return;
		try {
			Runtime.getRuntime().removeShutdownHook(shutdownHook);
		} catch (IllegalStateException ise) {
			// JVM is already exiting; the hook is running now.
		}
		for (Iterator it = services.iterator(); it.hasNext();) {
			SLPService url = (SLPService) it.next();
			try {
				// One failing service is logged and the rest are still deregistered.
				deregisterServiceImpl(url);
			} catch (Throwable t) {
				SLPComponent.getInstance().getLog().error(this, "unexpected error deregistering slp service", t);
			}
		}
		services.clear();
		isActive = false;
	}

	/**
	 * Shuts down the server agent.
	 */
	public void run() {
		shutdown();
	}

	/**
	 * Checks whether the server is active.
	 */
	protected void checkActive() {
		// Unchecked, so callers need not declare it.
		if (!isActive)
			throw new IllegalStateException("SLPServer not active.");
	}
}
