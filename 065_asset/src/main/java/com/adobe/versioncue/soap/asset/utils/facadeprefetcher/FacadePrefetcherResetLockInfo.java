/*
 * Forwards reset-lock records to the other prefetchers. When it is given an IResetLockInfo, it
 * passes that record's asset to every prefetcher in the array, itself included, and gathers
 * nothing itself.
 */
package com.adobe.versioncue.soap.asset.utils.facadeprefetcher;

import com.adobe.versioncue.model.IModelObject;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.lock.IResetLockInfo;
import com.adobe.versioncue.soap.base.facade.IFacadePrefetcher;

import java.util.Map;

public class FacadePrefetcherResetLockInfo implements IFacadePrefetcher
{
    public void addForPrefetch (IFacadePrefetcher[] facadePrefetchers, IModelObject modelObject) throws ModelException
    {
        if(modelObject instanceof IResetLockInfo){
            // The asset is read once before the loop, so each prefetcher receives the same object.
            IAsset asset = ((IResetLockInfo)modelObject).getAsset();
            for(int i = 0; i < facadePrefetchers.length; i++){
                facadePrefetchers[i].addForPrefetch(facadePrefetchers, asset);
            }
        }
    }

    public void prefetch (Map prefetchedObjects, String[] prefetchedAttributeList)
    {
        // the ResetLockInfo's asset is handed to the other prefetchers, so nothing to do here
    }

    public IFacadePrefetcher getInstance ()
    {
        // No per-request state is held, so returning this instance is enough.
        return this;
    }

}
