/*
 * Defines a component whose constructor stores itself in a static field; getInstance returns the
 * most recently constructed object, or null if none has been built yet.
 */
package com.adobe.versioncue.soap.alternate.component;

import com.adobe.versioncue.core.components.AbstractComponent;

public class Component extends AbstractComponent 
{
	public static final String ID = "com.adobe.versioncue.soap.alternate"; //$NON-NLS-1$
	private static Component instance;

	public Component()
	{
		instance = this;
	}

	/**
	 * Accessor method for getting the singleton instance.
	 */
	public static Component getInstance()
	{
		return instance;
	}

}
