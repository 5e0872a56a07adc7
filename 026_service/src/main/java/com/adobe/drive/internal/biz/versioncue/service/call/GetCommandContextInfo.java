/*
 * Asks the metadata manager for context-menu information about one command id across several asset
 * identities and wraps the answer in a CommandContextInfoResult.
 */
package com.adobe.drive.internal.biz.versioncue.service.call;

import com.adobe.drive.biz.versioncue.api.service.IVersionCueService;
import com.adobe.drive.biz.versioncue.api.service.param.ContextCommandParameter;
import com.adobe.drive.biz.versioncue.api.service.result.ICommandContextInfoResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.internal.biz.versioncue.service.result.CommandContextInfoResult;

/**
 * 
 * Returns all context menu informations for multiple selected commands.
 * 
 */
public class GetCommandContextInfo extends VersionCueCall<ContextCommandParameter, ICommandContextInfoResult>
{

    public GetCommandContextInfo( IVersionCueService versionCueService )
    {
        super( versionCueService, false );
    }

    @Override
    public ICommandContextInfoResult executeItem( IProgressMonitor monitor, ContextCommandParameter parameter )
        throws DriveException
    {
        // The monitor is ignored and the parameter is not checked, so any DriveException from the
        // metadata manager reaches the caller unchanged.
        return new CommandContextInfoResult( getVersionCueService().getMetadataManager().getCommandContextInfo( parameter.getCommandId(),
                                                                                                                   parameter.getAssetIdentities() ) );
    }

}
