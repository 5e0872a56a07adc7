/*
 * Keeps a static reference to the most recently constructed component, so getInstance returns null
 * until some Component has been constructed.
 */
package com.adobe.versioncue.soap.job.component;

import com.adobe.versioncue.core.components.AbstractComponent;

public class Component extends AbstractComponent {
	public static final String ID = "com.adobe.versioncue.soap.job"; //$NON-NLS-1$

	private static Component instance;

	public Component() {
		instance = this;
	}

	public static Component getInstance() {
		return instance;
	}
}
