/*
 * Gathers plain assets, meaning objects that are neither versions nor versioned assets, and
 * creates an AssetFacade2 for each. It then fetches their details in one batch and attaches each
 * detail to its facade. addForPrefetch fills detailsMapping (key to facade) and assetsToPrefetch
 * (the asset objects), and prefetch reads both. Unlike FacadePrefetcherAsset, it passes the
 * attribute list on unchanged. All facades end up in the caller's map.
 */
package com.adobe.versioncue.soap.asset.utils.version2.facadeprefetcher;

import com.adobe.versioncue.model.IModelObject;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IVersionedAsset;
import com.adobe.versioncue.model.performance.IAssetDetail;
import com.adobe.versioncue.model.performance.Prefetcher;
import com.adobe.versioncue.soap.asset.utils.facade.version2.AssetFacade2;
import com.adobe.versioncue.soap.asset.utils.facade.version2.IAssetFacade2;
import com.adobe.versioncue.soap.base.facade.IFacadePrefetcher;
import com.adobe.versioncue.soap.base.facade.IModelObjectFacade;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class FacadePrefetcherAsset2 implements IFacadePrefetcher
{
    private Map detailsMapping = new HashMap();
    private Set assetsToPrefetch = new HashSet();
    
    // prefix of all asset keys, so that unique keys can be generated for Assets and other objects
    private static final String KEY_PREFIX = "Asset_Facade2";

    public void addForPrefetch (IFacadePrefetcher[] facadePrefetchers, IModelObject modelObject) throws ModelException
    {
        if(modelObject instanceof IAsset && !(modelObject instanceof IAssetVersion) && !(modelObject instanceof IVersionedAsset)){
            // The key is KEY_PREFIX followed by the asset id, so id 42 gives Asset_Facade242.
            // Repeated adds of one id keep only the latest facade.
            detailsMapping.put(getKey((IAsset) modelObject), getFacade());
            // The set holds asset objects rather than ids.
            assetsToPrefetch.add(modelObject);
        }
    }

    public void prefetch (Map prefetchedObjects, String[] prefetchedAttributeList)
    {
        IAsset[] assets = (IAsset[]) assetsToPrefetch.toArray(new IAsset[0]);
        IAssetDetail[] details = prefetch(assets, prefetchedAttributeList);
        for(int i = 0; i < details.length; i++){
            // Each detail's id is rebuilt into the same prefixed key to find its facade.
            IModelObjectFacade facade = (IModelObjectFacade) detailsMapping.get(getKey(details[i].getId()));
            facade.attachPrefetchedObject(details[i]);
        }
        // Facades are published under their prefixed keys, including any that received no detail.
        prefetchedObjects.putAll(detailsMapping);
    }
    
    protected IAssetDetail[] prefetch(IAsset[] assets,String[]  prefetchedAttributeList) {
        IAssetDetail[] details;
        Prefetcher.IPrefetcher prefetcher = Prefetcher.getInstance();
        int kind = 2;
        details = (IAssetDetail[]) prefetcher.prefetchAssets(assets, kind, prefetchedAttributeList);
        return details;
    }

    public IFacadePrefetcher getInstance ()
    {
        // A new instance is returned because the map and set hold per-request state.
        return new FacadePrefetcherAsset2();
    }

    public static IAssetFacade2 getFacade ()
    {
        return new AssetFacade2();
    }

    public static Object getKey (IAsset asset) throws ModelException
    {
        return getKey(asset.getId());
    }
    
    private static Object getKey (Integer i)
    {
        // Integer i is appended after the prefix, so this key matches the one built from
        // IAsset.getId.
        return new StringBuffer().append(KEY_PREFIX).append(i).toString();
    }
}
