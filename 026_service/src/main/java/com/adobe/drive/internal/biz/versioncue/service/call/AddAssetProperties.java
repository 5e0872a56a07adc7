/*
 * Attaches a set of properties, with their definitions, app name and custom parameter, either to a
 * stored asset or to one of its versions. The call resolves the asset from its identity and may
 * look up a version by number. It then hands the work to the metadata manager, using the asset
 * method or the version method depending on whether a version was found. Progress runs on a
 * 10000-unit task that the manager call uses in full, and the finally block closes it even when
 * resolving or the manager throws.
 */
package com.adobe.drive.internal.biz.versioncue.service.call;

import com.adobe.drive.biz.versioncue.api.service.IVersionCueService;
import com.adobe.drive.biz.versioncue.api.service.param.AddAssetPropertiesParameter;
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

public class AddAssetProperties extends VersionCueCall<AddAssetPropertiesParameter, IStatusResult>
{
    public AddAssetProperties(IVersionCueService driveService)
    {
        super(driveService, false );
    }

    @Override
    public IStatusResult executeItem( IProgressMonitor parentMonitor, AddAssetPropertiesParameter parameter )
        throws DriveException
    {
        parentMonitor.beginTask( null, 10000 );
        try
        {
            AssetIdentity<?> assetIdentity = parameter.getAssetIdentity();
            IVersion version = null;

            IAsset asset = ( IAsset )IdentityResolver.resolveDE( assetIdentity );
            // A version number of -1 means no version was asked for, so the lookup is skipped and
            // version stays null.
            if ( parameter.gerVersionNumber() != -1 ) {
                // look up the version only when a version number was given
                version = AssetFactory.findVersionByAssetIdAndVersionNum( asset.getId(), parameter.gerVersionNumber() );
            }

            // Null here covers two cases: the -1 case, and a lookup that found nothing. For
            // example, version number 3 with no matching version also takes the asset branch.
            if ( version == null ) {
                getVersionCueService().getMetadataManager().addAssetProperty(
                    ProgressMonitorFactory.createMonitor( parentMonitor, 10000 ),
                        asset,
                        parameter.getProperties(),
                        parameter.getPropertyDefinitions(),
                        parameter.getAppName(),
                        parameter.getCustomParameter() );
            } else {
                getVersionCueService().getMetadataManager().addVersionProperty(
                    ProgressMonitorFactory.createMonitor( parentMonitor, 10000 ),
                        version,
                        parameter.getProperties(),
                        parameter.getPropertyDefinitions(),
                        parameter.getAppName(),
                        parameter.getCustomParameter() );
            }
            // The result object carries no data of its own; failures reach the caller as the
            // DriveException declared on the method rather than through this result.
            return new StatusResult();
        }
        finally
        {
            parentMonitor.done();
        }
    }
}
