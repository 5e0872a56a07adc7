/*
 * Hands the source and destination assets of a link to each prefetcher in the given array. Its own
 * prefetch step does nothing, and getInstance returns this same object.
 */
package com.adobe.versioncue.soap.linkmgnt.utils.facadeprefetcher;

import com.adobe.versioncue.model.IModelObject;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.link.ILink;
import com.adobe.versioncue.soap.base.facade.IFacadePrefetcher;

import java.util.Map;

public class FacadePrefetcherLink implements IFacadePrefetcher {

    /**
     * @see com.adobe.versioncue.soap.base.facade.IFacadePrefetcher#addForPrefetch(com.adobe.versioncue.soap.base.facade.IFacadePrefetcher[], com.adobe.versioncue.model.IModelObject)
     */
    public void addForPrefetch(IFacadePrefetcher[] facadePrefetchers, IModelObject modelObject) throws ModelException {
        // Objects that are not links are ignored, so an asset that is not a link and is forwarded
        // back to this prefetcher passes through untouched.
        if (modelObject instanceof ILink) {
            callFacadePrefetcher(facadePrefetchers, ((ILink)modelObject).getSource());
            callFacadePrefetcher(facadePrefetchers, ((ILink)modelObject).getDestination());
        }
    }

    /**
     * Each prefetcher receives the full array, so it can forward further objects on to all the
     * others.
     */
    private void callFacadePrefetcher(IFacadePrefetcher[] prefetchers, IAsset asset) throws ModelException {
        for (int i = 0; i < prefetchers.length; i++) {
            prefetchers[i].addForPrefetch(prefetchers, asset);
        }
    }
    
    /**
     * @see com.adobe.versioncue.soap.base.facade.IFacadePrefetcher#prefetch(java.util.Map, java.lang.String[])
     */
    public void prefetch(Map prefetchedObjects, String[] filterList) {        
    }

    /**
     * @see com.adobe.versioncue.soap.base.facade.IFacadePrefetcher#getInstance()
     */
    public IFacadePrefetcher getInstance() {
        // No new instance is made; every caller shares this object, which holds no fields.
        return this;
    }

}
