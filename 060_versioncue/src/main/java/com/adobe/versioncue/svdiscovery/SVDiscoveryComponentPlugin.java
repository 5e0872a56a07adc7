package com.adobe.versioncue.svdiscovery;

import com.adobe.versioncue.internal.boot.ComponentAdapter;

/**
 * A wrapper for the SVDiscoveryComponent class.
 * 
 */
public class SVDiscoveryComponentPlugin extends ComponentAdapter
{
	/**
	 * Constructing the component here also sets the instance the request handler reads.
	 */
	public SVDiscoveryComponentPlugin()
	{
		super( new SVDiscoveryComponent() );
	}
}
