/*
 * Holds per-process attributes in a HashMap keyed by name; the Class overloads key by the class's
 * fully qualified name, so they share entries with the String overloads. The client locale is just
 * the attribute stored under Locale's class name. Progress calls are ignored, abort is never
 * reported, and local mode is a plain flag.
 */
package com.adobe.versioncue.core;

import java.util.HashMap;
import java.util.Locale;

/**
 * Generic {@link com.adobe.versioncue.core.IProcessContext IProcessContext}
 * implementation, use the {@link com.adobe.versioncue.core.ContextFactory
 * ContextFactory} to instantiate.
 * 
 * @see com.adobe.versioncue.core.ContextFactory
 */
public class ClientContext implements IProcessContext
{
    /**
     * Map of the client attributes.
     */
    private HashMap attributes = new HashMap();

    /**
     * Holds the information, if the API is active in the "local" VersionCue mode.
     * Defaulted to <code>false</code>
     */
    private boolean isLocal = false;

    /**
     * @see com.adobe.versioncue.core.IProcessContext#getClientLocale()
     */
    public Locale getClientLocale()
    {
        // Returns null when no locale was set; a non-Locale value stored under the same name would
        // make this cast throw ClassCastException.
        return (Locale) getAttribute(Locale.class.getName());
    }

    /**
     * @see com.adobe.versioncue.core.IProcessContext#addAttribute(java.lang.String, java.lang.Object)
     */
    public void addAttribute(String name, Object value)
    {
        // These asserts run only when assertions are enabled; otherwise a null name or value goes
        // into the HashMap, which accepts nulls.
        assert name != null : "name should not be null";
        assert value != null : "value should not be null";

        attributes.put(name, value);
    }

    /**
     * @see com.adobe.versioncue.core.IProcessContext#addAttribute(java.lang.Class, java.lang.Object)
     */
    public void addAttribute(Class clazz, Object value)
    {
        assert clazz != null : "clazz != null";
        assert value != null : "value != null";

        // For example, addAttribute(Locale.class, l) overwrites the entry that setClientLocale
        // writes.
        attributes.put(clazz.getName(), value);
    }

    /**
     * @see com.adobe.versioncue.core.IProcessContext#getAttribute(java.lang.String)
     */
    public Object getAttribute(String name)
    {
        assert name != null : "name should not be null";

        return (Object) attributes.get(name);
    }

    /**
     * @see com.adobe.versioncue.core.IProcessContext#getAttribute(java.lang.Class)
     */
    public Object getAttribute(Class clazz)
    {
        assert clazz != null : "clazz != null";

        return (Object) attributes.get(clazz.getName());
    }

    /**
     * @see com.adobe.versioncue.core.IProcessContext#removeAttribute(java.lang.String)
     */
    public Object removeAttribute(String name)
    {
        assert name != null : "name should not be null";

        // Returns the removed value, or null when the name was absent.
        return attributes.remove(name);
    }

    /**
     * @see com.adobe.versioncue.core.IProcessContext#removeAttribute(java.lang.Class)
     */
    public Object removeAttribute(Class clazz)
    {
        assert clazz != null : "clazz != null";

        return attributes.remove(clazz.getName());
    }

    /**
     * @see com.adobe.versioncue.core.IProcessContext#setClientLocale(java.util.Locale)
     */
    public void setClientLocale(Locale locale)
    {
        // A null locale fails the value assertion in addAttribute when assertions are enabled.
        addAttribute(Locale.class.getName(), locale);
    }

	public void setProgress(int number, int total) {
		
	}

	public boolean isAborted() {
		// Always false, so a caller that polls for abort keeps going until it finishes.
		return false;
	}
	
    public void setIsLocalMode(boolean mode) {
    	isLocal = mode;
    }

    public boolean isLocalMode() {
    	return isLocal;
    }
}
