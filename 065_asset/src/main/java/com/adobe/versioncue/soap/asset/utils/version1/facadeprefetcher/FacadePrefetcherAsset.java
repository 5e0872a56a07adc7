package com.adobe.versioncue.soap.asset.utils.version1.facadeprefetcher;

import com.adobe.versioncue.model.IModelObject;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IVersionedAsset;
import com.adobe.versioncue.model.performance.IAssetDetail;
import com.adobe.versioncue.model.performance.Prefetcher;
import com.adobe.versioncue.soap.asset.utils.facade.version1.AssetFacade;
import com.adobe.versioncue.soap.asset.utils.facade.version1.IAssetFacade;
import com.adobe.versioncue.soap.base.facade.IFacadePrefetcher;
import com.adobe.versioncue.soap.base.facade.IModelObjectFacade;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Collects plain assets for one batch, then fills one version1 asset facade per asset from a
 * single bulk prefetch.
 */
public class FacadePrefetcherAsset implements IFacadePrefetcher
{
    private Map toPerefetch = new HashMap();
    private Set assetsToPrefetch = new HashSet(); // assets that was added to facadePrefetcher
   
    // prefix of all asset keys, so that unique keys can be generated for Assets and other objects
    private static final String KEY_PREFIX = "Asset_Facade1";
    
    // maps filter items requested by the facade to the filter list items passed to the prefetcher
    private static final Map convertFilterListItems = new HashMap();

    static {
        // "metadata" ==> "xmp", "metadata"
        convertFilterListItems.put("metadata", Arrays.asList(new String[] {"xmp", "metadata"}));
        convertFilterListItems.put("metadata_xmp", Arrays.asList(new String[] {"xmp"}));
        convertFilterListItems.put("metadata_persistent", Arrays.asList(new String[] {"metadata"}));
    }

    public void addForPrefetch (IFacadePrefetcher[] facadePrefetchers, IModelObject modelObject) throws ModelException
    {
        // Versions and versioned assets are left to FacadePrefetcherAssetVersion, so they get no
        // plain asset facade here.
        if(modelObject instanceof IAsset && !(modelObject instanceof IAssetVersion) && !(modelObject instanceof IVersionedAsset)){
            // Adding the same asset id twice replaces the earlier facade with a fresh one.
            toPerefetch.put(getKey((IAsset) modelObject), getFacade());
            assetsToPrefetch.add(modelObject);
        }
    }

    public void prefetch (Map prefetchedObjects, String[] prefetchedAttributeList)
    {
        IAsset[] assets = (IAsset[]) assetsToPrefetch.toArray(new IAsset[0]);
        // For example, {"metadata", "name"} becomes {"xmp", "metadata", "name"}.
        prefetchedAttributeList = updateFilterList(prefetchedAttributeList);
        IAssetDetail[] details = prefetch(assets, prefetchedAttributeList);
        for(int i = 0; i < details.length; i++){
            // Details are matched back by asset id, so every returned detail must belong to an
            // added asset; otherwise the lookup yields null.
            IModelObjectFacade facade = (IModelObjectFacade) toPerefetch.get(FacadePrefetcherAsset.getKey(details[i].getId()));
            facade.attachPrefetchedObject(details[i]);
        }
        // Every collected facade is published, including any for which no detail came back.
        prefetchedObjects.putAll(toPerefetch);
    }

    /**
     * checks the given filter list. some attributes are parent types which have to resolved to its child types before the details can be prefetched
     * 
     * @param filterList
     * @return the updated filter list
     */
    public static String[] updateFilterList (String[] filterList)
    {
        // some of the prefetched items are collection types so we have to differentiate them here.
        List convFilterList = new ArrayList();
        // Expansion goes one level only and keeps duplicates: {"metadata", "metadata_xmp"} gives
        // {"xmp", "metadata", "xmp"}. A null list throws NullPointerException.
        for(int i = 0; i < filterList.length; i++)
        {
            String item = filterList[i];
            if(convertFilterListItems.containsKey(item)){
                // if this item has to be converted to many sub itmes then add all of them
                convFilterList.addAll((Collection)convertFilterListItems.get(item));
            }
            else{
                // else add only this item
                convFilterList.add(item);
            }
        }
        return (String[])convFilterList.toArray(new String[0]);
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
        // A new instance per call, because the map and set hold one batch's state.
        return new FacadePrefetcherAsset();
    }

    public static IAssetFacade getFacade ()
    {
        return new AssetFacade();
    }

    public static Object getKey (IAsset asset) throws ModelException
    {
        return getKey(asset.getId());
    }
    
    private static Object getKey (Integer i)
    {
        // Asset id 42 gives "Asset_Facade142"; the prefix keeps these keys apart from other
        // facades' keys in a shared map.
        return new StringBuffer().append(KEY_PREFIX).append(i).toString();
    }
}
