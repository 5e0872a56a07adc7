package com.adobe.versioncue.soap.asset.finder;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.utils.IURICache;
import com.adobe.versioncue.soap.asset.isobject.ISAsset;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Assets differ in the specified way of finding/addressing them.<br>
 * 
 * Those differences are handled by implementations of this interface, the
 * asset-finder can be adjusted to any particular implementation. 
 */
public interface ISoapAssetFinder
{
	    public static final String ASSET_FINDER_VERSION_KEY = "assetFinder"; //$NON-NLS-1$
	
	
	/**
	 * Find the assets for the given {ISAsset}s and check their caches.
	 * 
	 * @param context
	 * @param monitor
	 * @param sassets
	 * @param includeDeleted
	 * @param filterList
	 * @return the assets found
	 * @throws BauhausException
	 */
	public IAsset[] findAsset (IProcessContext context, IProgressMonitor monitor, ISAsset[] sassets, boolean includeDeleted, final String[] filterList, boolean checkStructureCaches, IURICache aURICache) throws BauhausException; 

	/**
	 * Specific finder method for AssetVersions - if no version is given return the head version.
	 * 
	 * @param context
	 * @param monitor
	 * @param sasset
	 * @param versionNumber
	 * @param includeDeleted
	 * @param filterList
	 * @return the asset version found or null
	 * @throws BauhausException
	 */
	public IAssetVersion findAssetVersion (IProcessContext context, IProgressMonitor monitor, ISAsset sasset, Integer versionNumber, boolean includeDeleted, final String[] filterList, boolean checkStructureCaches, IURICache aURICache) throws BauhausException; 

	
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
	public void checkCaches(IProcessContext context, String[] filterList, boolean checkStructureCaches, boolean inclDeleted, ISAsset extAsset, IAsset intAsset) throws BauhausException;
}
