/*
 * Forwards locks to the other prefetchers. When it is given a lock, it hands the lock's asset to
 * every prefetcher in the array, itself included, so whichever one handles assets registers it. It
 * collects nothing of its own.
 */
package com.adobe.versioncue.soap.asset.utils.facadeprefetcher;

import com.adobe.versioncue.model.IModelObject;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.lock.ILock;
import com.adobe.versioncue.soap.base.facade.IFacadePrefetcher;

import java.util.Map;

public class FacadePrefetcherLock implements IFacadePrefetcher
{
    public void addForPrefetch (IFacadePrefetcher[] facadePrefetchers, IModelObject modelObject) throws ModelException
    {
        if(modelObject instanceof ILock){
            for(int i = 0; i < facadePrefetchers.length; i++){
                // The call back into this class does nothing unless the asset is itself an ILock.
                facadePrefetchers[i].addForPrefetch(facadePrefetchers, ((ILock)modelObject).getAsset());
            }
        }
    }

    public void prefetch (Map prefetchedObjects, String[] prefetchedAttributeList)
    {
        // the lock's asset is handed to the other prefetchers, so nothing to do here
    }

    /**
     * Keeps no state, so one shared instance serves every request.
     */
    public IFacadePrefetcher getInstance ()
    {
        return this;
    }

}
