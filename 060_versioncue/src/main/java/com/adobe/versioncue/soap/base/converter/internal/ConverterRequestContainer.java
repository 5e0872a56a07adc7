/*
 * Carries per-request state through a conversion: the process context, a status-children flag, a
 * set of filter keys, a facade map, received objects, a URI cache and a lazily created property
 * map. Converters read it and may change the filter set, facades and properties as they go.
 */
package com.adobe.versioncue.soap.base.converter.internal;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.model.utils.IURICache;
import com.adobe.versioncue.model.utils.URICache;
import com.adobe.versioncue.soap.base.converter.IConverterRequestContainer;
import com.adobe.versioncue.soap.base.converter.IReceivedObjects;
import com.adobe.versioncue.soap.base.facade.IModelObjectFacade;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ConverterRequestContainer implements  IConverterRequestContainer
{

  private IProcessContext context;
  /**
   * Stored unchanged and returned by getInclStatusChild().
   */
  private byte statusCildren;
  private Set filterList;
  private Map assetFacades;
  private IReceivedObjects receivedObjects;
  
  private IURICache uriCache;
  private Map propertyMap;
  
  public ConverterRequestContainer(IProcessContext context, byte statusChildren, Set filterList, Map assetFacades, IReceivedObjects receivedObjects)
  {
    this.context = context;
    this.statusCildren = statusChildren;
    // A null filter set is replaced by an empty one. A non-null set is kept by reference, so
    // additions here are visible to the caller's set.
    this.filterList = filterList != null ? filterList : new HashSet();
    this.assetFacades = assetFacades;
    this.receivedObjects = receivedObjects;
    // Each container gets its own new URICache.
    this.uriCache = new URICache();
  }
  
  public IProcessContext getContext()
  {
    return context;
  }

  public byte getInclStatusChild()
  {
    return statusCildren;
  }

  public IReceivedObjects getReceivedObjects()
  {
    return receivedObjects;
  }

  /**
   * Returns null when no received objects were supplied.
   */
  public Object getReceivedObject(Integer modelObjectID, URI uri, Integer version)
  {
    if (receivedObjects != null)
      return receivedObjects.getReceivedObject(modelObjectID, uri, version);
    else
      return null;
  }

  public Set getFilterList()
  {
    return filterList;
  }

  /**
   * Returns false for a null key rather than querying the set.
   */
  public boolean containsFilterList(String key)
  {
    if (filterList != null && key != null)
    {
      return filterList.contains(key);
    }
    else
    {
      return false;
    }
  }
  
  public void addToFilterList(String key)
  {
    if (filterList == null)
    {
      filterList = new HashSet();
    }
    filterList.add(key);
  }

  public void addToFilterList(Collection keys)
  {
    if (filterList == null)
    {
      filterList = new HashSet();
    }
    filterList.addAll(keys);
    
  }

  public void removeFromFilterList(String key)
  {
    if (filterList != null)
    {
      filterList.remove(key);
    }
    
  }

  public void clearFilterList()
  {
    if (filterList != null)
    {
      filterList.clear();
    }
    
  }

  /**
   * Replaces the whole facade map; passing null makes getFacade return null for every key.
   */
  public void setFacades(Map assetFacades)
  {
    this.assetFacades = assetFacades;
    
  }

  public IURICache getURICache()
  {
    return uriCache;
  }

  public IModelObjectFacade getFacade(Object key)
  {
    if (assetFacades != null)
    {
      return (IModelObjectFacade)assetFacades.get(key); 
    }
    else
    {
      return null;
    }
  }

  /**
   * The property map stays null until the first setProperty, so every lookup before that returns
   * null.
   */
  public Object getProperty(String key)
  {
    return propertyMap != null? propertyMap.get(key) : null;
  }

  public void setProperty(String key, Object value)
  {
    if (propertyMap == null)
    {
      propertyMap = new HashMap();
    }
    propertyMap.put(key, value);
  }

}
