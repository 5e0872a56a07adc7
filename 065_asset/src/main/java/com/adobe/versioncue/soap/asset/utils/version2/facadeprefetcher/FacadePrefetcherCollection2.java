/*
 * Expands a collection into its assets. For each asset of an ICollection, it hands that asset to
 * every prefetcher in the array, so the asset prefetchers register them. It does nothing in
 * prefetch.
 */
package com.adobe.versioncue.soap.asset.utils.version2.facadeprefetcher;

import com.adobe.versioncue.model.IModelObject;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.collections.ICollection;
import com.adobe.versioncue.soap.base.facade.IFacadePrefetcher;

import java.util.Map;

public class FacadePrefetcherCollection2 implements IFacadePrefetcher
{

    public void addForPrefetch (IFacadePrefetcher[] facadePrefetchers, IModelObject modelObject) throws ModelException
    {
        if(modelObject instanceof ICollection){
            IAsset[] assets = ((ICollection)modelObject).assets();
            // Each asset is offered to all prefetchers before the next asset. An empty collection
            // adds nothing.
            for(int i = 0; i < assets.length; i++){
                for(int j = 0; j < facadePrefetchers.length; j++){
                    facadePrefetchers[j].addForPrefetch(facadePrefetchers, assets[i]);
                }
            }
        }
    }

    public void prefetch (Map prefetchedObjects, String[] prefetchedAttributeList)
    {
        // the collection's assets are handed to the other prefetchers, so nothing to do here
    }

    public IFacadePrefetcher getInstance ()
    {
        // Stateless, so returning this instance is enough.
        return this;
    }
    
}
