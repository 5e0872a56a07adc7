/*
 * Forwards each prefetch call to a real prefetcher whose class is named by a string and loaded
 * from an OSGi bundle. Every public method goes through loadFacade, so the first call of any kind
 * creates the instance and later calls reuse it.
 */
package com.adobe.versioncue.soap.base.facade;

import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.model.IModelObject;
import com.adobe.versioncue.model.ModelException;

import java.util.Map;

import org.osgi.framework.Bundle;

public class FacadePrefetcherProxy implements IFacadePrefetcher{

    final private String facade;
    /**
     * Null until the first successful load. A failed load leaves it null, so the next call tries
     * the bundle again.
     */
    private IFacadePrefetcher facadeInstance;
    private Bundle bundle;

    public FacadePrefetcherProxy(Bundle bundle, String facade){
        assert facade != null : "facade != null";
        this.bundle = bundle;
        this.facade = facade;
    }
    public void addForPrefetch(IFacadePrefetcher[] toPrefetchFacades , IModelObject provider) throws ModelException{ loadFacade().addForPrefetch(toPrefetchFacades , provider); }
    
    public void prefetch(Map accessors , String[] propertyFilter) throws ModelException{ loadFacade().prefetch(accessors , propertyFilter); }
    
    /**
     * Returns what the loaded prefetcher reports, not this proxy.
     */
    public IFacadePrefetcher getInstance(){ return loadFacade().getInstance(); }

    // Lazily instantiates the real prefetcher class from the bundle
    protected IFacadePrefetcher loadFacade(){
    	if(facadeInstance == null)
    		try{
    			facadeInstance = (IFacadePrefetcher)bundle.loadClass(facade).newInstance();
    		}catch(Exception t){
   			IStatus status = new Status("com.adobe.versioncue.soap.base" , 4, 4 ,"Error to create Converter : " +t.getMessage(),
      						      t);
    			throw new BauhausRuntimeException(status);
    		}
    	return facadeInstance;
    }
}
