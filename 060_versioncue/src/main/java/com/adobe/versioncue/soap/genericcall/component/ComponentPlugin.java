/*
 * Boot adapter that builds a new Component when constructed, which also sets the shared instance.
 */
package com.adobe.versioncue.soap.genericcall.component;

import com.adobe.versioncue.internal.boot.ComponentAdapter;

public class ComponentPlugin extends ComponentAdapter {

	public ComponentPlugin()
	{
		super(new com.adobe.versioncue.soap.genericcall.component.Component());
	}

}
