/*
 * Boot component for the collection controller that keeps the most recently constructed or set
 * instance in a static field, reachable through getInstance, and logs its ID on startup after the
 * base startup has run.
 */
package com.adobe.versioncue.controller.collection;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.boot.component.IComponentDesc;
import com.adobe.versioncue.core.components.AbstractComponent;

public class CollectionControllerComponent extends AbstractComponent 
{
	public static final String ID = "com.adobe.versioncue.controller.collection";

	private static CollectionControllerComponent instance;

	public CollectionControllerComponent()
	{
		super();
		instance = this;
	}

	public static final CollectionControllerComponent getInstance()
	{
		return instance;
	}

	public static void setInstance(CollectionControllerComponent ctl)
	{
		instance = ctl;
	}
	
	public void startup(IComponentDesc descriptor) throws ComponentException
	{
		super.startup(descriptor);
		getLog().info(this, "Startup component: " + ID);	
	}
	
}
