/*
 * Deletes specific revisions of assets. executeItem asks the subclass for each asset's revision
 * number and resolves that revision as an IAssetVersion. It then passes all versions to the asset
 * controller in one deleteRevisions call and returns an OK status with no payload. Subclasses
 * differ only in how they read the revision number from their SOAP asset type.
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

/**
 * Bauhaus operation for services calling deleteRevisions
 */

public abstract class DeleteRevisionsCall extends AssetManagerCall 
{
	protected IStatus executeItem(IProcessContext context,
			IProgressMonitor progressMonitor, Object item, ICleanUpTask cleanUpTask)
			throws BauhausException {
		ISAsset[] versionsToDel = (ISAsset[]) item;
		IAssetVersion[] versions = new IAssetVersion[versionsToDel.length];
		for (int i = 0; i < versionsToDel.length; i++)
		{
			ISAsset toDel = versionsToDel[i];
			int revNum = getRevisionNumber(toDel);
      		// Every lookup runs before the controller is called, so a failing lookup throws before
      		// any revision in the batch is deleted.
      		versions[i] = SoapUtils.findAssetVersion(context, progressMonitor, toDel, new Integer(revNum), false, null, true);
		}
		getAssetController().deleteRevisions(context, progressMonitor, versions);
		
		return createStatusOK("com.adobe.versioncue.soap.asset");
		
	}
	/**
	 * Implemented by subclass for each one of the stub versions
	 * @param asset The asset
	 * 
	 * @return the requested revision number
	 */
	protected abstract int getRevisionNumber(ISAsset asset);

}
