/*
 * Looks up assets either one at a time, by id or else by URI, or as a batch of search keys, and
 * hides deleted assets unless the caller asks for them. validateParameter accepts either parameter
 * type, and executeItem sends each to its own path. The batch path sends every id-bearing key to
 * one findByIds query and puts the results back in key order through mergeInAssets. It then
 * resolves the remaining keys one by one through findByURI and applies the deleted filter last.
 * Each search key also gets its found asset through setFoundAsset, so the keys and the returned
 * array carry the same results. The Class objects used for type checks are loaded on first use and
 * cached in static fields.
 */
package com.adobe.versioncue.controller.asset.internal.calls;

import com.adobe.versioncue.controller.asset.api.AssetControllerComponent;
import com.adobe.versioncue.controller.asset.api.IAssetController;
import com.adobe.versioncue.controller.asset.api.parameter.IFindAssetListParams;
import com.adobe.versioncue.controller.asset.api.parameter.IFindAssetParams;
import com.adobe.versioncue.controller.asset.internal.AssetControllerCall;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.AssetFactory;
import com.adobe.versioncue.model.asset.IAsset;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * The call to search for assets by id or by URI.
 * If a found asset is a deleted one and deleted assets are not included, null is returned for it.
 */
public class FindAssetCall extends AssetControllerCall {

    public FindAssetCall() {
        super(AssetControllerComponent.getComponent(), true, "find_asset", "fktname_find_asset");	
    }

    /**
     * {@inheritDoc}
     */
    protected void validateParameter(IControllerParams parameter) throws IllegalArgumentException {
        
        // accept single id or a list array of id's
        checkInstanceOf(parameter, new Class[] {findAssetParamsClass != null ? findAssetParamsClass : (findAssetParamsClass = classForName("com.adobe.versioncue.controller.asset.api.parameter.IFindAssetParams")),
                                                findAssetListParamsClass != null ? findAssetListParamsClass : (findAssetListParamsClass = classForName("com.adobe.versioncue.controller.asset.api.parameter.IFindAssetListParams")) });

        // A parameter that implements both interfaces has to pass both checks, and checkInstanceOf
        // above has already rejected one that implements neither.
        if (parameter instanceof IFindAssetParams) {
            IFindAssetParams param = (IFindAssetParams) parameter;
            // A single lookup needs at least one key. When both are set, executeSingleItem uses
            // the id and ignores the URI.
            checkTrue(param.getId() != null || param.getUri() != null, "id != null || uri != null" );
        }

        // The key array must be present, but it may be empty, which yields an empty result array.
        if (parameter instanceof IFindAssetListParams)
            checkNotNull(((IFindAssetListParams) parameter).getSearchIds(), "SearchIds");
    }

    /**
     * {@inheritDoc}
     */
    protected Object executeItem(IProcessContext context, IProgressMonitor progressMonitor, IControllerParams params) throws BauhausException {
        Object result = null;

        // The single-item branch is tested first, so a parameter implementing both interfaces is
        // treated as a single lookup.
        if (params instanceof IFindAssetParams) {
            result = executeSingleItem(context, (IFindAssetParams) params);
        } else if (params instanceof IFindAssetListParams) {
            result = executeListItem(context, (IFindAssetListParams) params);
        }

        return result;
    }

    private Object executeSingleItem(IProcessContext context,
            IFindAssetParams params) throws BauhausException {
        
        Integer id = params.getId();
        URI uri = params.getUri();

        boolean inclDeleted = params.getInclDeleted();
        IAsset asset = null;

        // The URI is only consulted when the id is null. For example, Params(5, someUri, false)
        // looks up id 5 alone.
        if (id != null) {
            asset = AssetFactory.findById(context, id);
        } else if (uri != null) {
            asset = AssetFactory.findByURI(context, uri);
        }

        // When inclDeleted is false, a deleted hit becomes null. A miss is null either way, so the
        // caller cannot tell the two apart.
        if (!inclDeleted && asset != null && asset.isDeleted()) {
            return null;
        } else {
            return asset;
        }
    }
    
    /**
     * Retrieves a list of assets based on specified search keys.
     *
     * @param context the process context
     * @param params IFindAssetListParams containing parameters for this call, 
     *               including inclDeleted, search criteria, 
     * @see IFindAssetListParams
     * @see IAssetController.IAssetSearchKey
     */
     private Object executeListItem(IProcessContext context,
            IFindAssetListParams params) throws BauhausException {
        
        // The keys double as output: each one receives its found asset, or null, through
        // setFoundAsset.
        IAssetController.IAssetSearchKey[] searchKeys = params.getSearchIds();
        
        boolean inclDeleted = params.getInclDeleted();

        // Stays all nulls when no key has an id; otherwise it is replaced by the array from
        // mergeInAssets.
        IAsset[] assets = new IAsset[searchKeys.length];
        // Collects every id for a single batched findByIds call instead of one query per key.
        Integer[] idsForQuery = extractIdsForQuery(searchKeys);

        if (idsForQuery != null) {
            IAsset[] founAssets = AssetFactory.findByIds(context, idsForQuery);
            assets = mergeInAssets(searchKeys, founAssets);
        }

        for (int i = 0; i < searchKeys.length; i++) {
            // Keys with an id were already handled by the merge. A key with neither an id nor a
            // URI keeps a null slot.
            if (searchKeys[i].getId() == null) {
                // URI search
                URI uri = searchKeys[i].getURI();

                if (uri != null) {
                    IAsset foundAsset = AssetFactory.findByURI(context, uri);
                    assets[i] = foundAsset;
                    searchKeys[i].setFoundAsset(foundAsset);
                }
            } 

            // The deleted filter runs after both lookups, so it covers id hits and URI hits alike
            // and clears the key as well.
            if (!inclDeleted && assets[i] != null && assets[i].isDeleted()) {
                assets[i] = null;
                searchKeys[i].setFoundAsset(null);
            }
        }
        
        return assets;
    }
    
    /**
     * Puts the batch results back into key order by matching ids through a map, so the order of
     * found does not matter. Example: keys [id 5, uri, id 7] with found [a7, a5] gives [a5, null,
     * a7], and the loop in executeListItem later fills the null URI slot.
     */
    private IAsset[] mergeInAssets( IAssetController.IAssetSearchKey[] keys, IAsset[] found ) throws ModelException {
        // A null batch result passes through as null and replaces the caller's array.
        if ( found == null )
            return null;
        IAsset[] assets = new IAsset[ keys.length ];
        // Null entries in found are skipped. Two keys with the same id both get the same asset.
        Map foundIdMap = new HashMap();
        for ( int i = 0; i < found.length; i++ )
            if ( found[ i ] != null )
                foundIdMap.put( found[ i ].getId(), found[ i ] );
        for ( int i = 0; i < keys.length; i++ ) {
            // A key whose id was not found, or which has no id, gets null here.
            IAsset foundAsset = (IAsset) foundIdMap.get( keys[ i ].getId() );
            assets[ i ] = foundAsset;
            keys[ i ].setFoundAsset( foundAsset );
        }
        return assets;
    }
    
    /**
     * Extract the non-null id's from an array of IAssetSearchKeys
     * 
     * @return the array of Integer id's or null if there are none.
     */
    Integer[] extractIdsForQuery(IAssetController.IAssetSearchKey[] searchKeys) {

        // Example: keys with ids [null, 3, null, 8] fill idsTmp as [3, 8, null, null] with idsCnt
        // 2, and the copy below trims this to [3, 8].
        Integer[] idsTmp = new Integer[searchKeys.length];
        int idsCnt = 0;

        for (int i = 0; i < searchKeys.length; i++) {
            Integer id = searchKeys[i].getId();

            if (id != null) {
                idsTmp[idsCnt++] = id;
            }
        }

        // Returns null rather than an empty array, which tells executeListItem to skip the batch
        // query.
        if (idsCnt == 0) {
            return null;
        }

        Integer[] idsShrink = new Integer[idsCnt];

        System.arraycopy(idsTmp, 0, idsShrink, 0, idsCnt);

        return idsShrink;
    }

    /**
     * Parameter object. 
     */
    public static class Params implements IFindAssetParams {
        private Integer id;
        private URI uri;
        private boolean inclDeleted;

        /* (non-Javadoc)
         * @see com.adobe.versioncue.controller.asset.api.parameter.IFindAssetParams#getId()
         */
        public Integer getId() {
            return this.id;
        }

        /* (non-Javadoc)
         * @see com.adobe.versioncue.controller.asset.api.parameter.IFindAssetParams#getInclDeleted()
         */
        public boolean getInclDeleted() {
            return this.inclDeleted;
        }

        /* (non-Javadoc)
         * @see com.adobe.versioncue.controller.asset.api.parameter.IFindAssetParams#getUri()
         */
        public URI getUri() {
            return this.uri;
        }

        /**
         * No checks happen here. validateParameter later requires at least one of id or uri to be
         * non-null.
         */
        public Params(Integer id, URI uri, boolean inclDeleted) {
            super();
            this.id = id;
            this.uri = uri;
            this.inclDeleted = inclDeleted;
        }
    }

    /**
     * List parameter object.
     */
    public static class ListParams implements IFindAssetListParams {
        private IAssetController.IAssetSearchKey[] searchKeys;
        private boolean inclDeleted;

        public IAssetController.IAssetSearchKey[] getSearchIds() {
            return searchKeys;
        }

        public boolean getInclDeleted() {
            return inclDeleted;
        }

        /**
         * Keeps the caller's array itself, so the setFoundAsset calls made during execution are
         * visible on the caller's keys.
         */
        public ListParams(IAssetController.IAssetSearchKey[] searchKeys, boolean inclDeleted) {
            super();
            this.searchKeys = searchKeys;
            this.inclDeleted = inclDeleted;
        }
    }

    /**
     * Loads the class with the given name, failing with a NoClassDefFoundError if it is missing.
     */
    static Class classForName(String className) {
        try {
            // Turns the checked exception into an unchecked Error with the original as its cause,
            // which lets the lookup sit inline inside validateParameter's expressions.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

    /**
     * Filled on the first validateParameter call and reused afterwards.
     */
    static Class findAssetParamsClass;
    static Class findAssetListParamsClass;

  
}
