package com.adobe.versioncue.core;

/**
 * An adapter factory defines behavior for extending one type of Bauhaus Object to another.
 *
 *
 */
public interface IAdapterFactory
{
    /**
     * Returns an object which is an instance of the given class
     * associated with the given object. Returns <code>null</code> if
     * no such object can be found.
     *
     * @param adaptableobject the object to be adapted
     * @param adapterType the (secondary) type of object that the adapter should return
     * @return an object of the given type provided by this adapter factory, or 
     * <code>null</code> if the given adaptableObject could not be adapted to the
     * given class 
     */
    Object getAdapter(Object adaptableobject, Class adapterType);

    /**
     * Returns a list of adapter classes that this factory can adapt.
     *
     * @return a list of adapter classes 
     */
    Class[] getAdapterList();
}
