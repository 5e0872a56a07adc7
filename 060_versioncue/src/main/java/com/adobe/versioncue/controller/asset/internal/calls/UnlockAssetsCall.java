/*
 * Releases a lock on an asset, first settling any working copy of a versioned asset. executeItem
 * normalizes the asset, checks cancellation, asset access and the project function right, and
 * takes the context user. A working copy without a physical location is detached and deleted. A
 * working copy with a location is checked in as a new version through a changelist with the
 * checkin comment, and a content-saved event follows. Only then is the asset unlocked, the lock it
 * returns deleted and an unlocked event fired.
 */
package com.adobe.versioncue.controller.asset.internal.calls;

import com.adobe.versioncue.controller.asset.api.AssetControllerComponent;
import com.adobe.versioncue.controller.asset.api.parameter.IUnlockAssetsParams;
import com.adobe.versioncue.controller.asset.internal.AssetControllerCall;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.ChangelistFactory;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IVersionedAsset;
import com.adobe.versioncue.model.asset.events.AssetChangeSource;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.lock.ILock;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Controller call to unlock assets. Assets can be versioned or not.
 */
public class UnlockAssetsCall extends AssetControllerCall
{
    /**
     * Default progress value for each step the controller call has to do.
     */
    private static final int DEFAULT_PROGRESS_VALUE = 1000;

    /**
     * Constructor for UnlockAssetsCall.
     */
    public UnlockAssetsCall()
    {
        super(
            AssetControllerComponent.getComponent(),
            false,
            "unlock",
            "fktname_unlock");
    }

    /**
     * @see AbstractControllerCall#executeItem(IProcessContext, IProgressMonitor, IControllerParams)
     */
    protected Object executeItem(
        IProcessContext context,
        IProgressMonitor monitor,
        IControllerParams parameter)
        throws BauhausException
    {

        IUnlockAssetsParams params = (IUnlockAssetsParams) parameter;

        IAsset asset = params.getAsset();
        String lockIdent = params.getLockIdent();
        String checkinComment = params.getCheckinComment();

        // All checks and changes below use the normalized asset, not the raw parameter.
        asset = (IAsset) WrapManager.getInstance().normalizeObject(asset);
        monitor.beginTask(localize(context, "unlockasset"), DEFAULT_PROGRESS_VALUE);

        try
        {
            checkOperationCanceled(context, monitor);

            // check asset access
            checkAssetAccess(context, asset, 2);

            checkProjectFunctionRight(context, asset.getProject());

            // The same user is used for the checkin changelist and for unlocking.
            IUser user = getContextUser(context);

            // check for existence of versioned asset
            if (asset instanceof IVersionedAsset)
            {
                // try to cast object
                IVersionedAsset version = (IVersionedAsset) asset;

                // check if there was a workingcopy and create a new version
                if (version.hasWorkingCopy())
                {
                    IAssetVersion wc = version.getWorkingCopy();

                    // Without a physical location the working copy is discarded instead of checked
                    // in, and no content-saved event is fired for it.
                    if(wc.getPhysicalLocation() == null) {
                    	// Remove the working copy from this asset
                    	version.removeWorkingCopy();

                    	// We won't need it anymore
                    	getUnitOfWork(context).deleteObject(wc);
                    } else {
                    	// Create a new version from the working copy.
                    	ChangelistFactory.create(checkinComment, user, new IAssetVersion[]{wc});

    	                // Fired only on the checkin branch, with the component id, the id from
    	                // getFunctionNameLocId and the working copy as source.
    	                AssetChangeSource.fireContentSaved(
    	                        "com.adobe.versioncue.controller.asset",
    	                        getFunctionNameLocId(),
    	                        wc);
                    }
                }
            }

            // Unlocking runs after the working copy is handled, so any new version is created
            // before the lock is released.
            ILock oldLock = asset.unlock(user, lockIdent, checkinComment);

            // now delete the lock
            getUnitOfWork(context).deleteObject(oldLock);

            // The unlocked event is fired only after the old lock has been handed to the unit of
            // work for deletion.
            AssetChangeSource.fireAssetUnlocked(
                "com.adobe.versioncue.controller.asset",
                getFunctionNameLocId(),
                asset);

            return asset;
        }
        finally
        {
            monitor.done();
        }
    }

    /**
     * @see com.adobe.versioncue.controller.core.AbstractControllerCall#validateParameter(com.adobe.versioncue.controller.core.IControllerParams)
     */
    protected void validateParameter(IControllerParams parameter)
        throws IllegalArgumentException
    {
    	checkInstanceOf(parameter, IUnlockAssetsParams.class );

    	IUnlockAssetsParams p = (IUnlockAssetsParams) parameter;

        try
        {
            // The asset, lock ident and checkin comment must all be non-null, checked in that
            // order.
            checkNotNull(p.getAsset(), "asset");
            checkNotNull(p.getLockIdent(), "lockident");
            checkNotNull(p.getCheckinComment(), "checkin comment");
        }
        catch (BauhausException b)
        {
            return;
        }
    }
}
