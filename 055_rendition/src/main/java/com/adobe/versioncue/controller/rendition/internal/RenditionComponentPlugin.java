package com.adobe.versioncue.controller.rendition.internal;

import com.adobe.versioncue.internal.boot.ComponentAdapter;

/**
 * Proxies to loading this library into the ComponentManager.
 */
public class RenditionComponentPlugin extends ComponentAdapter {
	/**
	 * Constructs a component proxy for the rendition component.
	 */
	public RenditionComponentPlugin() {
		// Constructing the component here sets the instance that getInstance returns.
		super(new RenditionComponent());
	}
}
