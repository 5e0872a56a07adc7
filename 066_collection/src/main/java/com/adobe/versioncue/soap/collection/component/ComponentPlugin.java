/*
 * Builds a new Component for the boot adapter, so creating this plugin also sets the instance that
 * Component.getInstance returns.
 */
package com.adobe.versioncue.soap.collection.component;

import com.adobe.versioncue.internal.boot.ComponentAdapter;

public class ComponentPlugin extends ComponentAdapter {
	public ComponentPlugin() {
		super(new Component()); // $codepro.audit.disable defaultConstructor
	}
}
