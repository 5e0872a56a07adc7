/*
 * Keeps an in-memory map from keys to PDOs that mirrors a PDO collection reached through a
 * subclass, and wraps PDOs as model objects on the way out. The constructor reads the collection
 * once, passes each entry through dereferencePDO and keys it with createKey. After that, put and
 * remove update the map and call addToCollection or removeFromCollection. putAll and clear replace
 * the whole collection through setCollection.
 */
package com.adobe.versioncue.model.internal;

import com.adobe.versioncue.model.IModelObject;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.ModelObjectNotFoundException;
import com.persistence.container.ContainerException;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Map of keys to PDOs, backed by a PDO collection.
 */
public abstract class PDOMap {
    /**
     * Constructor.
     */
    public PDOMap(final PDO thePdo) throws ModelException {
        this(thePdo, new HashMap());
    }
    
    /**
     * Constructor.
     */
    public PDOMap(final PDO thePdo, final Map emptyPdoMap) throws ModelException {
        // pdo is set first because getCollection, called next, may reach it through getPDO; map is
        // still null at that point, so getCollection cannot use getMap.
        pdo = thePdo;
        final Collection collection = getCollection();
        map = emptyPdoMap;
        initializeMapFromCollection(collection);
    }

    /**
     * @see java.util.Map#size()
     */
    public final int size() {
        return map.size();
    }

    /**
     * @see java.util.Map#isEmpty()
     */
    public final boolean isEmpty() {
        return map.isEmpty();
    }

    /**
     * @see java.util.Map#containsKey(Object)
     */
    public final boolean containsKey(final Object key) {
        return map.containsKey(key);
    }

    /**
     * @see java.util.Map#containsValue(Object)
     */
    public final boolean containsValue(final Object value) {
        throw new UnsupportedOperationException("Not implemented.");
    }

    /**
     * @see java.util.Map#get(Object)
     */
    public final Object get(final Object key) throws ModelException {
        // The lookup uses the in-memory map only; the collection is not consulted.
        PDO otherPdo = (PDO) map.get(key);
        try {
            return WrapManager.getInstance().wrapObject(otherPdo);
        } catch (PDOException e) {
        	//A container error with code 11001 is ignored here.
        	ContainerException ce = e.getCause() instanceof ContainerException ? (ContainerException)e.getCause() : null ; 
        	if ( ce != null && ce.getCode() == 11001 )
        		return null;
            throw ModelException.wrap(e);
        }
    }

    /**
     * @see java.util.Map#put(Object, Object)
     */
    public final Object put(final Object key, final Object value)
            throws ModelException {
        // The map stores the unwrapped PDO, and the method returns a wrap of the new PDO rather
        // than the previous value.
        PDO newPdo = WrapManager.getInstance().unwrapObject(
        		(IModelObject)value);
        
        PDO oldPdo = (PDO) map.put(key, newPdo);
        if (oldPdo != null) {
            try {
            	// For a replaced key, the old PDO is taken out of the collection before the new
            	// one is added.
            	assert (key.equals(createKey(oldPdo))) : "key.equals(createKey(oldPdo))";
                removeFromCollection(oldPdo);
            } catch (PDOException e) {
            	//A container error with code 11001 is ignored here.
            	ContainerException ce = e.getCause() instanceof ContainerException ? (ContainerException)e.getCause() : null ; 
            	if ( ce != null && ce.getCode() == 11001 )
            		;
            	else
            		throw ModelException.wrap(e);
            }
        }
        // Runs for new keys too, and also when removing the old PDO hit the ignored 11001 error.
        addToCollection(newPdo);
        return WrapManager.getInstance().wrapObject(newPdo);
    }

    /**
     * @see java.util.Map#remove(Object)
     */
    public final Object remove(final Object key) throws ModelException {
        // A missing key skips the collection; a ModelObjectNotFoundException from the removal is
        // ignored, and the entry is already gone from the map.
        PDO otherPdo = (PDO) map.remove(key);
        if (otherPdo != null) {
            try {
                removeFromCollection(otherPdo);
            } catch (ModelObjectNotFoundException e) {
                //ignore
            }
        }
        return WrapManager.getInstance().wrapObject(otherPdo);
    }

    /**
     * @see java.util.Map#putAll(Map)
     */
    public void putAll(final Map t) throws ModelException {
        // The new collection lists the current PDOs followed by the unwrapped new values; the map
        // is then rebuilt from it, so on a duplicate key the later value wins in the map.
        final ArrayList newCollection = new ArrayList(map.size() + t.size());
        newCollection.addAll(map.values());
        newCollection.addAll(WrapManager.getInstance().unwrapCollection(t.values()));
        setCollection(newCollection);
        initializeMapFromCollection(newCollection);
    }

    /**
     * @see java.util.Map#clear()
     */
    public void clear() throws ModelException {
        // The collection is replaced before the map is cleared, so if setCollection throws, the
        // map keeps its entries.
        final Collection empty = Collections.EMPTY_LIST;
        setCollection(empty);
        map.clear();
    }

    /**
     * @see java.util.Map#keySet()
     */
    public Set keySet() {
        throw new UnsupportedOperationException("Not implemented.");
    }

    /**
     * @see java.util.Map#values()
     */
    public Collection values() {
        return WrapManager.getInstance().wrapCollection(map.values());
    }

    /**
     * @see java.util.Map#entrySet()
     */
    public Set entrySet() {
        throw new UnsupportedOperationException("Not implemented.");
    }

    public void invalidate(final int changeType) throws ModelException {
        final Iterator it = map.values().iterator();
        while (it.hasNext()) {
        	final WrapManager wrapManager = 
        		WrapManager.getInstance();
            wrapManager.invalidateSharedWrapper((PDO) it.next(), changeType);
        }
    }
    
    protected final PDO getPDO() {
        return pdo;
    }

    /**
     * Hook applied to each entry while loading; the default returns the PDO unchanged, and if a
     * subclass returns null, that entry is skipped.
     */
    protected PDO dereferencePDO(final PDO pdo) throws ModelException {
        return pdo;
    }

    protected final Map getMap() {
        return map;
    }

    /**
     * Rejects whole-collection replacement by default, so putAll and clear throw
     * UnsupportedOperationException unless a subclass overrides this.
     */
    protected void setCollection(final Collection newCollection) throws ModelException {
        throw new UnsupportedOperationException("Not implemented.");
    }

    protected abstract Object createKey(final PDO otherPdo) throws ModelException;

    protected abstract Collection getCollection() throws ModelException;

    protected abstract void addToCollection(final PDO otherPdo) throws ModelException;

    protected abstract void removeFromCollection(final PDO otherPdo) throws ModelException;

    private void initializeMapFromCollection(final Collection collection) throws ModelException {
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            PDO otherPdo = (PDO) it.next();
            otherPdo = dereferencePDO(otherPdo);
            if (otherPdo != null)
                map.put(createKey(otherPdo), otherPdo);
        }
    }

    private final PDO pdo;
    private final Map map;
}
