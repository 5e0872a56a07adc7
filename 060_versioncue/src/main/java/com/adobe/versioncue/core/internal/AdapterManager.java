/*
 * Resolves an adapter for an object by finding a factory registered for the object's class, one of
 * its superclasses or an interface it implements. If none applies and the object already is an
 * instance of the requested type, the object itself is returned. Factories are kept in per-class
 * lists. A lookup builds a table for the object's class that maps each adapter type to the first
 * factory offering it, checking classes from most to least specific and then interfaces. These
 * tables are cached per class, and any registration or unregistration discards the whole cache.
 */
package com.adobe.versioncue.core.internal;

import com.adobe.versioncue.core.IAdapterFactory;
import com.adobe.versioncue.core.IAdapterManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete implementation of the <code>IAdapterManager</code> interface.
 */
public class AdapterManager implements IAdapterManager {

    /**
     * Maps a registered adaptable Class to its factories in registration order; for the same
     * class, an earlier factory wins when two offer the same adapter type.
     */
    private Map factories = new HashMap();
    
    /**
     * Maps adaptable Class to its adapter-type-to-factory table; null until the first lookup and
     * reset to null by each register or unregister call.
     */
    private Map cache;
    
    /* non Java-Doc
     * @see IAdapterManager#getAdapter
     */
    public Object getAdapter(Object adaptable, Class adapterType) {

        // A null adaptable throws NullPointerException here.
        IAdapterFactory factory = getFactory(adaptable.getClass(), adapterType);
        
        if (factory != null)
            return factory.getAdapter(adaptable, adapterType);
        
        // Reached only when no factory covers the type, e.g. asking a String for CharSequence
        // returns the String itself.
        if (factory == null && adapterType.isInstance(adaptable))
            return adaptable;
        
        return null;
    }

    /* non Java-Doc
     * @see IAdapterManager#registerAdapters
     */
    public void registerAdapters(IAdapterFactory factory, Class adaptable) {

        // A class registered for the first time gets a new list; registering the same factory
        // twice adds it twice.
        List list = (List) factories.get(adaptable);
        
        if( list == null ) {
            list = new LinkedList();
            factories.put(adaptable, list);
        }
            
        list.add(factory);
            
        // Cached tables may embed the old factory set for this class or any subclass, so all of
        // them are dropped.
        invalidateCache();
    }

    /* non Java-Doc
     * @see IAdapterManager#unregisterAdapters
     */
    public void unregisterAdapters(IAdapterFactory factory, Class adaptable) {

        List list = (List) factories.get(adaptable);
        
        if( list == null )
            return;
            
        // Removes only the first occurrence; an emptied list stays in the map.
        list.remove(factory);
            
        invalidateCache();
    }

    /**
     * Returns the factory registered for the given adaptable class and adapter type,
     * building and caching the lookup table for the adaptable class if needed.
     */
    
    private IAdapterFactory getFactory(Class adaptable, Class adapterType) {
        
        // try lookup first in the cache.
        if (cache != null) {
            // A cached table is final even when it lacks adapterType, so null is returned without
            // rebuilding.
            Map table = (Map) cache.get(adaptable);
            
            if( table != null )
                return (IAdapterFactory) table.get(adapterType);
        }
        
        // cache lookup failed; build the cache for this type.
        Map table = new HashMap(5);
        
        // first look up the entire class hierarchy 
        List classList = getClassOrder(adaptable);
        
        // now add in the interfaces for the object
        addFactoriesFor(classList, table);
        // Interfaces are added after every class, so a factory on a superclass beats one on an
        // interface of the class itself.
        classList = getInterfaceOrder(classList);
        addFactoriesFor(classList, table);
        
        // cache it
        if (cache == null)
            cache = new HashMap(5);
        
        // Stored even when empty, so later lookups for this class skip the hierarchy walk.
        cache.put(adaptable, table);
        
        // return result
        return (IAdapterFactory) table.get(adapterType);
    }
    
    private void invalidateCache() {

        cache = null;
    }
    
    /**
     * Lists the class, then each superclass up to Object, e.g. ArrayList, AbstractList,
     * AbstractCollection, Object.
     */
    private List getClassOrder(Class adaptable) {
        
        LinkedList result = new LinkedList();
        Class clazz = adaptable;
        
        while (clazz != null) {
            result.add(clazz);
            clazz = clazz.getSuperclass();
        }
        return result;
    }
    
    /**
     * Collects the direct interfaces of each class in order, plus their superinterfaces, each
     * interface once.
     */
    private List getInterfaceOrder(List classList) {
        
        HashSet seen = new HashSet();
        LinkedList result = new LinkedList();
        Iterator it = classList.iterator();
        
        while (it.hasNext()) {
            
            Class clazz = (Class) it.next();
            Class[] interfaces = clazz.getInterfaces();
            getInterfaceOrder(result, seen, interfaces);
        }
        return result;
    }
    
    /**
     * Adds all interfaces at this level before recursing into their superinterfaces; an interface
     * already seen is neither added nor recursed into.
     */
    private void getInterfaceOrder(List result, Set seen, Class[] interfaces) {
        
        if (interfaces.length == 0)
            return;
        
        LinkedList newInterfaces = new LinkedList();
        
        for (int i = 0; i < interfaces.length; i++) {
            
            if (!seen.contains(interfaces[i])) {
                result.add(interfaces[i]);
                seen.add(interfaces[i]);
                newInterfaces.add(interfaces[i]);
            }
        }
        
        Iterator it = newInterfaces.iterator();
        while( it.hasNext()) {
            Class clazz = (Class) it.next();
            getInterfaceOrder(result, seen, clazz.getInterfaces());
        }
    }
    
    /**
     * An adapter type is entered only if no earlier class, or earlier factory of the same class,
     * already claimed it.
     */
    private void addFactoriesFor(List classList, Map table) {
        
        Iterator it = classList.iterator();
        
        while( it.hasNext() ) {
            
            Class clazz = (Class) it.next();
            
            List factoryList = (List) factories.get(clazz);
            
            if (factoryList == null)
                continue;
            
            Iterator innerIt = factoryList.iterator();
            
            while (innerIt.hasNext()) {
                
                IAdapterFactory factory = (IAdapterFactory) innerIt.next();
                Class[] adapters = factory.getAdapterList();
                
                for (int i = 0; i < adapters.length; i++) {
                    
                    if (!table.containsKey(adapters[i]))
                        table.put(adapters[i], factory);
                }
            }
        }
    }
}
