package com.adobe.versioncue.rendition.asset;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.boot.component.IComponentDesc;
import com.adobe.versioncue.core.components.AbstractComponent;

/**
 * This class provides the component for the asset thumbnail generator.
 */
public class Component extends AbstractComponent
{
	/**
	 * component id
	 */
	public static final String ID = "com.adobe.versioncue.rendition.asset";

	/**
	 * singleton
	 */
	private static Component instance = null;

	/**
	 * true once startup has registered an instance
	 */
	private static boolean registered = false;

	/**
	 * return the singleton instance of this component
	 * 
	 * @return Component
	 */
	public static synchronized Component getInstance()
	{
		// The instance is created lazily when startup has not yet registered one.
		if (instance == null)
		{
			instance = new Component();
		}

		return instance;
	}

	/** 
	 * Default constructor.  
	 */
	public Component()
	{
		super();
	}
	
	/**
	 * Starts the component.
	 */
	public void startup(IComponentDesc desc)
	throws ComponentException
	{
		super.startup(desc);
		
		// This locks on the Component class object so concurrent startups register at most one
		// instance. A second startup throws instead of replacing it.
		synchronized (componentClass == null ? (componentClass = classForName("com.adobe.versioncue.rendition.asset.Component")) : componentClass) {
			if (registered)
			{
				throw new ComponentException("Component already initialised.",null);
			}
			else
			{
				instance = this;
				registered = true;
			}
		}
	}

	/**
	 * This is filled lazily by classForName and reused as the startup lock.
	 */
	static Class componentClass;

    /**
     * implementation of <code>Class.forName()</code> that throws an error instead of an exception (if necessary)
     * @param className name of a class
     * @return class instance
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
        }
    }

}
