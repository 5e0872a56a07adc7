package com.adobe.versioncue.core;

/**
 * An interface that must be implemented by any Bauhaus Object
 *
 * 
 */
public interface IAdaptable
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
    Object getAdapter(Class adapter);
}
