/*
 * Promotes a chosen version of an asset through the content manager and wraps the asset that call
 * returns as the result. The asset identity, version number, comment, custom parameter and
 * application name are read from the parameter and passed on unchanged.
 */
package com.adobe.drive.internal.biz.versioncue.service.call;

import com.adobe.drive.biz.versioncue.api.service.param.PromoteVersionParameter;
import com.adobe.drive.biz.versioncue.api.service.result.IAssetResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.drive.internal.biz.versioncue.service.VersionCueService;
import com.adobe.drive.internal.biz.versioncue.service.result.AssetResult;

public class PromoteVersion extends VersionCueCall<PromoteVersionParameter, IAssetResult>
{
	public PromoteVersion(final VersionCueService versionCueService)
	{
		super(versionCueService, true);
	}

	@Override
	public IAssetResult executeItem(IProgressMonitor monitor, PromoteVersionParameter parameter) throws DriveException
	{
		// The full 10000 units are handed to the sub-monitor created for promoteVersion, so all
		// progress comes from that one call.
		monitor.beginTask(null, 10000);
		try
		{
			AssetIdentity<?> assetIdentity = parameter.getAssetIdentity();
			String appName = parameter.getAppName();
			int versionNumber = parameter.getVersionNumber();
			String comment = parameter.getComment();
			ICustomParameter customParam = parameter.getCustomParameter();
			IAsset asset = getVersionCueService().getContentManager().promoteVersion(ProgressMonitorFactory.createMonitor(
					monitor, 10000), assetIdentity, versionNumber, comment, customParam, appName);
			return AssetResult.create(asset);
		}
		finally
		{
			// Runs whether promotion succeeds or throws, so the monitor is always closed.
			monitor.done();
		}
	}

} // end PromoteVersion class
