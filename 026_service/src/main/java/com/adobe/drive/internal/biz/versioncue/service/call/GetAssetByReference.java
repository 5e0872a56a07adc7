package com.adobe.drive.internal.biz.versioncue.service.call;

import com.adobe.csi.utils.Path;
import com.adobe.drive.biz.versioncue.api.service.IVersionCueService;
import com.adobe.drive.biz.versioncue.api.service.result.IReferenceResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.asset.AssetReferenceFactory;
import com.adobe.drive.data.model.asset.AssetReferenceStatus;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IAssetReference;
import com.adobe.drive.data.model.asset.IMountPoint;
import com.adobe.drive.data.model.asset.ModelException;
import com.adobe.drive.internal.biz.versioncue.service.VersionCueService;
import com.adobe.drive.internal.biz.versioncue.service.param.GetAssetParameter;
import com.adobe.drive.internal.biz.versioncue.service.result.AssetResult;
import com.adobe.drive.internal.biz.versioncue.service.result.ReferenceResult;
import com.adobe.drive.internal.biz.versioncue.service.util.UUIDUtils;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Turns a reference string into a ReferenceResult that holds the asset status and, where found,
 * the original and substitute assets. Strings starting with ADOBEVC_SCHEME are read as legacy
 * URIs; anything else is parsed as an asset reference.
 */
public class GetAssetByReference extends VersionCueCall<GetAssetParameter, IReferenceResult>
{
    /**
     * Creates a new service call for retrieving an asset and its status from
     * a reference to that asset
     *
     * @param service The VersionCue service
     */
    public GetAssetByReference( IVersionCueService service )
    {
        super( service, false );
    }


    /**
     * A null reference is rejected with INVALID_PARAMETER. A reference that cannot be parsed does
     * not throw; it comes back with status UNPARSABLE.
     */
    @Override
    public IReferenceResult executeItem( IProgressMonitor monitor, GetAssetParameter parameter )
        throws DriveException
    {
        ReferenceResult result = null;
        
        String reference = parameter.getReference();

        if ( reference == null )
            throw new DriveException( ErrorCodeEnum.INVALID_PARAMETER, "No usable parameter provided" );

        // The prefix test is case-sensitive, so an upper-case scheme falls through to the asset
        // reference branch.
        if ( reference.startsWith( AssetReferenceResolver.ADOBEVC_SCHEME ) ) {
            // if the reference is formatted as an adobevc:// style URI we need to determine the asset 
            // found at path that is specified AND determine the status of the asset 
            // (for instance missing, original, moved, etc)
            try {
                URI uri = new URI( reference );
                if ( uri.getAuthority() == null || uri.getQuery() == null || uri.getPath() == null ) {
                    result = new ReferenceResult();
                    result.setAssetStatus( AssetReferenceStatus.UNPARSABLE );
                }
                else {
                    result = new AssetReferenceResolver().resolveLegacyReference( monitor, uri );
                }
            }
            catch ( URISyntaxException e ) {
                // A reference that is not a valid URI, or lacks an authority, path or query,
                // becomes UNPARSABLE. A DriveException from resolve reaches the caller.
                result = new ReferenceResult();
                result.setAssetStatus( AssetReferenceStatus.UNPARSABLE );
            }
        }
        else {
            // first we check to see if the asset reference is already cached, if so it is returned as original
            IAsset cachedAsset = getVersionCueService().getMetadataManager().getCachedAsset( monitor, reference );
            
            // A cache hit is reported as ORIGINAL straight away, without looking at mount points,
            // so the moved and renamed checks never run for cached references.
            if ( cachedAsset != null ) {
                result = new ReferenceResult();
                result.setOriginalAsset( AssetResult.create( cachedAsset ) );
                result.setAssetStatus( AssetReferenceStatus.ORIGINAL );
                return result;
            }

            // if the reference is not formatted as an adobevc:// style URI it should be an XR reference
            try {
                // Only ModelException from parsing maps to UNPARSABLE here. A DriveException from
                // resolveReference reaches the caller, as in the legacy branch.
                IAssetReference assetReference = AssetReferenceFactory.createAssetReference( reference );
                result = new AssetReferenceResolver().resolveReference( monitor, assetReference );
            }
            catch ( ModelException e ) {
                result = new ReferenceResult();
                result.setAssetStatus( AssetReferenceStatus.UNPARSABLE );
            }
        }
        
        return result;
    }
    
    /**
     * AssetReferenceResolver resolves asset references, either URI style or XR, to a ReferenceResult
     * by resolving them against the appropriate mount point.
     */
     public class AssetReferenceResolver {
        
        /**
         * These separators are passed to String.split as regular expressions. Neither character is
         * special there, so they match literally.
         */
        private static final String AND = "&"; //$NON-NLS-1$
        private static final String EQUALS = "="; //$NON-NLS-1$

        /**
         * Matched as a plain string prefix in executeItem, including the two slashes.
         */
        public static final String ADOBEVC_SCHEME = "adobevc://"; //$NON-NLS-1$
        public static final String SOAP_SCHEME = "/soap"; //$NON-NLS-1$
        /**
         * Query key whose value is the global asset id; it is compared case-insensitively.
         */
        public static final String ASSET_ID_KEY = "assi"; //$NON-NLS-1$
    
        public static final String DOCUMENTS_FOLDER = "/documents"; //$NON-NLS-1$
        
        /**
         * Resolves a File reference.
         * 
         * @param assetReference The File reference.
         */
        public ReferenceResult resolveReference( IProgressMonitor monitor, IAssetReference assetReference )
            throws DriveException
        {
            // The assert only runs when assertions are enabled. Without them a null reference
            // fails on the first getter instead.
            assert assetReference != null : "assetReference != null"; //$NON-NLS-1$
            
            return resolve( monitor,
                            assetReference.getServerGUID(),
                            assetReference.getPath(),
                            assetReference.getRemoteAssetId(),
                            assetReference.getNamespace() );
        }
    
        /**
         * Resolves a URI reference.
         * 
         * @param uri the URI reference.
         * 
         * @see java.net.URI
         */
        public ReferenceResult resolveLegacyReference( IProgressMonitor monitor, URI uri )
            throws DriveException
        {
            assert uri != null : "uri != null"; //$NON-NLS-1$
    
            if ( uri.getAuthority() == null || uri.getQuery() == null || uri.getPath() == null ) {
                throw new DriveException( ErrorCodeEnum.INVALID_REFERENCE, "" ); //$NON-NLS-1$
            }
    
            String serverGuid = uri.getAuthority();
            Path path = Path.newInstance( uri.getPath(), false );
            // assetGuid is null when the query has no usable assi pair.
            String assetGuid = getQueryParameterValue( uri.getQuery(), ASSET_ID_KEY );
            String namespace = UUIDUtils.extractNamespace( assetGuid );
            String remoteAssetId = UUIDUtils.getIdFromGlobalId( assetGuid );
    
            return resolve( monitor, serverGuid, path, remoteAssetId, namespace );
        }
    
        /**
         * Returns the value of the first assi pair, matched case-insensitively, or null if there
         * is none. Pairs that do not split into exactly two parts, such as "assi" or "assi=a=b",
         * are skipped. For example, "x=1&ASSI=abc" gives "abc".
         */
        private String getQueryParameterValue( String query, String key )
        {
            String value = null;
            String[] params = query.split( AND );
            for ( int i = 0; i < params.length; i++ ) {
                // assume key=value
                String[] props = params[i].split( EQUALS );
                if ( props.length == 2 ) {
                    String probeKey = props[0];
                    if ( ASSET_ID_KEY.equalsIgnoreCase( probeKey ) ) {
                        value = props[1];
                        break;
                    }
                }
            }
            return value;
        }
    
        /**
         * Works out the status in this order. With no active mount point for the server, the same
         * path is tried on each other active mount point and gives REPLACED or UNREACHABLE. With a
         * mount point, the asset found at the path is compared by remote id. If nothing is at the
         * path, the remote id is used to find where the asset went.
         */
        private ReferenceResult resolve( IProgressMonitor monitor, String serverGuid, Path path,
                                         String remoteAssetId, String namespace )
            throws DriveException
        {
            ReferenceResult result = new ReferenceResult();
            
            final VersionCueService service = (VersionCueService) getVersionCueService();
    
            final IMountPoint mountPoint = service.getMountManager().getActiveMountPoint( serverGuid );
    
            // cannot find an active mount point, so check if we can find another representation of the 
            // same asset that IS active
            if ( mountPoint == null ) {
                
                // now we check to see if there are other active mount points that we can use to 
                // locate an alternate representation of the asset
                
                final IMountPoint[] mountPoints = service.getMountManager().getActiveMountPoints();
                
                if ( mountPoints != null && mountPoints.length > 0 ) {
    
                    // in case more than one active mount point is found, the first match is taken
                    for ( IMountPoint currentMountPoint : mountPoints ) {
                        // An exception on one mount point is ignored so the search goes on to the
                        // next. The first mount point holding the path wins.
                        try {
                            // attempt to head over to the other mount point with the same path
                            final IAsset replacedAsset = getVersionCueService().getMetadataManager().getAsset( 
                                monitor, currentMountPoint.getId(), path 
                            );
                            
                            if ( replacedAsset != null ) {
                                // record the fact that there is an alternate version of this asset
                                result.setSubstituteAsset( AssetResult.create( replacedAsset ) );
                                result.setAssetStatus( AssetReferenceStatus.REPLACED );
                                return result;
                            }
                        }
                        catch ( Exception e ) {
                        }
                    }
                }
                
                // there is no alternate representation of this asset, so nothing is found.
                result.setAssetStatus( AssetReferenceStatus.UNREACHABLE );
                return result;
            }

            // now go off to find the asset at this path
            IAsset activeAsset = getVersionCueService().getMetadataManager().getAsset( monitor, mountPoint.getId(), path );
    
            // A remote id of "LOCAL" skips the id comparison, so any asset at the path counts as
            // ORIGINAL. With a different remote id, the original is looked up by id. If it is not
            // found, the result is REPLACED; if it is, ADDED or ADDED_AND_RENAMED.
            if ( activeAsset != null ) {
                
                // if there is anything at the location specified, check whether it still carries the
                // referenced remote id
                
                if ( !remoteAssetId.equals( "LOCAL" ) && !activeAsset.getRemoteId().equals( remoteAssetId ) ) { //$NON-NLS-1$
                    
                    String parentRemoteId = null;
                    
                    // An empty path has no parent, so the lookup by remote id gets a null parent
                    // id.
                    if ( path.segmentCount() > 0 ) {
                        IAsset parentAsset = getVersionCueService().getMetadataManager().getAsset( monitor, mountPoint.getId(), path.removeLastSegment() );
                        
                        if ( parentAsset != null )
                            parentRemoteId = parentAsset.getRemoteId();
                    }

                    // attempt to pull the original asset out of VersionCue service
                    IAsset originalAsset =
                        getVersionCueService().getMetadataManager().
                            getAsset( monitor, mountPoint, remoteAssetId, parentRemoteId );

                    if ( originalAsset == null ) {
                        result.setSubstituteAsset( AssetResult.create( activeAsset ) );
                        result.setAssetStatus( AssetReferenceStatus.REPLACED );
                    }
                    else {
                        // cache the original separately from the active asset
                        result.setOriginalAsset( AssetResult.create( originalAsset ) );
                        result.setSubstituteAsset( AssetResult.create( activeAsset ) );
                        
                        final String assetName = path.lastSegment();
                        
                        // The name is compared case-sensitively with the last segment of the
                        // referenced path.
                        if ( !originalAsset.getName().equals( assetName ) ) {
                            result.setAssetStatus( AssetReferenceStatus.ADDED_AND_RENAMED );
                        }
                        else {
                            result.setAssetStatus( AssetReferenceStatus.ADDED );
                        }
    
                    }
                }
                else {
                    // if we find the asset at the path specified, it is same the asset we're looking for, so we're good 
                    result.setOriginalAsset( AssetResult.create( activeAsset ) );
                    result.setAssetStatus( AssetReferenceStatus.ORIGINAL );
                }
            }
            else {
                // if we can't find the asset at the specified location, we still need to see if the asset actually exists

                
                if ("LOCAL".equals( remoteAssetId ) ) {

                    // a LOCAL asset has no remote id to look up, so it is reported as missing at its local path
                    
                    Path filePath = mountPoint.getLocalPath();
                    // The reported missing path is the mount point's local path followed by the
                    // referenced path. Nothing is looked up by id for LOCAL references.
                    Path effectivePath = filePath.append( path );
                    
                    result.setMissingAssetPath( effectivePath.toString( false ) );
                    result.setAssetStatus( AssetReferenceStatus.MISSING );
                    return result;
                }
                
                String parentRemoteId = null;
                
                if ( path.segmentCount() > 0 ) {
                    IAsset parentAsset = getVersionCueService().getMetadataManager().getAsset( monitor, mountPoint.getId(), path.removeLastSegment() );
                    
                    if ( parentAsset != null )
                        parentRemoteId = parentAsset.getRemoteId();
                }
                
                // look the asset up by its remote id to see if it can be found elsewhere
                
                IAsset originAsset = 
                    getVersionCueService().getMetadataManager().
                        getAsset( ProgressMonitorFactory.getNullProgressMonitor(), mountPoint, remoteAssetId, parentRemoteId );

                // A different parent folder means MOVED and a different name means RENAMED; both
                // together give MOVED_AND_RENAMED. If neither differs, no status is set here and
                // the result keeps its initial status.
                if ( originAsset != null ) {
                    // compare the parent folder of the asset found by id with the parent folder of the
                    // referenced path to see if the asset has been moved

                    Path originPaht = originAsset.getPath().removeLastSegment();
                    Path activePath = path.removeLastSegment();
    
                    if ( !originPaht.equals( activePath ) )
                        result.setAssetStatus( AssetReferenceStatus.MOVED );
                        
                    // also, a change in filename indicated a rename
                    final String assetName = path.lastSegment();
                    
                    if ( !originAsset.getName().equals( assetName ) ) {
                        // depending on whether or not we found a move, the state may be a combination of
                        // move and renamed
                        if ( AssetReferenceStatus.MOVED.equals( result.getAssetStatus() ) ) {
                            // This relies on MOVED having been set just above, before the name
                            // check.
                            result.setAssetStatus( AssetReferenceStatus.MOVED_AND_RENAMED );
                        }
                        else {
                            result.setAssetStatus( AssetReferenceStatus.RENAMED );
                        }
                            
                    }
    
                    // cache the original asset
                    result.setOriginalAsset( AssetResult.create( originAsset ) );
                }
                else {
                    // a missing file, as in one that was deleted from the filesystem
                    Path filePath = mountPoint.getLocalPath();
                    Path effectivePath = filePath.append( path );
                    
                    result.setMissingAssetPath( effectivePath.toString( false ) );
                    result.setAssetStatus( AssetReferenceStatus.MISSING );
                }
            }
                
    
            return result;
        }
    }
}
