package com.adobe.versioncue.soap.backup.component;

import com.adobe.versioncue.internal.boot.ComponentAdapter;

/**
 * Adapter that wraps the backup Component.
 */
public class ComponentPlugin extends ComponentAdapter 
{
    /**
     * Building the plugin also makes this new Component the one that getInstance returns.
     */
    public ComponentPlugin() 
	{
		super( new Component() );
	}
}
