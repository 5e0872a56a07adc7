/*
 * Creates a working copy of an asset and returns the asset that owns it. The identity is resolved,
 * and the content manager is given the parent monitor directly, together with properties carrying
 * the custom parameter and the base version number. The returned version is looked up again by its
 * id, and the asset of that looked-up version is wrapped in the result.
 */
package com.adobe.drive.internal.biz.versioncue.service.call;

import com.adobe.drive.biz.versioncue.api.service.IVersionCueService;
import com.adobe.drive.biz.versioncue.api.service.param.CreateWorkingCopyParameter;
import com.adobe.drive.biz.versioncue.api.service.result.IAssetResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.asset.DeprecatedAssetFactory;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IVersion;
import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.identity.IdentityResolver;
import com.adobe.drive.internal.biz.versioncue.service.result.AssetResult;

import java.util.Properties;

public class CreateWorkingCopy extends VersionCueCall<CreateWorkingCopyParameter, IAssetResult>
{
    public CreateWorkingCopy( IVersionCueService driveService )
    {
        super( driveService, false );
    }

    @Override
    public IAssetResult executeItem( IProgressMonitor parentMonitor, CreateWorkingCopyParameter parameter )
        throws DriveException
    {
        AssetIdentity< ? > assetIdentity = parameter.getAssetIdentity();
        parentMonitor.beginTask( null, 10000 );
        try
        {
            IAsset asset = ( IAsset )IdentityResolver.resolveDE( assetIdentity );
            // The parent monitor is passed on as it is, without a sub-monitor, so the manager
            // works on the 10000-unit task begun above.
            IVersion ret = getVersionCueService().getContentManager().createWorkingCopy( parentMonitor, asset, createProperties( parameter ) );

            // Only the id of the manager's returned version is used; the asset in the result comes
            // from the version found by this lookup.
            ret = DeprecatedAssetFactory.findVersionById( ret.getId() );

            return AssetResult.create( ret.getAsset() );
        }
        finally
        {
            parentMonitor.done();
        }
    }

    /**
     * The keys "custom.properties" and "version.number" hold the custom parameter and the base
     * version number as objects, stored through Hashtable's put.
     */
    private Properties createProperties( CreateWorkingCopyParameter parameter )
    {
        Properties p = new TempProperties();
        p.put( "custom.properties", parameter.getCustomParameter() );
        p.put( "version.number", parameter.getBaseVersionNumber() );
        return p;
    }
}
