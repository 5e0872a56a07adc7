package com.adobe.versioncue.slp.internal;

import java.io.IOException;

/**
 * Simple factory that allows creation of different SLP components.
 */
public class SLPFactory {

	private static SLPFactory factory;

	/**
	 * Creates a new server agent suited to the running platform.
	 */
	protected ISLPServerAgent createServerAgentImpl() throws IOException {
		// The OSX agent is used only when the mrj.version system property is present.
		String mrjVersion = System.getProperty("mrj.version");
		if (null != mrjVersion) {
			return new SLPServerAgentOSX();
		} else {
			return new SLPServerAgent();
		}
	}

	/**
	 * Returns the factory in use.
	 */
	public static synchronized SLPFactory getFactory() {
		// Created lazily so a factory set by setFactory before first use takes its place.
		if (factory == null)
			factory = new SLPFactory();
		return factory;
	}

	/**
	 * Sets the factory used.
	 */
	public static synchronized void setFactory(SLPFactory factory) {
		// Setting null makes the next getFactory create a default factory again.
		SLPFactory.factory = factory;
	}

	/**
	 * Creates a new agent.
	 */
	public static ISLPServerAgent createServerAgent() throws IOException {
		// Every call returns a new agent; callers own it and must shut it down.
		return getFactory().createServerAgentImpl();
	}
}
