/*
 * Constructs the Component, which registers itself as the static instance.
 */
package com.adobe.versioncue.soap.job.component;

import com.adobe.versioncue.internal.boot.ComponentAdapter;

public class ComponentPlugin extends ComponentAdapter {
	public ComponentPlugin() {
		super(new Component());
	}
}
