/*
 * Exposes the most recently constructed component through a static accessor, along with its fixed
 * identifier.
 */
package com.adobe.versioncue.soap.genericcall.component;

import com.adobe.versioncue.core.components.AbstractComponent;

public class Component extends AbstractComponent {

	public static final String ID= "com.adobe.versioncue.soap.genericcall";

	private static Component instance;

	public Component()
	{
		instance= this;
	}

	public static Component getInstance()
	{
		// Returns null until a constructor has run.
		return instance;
	}

}
