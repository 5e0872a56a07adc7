/*
 * Wraps a new Component in the adapter base; building it sets Component's static instance.
 */
package com.adobe.versioncue.soap.search.component;

import com.adobe.versioncue.internal.boot.ComponentAdapter;

public class ComponentPlugin extends ComponentAdapter {
	/**
	 * Constructor for ComponentPlugin class
	 *
	 */
	public ComponentPlugin() {
		super(new Component());
	}
}
