/*
 * Resolves the requested asset and returns the list of its revisions as the payload of an OK
 * status. executeItem casts the item to an ISAsset and looks up the model asset through
 * SoapUtils.findAsset. Only when that asset is an IVersionedAsset does it ask the asset controller
 * for its revisions; any other asset type ends in an exception.
 */
package com.adobe.versioncue.soap.asset.manager.calls;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IVersionedAsset;
import com.adobe.versioncue.soap.asset.component.Component;
import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.asset.utils.SoapUtils;
import com.adobe.versioncue.soap.base.managercall.ICleanUpTask;

import org.eclipse.core.runtime.IProgressMonitor;

public class ExploreRevisionsCall extends AssetManagerCall {

	protected IStatus executeItem(IProcessContext context,
			IProgressMonitor progressMonitor, Object item, ICleanUpTask cleanUpTask)
			throws BauhausException {
        ISAsset sasset = (ISAsset)item;
		// Get the asset from the SAsset
		IAsset asset = SoapUtils.findAsset(context,NOOP_MONITOR, sasset, true, null, true);
		if(asset instanceof IVersionedAsset) {
			IVersionedAsset version = (IVersionedAsset)asset;
			IAssetVersion[] versions = getAssetController().getRevisions(context, progressMonitor, version);
			return createStatusOK("com.adobe.versioncue.soap.asset",  versions);
		}
		// Reached for any asset that is not an IVersionedAsset; error code 455 carries the asset's
		// runtime class name as the message argument.
		throw new BauhausException(createErrorStatus(context, Component.getInstance(), 455, "invalid_type", new Object[] {asset.getClass().toString()}));
	}
}
