/*
 * Gathers asset versions and versioned assets, creates a version facade for each, fetches their
 * details in one batch and attaches each detail to its facade. Every addForPrefetch call must come
 * before prefetch. The two methods share toPrefetch, which maps a version id (or a versioned
 * asset's head revision id) to its facade, and assetsToPrefetch, which holds asset ids. Details
 * are matched back through their head id. Finally every facade, filled or not, is copied into the
 * caller's map.
 */
package com.adobe.versioncue.soap.asset.utils.version1.facadeprefetcher;

import com.adobe.versioncue.model.IModelObject;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IVersionedAsset;
import com.adobe.versioncue.model.performance.IAssetDetail;
import com.adobe.versioncue.model.performance.Prefetcher;
import com.adobe.versioncue.soap.asset.component.Component;
import com.adobe.versioncue.soap.asset.utils.facade.version1.AssetVersionFacade;
import com.adobe.versioncue.soap.asset.utils.facade.version1.IAssetFacade;
import com.adobe.versioncue.soap.base.facade.IFacadePrefetcher;
import com.adobe.versioncue.soap.base.facade.IModelObjectFacade;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class FacadePrefetcherAssetVersion implements IFacadePrefetcher
{
    // needed for prefetching
    private Map toPrefetch = new HashMap();
    private Set assetsToPrefetch = new HashSet(); // set of asset ids
    
    public void addForPrefetch (IFacadePrefetcher[] facadePrefetchers, IModelObject modelObject) throws ModelException
    {
        if(modelObject instanceof IAssetVersion){
            IAssetVersion version = (IAssetVersion)modelObject;
            // A second add with the same key replaces the earlier facade, so only one facade per
            // version remains.
            toPrefetch.put(FacadePrefetcherAssetVersion.getKey (version), getFacade()); // save objects in a map
            // The ids go into a set, so several versions of one asset produce a single asset id.
            assetsToPrefetch.add(version.getId()); // save asset id
        }
        else if(modelObject instanceof IVersionedAsset){
            IVersionedAsset asset = (IVersionedAsset)modelObject;
            toPrefetch.put(FacadePrefetcherAssetVersion.getKey (asset), getFacade()); // save objects in a map
            assetsToPrefetch.add(asset.getId());  // save asset id
        }
    }

    public void prefetch (Map prefetchedObjects, String[] prefetchedAttributeList)
    {
        Integer[] assetids = (Integer[])assetsToPrefetch.toArray(new Integer[assetsToPrefetch.size()]);
        
        Set keys = toPrefetch.keySet();
        // The map's keys, which are the version ids, become the version list for the batch call.
        Integer[] versionids = (Integer[])keys.toArray(new Integer[keys.size()]);
        // call prefetcher for asset versions
        prefetchedAttributeList = FacadePrefetcherAsset.updateFilterList(prefetchedAttributeList);
        
        // The attribute list has already been expanded by FacadePrefetcherAsset.updateFilterList.
        // For example, metadata becomes xmp and metadata.
        IAssetDetail[] details = prefetch(assetids, versionids, prefetchedAttributeList);
        
        // get results and write them into the facade objects
        for(int i = 0; i < details.length; i++){
            IModelObjectFacade facade = (IModelObjectFacade) toPrefetch.get(FacadePrefetcherAssetVersion.getKey (details[i]));
            // A detail whose head id matches no stored key is logged and skipped.
            if(facade != null){
                facade.attachPrefetchedObject(details[i]);
            }
            else{
                (Component.getInstance().getLog()).error(details[i],"cannot find facade object for prefetched details (" + details[i].getId() + ", " + details[i].getHeadVersion() + ")");
            }
        }
        // Facades that received no detail are published too.
        prefetchedObjects.putAll(toPrefetch);
    }

    /**
     * Being protected, this batch fetch can be overridden by a subclass.
     */
    protected IAssetDetail[] prefetch(Integer[] assetids, Integer[] versionids,String[] prefetchedAttributeList) {
        IAssetDetail[] details;
        Prefetcher.IPrefetcher prefetcher=Prefetcher.getInstance();
        details = (IAssetDetail[]) prefetcher.prefetchAssetVersions(assetids, versionids, prefetchedAttributeList);
        return details;
    }

    public IFacadePrefetcher getInstance ()
    {
        // A fresh instance is needed because the map and set hold per-request state.
        return new FacadePrefetcherAssetVersion();
    }

    public static IAssetFacade getFacade ()
    {
        return new AssetVersionFacade();
    }

    public static Object getKey (IAssetVersion version) throws ModelException
    {
        return version.getVersionId();
    }
    public static Object getKey (IVersionedAsset asset) throws ModelException
    {
        return asset.getHeadRevisionId();
    }
    /**
     * This key must equal the key stored for the version or versioned asset, or the detail cannot
     * find its facade.
     */
    public static Object getKey (IAssetDetail detail)
    {
        return detail.getHeadID();
    }
}
