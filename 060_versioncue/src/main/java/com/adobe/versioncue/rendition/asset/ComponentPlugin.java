package com.adobe.versioncue.rendition.asset;

import com.adobe.versioncue.internal.boot.ComponentAdapter;

/**
 * Plugin adapter for the asset thumbnail component.
 * 
 */


public class ComponentPlugin extends ComponentAdapter
{

	/**
	 * default constructor
	 */ 
	public ComponentPlugin()
	{
		// The adapter gets a fresh Component, which becomes the singleton once its startup runs.
		super(new Component());
	}
}
