package com.adobe.versioncue.model.internal;

import com.adobe.versioncue.model.IModelObject;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.ModelObjectNotFoundException;
import com.adobe.versioncue.utils.VCToStringBuilder;
import com.persistence.container.ContainerException;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Map-like view on a collection of PDOs, with a cache of weakly referenced
 * entries that is filled lazily from the underlying collection.
 */
public abstract class PDOMap2
{
  /**
   * 
   * @param thePdo
   *          the corresponding <code>PDO</code> or <code>null</code>.
   * @throws ModelException
   */
  public PDOMap2(PDO thePdo) throws ModelException
  {
    // Handle PDO
    this.pdo = thePdo;

    // Handle Map.
    this.map = new HashMap();
    
    // Flag indicating whether the map properly mirrors the underlying collection.
    this.completelyLoaded = false;
  }

  /**
   * This implementation returns the size of the map. If the map is not 
   * completely loaded, the map is completely loaded. The underlying collection 
   * is treated as a <code>Set</code> not as a <code>Collection</code>. 
   * If the collection contains objects more than once (p.e. the PDOs map to 
   * the same row in the database), this method may return an incorrect result.
   * 
   * @see java.util.Map#size()
   */
  public final int size() throws ModelException
  {
    // The first call reads the whole collection; later calls only count the cache. Equal keys
    // collapse, so duplicates in the collection are counted once.
    if (!this.completelyLoaded)
    {
      initializeMapFromCollection(getCollection());
    }
    return countEntries();
  }
  
  /**
   * This implementation optimizes the case where the map is empty, by just
   * checking the map, not the underlying collection. Only if the map is 
   * empty this method goes to the database to check that the map can be 
   * empty.
   * 
   * @see java.util.Map#isEmpty()
   */
  public final boolean isEmpty() throws ModelException
  {
    if (countEntries() != 0)
    {
      // Map is not empty. We are done.
      return false;
    }
    else
    {
      if (!this.completelyLoaded)
      {
        // Empty cache but not fully loaded: load everything once so that later calls for an empty
        // map need no database access.
        initializeMapFromCollection(getCollection());
        return countEntries() == 0;
      }
      else
      {
        // Map is completely loaded from the collection and is empty.
        return true;
      }
    }
  }

  /**
   * This implementation checks the map first, which is an optimization and does
   * some loading otherwise. It does not completely load the map.
   * 
   * @see java.util.Map#containsKey(Object)
   */
  public final boolean containsKey(Object key) throws ModelException 
  {
    // Check the map first (optimization).
    if (this.map.containsKey(key))
    {
      return true;
    }
    
    // Check the database.
    return (loadKeyFromDatabase(key) != null);
  }

  /**
   * @see java.util.Map#containsValue(Object)
   */
  public final boolean containsValue(Object value) throws ModelException 
  {
    // Cached values are weak references, so a value search over the cache could not see collected
    // entries.
    throw new UnsupportedOperationException("Not implemented.");
  }

  /**
   * This implementation checks the map first, which is an optimization and 
   * does some loading otherwise. It does not completely load the map.
   * 
   * @see java.util.Map#get(Object)
   */
  public final Object get(Object key) throws ModelException 
  {
    Object value = this.map.get(key);
    // A non-null value is always the Reference made by createValue; a null value marks a key
    // already known to be absent.
    PDO foundPdo = (value != null ? (PDO) ((Reference) value).get() : null);

    // Reload when the reference was cleared by the garbage collector, or when the key was never
    // looked up. A key mapped to null skips the database.
    if ((foundPdo == null) && ((value != null) || !this.map.containsKey(key)))
    {
      // Check database ...
      foundPdo = loadKeyFromDatabase(key);

      // ... cache if not found
      if (null == foundPdo)
      {
        // Remember absence so the next get for this key needs no database access.
        this.map.put(key, null);
      }
    }

    try
    {
      // Wrap and return result.
      return WrapManager.getInstance().wrapObject(foundPdo);
    }
    catch(PDOException e)
    {
      // A container error with code 11001 yields null.
      ContainerException ce = ((e.getCause() instanceof ContainerException) ? (ContainerException) e.getCause() : null);
      // Container error code 11001 is reported as "no value" instead of an exception.
      if ((null != ce) && (ce.getCode() == 11001))
      {
        return null;
      }

      throw ModelException.wrap(e);
    }
  }

  /**
   * This implementation puts the object into the map first, which is an 
   * optimization and loads from the database otherwise. It does not completely 
   * load the map.
   * 
   * @see java.util.Map#put(Object, Object)
   */
  public final Object put(Object key, Object object) throws ModelException
  {
    //
    // Put object into map and preserve previous value.
    //
    
    // Unwrap new value.
    PDO newPdo = WrapManager.getInstance().unwrapObject((IModelObject) object);
    
    // Check optimized map first
    Object existing = this.map.get(key);
    PDO oldPdo = (existing != null ? (PDO) ((Reference) existing).get() : null);
    // Same lookup rule as get: a cleared reference or an unknown key goes to the database.
    if ((oldPdo == null) && ((existing != null) || !this.map.containsKey(key)))
    {
      // Not found: Check database and cache if it exists there
      oldPdo = loadKeyFromDatabase(key);
      if (oldPdo != null) 
      {
        this.map.put(key, createValue(newPdo));
      }
    }

    // Preserve value (must do even it null!)
    this.map.put(key, createValue(newPdo));
    
    //
    // Remove old value from collection (previous value exists?)
    //
    if (oldPdo != null)
    {
      try
      {
        // The old entry must be keyed the same way createKey would key it, or the wrong entry is
        // removed.
        assert key.equals(createKey(oldPdo)) : "key.equals(createKey(oldPdo))";
        removeFromCollection(oldPdo);
      }
      catch(PDOException e)
      {
        // Only a container error with code 11001 is ignored
        ContainerException ce = ((e.getCause() instanceof ContainerException) ? (ContainerException) e.getCause() : null);
        // Only container error code 11001 lets put continue; any other failure, or one without a
        // ContainerException cause, is rethrown.
        if ((null == ce) || (ce.getCode() != 11001))
        {
          throw ModelException.wrap(e);
        }
      }   
    }

    // Add new object to collection
    addToCollection(newPdo);

    // Rewrap and preserve return value
    return WrapManager.getInstance().wrapObject(newPdo);
  }

  /**
   * This implementation marks the object as removed in the map and
   * does some loading. It does not completely load the map.
   * 
   * @see java.util.Map#remove(Object)
   */
  public final Object remove(Object key) throws ModelException 
  {
    // Remove now from map, but preserve value. Note that the old PDO cannot
    // be handled accurately, because it is removed both from the cached map
    // and the underlying collection
    boolean known = this.map.containsKey(key);
    Object previous = this.map.put(key, null);

    // Look for the previous value in map
    PDO oldPdo = (previous != null ? (PDO) ((Reference) previous).get() : null);
    // Same lookup rule as get, judged on the cache as it was before the null marker was stored.
    if ((null == oldPdo) && ((previous != null) || !known))
    {
      // Not found: Check database
      oldPdo = loadKeyFromDatabase(key);   
    }

    if (oldPdo != null)
    {
      // Remove object from collection (cannot preserve value)
      try
      {
        // An entry already gone from the collection still counts as removed; the old value is
        // returned.
        removeFromCollection(oldPdo);
      }
      catch(ModelObjectNotFoundException e)
      {
        // Ignore removal exceptions 
      }
    }

    // Rewrap and return result
    return WrapManager.getInstance().wrapObject(oldPdo);
  }

  /**
   * Puts all entries into the map and adds them to the underlying collection.
   * 
   * @see java.util.Map#putAll(Map)
   */
  public void putAll(Map map) throws ModelException
  {
    // Each entry goes through put, so a previous value for its key leaves the collection.
    for(Iterator i = map.entrySet().iterator(); i.hasNext();)
    {
      Map.Entry entry = (Map.Entry) i.next();
      put(entry.getKey(), entry.getValue());
    }
  }

  /**
   * Overrides all items of the collection pointed to by pdo with an empty collection.
   */
  public void clear() throws ModelException
  {
    // Clear the database
    setCollection(Collections.EMPTY_LIST);
    // Clear the cache
    this.map.clear();
  }

  /**
   * @see java.util.Map#keySet()
   */
  public Set keySet() throws ModelException 
  {
    throw new UnsupportedOperationException("Not implemented.");
  }

  /**
   * Returns the wrapped objects of the underlying collection.
   * 
   * @see java.util.Map#values()
   */
  public Collection values() throws ModelException 
  {
    // Reads the collection directly, so the result does not depend on the cache and does not fill
    // it.
    return WrapManager.getInstance().wrapCollection(getCollection());
  }

  /**
   * @see java.util.Map#entrySet()
   */
  public Set entrySet() throws ModelException 
  {
    throw new UnsupportedOperationException("Not implemented.");
  }
  
  /**
   * Invalidates all objects in the map.
   * 
   */
  public void invalidate(int changeType) throws ModelException
  {
    for(Iterator i = this.map.values().iterator(); i.hasNext(); )
    {
      // Values may be null markers for absent keys, or references whose PDO was collected; both
      // pass null on.
      Reference ref = (Reference) i.next();
      WrapManager.getInstance().invalidateSharedWrapper(ref != null ? (PDO) ref.get() : null, changeType);
    }
  }  

  /**
   * @see java.lang.Object#toString()
   */
  public String toString()
  {
    return VCToStringBuilder.toString(this);   
  }
  
  /**
   * 
   * @return the container PDO passed in the constructor.
   */
  protected final PDO getPDO()
  {
    return this.pdo;
  }
  
  /**
   * Returns the real entry if parameter pdo is a shared PDO. This implementation returns pdo itself. 
   * 
   * @param pdo the shared entry.
   * @return the dereferenced PDO or <code>null</code>.
   */
  protected PDO dereferencePDO(PDO pdo) throws ModelException
  {
    return pdo;
  }

  /**
   * The backing map of the collection.
   */
  protected final Map getMap()
  {
    return this.map;
  }
  
  /**
   * Overrides all existing collections with the parameter newCollection.<br> 
   * This implementation throws an UnsupportedOperationException.
   * 
   * @param newCollection the new collection to be set as collection.
   */
  protected void setCollection(Collection newCollection) throws ModelException
  {
    // clear calls this before touching the cache, so without an override clear throws and the
    // cache stays as it was.
    throw new UnsupportedOperationException("Not implemented.");
  }  
  
  /**
   * Template method to create a key (usually an integer) based on a pdo.
   */
  protected abstract Object createKey(PDO pdo) throws ModelException;

  /**
   * Template method to create a new entry for the map.<br>
   * This implementation returns a new <code>WeakReference</code> to the pdo passed.
   * <p>This method is called by {@link #put(Object, Object)}.</p>
   */
  protected Object createValue(PDO pdo) throws ModelException
  {
    // get, put, remove and invalidate all cast non-null values to Reference, so an override must
    // keep returning a Reference. Weak references let the PDOs be collected; they are then
    // reloaded on demand.
    return new WeakReference(pdo);
  }

  /**
   * Template method to add an entry to the underlying collection.
   */
  protected abstract void addToCollection(PDO entry) throws ModelException;
  
  /**
   * Template method to remove an entry from the underlying collection.
   */
  protected abstract void removeFromCollection(PDO entry) throws ModelException;

  /**
   * Template method to load the underlying collection.
   */
  protected abstract Collection getCollection() throws ModelException;

  /**
   * Template method to load a key from the database.
   */
  protected abstract PDO loadKeyFromDatabase(Object key) throws ModelException;

  /**
   * Helper to load/complete the map.
   */
  private void initializeMapFromCollection(Collection collection) throws ModelException
  {
    // Create the map entries
    for(Iterator i = collection.iterator(); i.hasNext(); )
    {
      // Dereference entries (may return the pdo or the dereferenced pdo).
      PDO otherPdo = dereferencePDO((PDO) i.next());

      // Ignore reference to null, because this reference could be removed
      // meanwhile.
      if (otherPdo != null)
      {
        // Keys come from createKey, so PDOs with equal keys overwrite each other. Existing null
        // markers for these keys are replaced.
        this.map.put(createKey(otherPdo), createValue(otherPdo));
      }  
    }
    
    // Now, the map is in sync with the collection.
    this.completelyLoaded = true;    
  }
  
  /**
   * Helper to count the cached entries, leaving out null markers for absent keys.
   */
  private int countEntries()
  {
    int count = 0;
    for(Iterator i = this.map.values().iterator(); i.hasNext(); )
    {
      if (i.next() != null)
      {
        count++;
      }
    }
    return count;
  }

  private final PDO pdo;
  /**
   * Key to either a Reference from createValue or null for a key known to be absent.
   */
  private final Map map;
  /**
   * Set once the cache has been filled from the whole collection.
   */
  private boolean completelyLoaded;
}
