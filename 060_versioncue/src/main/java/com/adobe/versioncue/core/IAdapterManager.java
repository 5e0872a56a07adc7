package com.adobe.versioncue.core;

/**
 * The Bauhaus adapter manager maintains a registry of adapter factories.
 * Clients directly interact with the adapter manager to register and
 * unregister adapter factories.
 * 
 */
public interface IAdapterManager
{
    /**
     * Returns an object which is an instance of the given class
     * associated with the given object. Returns <code>null</code> if
     * no such object can be found.
     *
     * @param adaptableObject the object to be adapted
     * @param adapterType the type of adapter to look up
     * @return a object castable to the given type, or
     * <code>null</code> if the given object could not be adapted to the
     * given type 
     */
    Object getAdapter(Object adaptableObject, Class adapterType);
    
    /**
     * Registers the given adapter factory as extending the given 
     * class of adaptables.
     * <p>
     * To avoid the creation of unnecessary adapters objects, clients
     * should register adapters with as specific types as possible. 
     * </p>
     * 
     * @param factory the adapter factory
     * @param adaptableType the type of adaptable objects that the
     * factory applies to
     */  
    void registerAdapters(IAdapterFactory factory, Class adaptableType);

    /**
     * Unregisters the given adapter factory from the given class of 
     * adaptables.
     *  
     * @param factory the adapter factory
     * @param adaptableType the type of adaptable objects that the
     * factory no longer applies to
     */
    void unregisterAdapters(IAdapterFactory factory, Class adaptableType);
}
