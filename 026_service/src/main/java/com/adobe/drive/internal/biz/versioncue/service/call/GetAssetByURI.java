/*
 * Maps a file path to either an asset or a version. executeItem finds the mount point that holds
 * the path, asks the mount manager for the managed location of the path within it, and branches on
 * that location. A location whose first segment is ".versions" is read as a version file, and the
 * last segment must start with a numeric local id. Any other location is looked up as an asset in
 * that mount point. getAsset follows the same mount-point and branch logic but returns an asset in
 * both cases, and every failure to find a mount point, asset or parsable id surfaces as a
 * DriveException with its own error code.
 */
package com.adobe.drive.internal.biz.versioncue.service.call;

import com.adobe.csi.utils.Path;
import com.adobe.drive.biz.versioncue.api.service.IVersionCueService;
import com.adobe.drive.biz.versioncue.api.service.result.IServiceCallResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.model.asset.IVersion;
import com.adobe.drive.internal.biz.versioncue.service.VersionCueService;
import com.adobe.drive.internal.biz.versioncue.service.param.GetAssetParameter;
import com.adobe.drive.internal.biz.versioncue.service.result.AssetResult;
import com.adobe.drive.internal.biz.versioncue.service.result.VersionResult;

/**
 * Service call for retrieving an asset, or a version for a version
 * file path, from its file path.
 * 
 */
public class GetAssetByURI
    extends VersionCueCall<GetAssetParameter, IServiceCallResult>
{
    /**
     * Creates a new service call for retrieving an asset from
     * a file path
     * 
     * @param service The VersionCue service
     */
    public GetAssetByURI( IVersionCueService service )
    {
        super( service );
    }

    /*
    * (non-Javadoc)
    * 
    * @see
    * com.adobe.drive.internal.biz.versioncue.service.call.VersionCueCall#
    * executeItem(com.adobe.drive.core.progress.IProgressMonitor,
    * java.lang.Object)
    */
    @Override
    public IServiceCallResult executeItem(IProgressMonitor monitor, GetAssetParameter parameter)
        throws DriveException
    {
        // A null path is rejected before the monitor is started, so beginTask and done are never
        // called in that case.
        final Path path = parameter.getPath();

        if (path == null) {
            throw new DriveException(ErrorCodeEnum.INVALID_PARAMETER, "No URI provided");
        }
        // All 10000 work units reserved here are handed to whichever metadata lookup runs below,
        // and the finally block ends the task on every return or throw.
        monitor.beginTask(null, 10000);

        try {
            final VersionCueService service = (VersionCueService) getVersionCueService();

            final IMountPoint mountPoint = service.getMountManager().getMountPoint(path);

            if (mountPoint != null)
            {
                // The metadata lookups below use this location together with the mount point id,
                // and its first segment alone decides between the asset branch and the version
                // branch.
                final Path assetLocation = service.getMountManager().getManagedAssetLocation(path, mountPoint);
                
                if (!".versions".equals(assetLocation.firstSegment())) {
                    final IAsset asset =
                        service.getMetadataManager().getAsset(ProgressMonitorFactory.createMonitor(monitor,
                                                                                                   10000),
                                                              mountPoint.getId(),
                                                              assetLocation);
                    
                    // A missing asset is reported as an error rather than a null result, so this
                    // branch always yields an AssetResult or throws ASSET_NOT_FOUND.
                    if (asset == null) {
                        throw new DriveException(ErrorCodeEnum.ASSET_NOT_FOUND, "No asset found for Path: " + assetLocation.toString(false));
                    }

                    return AssetResult.create(asset);
                }
                
                // Only the text before the first dot of the last segment is used as the local id:
                // a last segment "17.indd" splits into ["17", "indd"] and gives 17, and "17" with
                // no dot also gives 17.
                final String first = assetLocation.lastSegment();
                String[] parts = first.split("\\.");
                String parsed = parts[0];
                try {
                    Integer local = Integer.parseInt(parsed);
                    final IVersion version = service.getMetadataManager().getVersion(ProgressMonitorFactory.createMonitor(monitor,
                            10000),
                            local);
                    return new VersionResult(version);
                } catch (NumberFormatException e) {
                    // A non-numeric prefix such as "v17" is reported as VERSION_NOT_FOUND instead
                    // of letting the NumberFormatException escape.
                    throw new DriveException(ErrorCodeEnum.VERSION_NOT_FOUND, "Could not parse version local id from URI: " + assetLocation);
                }
            }
            else {
                throw new DriveException(ErrorCodeEnum.MOUNTPOINT_NOT_FOUND, "No mount point found for URI: " + path.toString(false));
            }
        } finally {
            monitor.done();
        }
    }
    
    /**
     * Applies the same resolution as executeItem without any progress bookkeeping. The caller's
     * monitor goes straight to the metadata manager, and a missing asset yields null instead of an
     * exception. A missing mount point or an unparsable version id still throws.
     */
    protected IAsset getAsset( IProgressMonitor monitor, Path path )
        throws DriveException
    {
        assert path != null : "uri != null"; //$NON-NLS-1$

        IAsset asset = null;
        final VersionCueService service = (VersionCueService) getVersionCueService();

        final IMountPoint mountPoint = service.getMountManager().getMountPoint( path );

        if ( mountPoint != null ) {
            final Path assetLocation = service.getMountManager().getManagedAssetLocation( path, mountPoint );

            if ( ".versions".equals( assetLocation.firstSegment() ) ) {
                String first = assetLocation.lastSegment();
                String[] parts = first.split( "\\." );
                String parsed = parts[0];
                try {
                    Integer local = Integer.parseInt( parsed );
                    final IVersion version = service.getMetadataManager().getVersion( monitor, local );
                    // For a version file the result is the asset that owns the version, so both
                    // branches produce an IAsset.
                    asset = version.getAsset();
                }
                catch ( NumberFormatException e ) {
                    throw new DriveException( ErrorCodeEnum.VERSION_NOT_FOUND, "Could not parse version local id from URI: " + assetLocation );
                }
            }
            else {
                asset =
                    service.getMetadataManager().getAsset( monitor,
                                                           mountPoint.getId(),
                                                           assetLocation );
            }
        }
        else {
            throw new DriveException( ErrorCodeEnum.MOUNTPOINT_NOT_FOUND, "No mount point found for URI: " + path.toString( false ) ); //$NON-NLS-1$
        }
        return asset;
    }    
}
