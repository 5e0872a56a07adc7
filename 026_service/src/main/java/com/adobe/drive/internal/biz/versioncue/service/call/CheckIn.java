/*
 * Checks in a set of assets, optionally with their children, under one comment. Identities are
 * resolved one by one into a flat list, and each identity is unresolved right after its asset is
 * read. Unless the force flag is set, every non-local asset in the list must hold a lock owned by
 * the caller. The content manager then checks in the whole array with the comment, replace flag,
 * custom parameter and app name. Of the 10000 progress units, 1000 go to resolving and 9000 to the
 * check-in, and the call runs with commit flush mode.
 */
package com.adobe.drive.internal.biz.versioncue.service.call;

import com.adobe.drive.biz.versioncue.api.service.IVersionCueService;
import com.adobe.drive.biz.versioncue.api.service.param.CheckInParameter;
import com.adobe.drive.biz.versioncue.api.service.result.IAssetsResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.asset.AssetTypeEnum;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.identity.IdentityResolver;
import com.adobe.drive.data.persistence.api.FlushMode;
import com.adobe.drive.internal.biz.versioncue.service.result.AssetsResult;

import java.util.LinkedList;
import java.util.List;

public class CheckIn extends VersionCueCall<CheckInParameter, IAssetsResult>
{
    public CheckIn( IVersionCueService driveService )
    {
        super( driveService, false, FlushMode.MODE.COMMIT );
    }

    @Override
    public IAssetsResult executeItem( IProgressMonitor parentMonitor, CheckInParameter parameter )
        throws DriveException
    {
        AssetIdentity<?>[] assetIdentities = parameter.getAssetIdentities();
        String appName = parameter.getAppName();

        parentMonitor.beginTask( null, 10000 );
        try
        {
            // Resolve the assets
            List<IAsset> assets = new LinkedList<IAsset>();
            IProgressMonitor monitor = ProgressMonitorFactory.createMonitor( parentMonitor, 1000 );
            // Each identity gets 5000 units of the resolve slice. For example, 4 identities make a
            // 20000-unit sub-task, which is scaled into the parent's 1000 units.
            monitor.beginTask( null, 5000 * assetIdentities.length );
            for ( AssetIdentity<?> assetIdentity : assetIdentities )
            {
                // resolve the identity to the asset and add it, together with its
                // children, to the list of assets to check in.
                IAsset asset = ( IAsset )IdentityResolver.resolveDE( assetIdentity );

                // once the asset is resolved, unresolve its identity again.
                IdentityResolver.unresolve( assetIdentity );

                assets.addAll( getAssetIncludingChildren( ProgressMonitorFactory.createMonitor( monitor, 5000 ), asset, parameter.isRecursive() ) );
            }
            monitor.done();
            
            // With force set, this check is skipped and the check-in goes ahead even for assets
            // that are unlocked or locked by another user.
            if ( !parameter.isForce() ) {
                checkConflict( assets );
            }

            monitor = ProgressMonitorFactory.createMonitor( parentMonitor, 9000 );
            IAssetsResult result = new AssetsResult( getVersionCueService().getContentManager().checkIn( monitor,
                assets.toArray( new IAsset[assets.size()] ), parameter.getComment(), parameter.isReplace(),
                    parameter.getCustomParameter(), appName ) );
            
            monitor.done();
            
            return result;
        }
        finally
        {
            parentMonitor.done();
        }
    }

    /**
     * The loop stops at the first asset that fails, so the exception names only that asset and the
     * content manager is never reached.
     */
    private void checkConflict( List<IAsset> assets ) throws DriveException
    {
        for ( IAsset asset : assets ) {
            
            // local files are not checked for locks
            if ( asset.getType() != AssetTypeEnum.FILE_LOCAL ) {
                // Lock presence is tested first, so getLock is consulted only after hasLock has
                // returned true.
                if ( !asset.hasLock() ) {
                    throw new DriveException( ErrorCodeEnum.LOCK_REVOKED, asset.getName() + " is not locked!" );
                }
                if ( !asset.getLock().isMyLock() ) {
                    throw new DriveException( ErrorCodeEnum.PERMISSION_DENIED, asset.getName() + " is locked by someone else!" );
                }
            }
        }
    }
}
