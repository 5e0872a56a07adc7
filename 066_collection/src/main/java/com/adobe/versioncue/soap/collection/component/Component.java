/*
 * Keeps the most recently constructed collection component as a static singleton, which
 * getInstance returns, or null if none has been built yet.
 */
package com.adobe.versioncue.soap.collection.component;

import com.adobe.versioncue.core.components.AbstractComponent;

public class Component extends AbstractComponent {

	public static final String ID = "com.adobe.versioncue.soap.collection";	

	private static Component instance;
	
	public Component() {
		instance = this;		
	}

	public static Component getInstance() {
		return instance;
	}
}
