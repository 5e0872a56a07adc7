package com.adobe.versioncue.soap.linkmgnt.component;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.boot.component.IComponentDesc;
import com.adobe.versioncue.core.Core;
import com.adobe.versioncue.core.components.AbstractComponent;
import com.adobe.versioncue.soap.linkmgnt.helper.LinkContainer;

public class Component extends AbstractComponent
{
//	 ////////////////// Constants //////////////////////
	
	/** Component ID. */
	public static final String ID = "com.adobe.versioncue.soap.linkmgnt";

	//	 ////////////////// Data Members //////////////////////
	
	/** Static instance of the class. */
	private static Component instance;

	//	 ////////////////// Constructors //////////////////////

	/** Creates a new instance for this class. */
	public Component()
	{
		// The static field is set on every construction, so getInstance returns the most recently
		// constructed component.
		this.instance = this;
	}

	//	 ////////////////// Methods //////////////////////

	/** Returns the static instance of the class. */
	public static Component getInstance()
	{
		// Returns null until a Component has been constructed.
		return Component.instance;
	}
	
	/** Start up the component. */
//	 ////////////////// AbstractComponent Methods //////////////////////
	
	/**
	 * @see com.adobe.versioncue.core.components.AbstractComponent#startup(com.adobe.versioncue.boot.component.IComponentDesc)
	 */
	public void startup(IComponentDesc desc) throws ComponentException
	{
		// Adapters are registered only after the base startup returns; if it throws, the
		// LinkContainer factory is never registered.
		super.startup(desc);
		
		//	 Register AdapterFactory for adapting
		Core.getAdapterManager().registerAdapters(new LinkContainer.LinkContainerAdapterFactory(), LinkContainer.class);
	}

}
