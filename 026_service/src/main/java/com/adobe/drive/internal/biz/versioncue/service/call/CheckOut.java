/*
 * Checks out a set of assets, optionally with their children. Each identity is resolved,
 * unresolved again, and expanded into a flat list. Unless forced, the call fails if any asset in
 * that list already has a lock. The list then goes to the content manager with a property set
 * carrying the force flag and the custom parameter. The 20000-unit parent task is split evenly,
 * 10000 units for resolving and 10000 for the check-out, and the call runs with commit flush mode.
 */
package com.adobe.drive.internal.biz.versioncue.service.call;

import com.adobe.drive.biz.versioncue.api.service.IVersionCueService;
import com.adobe.drive.biz.versioncue.api.service.param.CheckOutParameter;
import com.adobe.drive.biz.versioncue.api.service.result.IAssetsResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.identity.IdentityResolver;
import com.adobe.drive.data.persistence.api.FlushMode;
import com.adobe.drive.internal.biz.versioncue.service.result.AssetsResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class CheckOut extends VersionCueCall< CheckOutParameter, IAssetsResult >
{
    public CheckOut( IVersionCueService driveService )
    {
        super( driveService, false, FlushMode.MODE.COMMIT );
    }

    @Override
    public IAssetsResult executeItem( IProgressMonitor parentMonitor, CheckOutParameter parameter )
        throws DriveException
    {
        AssetIdentity<?>[] assetIdentities = parameter.getAssetIdentities();
        String appName = parameter.getAppName();

        parentMonitor.beginTask( null, 20000 );
        try
        {
            IProgressMonitor monitor = ProgressMonitorFactory.createMonitor( parentMonitor, 10000 );
            // Each identity gets 10000 units. For example, 2 identities give a 20000-unit
            // sub-task, which is mapped onto the parent's 10000 units.
            monitor.beginTask( null, 10000 * assetIdentities.length );
            
            // Resolve the assets
            List<IAsset> assets = new ArrayList<IAsset>();
            for ( AssetIdentity<?> assetIdentity : assetIdentities )
            {
                IAsset asset = ( IAsset )IdentityResolver.resolveDE( assetIdentity );
                
                // once the asset is resolved, unresolve its identity again.
                IdentityResolver.unresolve( assetIdentity );
                assets.addAll( getAssetIncludingChildren( ProgressMonitorFactory.createMonitor( monitor, 10000 ), asset, parameter.isRecursive() ) );
            }
            
            // With force off, a locked asset aborts the call before the content manager is
            // reached. With force on, the flag is also passed to the manager through the
            // properties.
            if ( !parameter.isForce() ) {
                checkConflict( assets );
            }

            return new AssetsResult( getVersionCueService().getContentManager().checkOut( ProgressMonitorFactory.createMonitor( parentMonitor, 10000 ), assets, createProperties( parameter ), appName ) );
        }
        finally
        {
            parentMonitor.done();
        }
    }

    /**
     * The manager reads its options from string keys. "force" holds a Boolean and
     * "custom.properties" holds the custom parameter object as given; both are stored through
     * Hashtable's put rather than as string properties.
     */
    private Properties createProperties( CheckOutParameter parameter )
    {
        Properties p = new TempProperties();
        p.put( "force", parameter.isForce() );
        p.put( "custom.properties", parameter.getCustomParameter() );
        return p;
    }

    /**
     * Only hasLock is tested, so any lock fails the check, whichever user holds it. The first
     * locked asset ends the loop with PERMISSION_DENIED.
     */
    private void checkConflict( List< IAsset > assets )
        throws DriveException
    {
        for ( IAsset asset : assets ) {
            if ( asset.hasLock() ) {
                throw new DriveException( ErrorCodeEnum.PERMISSION_DENIED, asset.getName() + " is locked!" );
            }
        }
    }
}
