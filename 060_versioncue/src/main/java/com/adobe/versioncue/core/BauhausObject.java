package com.adobe.versioncue.core;

/**
 * The base class of all Bauhaus repository objects.
 * It provides access to all registered adapter providers.
 * 
 */
public class BauhausObject implements IAdaptable
{
    /**
     * Returns an object which is an instance of the given class
     * associated with this object. Returns <code>null</code> if
     * no such object can be found.
     *
     * @param adapter the adapter class to look up
     * @return an object of the given class, or <code>null</code> if there
     * is no adapter associated with this object that is an instance of
     * that class
     */
    public Object getAdapter(Class adapter)
    {
        // Resolves through the adapter manager of the Core singleton, which getInstance creates on
        // first use if the plug-in has not yet done so.
        return Core.getAdapterManager().getAdapter(this, adapter);
    }
}
