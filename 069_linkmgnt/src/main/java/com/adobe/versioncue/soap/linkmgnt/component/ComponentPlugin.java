package com.adobe.versioncue.soap.linkmgnt.component;

import com.adobe.versioncue.internal.boot.ComponentAdapter;

/** 
 * This is the component plugin.
 */
public class ComponentPlugin extends ComponentAdapter
{
	public ComponentPlugin()
	{
		// Constructing the component here also sets the instance that getInstance returns.
		super(new Component());
	}
}
