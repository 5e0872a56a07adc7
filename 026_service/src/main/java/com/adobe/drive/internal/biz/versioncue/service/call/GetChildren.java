/*
 * Lists the children of an asset given by identity, doing the work inside a Context bound to the
 * caller's process info. The inner Callable resolves the identity, switches a project to its root
 * container, asks the metadata manager for the children with the caller's custom parameter, and
 * filters them through a predicate into an AssetsResult. executeItem builds that Callable, runs it
 * through Context.run with the process info for the parameter's process id, and converts whatever
 * it throws into a DriveException.
 */
package com.adobe.drive.internal.biz.versioncue.service.call;

import com.adobe.drive.biz.versioncue.api.service.IVersionCueService;
import com.adobe.drive.biz.versioncue.api.service.param.GetChildrenParameter;
import com.adobe.drive.biz.versioncue.api.service.result.IAssetsResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.asset.AssetTypeEnum;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IProject;
import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.identity.Identities;
import com.adobe.drive.data.model.identity.IdentityResolver;
import com.adobe.drive.data.persistence.api.FlushMode;
import com.adobe.drive.internal.biz.versioncue.service.result.AssetsResult;
import com.adobe.drive.model.context.Context;
import com.adobe.drive.model.context.IProcessInfo;
import com.adobe.drive.processinfo.ProcessManager;

import java.util.concurrent.Callable;

/** 
 * Service call for retrieving an asset's children
 * 
 */
public class GetChildren extends VersionCueCall<GetChildrenParameter, IAssetsResult>
{
    
    /**
     * Creates a new service call for retrieving an asset's children
     * 
     * @param versionCueService the VersionCue service
     */
    public GetChildren( IVersionCueService versionCueService )
    {
        super( versionCueService, false, FlushMode.MODE.COMMIT );
    }

    @Override
    public IAssetsResult executeItem( final IProgressMonitor inputMonitor,
            final GetChildrenParameter inputParameter ) throws DriveException
    {
        Callable<IAssetsResult> callable = new Callable<IAssetsResult>() {

            public IAssetsResult call() throws Exception
            {
                inputMonitor.beginTask( null, 10000 );
                // The operation name is recorded only when a context is already active, and
                // without one the listing proceeds unlabelled.
                if ( Context.hasContext() ) {
                    Context.currentContext().set( "operation", "GetChildren" );
                }
    
                try {
    
                    final AssetIdentity<?> identity = inputParameter.getAssetIdentity();
                    final IAsset asset = IdentityResolver.resolveDE( identity );
    
                    if ( asset == null ) {
                        throw new DriveException( ErrorCodeEnum.ASSET_NOT_FOUND, "No asset found for ID: "
                            + identity.toString() );
                    }
                    
                    IAsset inputAsset;
                    
                    // A project is not listed directly; its children are taken from its root
                    // container instead.
                    if ( asset.getType() == AssetTypeEnum.PROJECT ) {
                        inputAsset = ((IProject)asset).getRootContainer();
                    }
                    else {
                        inputAsset = asset;
                    }
    
                    IAsset[] childrenArray =
                        getVersionCueService().getMetadataManager().getChildren( ProgressMonitorFactory.createMonitor( inputMonitor,
                                                                                                                      10000 ),
                                                                                 Identities.createAssetIdentity( inputAsset ),
                                                                                 inputParameter.getCustomParameter() );
    
                    // only listed children whose names don't start with a dot are returned
                    AssetsResult.IPredicate pred = new AssetsResult.IPredicate() {
                        @Override
                        public boolean select( IAsset element )
                        {
                            // Because of the short-circuit, the name is examined only for listed
                            // elements, and a listed child named ".cache" is still dropped.
                            return element.isListed() && element.getName().charAt( 0 ) != '.';
                        }
                    };
                    return new AssetsResult( childrenArray, pred );
    
                }
                finally {
                    inputMonitor.done();
                }
            }
            
        };
        int pid = inputParameter.getProcessId();
        IProcessInfo info = ProcessManager.getInfo( pid );
        try {
           // Context.run executes the Callable with the process info looked up for the parameter's
           // process id, and its result is cast back to IAssetsResult.
           return (IAssetsResult) Context.run( callable, info );
        }
        catch ( Exception e ) {
            // A DriveException from the Callable is rethrown unchanged, so callers keep its error
            // code such as ASSET_NOT_FOUND, while any other exception is wrapped as
            // SERVICE_INTERNAL_ERROR.
            if ( e instanceof DriveException ) {
                throw (DriveException) e;
            }
            else {
                throw new DriveException( ErrorCodeEnum.SERVICE_INTERNAL_ERROR, e );
            }
        }
    }
}
