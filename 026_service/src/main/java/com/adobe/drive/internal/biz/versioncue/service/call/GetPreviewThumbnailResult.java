/*
 * Resolves one version identity and returns it wrapped in a VersionResult that asks for the
 * preview thumbnail type.
 */
package com.adobe.drive.internal.biz.versioncue.service.call;

import com.adobe.drive.biz.versioncue.api.service.IVersionCueService;
import com.adobe.drive.biz.versioncue.api.service.param.ContainsVersionParameter;
import com.adobe.drive.biz.versioncue.api.service.result.IVersionResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.asset.IVersion;
import com.adobe.drive.data.model.asset.ThumbnailTypeEnum;
import com.adobe.drive.data.model.identity.IdentityResolver;
import com.adobe.drive.data.model.identity.VersionIdentity;
import com.adobe.drive.internal.biz.versioncue.service.result.VersionResult;

public class GetPreviewThumbnailResult extends VersionCueCall< ContainsVersionParameter, IVersionResult >
{

    public GetPreviewThumbnailResult( IVersionCueService versionCueService )
    {
        super( versionCueService );
    }

    @Override
    public IVersionResult executeItem( IProgressMonitor monitor, ContainsVersionParameter parameter )
        throws DriveException
    {
        VersionIdentity identity = parameter.getVersionIdentity();
        IVersion version = IdentityResolver.resolveDE( identity );

        // An identity that resolves to nothing gives a null result instead of an exception, so
        // callers must check for null.
        if ( version == null )
        {
            return null;
        }

        // Passing PREVIEW here is what makes this a preview-thumbnail result; the rest of the call
        // only resolves the identity.
        return new VersionResult( version, ThumbnailTypeEnum.PREVIEW );

    }

}
