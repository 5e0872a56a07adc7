/*
 * Declares the operations the bundle-loaded proxy forwards: registering prefetchers against a
 * model object, prefetching over an accessor map with a property filter, and returning the backing
 * instance.
 */
package com.adobe.versioncue.soap.base.facade;

import com.adobe.versioncue.model.IModelObject;
import com.adobe.versioncue.model.ModelException;

import java.util.Map;

public interface IFacadePrefetcher
{
    public void addForPrefetch(IFacadePrefetcher[] toPrefetchFacades , IModelObject provider) throws ModelException;
  
    public void prefetch(Map accessors , String[] propertFilter) throws ModelException;
    
    public IFacadePrefetcher getInstance();

}
