package com.adobe.versioncue.soap.asset.finder;

import com.adobe.versioncue.controller.asset.api.IAssetController;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.core.logging.ILog;
import com.adobe.versioncue.core.progress.ProgressMonitorFactory;
import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.model.asset.AssetFactory;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IVersionedAsset;
import com.adobe.versioncue.model.utils.IURICache;
import com.adobe.versioncue.model.utils.URICache;
import com.adobe.versioncue.soap.asset.component.Component;
import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.asset.isobject.version2.ISAsset2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Version2 SOAP API asset finder.
 */
public class SoapAssetFinderVersion2 extends AbstractSoapAssetFinder {
    /**
     * Shared no-op monitor for the internal URI-only lookups in compareStructureCache, which
     * report no progress.
     */
    private static final IProgressMonitor NULL_PROGRESS_MONITOR = ProgressMonitorFactory.getNullProgressMonitor();

    /**
     * Version2 implementation.  Searched and single asset requests.
     *
     * @param context  context
     * @param pm       progress monitor
     * @param sassets  array of search keys
     * @param inclDeleted  include deleted
     * @param filterList  list of caches to return
     * @param checkStructureCaches	set true to check structure cache coherence; set false to check cache content coherence
     * @param uriCache			reference to the uriCache (if no cache is to be used, pass null and a cache will be created and used!)
     *
     * @return corresponding model assets
     * @throws com.adobe.versioncue.core.BauhausException
     */
    public IAsset[] findAsset(IProcessContext context, IProgressMonitor pm, ISAsset[] sassets, boolean inclDeleted, String[] filterList, boolean checkStructureCaches, IURICache uriCache) throws BauhausException {
        // One key per search asset, in the same order, so foundAssets[i] always answers
        // sassets[i]. An empty input gives an empty result. Each key needs an ID or a URI
        // (asserted in FindKey).
        FindKey[] keys = new FindKey[sassets.length];
        for (int i=0; i<sassets.length; i++)
            keys[i] = new FindKey(sassets[i]);

        IAsset[] foundAssets = new IAsset[keys.length];

        // The lookup works on the keys themselves; results are read back below through
        // getFoundAsset.
        findAssets(context, pm, keys, inclDeleted);

        if(uriCache ==null)
            uriCache =  new URICache();
        
        for (int i=0; i<keys.length; i++) {
            Integer id = keys[i].getId();
            URI uri = keys[i].getURI();
            IAsset foundAsset = keys[i].getFoundAsset();
            ISAsset sAsset = keys[i].getSearchAsset();

            // Without the structure check, an ID hit with a different URI falls back to a URI-only
            // lookup, and a miss is reported as not found. With the structure check, a null
            // foundAsset is passed on to checkCaches, where compareStructureCache classifies the
            // mismatch.
            if (!checkStructureCaches) {
                // Perform final check on structure cache, only compares URI.
                if (id != null && (foundAsset==null || !checkURIsEqual(foundAsset.getURI(), uri))) {
                    // We found the asset with the wrong URI, retry with URI only.
                    foundAsset = AssetFactory.findByURI(context, uri);
                }
                if (foundAsset == null) {
                    // Nope, not there, throw back out.
                    throwAssetNotFoundException(context, sAsset);
                }
            }
            // A mismatch throws, so one out-of-sync key aborts the whole batch and no partial
            // array is returned.
            checkCaches(context, filterList, checkStructureCaches, inclDeleted, sAsset, id, uri, foundAsset);
            foundAssets[i] = foundAsset;
        }
        return foundAssets;
    }

    /**
     * Version2 specific version of this API.
     *
     * @param context  context
     * @param pm       progress monitor
     * @param sasset  search key
     * @param versionNumber	version number or null
     * @param inclDeleted  include deleted
     * @param filterList  list of caches to return
     * @param checkStructureCaches	set true to check structure cache coherence; set false to check cache content coherence
     * @param uriCache			reference to the uriCache (if no cache is to be used, pass null and a cache will be created and used!)
     *
     * @return corresponding model asset version
     * @throws com.adobe.versioncue.core.BauhausException
     */
    public IAssetVersion findAssetVersion(IProcessContext context, IProgressMonitor pm, ISAsset sasset, Integer versionNumber, boolean inclDeleted, String[] filterList, boolean checkStructureCaches, IURICache uriCache) throws BauhausException {
        // Reuses the batch search with a one-element array, so the same structure and cache checks
        // apply.
        IAsset[] assets = findAsset(context, pm, new ISAsset[] { sasset }, inclDeleted, filterList, checkStructureCaches, uriCache);
        assert assets != null && assets.length == 1 : "assets != null : assets.length ==1";
        IAsset asset = assets[0];
        IAssetVersion version = null;
        if (asset instanceof IVersionedAsset) {
            // A null, zero or negative versionNumber selects the head. A positive number must
            // exist or the asset is reported as not found.
            if (versionNumber != null && versionNumber.intValue() > 0) {
                // We have a version number, use it!
                if (((IVersionedAsset)asset).hasVersion(versionNumber)) {
                    version = ((IVersionedAsset)asset).getVersion(versionNumber);
                } else {
                    throwAssetNotFoundException(context, sasset);
                }
            } else {
                // Not an indicated version, use head!
                version = ((IVersionedAsset)asset).getHead();
            }
        } else {
            // ERROR! IAsset's should always be versioned in os!
            Status status = new Status("com.adobe.versioncue.soap.asset", 4, 495, Component.getInstance().getLocMessage(context.getClientLocale(), "must_be_versionedasset", new Object[] { asset.getName() }));
            // The non-versioned model asset travels as the payload of error 495.
            status.setPayload(asset);
            throw new BauhausException(status);
        }
        return version;
    }

    /**
     * Severity 4 status. The payload is the client's search key, and the sub-payload holds the
     * conflicting internal assets.
     */
    protected IStatus createStructureCacheOutOfSynStatus(IProcessContext context, ISAsset sAsset, int errcode, String locString, Object subPayload) {
        String errMessage = localize(context, locString);
        Status status = new Status("com.adobe.versioncue.soap.asset", 4, errcode, errMessage);
        status.setPayload(sAsset);
        status.setSubPayload(subPayload);

        return status;
    }

    /**
     * Compares external API (Version2 style caching) with internal caches.  Throws a BauhausException
     * when things are out of syn.
     *
     * @param context  context
     * @param filterList  list of caches to check
     * @param checkStructureCaches	set true to check structure cache coherence; set false to check cache content coherence
     * @param extAsset  external API asset
     * @param intAsset  internal OS asset
     *
     * @throws com.adobe.versioncue.core.BauhausException
     */
    public void checkCaches(IProcessContext context, String[] filterList, boolean checkStructureCaches, boolean inclDeleted, ISAsset extAsset, Integer extAssetId, URI extAssetURI, IAsset intAsset) throws BauhausException {
        Status status = null;
        Set filterSet = null;

        if (checkStructureCaches) {
            compareStructureCache(context, extAsset, extAssetId, extAssetURI, intAsset, inclDeleted);
        }

        // The structure check above has already run; only the content comparisons are skipped
        // here.
        if (filterList == null || filterList.length == 0) {
            // All caches pass because we didn't ask any questions.
            return;
        }

        // A set gives direct lookups by cache name; duplicate names collapse.
        filterSet = new HashSet(Arrays.asList(filterList));

        // Phantom assets skip the content comparison. Every later check overwrites status, so the
        // last failing check sets the code. For example, if basic and xmp both differ, 489 is
        // thrown rather than 487.
        if (!intAsset.isPhantom() && !compareContentCache(extAsset.getContentCache(), intAsset, filterSet)) {
            status = new Status("com.adobe.versioncue.soap.asset", 4, 486, localize(context, "cache_out_of_sync_content"));
        }

        if (!compareBasicCache(extAsset.getBasicCache(), intAsset, filterSet)) {
            status = new Status("com.adobe.versioncue.soap.asset", 4, 487, localize(context, "cache_out_of_sync_basic"));
        }

        if (!compareMetadataCache(extAsset.getMetadataCache(), intAsset, filterSet)) {
            status = new Status("com.adobe.versioncue.soap.asset", 4, 488, localize(context, "cache_out_of_sync_metatdata"));
        }

        // Requires extAsset to be an ISAsset2; any other ISAsset fails with ClassCastException.
        if (!compareXmpCache(((ISAsset2)extAsset).getXmpCache(), intAsset, filterSet)) {
            status = new Status("com.adobe.versioncue.soap.asset", 4, 489, localize(context, "cache_out_of_sync_xmp"));
        }

        if (!compareAlternateCache(((ISAsset2)extAsset).getAlternateCache(), intAsset, filterSet)) {
            status = new Status("com.adobe.versioncue.soap.asset", 4, 1735, localize(context, "cache_out_of_sync_collection"));
        }

        if (status != null && !status.isOK()) {
            status.setPayload(intAsset);
            throw new BauhausException(status);
        }
    }

    /**
     * Outcomes: an ID hit whose URI differs throws 485 (another asset holds that URI) or 483 (none
     * does). No hit by either key throws not found. An ID that misses while its URI matches
     * another asset throws 484. A URI-only hit passes.
     */
    protected void compareStructureCache(IProcessContext context, ISAsset assetToCheck, Integer assetToCheckID, URI assetToCheckURI, IAsset intAsset, boolean inclDeleted) throws BauhausException {
        //
        //  We are supposed to detect not a simple match, but a group of two or more matches that have ID/URI
        //  pairings that are swapped, this is the worst possible case, where we are hit with something
        //  like this : ID = blueSquare, URI = redTriangle; ID = redTriangle, URI = blueSquare.
        //
        if ((assetToCheckID != null) && (intAsset != null)) {
            // findAsset has already matched on ID, we're only looking for same URI now.
            if (assetToCheckURI != null && !checkURIsEqual(assetToCheckURI, intAsset.getURI())) {
                // We have a distinct ID, but a URI mis-match, we're in trouble!
                // We need to match on the URI first and then compare the ID.
                // If they're different, they're inconsistent, we can't even tell what's moving where!
                List assets = new ArrayList();
                assets.add(intAsset);
                if (assetToCheckURI != null) {
                    // Pass null as the id so that only the URI is matched.
                    intAsset = findAsset(context, NULL_PROGRESS_MONITOR, (Integer)null, assetToCheckURI, inclDeleted);
                    if (intAsset != null) {
                        assets.add(intAsset);
                        throwIDURLMoved(context, assetToCheck, assets);
                    }
                }
                // Reached only when no asset holds the URI, because throwIDURLMoved always throws.
                throwMoved(context, assetToCheck, assets);
            }
        } else if (assetToCheckURI != null) {
            // See if we can match by URI only.
            if (intAsset == null ) {
                if(assetToCheckID == null) {
                    // No way to ID this, didn't match ID, URI is invalid as well.
                    throwAssetNotFoundException(context, assetToCheck);
                } else {
                    // Their ID could be valid, but other than the ID, we're not matching up.
                    // Pass null as the id so that only the URI is matched.
                    intAsset = findAsset(context, NULL_PROGRESS_MONITOR, (Integer)null, assetToCheckURI, inclDeleted);
                    if(intAsset == null) {
                        throwAssetNotFoundException(context, assetToCheck);
                    } else {
                        throwIDURL(context, assetToCheck, intAsset);
                    }
                }
            }
        } else {
            // Reached when the ID matched nothing and no URI was given.
            throwAssetNotFoundException(context, assetToCheck);
        }
    }

	protected boolean compareMetadataCache(String meta, IAsset intAsset, Set filter) {
		try {
			// Passes when there is no filter, "metadata" is not requested, or the client sent no
			// cache; otherwise the strings must be equal. A model error is logged and counts as a
			// mismatch.
			return (filter == null) || !filter.contains("metadata") || (meta == null || meta.equals(intAsset.getMetadataCache()));
		} catch (BauhausException e) {
			ILog log =  Component.getInstance().getLog();
			log.error(null, "Caught ModelException.", e);
		}
		return false;
	}

    public boolean compareXmpCache(String xmp, IAsset intAsset, Set filter) {
        try {
            return (filter == null) || !filter.contains("xmp") || (xmp == null || xmp.equals(intAsset.getXMPCache()));
        } catch (BauhausException e) {
            ILog log =  Component.getInstance().getLog();
            log.error(null, "Caught ModelException.", e);
        }
        return false;
    }

	public boolean compareBasicCache(String basic, IAsset intAsset, Set filter) {
		try {
			return (filter == null) || !filter.contains("basic") || (basic == null || basic.equals(intAsset.getBasicCache()));
		} catch (BauhausException e) {
			ILog log =  Component.getInstance().getLog();
			log.error(null, "Caught ModelException.", e);
		}
		return false;
	}

    /**
     * This cache is requested under the filter name "collection", not "alternate".
     */
    public boolean compareAlternateCache(String collection, IAsset intAsset, Set filter) {
        try {
            return (filter == null) || !filter.contains("collection") || (collection == null || collection.equals(intAsset.getAlternateCache()));
        } catch (BauhausException e) {
            ILog log =  Component.getInstance().getLog();
            log.error(null, "Caught ModelException.", e);
        }
        return false;
    }

    private void throwIDURLMoved(IProcessContext context, ISAsset sasset, List assets) throws BauhausException {
        throw new BauhausException(createStructureCacheOutOfSynStatus(context, sasset, 485, "cache_out_of_sync_structure_idurl_moved", assets.toArray(new IAsset[assets.size()])));
    }

    private void throwMoved(IProcessContext context, ISAsset sasset, List assets) throws BauhausException {
        throw new BauhausException(createStructureCacheOutOfSynStatus(context, sasset, 483, "cache_out_of_sync_structure_moved", assets.toArray(new IAsset[assets.size()])));
    }

    private void throwIDURL(IProcessContext context, ISAsset sasset, IAsset asset) throws BauhausException {
        throw new BauhausException(createStructureCacheOutOfSynStatus(context, sasset, 484, "cache_out_of_sync_structure_idurl", new IAsset[] { asset }));
    }

    /**
     * Internal class used to associate SDK ID/URI pairs.  If we're hit with a mixed search (by ID and URI),
     * this class is used to keep associatations until we can finish the find process.
     */
    class FindKey implements IAssetController.IAssetSearchKey {
        private Integer id;
        private URI uri;
        private IAsset foundAsset;
        private ISAsset searchAsset;

        /**
         * Constructs this object with the specified SDK search key.
         *
         * @param sassets  SDK to associate
         */
        public FindKey(ISAsset sassets) {
            searchAsset = sassets;
            id = getIDFromISAsset(sassets);
            uri = getURIFromISAsset(sassets);
            // Either field may be null, but not both.
            assert id != null || uri != null : "id != null || uri != null";
        }

        public Integer getId() {
            return id;
        }

        public URI getURI() {
            return uri;
        }

        /**
         * Filled in by the search, and stays null when nothing matched.
         */
        public void setFoundAsset(IAsset asset) {
            foundAsset = asset;
        }

        public IAsset getFoundAsset() {
            return foundAsset;
        }

        public ISAsset getSearchAsset() {
            return searchAsset;
        }
    }
}
