/*
 * Resolves extension interfaces to objects contributed through the Eclipse extension registry. At
 * construction it reads every contribution to the publish extension point into a map from
 * interface name to an extension point id. Each lookup then finds that point, wraps each of its
 * extensions in a VCExtension cached per registry extension, and asks the wrapper for its object.
 * Bundle lookup and start handle component descriptions and activation, and the reported state
 * follows the shutdown flag of the internal Platform class.
 */
package com.adobe.versioncue.internal.boot;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.boot.component.IComponentDesc;
import com.adobe.versioncue.boot.component.IComponentManager;
import com.adobe.versioncue.boot.component.IComponentManagerState;
import com.adobe.versioncue.boot.component.IExtension;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleException;

public class ComponentManager implements IComponentManager
{

	/**
	 * Interface name to fully qualified extension point id, filled once by initialize and only
	 * read afterwards.
	 */
	private final Map extensionMap;
	/**
	 * Cache of VCExtension wrappers keyed by the registry extension; reached only through the
	 * synchronized createVCExtension.
	 */
	private final Map vcExtensionMap;
	
	
	public ComponentManager()
	{
		this.extensionMap = new HashMap();
		// Must run here, before any lookup, because nothing fills the interface map later.
		this.initialize();
		
		this.vcExtensionMap = new HashMap(this.extensionMap.size());
	}
	
	
	/* (non-Javadoc)
	 * @see com.adobe.versioncue.boot.component.IComponentManager#getExtension(java.lang.String)
	 */
	public Object getExtension( String extInterface ) throws ComponentException
	{
		IExtension[] extensions = this.getExtensions2(extInterface);
		
		// Exactly one contribution is required: none, which includes an interface that was never
		// published, or several both raise ComponentException.
		if( extensions.length != 1 )
			throw new ComponentException( "", null );
		
		return extensions[0].getObject();
	}
	
	
	/* (non-Javadoc)
	 * @see com.adobe.versioncue.boot.component.IComponentManager#getExtension(java.lang.Class)
	 */
	public Object getExtension( Class extInterface ) throws ComponentException
	{
		return this.getExtension( extInterface.getName() );
	}

	
	/* (non-Javadoc)
	 * @see com.adobe.versioncue.boot.component.IComponentManager#getExtensions(java.lang.String)
	 */
	public Object[] getExtensions( String extInterface ) throws ComponentException
	{
		IExtension[] extensions = this.getExtensions2(extInterface);
		Object[] result = new Object[extensions.length];
		
		for( int c = 0; c < extensions.length; c++ )
			result[c] = extensions[c].getObject();
		
		return result;
	}
	
	
	/* (non-Javadoc)
	 * @see com.adobe.versioncue.boot.component.IComponentManager#getExtensions(java.lang.Class)
	 */
	public Object[] getExtensions( Class extInterface ) throws ComponentException
	{
		return this.getExtensions( extInterface.getName() );
	}

	
	public IExtension[] getExtensions2( String extInterface )
	{
		// An interface with no published extension point gives an empty array rather than an
		// error, without touching the registry.
		String extensionPointId = (String)this.extensionMap.get( extInterface );
		if( extensionPointId == null )
			return new IExtension[0];
		
		IExtensionRegistry registry = Platform.getExtensionRegistry();
		IExtensionPoint extensionPoint = registry.getExtensionPoint( extensionPointId );

		org.eclipse.core.runtime.IExtension[] extensions = extensionPoint.getExtensions();
		ArrayList result = new ArrayList(extensions.length);
		for( int c = 0; c < extensions.length; c++ )
			result.add( this.createVCExtension( extensions[c] ) );
		
		return (IExtension[])result.toArray( new IExtension[result.size()] );
	}
	
	
	public IExtension[] getExtensions2( Class extInterface )
	{
		return this.getExtensions2( extInterface.getName() );
	}
	
	
	public IComponentDesc getComponentDescription( String componentName )
	{
		Bundle bundle = Platform.getBundle(componentName);
		
		// Null when no bundle has that symbolic name.
		return (bundle != null ? new ComponentDescAdapter(bundle) : null);
	}
	
	
	public boolean activateComponent( IComponentDesc componentDesc )
	{
		try
		{
			Bundle bundle = componentDesc.getBundle();
			
			bundle.start();
			
			return true;
		}
		catch( BundleException be )
		{
			// Only a BundleException turns into false; any other exception from the start
			// propagates to the caller.
			return false;
		}
	}
	
	
	public void shutdown()
	{
		throw new UnsupportedOperationException();
	}
	
	
	/**
	 * The manager serves the components from its creation at the start of the boot on, so it is
	 * running, with all of its work done, until the platform's shutdown sequence has begun.
	 */
	public IComponentManagerState getState()
	{
		// The returned object reads the shutdown flag on each call, so one kept by a caller still
		// reflects a later shutdown; progress stays at 1.0.
		return new IComponentManagerState()
		{
			public int getState()
			{
				return com.adobe.versioncue.internal.boot.component.Platform.isShuttingDown() ? STATE_STOPPING : STATE_RUNNING;
			}
			
			public float getProgress()
			{
				return 1.0f;
			}
		};
	}
	
	
	private void initialize()
	{
		IExtensionRegistry registry = Platform.getExtensionRegistry();
		IExtensionPoint extensionPoint = registry.getExtensionPoint("com.adobe.versioncue.boot.publish");
		org.eclipse.core.runtime.IExtension[] extensions = extensionPoint.getExtensions();
		for( int c = 0; c < extensions.length; c++ )
		{
			IConfigurationElement[] elements = extensions[c].getConfigurationElements();
			for( int d = 0; d < elements.length; d++ )
			{
				String key = elements[d].getAttribute("interface");
				// For example, namespace a.b and id c give a.b.c. A later element naming the same
				// interface replaces the earlier entry.
				String value = extensions[c].getNamespace() + '.' + elements[d].getAttribute("id");
				
				// A missing interface attribute aborts construction with a RuntimeException.
				if( key != null && value != null )
					this.extensionMap.put( key, value );
				else
					throw new RuntimeException();
			}
		}
	}
	
	
	/**
	 * Synchronized so two threads cannot both miss the cache and create two wrappers for one
	 * extension.
	 */
	private synchronized IExtension createVCExtension( org.eclipse.core.runtime.IExtension extension )
	{
		assert extension != null : "extension != null";
		
		IConfigurationElement[] elements = extension.getConfigurationElements();
		
		elements[0].getAttribute("type");
		
		return this.createSingletonExtension( extension );
	}

	
	private IExtension createSingletonExtension( org.eclipse.core.runtime.IExtension extension )
	{
		assert extension != null : "extension != null";
		
		IExtension result = (IExtension)this.vcExtensionMap.get(extension);
		
		if( result == null )
		{
			result = new VCExtension( extension );
			this.vcExtensionMap.put( extension, result );
		}
		
		return result;
	}
}
