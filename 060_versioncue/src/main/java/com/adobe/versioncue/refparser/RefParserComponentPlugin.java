package com.adobe.versioncue.refparser;

import com.adobe.versioncue.internal.boot.ComponentAdapter;

/**
 * Component adapter that creates the RefParserComponent.
 */
public class RefParserComponentPlugin extends ComponentAdapter {

	/**
	 * The constructor.
	 */
	public RefParserComponentPlugin() {
		// Each plugin builds a new component. Only the first one started becomes the shared
		// instance.
		super(new RefParserComponent());
	}
}
