package com.adobe.versioncue.soap.asset.finder;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.core.logging.ILog;
import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IVersionedAsset;
import com.adobe.versioncue.model.utils.IURICache;
import com.adobe.versioncue.soap.asset.component.Component;
import com.adobe.versioncue.soap.asset.component.ICacheFilterFlags;
import com.adobe.versioncue.soap.asset.isobject.ISAsset;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Asset finder version 1: finds assets by structure cache ID and URI and checks the client caches.
 */
public class SoapAssetFinderVersion1 extends AbstractSoapAssetFinder
{
	
	/**
	 * Returns one asset per request item, in the same order, and an empty input yields an empty
	 * array. The first item that cannot be found throws, and items after it are never looked up.
	 */
	public IAsset[] findAsset (IProcessContext context, IProgressMonitor monitor, ISAsset[] sasset, boolean includeDeleted, final String[] filterList, boolean checkStructureCaches, IURICache aURICache) throws BauhausException 
	{
		IAsset[] assets = new IAsset[sasset.length];
		
		for (int i=0; i < sasset.length; i++)
		{
			Integer id = getIDFromISAsset(sasset[i]);
			URI uri = getURIFromISAsset(sasset[i]);

			IAsset asset = findAsset(context, monitor, id, uri, includeDeleted);
			if (asset == null)
			{
				// This throws, so a null asset never reaches the array or the cache check.
				throwAssetNotFoundException(context, sasset[i]);
			}
			assets[i] = asset;				

			// Caches are checked right after each item is found, so a mismatch on a later item
			// aborts the whole call.
			checkCaches(context, filterList, checkStructureCaches, includeDeleted, sasset[i], id, uri, asset);
		}
		
		return assets;
	}

	
	public IAssetVersion findAssetVersion (IProcessContext aContext, IProgressMonitor aMonitor, ISAsset sasset, Integer versionNumber, boolean includeDeleted, final String[] filterList, boolean checkStructureCaches, IURICache aURICache) throws BauhausException 
	{
		// The structure check is skipped here and applied once by the checkCaches call below,
		// using the caller's flag.
		IAsset[] assets = findAsset(aContext, aMonitor, new ISAsset[] {sasset}, includeDeleted, filterList, false, aURICache);
		
		assert ((assets != null) && (assets.length == 1)):"assets != null : assets.length ==1";

		IAsset asset = assets[0];
		IAssetVersion version = null;

		if (asset instanceof IVersionedAsset)
		{
			// A null or non-positive version number selects the head version.
			if ((versionNumber != null) && (versionNumber.intValue() > 0))
			{
				if (((IVersionedAsset)asset).hasVersion(versionNumber))
				{
					version = ((IVersionedAsset)asset).getVersion(versionNumber);
				}
				else
				{
					throwAssetNotFoundException(aContext, sasset);
				}
			}
			else
			{
				version = ((IVersionedAsset)asset).getHead();
			}
		}
		else
		{
			// Assets that are not versioned are reported as not found.
			throwAssetNotFoundException(aContext, sasset);
		}

		checkCaches(aContext, filterList, checkStructureCaches, includeDeleted, sasset, asset);
		
		return version;
	}
 
	/**
	 * Compare all non-null caches with its corresponding internal asset caches.
	 * If we have a Soap Exception we'll use the payload to feed back the current asset, so that the client can update its cache.
	 * 
	 * @param context 
	 * @param filterList
	 * @param extAsset
	 * @param intAsset
	 * @throws BauhausException
	 */
	public void checkCaches(IProcessContext context, String[] filterList, boolean checkStructureCaches, boolean inclDeleted, ISAsset extAsset, Integer extAssetId, URI extAssetURI, IAsset intAsset) throws BauhausException 
	{
		// Each mismatch overwrites status. When several caches are out of sync, only the last one
		// detected is thrown; the checks run in the order structure, content, basic, metadata.
		Status status = null;
		
		Set filterSet = null;
		
		if (checkStructureCaches) 
		{
			if (compareStructureCache(extAsset, extAssetId, extAssetURI, intAsset, filterSet) == false)
			{
				status = new Status(Component.ID, 4, 485, localize(context, "cache_out_of_sync_structure"));
			}
		}
		
		if ((filterList == null) || (filterList.length == 0))
		{
			// no filter specified, no filter processing needed.
			if (status != null)
			{
				status.setPayload(intAsset);

				throw new BauhausException(status);
			}
			return;
		}
		
		// Turning the list into a set makes flag lookups independent of order and duplicates in
		// filterList.
		filterSet = new HashSet(Arrays.asList(filterList));	

		// content property
		// do not test content cache if `intAsset` is a phantom
		// phantoms do not have a content revision
        if (!intAsset.isPhantom()) {
            if (compareContentCache(extAsset.getContentCache(), intAsset, filterSet) == false)
            {
                status = new Status(Component.ID, 4, 486, localize(context, "cache_out_of_sync_content"));
            }
        }
		
		// basic porperty
		if (compareBasicCache(extAsset.getBasicCache(), intAsset, filterSet) == false)
		{
            status = new Status(Component.ID, 4, 487, localize(context, "cache_out_of_sync_basic"));
		}
		
		// metadata property
		if (compareMetadataCache(extAsset.getMetadataCache(), intAsset, filterSet) == false)
		{
            status = new Status(Component.ID, 4, 488, localize(context, "cache_out_of_sync_metatdata"));
		}
		
		// if an exception was detected I'll throw it here with the current asset as a payload
		if ((status != null) && !status.isOK())
		{
			// The current stored asset goes back as payload so the client can refresh its caches.
			status.setPayload(intAsset);

			throw new BauhausException(status);
		}
	}

	/**
	 * The structure cache matches if
     * <li>the client has no structure cache, or</li>
     * <li>the client sent no URI, or</li>
     * <li>the structure cache equals the <code>globalID</code> and the URIs match.</li>
     */
    protected boolean compareStructureCache(ISAsset assetToCheck, Integer assetToCheckId, URI assetToCheckURI, IAsset intAsset, Set filter)
    {
        try
        {
			String structureCache = assetToCheck.getStructureCache();

            if (null == structureCache)
            {
				// the client does not have a structure cache.
                return true;
            }

            // only check if the client sent an URI as well.
            if (assetToCheckURI == null)
            {
                return true;
            }
            
            // compare global ids
			if (structureCache.equals(intAsset.getGlobalID()) == true)
			{
				// compare the URIs
				return checkURIsEqual(assetToCheckURI, intAsset.getURI());
            }
         }
        catch (ModelException e)
        {
           ILog log = Component.getInstance().getLog();
           log.error(null, "Caught ModelException.", e);

            return false;
        }

        return false;
    }

    /**
     * @param intAsset is the asset cache contains the data to compare with.
     * @param filter a set of flags indicating which portion of the cache should
     *            be compared.
     */
    protected boolean compareBasicCache(String basic, IAsset intAsset, Set filter)
    {
        try
        {
            // Test the basic cache only if FILTER_FLAG_BASIC was set.
            if ((null != filter)
                && filter.contains(ICacheFilterFlags.FILTER_FLAG_BASIC)
                && (null != basic)
                && !basic.equals(intAsset.getBasicCache()))
            {
                return false;
            }
        }
        catch (BauhausException e)
        {
           ILog log = Component.getInstance().getLog();
           log.error(null, "Caught ModelException.", e);

            return false;
        }

        return true;
    }

    /**
     * @param intAsset is the asset cache contains the data to compare with.
     * @param filter a set of flags indicating which portion of the cache should
     *            be compared.
     */
    protected boolean compareMetadataCache(String meta, IAsset intAsset, Set filter)
    {
        try
        {
            // Any one of the four metadata-related flags starts the comparison. A client without a
            // metadata cache always matches.
            if ((null != filter)
                && (filter.contains(ICacheFilterFlags.FILTER_FLAG_METADATA)
                || filter.contains(ICacheFilterFlags.FILTER_FLAG_METADATA_PERSISTENT)
                || filter.contains(ICacheFilterFlags.FILTER_FLAG_THUMBNAIL)
                || filter.contains(ICacheFilterFlags.FILTER_FLAG_METADATA_XMP)))
            {
                // user might have changed any of the meta data.
                if ((null != meta) && !meta.equals(intAsset.getMetadataCache()))
                {
                    return false;
                }
            }
        }
        catch (BauhausException e)
        {
           ILog log = Component.getInstance().getLog();
           log.error(null, "Caught ModelException.", e);

            return false;
        }

        return true;
    }
}
