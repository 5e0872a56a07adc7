/*
 * Carries the request data a converter receives alongside the object being converted. This covers
 * the process context, lookup of received objects, a filter list of class names, facades for model
 * objects, a URI cache and string-keyed properties.
 */
package com.adobe.versioncue.soap.base.converter;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.model.utils.IURICache;
import com.adobe.versioncue.soap.base.facade.IModelObjectFacade;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public interface IConverterRequestContainer {
  public static final String ADDITIONAL_PARAMS  = "requestContainerAdditionalParams";

  public IProcessContext getContext();

  public byte getInclStatusChild();

  public IReceivedObjects getReceivedObjects();

  /**
   * Same lookup signature as IReceivedObjects.getReceivedObject: item kind, URI and id.
   */
  public Object getReceivedObject(Integer receivedItemKind, URI uri, Integer id);

  public Set getFilterList();

  public boolean containsFilterList(String className);

  public void addToFilterList(String className);

  public void addToFilterList(Collection classNames);

  public void removeFromFilterList(String className);

  public void clearFilterList();

  public void setFacades(Map facades);
  
  public IModelObjectFacade getFacade(Object object);

  public IURICache getURICache();

  public Object getProperty(String key);

  public void setProperty(String key, Object value);
}
