/*
 * Wraps one configuration element, passing its name, text value and attributes straight through,
 * and wraps its children the same way so callers can walk the element tree without registry types.
 */
package com.adobe.versioncue.internal.boot;

import com.adobe.versioncue.boot.component.IExtensionElement;

import org.eclipse.core.runtime.IConfigurationElement;

class VCExtensionElement implements IExtensionElement
{
	
	public VCExtensionElement( IConfigurationElement theElement )
	{
		super();
		
		assert theElement != null : "theElement != null";
		
		this.element = theElement;
	}
	
	public String getName()
	{
		return this.element.getName();
	}
	
	public String getContent()
	{
		return this.element.getValue();
	}
	
	public String getAttribute( String name )
	{
		return this.element.getAttribute(name);
	}
	
	/**
	 * Fresh wrappers are built on each call, in the element's child order.
	 */
	public IExtensionElement[] getExtensionElements()
	{
		IConfigurationElement[] elements = this.element.getChildren();
		IExtensionElement[] result = new IExtensionElement[elements.length];
		for( int c = 0; c < elements.length; c++ )
			result[c] = new VCExtensionElement(elements[c]);
		
		return result;
	}
	
	
	private IConfigurationElement element;
}
