/*
 * Looks up the head version of several assets in one batch. Each asset identity is first resolved
 * to a numeric asset id. The whole id array then goes to the metadata manager in a single call,
 * and the returned versions are wrapped in a VersionsResult.
 */
package com.adobe.drive.internal.biz.versioncue.service.call;

import com.adobe.drive.biz.versioncue.api.service.IVersionCueService;
import com.adobe.drive.biz.versioncue.api.service.param.GetHeadVersionsParameter;
import com.adobe.drive.biz.versioncue.api.service.result.IVersionsResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IVersion;
import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.identity.IdentityResolver;
import com.adobe.drive.internal.biz.versioncue.service.result.VersionsResult;

import java.util.List;

public class GetHeadVersions extends VersionCueCall<GetHeadVersionsParameter, IVersionsResult>
{

    public GetHeadVersions( IVersionCueService versionCueService )
    {
        super( versionCueService );
    }

    @Override
    public IVersionsResult executeItem( IProgressMonitor monitor, GetHeadVersionsParameter parameter )
        throws DriveException
    {
        AssetIdentity[] identities = parameter.getAssetIdentities();
        // ids keeps the input order, so ids[i] belongs to identities[i]; an empty identity array
        // yields an empty id array that is still passed on.
        int[] ids = new int[identities.length];
        for ( int i = 0; i < identities.length; i++ )
        {
            IAsset asset = IdentityResolver.resolveDE( identities[i] );
            if ( asset == null ) {
                // Any unresolved identity aborts the whole batch before the metadata manager is
                // called.
                throw new DriveException( ErrorCodeEnum.ASSET_NOT_FOUND, "No asset found for ID: " + identities[i] );
            }
            ids[i] = asset.getId();
        }
        List<IVersion> versions = getVersionCueService().getMetadataManager().getHeadVersions( monitor, ids );
        return new VersionsResult( versions );

    }

}
