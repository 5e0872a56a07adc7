/*
 * Decides whether the custom check-in UI can be enabled for a set of assets on one server. It
 * loads the server by id, takes that server's active mount point by its GUID, and asks the
 * metadata manager using the mount point's id and the asset identities. The call is built with
 * commit flush mode. Model lookup failures are rethrown as DriveException with the INVALID_ID
 * code.
 */
package com.adobe.drive.internal.biz.versioncue.service.call;

import com.adobe.drive.biz.versioncue.api.service.IVersionCueService;
import com.adobe.drive.biz.versioncue.api.service.param.CustomCheckInUIParameter;
import com.adobe.drive.biz.versioncue.api.service.result.ICanEnableCustomCheckInUIResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.IServer;
import com.adobe.drive.data.model.ServerFactory;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.data.model.asset.ModelObjectNotFoundException;
import com.adobe.drive.data.persistence.api.FlushMode;
import com.adobe.drive.internal.biz.versioncue.service.result.CanEnableCustomCheckInUIResult;

public class CanEnableCustomCheckInUI extends VersionCueCall<CustomCheckInUIParameter, ICanEnableCustomCheckInUIResult>
{
    public CanEnableCustomCheckInUI( IVersionCueService driveService )
    {
        super( driveService, false, FlushMode.MODE.COMMIT );
    }

    @Override
    public ICanEnableCustomCheckInUIResult executeItem( IProgressMonitor parentMonitor,
        CustomCheckInUIParameter parameter ) throws DriveException
    {
        try
        {
            IServer server = ServerFactory.findServerById( parameter.getServerId() );
            // The mount point is found through the server's GUID rather than the numeric server
            // id, so the server lookup must succeed first.
            IMountPoint mtp = getVersionCueService().getMountManager().getActiveMountPoint( server.getGuid() );
            CanEnableCustomCheckInUIResult result = new CanEnableCustomCheckInUIResult( getVersionCueService().getMetadataManager()
                    .canEnableCustomCheckInUI( mtp.getId(), parameter.getAssetIdentities() ) );
            return result;
        }
        catch ( ModelObjectNotFoundException e )
        {
            // A missing model object and any other model error both reach the caller as an invalid
            // id, with the original exception kept as the cause.
            throw new DriveException( ErrorCodeEnum.INVALID_ID, e );
        }
        catch ( ModelException e )
        {
            throw new DriveException( ErrorCodeEnum.INVALID_ID, e );
        }
    }
}
