/*
 * Restores deleted assets by handing their identities straight to the metadata manager's undelete
 * and wrapping the assets it returns.
 */
package com.adobe.drive.internal.biz.versioncue.service.call;

import com.adobe.drive.biz.versioncue.api.service.IVersionCueService;
import com.adobe.drive.biz.versioncue.api.service.param.UndeleteParameter;
import com.adobe.drive.biz.versioncue.api.service.result.IAssetsResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.internal.biz.versioncue.service.result.AssetsResult;

public class UndeleteAssets extends VersionCueCall<UndeleteParameter, IAssetsResult>
{

	public UndeleteAssets(IVersionCueService versionCueService)
	{
		super(versionCueService, false);
	}

	@Override
	public IAssetsResult executeItem(IProgressMonitor monitor, UndeleteParameter parameter) throws DriveException
	{
		monitor.beginTask(null, 10000);
		try
		{
			// The identities are not resolved here, unlike in the single-asset calls. The custom
			// parameter goes through convertCustomParameter, and all 10000 progress units go to
			// the sub-monitor.
			IAsset[] assets = getVersionCueService().getMetadataManager().undelete(ProgressMonitorFactory.createMonitor(monitor, 10000),
					parameter.getAssetIdentities(), convertCustomParameter(parameter.getCustomParameter()));
			return new AssetsResult(assets);
		}
		finally
		{
			// Closes the monitor even when undelete throws.
			monitor.done();
		}
	} // end executeItem

} // end UndeleteAssets class
