package com.adobe.versioncue.soap.imexport.component;

import com.adobe.versioncue.core.components.AbstractComponent;

/**
 * <p>
 * 	Component class of component com.adobe.versioncue.soap.imexport 
 * </p>
 * <p>
 * 	this is a singleton
 * </p>
 * 
 */
public class Component extends AbstractComponent {
	/**
	 * 	id of this component
	 * 
	 */
	public static final String ID = "com.adobe.versioncue.soap.imexport";
	
	/**
	 * 	singleton instance
	 * 
	 */
	private static Component instance;

	
	/**
	 * 	default constructor
	 * 
	 */
	public Component() {
		super();
		
		//	set the instance
		instance = this;
	}
	
	/**
	 * get the instance
	 * 
	 * @return	{@link Component}
	 */
	public static Component getInstance() {
		// Returns the most recently constructed Component, or null if none has been constructed
		// yet; each new construction replaces it.
		return instance;
	}
}
