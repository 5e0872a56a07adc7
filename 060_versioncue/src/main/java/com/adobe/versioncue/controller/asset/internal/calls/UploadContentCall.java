/*
 * Runs a controller call chosen by a subclass for an upload and wraps its outcome. executeItem
 * asks getControllerCall for the call that fits the parameters and executes it with the same
 * context, progress monitor and parameters. It returns an IUploadResult pairing those parameters
 * with the versioned asset the call produced. The project and asset access checks are overridden
 * as no-ops here, so this call itself performs none.
 */
package com.adobe.versioncue.controller.asset.internal.calls;

import com.adobe.versioncue.accesscontrol.AccessControlException;
import com.adobe.versioncue.controller.asset.api.AssetControllerComponent;
import com.adobe.versioncue.controller.asset.api.IUploadResult;
import com.adobe.versioncue.controller.asset.api.parameter.IUploadContentParamsInternal;
import com.adobe.versioncue.controller.asset.internal.AssetControllerCall;
import com.adobe.versioncue.controller.core.AbstractControllerCall;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.asset.IVersionedAsset;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Controller call to upload the content for a given asset.
 */
public abstract class UploadContentCall extends AssetControllerCall
{
    /**
     * Constructor for UploadContentCall.
     */
    public UploadContentCall()
    {
        super(
            AssetControllerComponent.getComponent(),
            false,
                    "",
                    "");
    }

    /**
     * Subclasses return the call to delegate to for the given parameters; its execute result must
     * be an IVersionedAsset, or the cast in executeItem fails.
     */
    protected abstract AbstractControllerCall getControllerCall(IControllerParams parameter);

    /**
     * checkInstanceOf complies with IUploadContentParamsInternal
     */
    protected void validateParameter(IControllerParams parameter) throws IllegalArgumentException
    {
    	checkInstanceOf(parameter, IUploadContentParamsInternal.class);
    }

    /**
     * @see com.adobe.versioncue.controller.core.AbstractControllerCall#executeItem(IProcessContext, IProgressMonitor, IControllerParams)
     * 
     * The return value of this call wraps the result of the delegated controller call.
     */
    protected Object executeItem(
        IProcessContext context,
        IProgressMonitor progressMonitor,
        final IControllerParams parameter)
        throws BauhausException
    {
    	
	    // The monitor goes straight to the delegate; this method neither starts nor ends a task on
	    // it.
	    final IVersionedAsset result = (IVersionedAsset) getControllerCall(parameter).execute(context, progressMonitor, parameter);
	    
        // The result holds both the request parameters and the produced asset, so each result can
        // be matched to its request.
        return new IUploadResult() {

			public IControllerParams getRequestControllerParam() {
				return parameter;
			}

			public IVersionedAsset getGeneratedVersion() {
				return result;
			}
        	
        };
    }

    /**
     * Access checks are left to the delegated controller call.
     */
    protected void checkProjectFunctionRight(IProcessContext context, IProject project)
        throws AccessControlException
    {
    }

    /**
     * Does nothing, so an asset access check on this call never refuses; the overload with an
     * explicit user below behaves the same way.
     */
    protected void checkAssetAccess(IProcessContext context, IAsset asset, int accessright)
        throws AccessControlException
    {
    }

    protected void checkAssetAccess(IProcessContext context, IAsset asset, IUser user, int accessright)
        throws AccessControlException
    {
    }

}
