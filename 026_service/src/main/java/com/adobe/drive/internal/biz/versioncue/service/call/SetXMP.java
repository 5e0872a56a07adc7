/*
 * Writes XMP of a given type to an asset through the metadata manager and returns the asset of the
 * version that call produces.
 */
package com.adobe.drive.internal.biz.versioncue.service.call;

import com.adobe.drive.biz.versioncue.api.service.IVersionCueService;
import com.adobe.drive.biz.versioncue.api.service.param.SetXMPParameter;
import com.adobe.drive.biz.versioncue.api.service.result.IAssetResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IVersion;
import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.identity.IdentityResolver;
import com.adobe.drive.data.persistence.api.FlushMode;
import com.adobe.drive.internal.biz.versioncue.service.result.AssetResult;

public class SetXMP extends VersionCueCall<SetXMPParameter, IAssetResult>
{

	public SetXMP(IVersionCueService versionCueService)
	{
		super(versionCueService, false, FlushMode.MODE.COMMIT);
	}

	@Override
	public IAssetResult executeItem(IProgressMonitor monitor, SetXMPParameter parameter) throws DriveException
	{
		monitor.beginTask(null, 10000);
		try
		{
			final AssetIdentity<?> assetIdentity = parameter.getAssetIdentity();
			// The identity is resolved to an asset before anything is written; the XMP and its
			// type are passed on as given.
			final IAsset asset = IdentityResolver.resolveDE(assetIdentity);
			// All 10000 progress units go to the setXMP sub-monitor.
			final IVersion version = getVersionCueService().getMetadataManager().setXMP(ProgressMonitorFactory.createMonitor(monitor, 10000),
					asset, parameter.getType(), parameter.getXmp(), parameter.getCustomParameter());
			// The result is built from the asset reached through the version that setXMP returns,
			// not from the asset resolved above.
			return AssetResult.create(version.getAsset());
		}
		finally
		{
			// Closes the monitor whether or not setXMP throws.
			monitor.done();
		}

	} // end executeItem

} // end SetXMP class
