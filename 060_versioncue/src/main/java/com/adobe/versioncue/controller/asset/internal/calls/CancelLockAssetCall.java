/*
 * Cancels the lock on an asset. It checks rights, access and lock protection, discards any working
 * copy of a versioned asset, and then cancels the lock and deletes it through the unit of work.
 * The result is a ResetLockInfo holding the asset and the former lock owner. checkLockProtection
 * is the hook that the subclasses in this package override to relax or drop the owner check.
 */
package com.adobe.versioncue.controller.asset.internal.calls;

import com.adobe.versioncue.controller.asset.api.AssetControllerComponent;
import com.adobe.versioncue.controller.asset.api.AssetControllerException;
import com.adobe.versioncue.controller.asset.api.parameter.ICancelLockParams;
import com.adobe.versioncue.controller.asset.internal.AssetControllerCall;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.asset.IVersionedAsset;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.internal.lock.ResetLockInfo;
import com.adobe.versioncue.model.lock.ILock;

import org.eclipse.core.runtime.IProgressMonitor;

public class CancelLockAssetCall extends AssetControllerCall {
    public CancelLockAssetCall() {
        super(AssetControllerComponent.getComponent(), false, "cancleLock",
        "fktname_cancle_lock");
    }
    
    /**
     * Compares the lock owner with the context's user only when the project setting
     * "lock_protection" reads as true; an unlocked asset passes, and a lock held by another user
     * raises a lock conflict.
     */
    protected void checkLockProtection(	final IProcessContext context, 
										IProject project, 
										IAsset asset) 
	    throws BauhausException {
		assert ( context != null) : "context != null";
		assert ( project != null) : "project != null";  
		assert ( asset != null) : "asset != null";  
		String lockProtection = project.getSettingsSectionValue("lock_protection");
		// Boolean.valueOf returns the shared Boolean.TRUE instance for "true" in any case, so the
		// identity test works; null or any other string gives FALSE and skips the check.
		if( Boolean.TRUE == Boolean.valueOf(lockProtection)) {
			//check if asset is locked
		    IUser currUser = (IUser) context.getAttribute(userClass == null
															? (userClass = classForName("com.adobe.versioncue.model.accesscontrol.IUser"))
															: userClass);
			ILock lock = asset.getLock();
			if ( lock != null ) //item is locked
			{
				if ( !lock.getOwner().equals(currUser) ) { 
                    //lock belongs to another user
                    throw new AssetControllerException(createLockConflictStatus( context, 
                                                                                 asset, 
                                                                                 lock));
				}	
			}
		}	
	    
    }
    
	protected Object executeItem( 	final IProcessContext context, 
                                    IProgressMonitor progressMonitor, 
                                  	IControllerParams parameter ) 
		throws BauhausException {
	    ICancelLockParams params = (ICancelLockParams) parameter;
		IAsset asset = params.getAsset();
		progressMonitor.beginTask(getFunctionNameLoc(context), 1000);
		ResetLockInfo out = null;
		try {
		    // The asset is normalized before the checks, so rights, access and lock protection are
		    // evaluated on the normalized object.
		    asset = (IAsset) WrapManager.getInstance().normalizeObject(asset);
			checkProjectFunctionRight(context, asset.getProject());
			checkAssetAccess(context, asset, 2);
            checkLockProtection( context, asset.getProject(), asset);
			// The working copy is removed and deleted even when the asset turns out to have no
			// lock.
			if (asset instanceof IVersionedAsset) {
				IVersionedAsset va = (IVersionedAsset) asset;
				if (va.hasWorkingCopy()) {
				    IAssetVersion ver = va.removeWorkingCopy();
					getUnitOfWork(context).deleteObject(ver);
			    }
			}
			
			progressMonitor.worked(500);
			
			// An unlocked asset returns early with a null owner; the finally block still ends the
			// task.
			if ( asset.getLock() == null ) {
				return new ResetLockInfo(asset,null);		
			}
			
			// The owner is recorded before cancelling, because the lock is gone afterwards.
			out = new ResetLockInfo(asset, asset.getLock().getOwner());
			//get lock for delete (cancle) operation
			ILock oldLock = asset.cancelLock(asset.getLock().getIdent());
			// The lock returned by cancelLock is deleted through the context's unit of work.
			getUnitOfWork(context).deleteObject( oldLock);
		} finally {
			progressMonitor.done();
		}
		return out;
	}
    
    /**
     * Cached Class objects: one is the context attribute key for the current user, the other is
     * the parameter type checked in validateParameter.
     */
    static Class userClass;
    static Class cancelLockParamsClass;
    protected void validateParameter(IControllerParams parameter)
      throws IllegalArgumentException {
		checkInstanceOf(	parameter,
							cancelLockParamsClass == null
								? (cancelLockParamsClass = classForName("com.adobe.versioncue.controller.asset.api.parameter.ICancelLockParams"))
								: cancelLockParamsClass);
	    
        // A BauhausException from reading or checking the asset is caught, so validation ends
        // without error in that case.
        try {
            checkNotNull(((ICancelLockParams) parameter).getAsset(), "asset");
        } catch (BauhausException e) { }
    }

    /**
     * Turns ClassNotFoundException into a NoClassDefFoundError carrying it as cause, so the lazy
     * field initializers need no throws clause.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            NoClassDefFoundError error = new NoClassDefFoundError();
            error.initCause(e);
            throw error;
        }
    }
}
