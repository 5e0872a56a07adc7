/*
 * Removes named properties either from one version of an asset or from the asset itself, going
 * through the metadata manager. The asset is resolved from its identity, a version is looked up
 * when a version number is given, and each key of the parameter's property map is then removed in
 * turn.
 */
package com.adobe.drive.internal.biz.versioncue.service.call;

import com.adobe.drive.biz.versioncue.api.service.IVersionCueService;
import com.adobe.drive.biz.versioncue.api.service.param.RemoveAssetPropertiesParameter;
import com.adobe.drive.biz.versioncue.api.service.result.IStatusResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.asset.AssetFactory;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IVersion;
import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.identity.IdentityResolver;
import com.adobe.drive.internal.biz.versioncue.service.result.StatusResult;

import java.util.Iterator;
import java.util.Map;

public class RemoveAssetProperties extends VersionCueCall<RemoveAssetPropertiesParameter, IStatusResult>
{

	public RemoveAssetProperties(IVersionCueService versionCueService)
	{
		super(versionCueService);
	}

	@Override
	public IStatusResult executeItem(final IProgressMonitor monitor, final RemoveAssetPropertiesParameter parameter)
			throws DriveException
	{
		monitor.beginTask(null, 10000);
		try
		{
			final AssetIdentity<?> assetIdentity = parameter.getAssetIdentity();
			final IAsset asset = IdentityResolver.resolveDE(assetIdentity);

			// with a version number the properties are removed from that version, otherwise from the asset
			IVersion version = null;
			// -1 means no version was asked for, so version stays null and the asset's own
			// properties are targeted; any other number triggers the lookup.
			if (parameter.gerVersionNumber() != -1)
			{
				version = AssetFactory.findVersionByAssetIdAndVersionNum(asset.getId(), parameter.gerVersionNumber());
			}
			// Only the map keys are used and the values are ignored; an empty map removes nothing
			// but still returns a status.
			final Map<String , Object> assetProperties = parameter.getProperties();
			final Iterator<String> propNames = assetProperties.keySet().iterator();
			while (propNames.hasNext())
			{
				final String propertyName = propNames.next();
				if (version == null)
				{
					getVersionCueService().getMetadataManager().removeAssetProperty(asset, propertyName);
				}
				else
				{
					// Passes a null progress monitor, so the outer monitor gets no progress from
					// these removals.
					getVersionCueService().getMetadataManager().removeVersionProperty(ProgressMonitorFactory.getNullProgressMonitor(), 
							version, propertyName, null);
				}
			}
			return new StatusResult();
		}
		finally
		{
			monitor.done();
		}
	} // end executeItem

} // end RemoveAssetProperties class
