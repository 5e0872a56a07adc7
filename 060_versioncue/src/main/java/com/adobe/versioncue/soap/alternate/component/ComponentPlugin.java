/*
 * Constructing this adapter builds a fresh component, and that replaces the component's shared
 * static instance.
 */
package com.adobe.versioncue.soap.alternate.component;

import com.adobe.versioncue.internal.boot.ComponentAdapter;

public class ComponentPlugin extends ComponentAdapter
{
	public ComponentPlugin()
	{
		super(new Component());
	}
}
