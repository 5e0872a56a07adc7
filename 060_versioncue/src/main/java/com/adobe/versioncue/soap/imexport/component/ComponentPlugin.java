/*
 * Hands a newly built Component, whose constructor records the singleton instance, to
 * ComponentAdapter.
 */
package com.adobe.versioncue.soap.imexport.component;

import com.adobe.versioncue.internal.boot.ComponentAdapter;

/*
  *	ComponentPlugin
  *	
  */
public class ComponentPlugin extends ComponentAdapter {
	/**
	 * 	Constructor
	 * 
	 */
	public ComponentPlugin() {
		super(new Component());
	}
}
