package com.adobe.versioncue.soap.search.component;

import com.adobe.versioncue.core.components.AbstractComponent;

/**
 * The component class for <code>com.adobe.versioncue.soap.search</code> component
 */
public class Component extends AbstractComponent {

	/** The component plugin ID */
	public final static String ID = "com.adobe.versioncue.soap.search";

	/**
	 * Holds the most recently constructed Component. getInstance returns null until the
	 * constructor has run at least once.
	 */
	private static Component instance;
	
	public Component()
	{
		super();
		instance = this;
	}
	
	public static Component getInstance()
	{
		return instance;
	}
}
