/*
 * Returns the content of one asset version for a request item holding an ISAsset. executeItem
 * derives an optional revision number, and getAssetVersion resolves that version and fetches its
 * content through the asset controller, so subclasses can reuse the lookup with their own revision
 * source.
 */
package com.adobe.versioncue.soap.asset.manager.calls;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.asset.utils.SoapUtils;
import com.adobe.versioncue.soap.base.managercall.ICleanUpTask;

import org.eclipse.core.runtime.IProgressMonitor;

public class GetAssetContentsCall extends AssetManagerCall {

	protected IStatus executeItem(IProcessContext context,
			IProgressMonitor progressMonitor, Object item, ICleanUpTask cleanUpTask)
			throws BauhausException {
		ISAsset iSAsset = (ISAsset) item;
		Integer revNum = null;
		// A version number of zero or below leaves revNum null for the lookup; for example 3
		// becomes Integer 3, while 0 stays null.
		int tmp = SoapUtils.getAssetVersionNumber(iSAsset);
		if (tmp > 0) revNum = new Integer(tmp);
		
		IAssetVersion version = getAssetVersion(context, progressMonitor, iSAsset, revNum);
		return createStatusOK("com.adobe.versioncue.soap.asset", version);
	}
	
	protected IAssetVersion getAssetVersion(IProcessContext context, IProgressMonitor progressMonitor, ISAsset iSAsset, Integer revNum) throws BauhausException {
		IAssetVersion version = SoapUtils.findAssetVersion(context, NOOP_MONITOR, iSAsset, revNum, false, null, true);
		return getAssetController().getContent(context, progressMonitor, version);
	}

}
