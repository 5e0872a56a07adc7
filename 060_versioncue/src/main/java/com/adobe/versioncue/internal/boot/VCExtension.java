/*
 * Adapts one registry extension to the IExtension interface. The type attribute of its first
 * configuration element decides how getObject gets an object: singleton creates the implementation
 * class once and keeps it in a field, factory loads that class from the contributing bundle and
 * calls its no-argument getInstance each time, and newinstance creates a fresh instance on every
 * call. The bundle, component description and child elements are all derived from the same wrapped
 * extension.
 */
package com.adobe.versioncue.internal.boot;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.boot.component.IComponentDesc;
import com.adobe.versioncue.boot.component.IExtension;
import com.adobe.versioncue.boot.component.IExtensionElement;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.core.internal.runtime.InternalPlatform;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.osgi.framework.Bundle;

/**
 * IExtension adapter class for eclipse IExtension.
 * 
 * @see com.adobe.versioncue.boot.component.IExtension
 * @see org.eclipse.core.runtime.IExtension
 */
final class VCExtension implements IExtension
{

	public VCExtension( org.eclipse.core.runtime.IExtension theExtension )
	{
		super();
		
		assert theExtension != null : "theExtension != null";
		
		this.extension = theExtension;
	}


	/* (non-Javadoc)
	 * @see com.adobe.versioncue.boot.component.IExtension#getObject()
	 */
	public synchronized Object getObject() throws ComponentException
	{
		// Every branch reads only the first configuration element, so the extension must have at
		// least one. A missing or unknown type ends in IllegalStateException rather than
		// ComponentException.
		IConfigurationElement[] elements = this.extension.getConfigurationElements();
		
		String type = elements[0].getAttribute("type");
		if( "singleton".equals(type) )
		{
			try
			{
				// The method is synchronized, so concurrent callers get one instance; a failed
				// creation leaves the field null and a later call tries again.
				if( this.object == null )
					this.object = elements[0].createExecutableExtension("implementation");
				
				return this.object;
			}
			catch( CoreException ce )
			{
				throw new ComponentException( "", ce );	
			}
		}
		else if( "factory".equals(type) )
		{
			try
			{
				String className = elements[0].getAttribute("implementation");
				Class extensionImpl = this.getBundle().loadClass(className);
				// The method is invoked with no target object, so getInstance has to be public and
				// static.
				Method method = extensionImpl.getMethod( "getInstance", new Class[0] );
				
				return method.invoke( null, new Object[0] );
			}
			catch( SecurityException se )
			{
				throw new ComponentException( "", se );	
			}
			catch( NoSuchMethodException nsme )
			{
				throw new ComponentException( "", nsme );	
			}
			catch( IllegalArgumentException iae )
			{
				throw new ComponentException( "", iae );	
			}
			catch( IllegalAccessException iae )
			{
				throw new ComponentException( "", iae );	
			}
			catch( InvocationTargetException ite )
			{
				throw new ComponentException( "", ite );	
			}
			catch (ClassNotFoundException e)
			{
				throw new ComponentException( "", e );	
			}
		}
		else if( "newinstance".equals(type) )
		{
			try
			{
				return elements[0].createExecutableExtension("implementation");
			}
			catch( CoreException ce )
			{
				throw new ComponentException( "", ce );	
			}
		}
		else
			throw new IllegalStateException();
	}
	
	
	public Bundle getBundle()
	{
		InternalPlatform internalPlatform = InternalPlatform.getDefault();
		// The bundle is the one whose symbolic name equals the extension's namespace.
		Bundle bundle = internalPlatform.getBundle(this.extension.getNamespace());
		
		return bundle;
	}
	
	/* (non-Javadoc)
	 * @see com.adobe.versioncue.boot.component.IExtension#getExtensionElements()
	 */
	public IExtensionElement[] getExtensionElements()
	{
		IConfigurationElement[] elements = this.extension.getConfigurationElements();
		
		// Only the children of the first configuration element are exposed, wrapped anew on each
		// call.
		elements = elements[0].getChildren();
		IExtensionElement[] result = new IExtensionElement[elements.length];
		for( int c = 0; c < elements.length; c++ )
			result[c] = new VCExtensionElement(elements[c]);
		
		return result;
	}


	/* (non-Javadoc)
	 * @see com.adobe.versioncue.boot.component.IExtension#getComponentDesc()
	 */
	public IComponentDesc getComponentDesc()
	{
		Bundle bundle = this.getBundle();
		
		return new ComponentDescAdapter(bundle);
	}
	
	
	private final org.eclipse.core.runtime.IExtension extension;
	/**
	 * Cached singleton instance; stays null for the factory and newinstance types.
	 */
	private Object object;
}
