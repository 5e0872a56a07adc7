/*
 * Copy form of the shared copy/move call: the base class resolves the destination, its lock and
 * the sources, and this subclass only forwards them, with the custom parameter and app name, to
 * the content manager's copy method, returning the assets it produces.
 */
package com.adobe.drive.internal.biz.versioncue.service.call;

import com.adobe.drive.biz.versioncue.api.service.IVersionCueService;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.manager.param.ICMCopyMoveParameter;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.ILock;
import com.adobe.drive.data.model.metadata.ICustomParameter;

import java.util.List;

public class Copy extends CopyMove
{
    public Copy( IVersionCueService driveService )
    {
        super( driveService );
    }

    @Override
    protected IAsset[] callManager( IProgressMonitor progressMonitor, IAsset destination, ILock destinationLock,
        List<ICMCopyMoveParameter> params, ICustomParameter customParameter, String appName )
        throws DriveException
    {
        return getVersionCueService().getContentManager().copy( progressMonitor, destination, destinationLock, params, customParameter,
            appName );
    }
}
