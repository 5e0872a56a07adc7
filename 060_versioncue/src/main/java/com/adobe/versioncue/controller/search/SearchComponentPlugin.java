package com.adobe.versioncue.controller.search;

import com.adobe.versioncue.internal.boot.ComponentAdapter;

/**
 * Eclipse wrapper class for search component.
 */
public class SearchComponentPlugin extends ComponentAdapter {

	/**
	 * Sole constructor creates embedded component.
	 */
	public SearchComponentPlugin() {
		// Creating the plugin creates the component and registers its static instance.
		super(new SearchComponent());
	}

}
