/*
 * Gathers asset versions and versioned assets, creates an AssetVersionFacade2 for each, fetches
 * all their details in one batch and attaches each detail to its facade. addForPrefetch fills
 * toPrefetch, which maps a version id or head revision id to its facade, and assetsToPrefetch,
 * which holds asset ids. prefetch then reads both. It must run after all adds. The attribute list
 * is passed on without expansion.
 */
package com.adobe.versioncue.soap.asset.utils.version2.facadeprefetcher;

import com.adobe.versioncue.model.IModelObject;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IVersionedAsset;
import com.adobe.versioncue.model.performance.IAssetDetail;
import com.adobe.versioncue.model.performance.Prefetcher;
import com.adobe.versioncue.soap.asset.component.Component;
import com.adobe.versioncue.soap.asset.utils.facade.version2.AssetVersionFacade2;
import com.adobe.versioncue.soap.asset.utils.facade.version2.IAssetFacade2;
import com.adobe.versioncue.soap.base.facade.IFacadePrefetcher;
import com.adobe.versioncue.soap.base.facade.IModelObjectFacade;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class FacadePrefetcherAssetVersion2 implements IFacadePrefetcher
{
    // needed for prefetching
    private Map toPrefetch = new HashMap();
    private Set assetsToPrefetch = new HashSet(); // set of asset ids
    
    public void addForPrefetch (IFacadePrefetcher[] facadePrefetchers, IModelObject modelObject) throws ModelException
    {
        if(modelObject instanceof IAssetVersion){
            IAssetVersion version = (IAssetVersion)modelObject;
            // The same key added twice keeps only the later facade.
            toPrefetch.put(getKey (version), getFacade());
            // Several versions of one asset add a single asset id to the set.
            assetsToPrefetch.add(version.getId());
        }
        else if(modelObject instanceof IVersionedAsset){
            IVersionedAsset asset = (IVersionedAsset)modelObject;
            toPrefetch.put(getKey (asset), getFacade());
            assetsToPrefetch.add(asset.getId());
        }
    }

    public void prefetch (Map prefetchedObjects, String[] prefetchedAttributeList)
    {
        Integer[] assetids = (Integer[])assetsToPrefetch.toArray(new Integer[assetsToPrefetch.size()]);
        Set keys = toPrefetch.keySet();
        // The version ids are the map's keys.
        Integer[] versionids = (Integer[])keys.toArray(new Integer[keys.size()]);
        // One batch call covers every collected asset id and version id.
        IAssetDetail[] details = prefetch(assetids, versionids, prefetchedAttributeList);
        
        // get results and write them into the facade objects
        for(int i = 0; i < details.length; i++){
            IModelObjectFacade facade = (IModelObjectFacade) toPrefetch.get(getKey (details[i]));
            // Details with no matching facade are logged and skipped instead of attached.
            if(facade != null){
                facade.attachPrefetchedObject(details[i]);
            }
            else{
                (Component.getInstance().getLog()).error(details[i],"cannot find facade object for prefetched details (" + details[i].getId() + ", " + details[i].getHeadVersion() + ")");
            }
        }
        // Facades still empty after the loop are published as well.
        prefetchedObjects.putAll(toPrefetch);
    }

    /**
     * Public here, so callers can run the batch fetch directly with their own id arrays.
     */
    public IAssetDetail[] prefetch(Integer[] assetids, Integer[] versionids,String[] prefetchedAttributeList) {
        IAssetDetail[] details;
        Prefetcher.IPrefetcher prefetcher = Prefetcher.getInstance();
        details = (IAssetDetail[]) prefetcher.prefetchAssetVersions(assetids, versionids, prefetchedAttributeList);
        return details;
    }

    public IFacadePrefetcher getInstance ()
    {
        // Each call returns a fresh instance so state is not shared between requests.
        return new FacadePrefetcherAssetVersion2();
    }

    public static IAssetFacade2 getFacade ()
    {
        return new AssetVersionFacade2();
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
     * The detail's head id must equal the version or head revision key stored above for its facade
     * to be found.
     */
    public static Object getKey (IAssetDetail detail)
    {
        return detail.getHeadID();
    }
}
