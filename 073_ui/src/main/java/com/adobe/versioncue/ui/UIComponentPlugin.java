/*
 * Wraps a new UIComponent in a ComponentAdapter for the boot layer; that constructor also sets
 * UIComponent's static instance.
 */
package com.adobe.versioncue.ui;

import com.adobe.versioncue.internal.boot.ComponentAdapter;

public class UIComponentPlugin extends ComponentAdapter {

	public UIComponentPlugin() {
		super(new UIComponent());
	}

}
