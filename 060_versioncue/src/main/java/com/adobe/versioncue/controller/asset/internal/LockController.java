package com.adobe.versioncue.controller.asset.internal;

import com.adobe.versioncue.controller.asset.api.ILockController;
import com.adobe.versioncue.controller.asset.api.parameter.ICancelLockFromProjectUserParams;
import com.adobe.versioncue.controller.asset.api.parameter.ICancelLockParams;
import com.adobe.versioncue.controller.asset.api.parameter.ILockAssetParams;
import com.adobe.versioncue.controller.asset.api.parameter.IUnlockAssetsParams;
import com.adobe.versioncue.controller.asset.internal.calls.CancelLockAssetCall;
import com.adobe.versioncue.controller.asset.internal.calls.CancelLockAssetCallForAdmin;
import com.adobe.versioncue.controller.asset.internal.calls.CancelLockAssetCallWithoutLockUserCheck;
import com.adobe.versioncue.controller.asset.internal.calls.CancelLockFromProjectUserCall;
import com.adobe.versioncue.controller.asset.internal.calls.LockAssetCall;
import com.adobe.versioncue.controller.asset.internal.calls.UnlockAssetsCall;
import com.adobe.versioncue.controller.asset.internal.calls.transaction.CancelLockAssetListCall;
import com.adobe.versioncue.controller.asset.internal.calls.transaction.LockAssetListCall;
import com.adobe.versioncue.controller.asset.internal.calls.transaction.UnlockAssetsListCall;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.lock.ILock;
import com.adobe.versioncue.model.lock.IResetLockInfo;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Controller for asset locking operations in the repository.
 */
public class LockController implements ILockController {

    /**
     * Creates a new lock on the given asset with the given lock token.
     * @param asset the asset to lock.
     * @param ident the identifier of the lock (lock token).
     * @param scope the scope of the lock, specifying access rights.
     * @param depth the depth specifies the effects of a lock to the children of
     * the given assets.
     * @param timeout defines the relative timeout of the lock.
     * @param ownerComment the comment written for the lock.
     * @param cancelRootLock whether to cancel the lock held on the requested
     * root item during locking.
     * @return returns a lock that contains information about the given parameters.
     * @throws BauhausException if the lock cannot be created.
     */
    public ILock lock(
            IProcessContext context,
            IProgressMonitor monitor,
            IAsset asset,
            URI uri,
            String ident,
            int depth,
            int scope,
            long timeout,
            String ownerComment,
            boolean cancelRootLock)
            throws BauhausException {

        // Either an asset or a URI must be given. The assert is checked only with assertions
        // enabled.
        assert (asset != null || uri != null) : "asset != null || uri != null";
        // Scope comes before depth here to match the constructor. This is the reverse of this
        // method's own parameter order.
        ILockAssetParams params = new LockAssetCallParameter(asset, uri, ident,
            scope, depth, timeout, ownerComment, cancelRootLock);
        ILock result = (ILock) new LockAssetCall().execute(context, monitor, params);
        return result;
    }

	public ILock[] lock(IProcessContext context, IProgressMonitor monitor, ILockAssetParams[] params)
		throws BauhausException {
		ILock[] ret = (ILock[]) new LockAssetListCall().execute(context, monitor, params);
		return ret;		
	}
	
    public IAsset unlock(IProcessContext context, IProgressMonitor monitor, IAsset asset,
    	String lockIdent, String checkInComment) throws BauhausException {
    	    	
    	// The anonymous parameter object captures the arguments, so they must stay effectively
    	// final.
    	IUnlockAssetsParams param = new IUnlockAssetsParams() {

			public IAsset getAsset() throws BauhausException {
				return asset;
			}

			public String getCheckinComment() {
				return checkInComment;
			}

			public String getLockIdent() {
				return lockIdent;
			}};
    			
    	IAsset ret = (IAsset) new UnlockAssetsCall().execute(context, monitor, param);
		return ret;
    }

	public IAsset[] unlock(IProcessContext context, IProgressMonitor monitor, IUnlockAssetsParams[] param) 
		throws BauhausException {
		return (IAsset[]) new UnlockAssetsListCall().execute(context, monitor, param);
	}

    /**
     * Cancels the lock on the given asset. The access lock right selects which
     * checks are applied.
     * @param asset the asset to cancel the lock for.
     * @throws BauhausException if the operation cannot be done.
     */
    public IResetLockInfo cancelLockAsset(
            IProcessContext context,
            IProgressMonitor monitor,
            IAsset asset,
            String locktoken,
            int accessLockRight)
            throws BauhausException {

    	// accessLockRight selects the checks: 0 the plain call, 1 the admin variant, 2 the variant
    	// without the lock user check. Any other value leaves no call to execute.
    	CancelLockAssetCall lockCall = getCancelLockCallInstance(accessLockRight);
    	
    	ICancelLockParams params = new ICancelLockParams(){

			public IAsset getAsset() throws BauhausException {
				return asset;
			}};
        return (IResetLockInfo)lockCall.execute(context, monitor, params);
    }
    
    public IResetLockInfo[] cancelLockAsset(IProcessContext context, 
    										IProgressMonitor progressMonitor,
    										ICancelLockParams[] parameter, 
    										int accessLockRight)
    										throws BauhausException {

    	CancelLockAssetCall lockCall = getCancelLockCallInstance(accessLockRight);
    	
    	// The call instance is chosen once, and the list call applies it to every parameter.
    	CancelLockAssetListCall cancelCall = new CancelLockAssetListCall(lockCall);
    	
		return (IResetLockInfo[])cancelCall.execute(context,progressMonitor, parameter);
    }

    public IResetLockInfo[] cancelLockFromProjectUser(
    		IProcessContext context,
    		IProgressMonitor progressMonitor,
			IProject project,
			IUser[] users,
			int accessRights
			) 
    throws BauhausException
    {
    	ICancelLockFromProjectUserParams parameter = new ICancelLockFromProjectUserParams(){

			public IProject getProject() {
				return project;
			}

			public int gerAccessRights() {
				return accessRights;
			}

			public IUser[] getUsers() {
				return users;
			}};
    	
		return (IResetLockInfo[])new CancelLockFromProjectUserCall().execute(context, progressMonitor, parameter);
    }
    
    /**
     * Returns null for any accessLockRight other than 0, 1 or 2.
     */
    private CancelLockAssetCall getCancelLockCallInstance(int accessLockRight){
        CancelLockAssetCall cancelLockCall = null;

        switch(accessLockRight) {

        case 0:
        	cancelLockCall = new CancelLockAssetCall();
        	break;
        case 1:
        	cancelLockCall = new CancelLockAssetCallForAdmin();
        	break;
        case 2:
        	cancelLockCall = new CancelLockAssetCallWithoutLockUserCheck();
        	break;
        }
    	
    	return cancelLockCall;
	}
    
    /**
     * Parameter object for a single lock call.
     */
    private class LockAssetCallParameter implements ILockAssetParams {
        /**
         * Holds the values passed to lock. The asset may be null when a URI is given instead.
         */
        private IAsset asset;
        private String lockOwnerComment;
        private int depth;
        private String lockIdent;
        private int lockScope;
        private long lockTimeOut;
        private boolean cancelLock;
		private URI uri;

        public LockAssetCallParameter(
        	IAsset asset,
			URI uri,
        	String lockIdent,
        	int lockScope,
        	int depth,
        	long lockTimeOut,
        	String lockOwnerComment,
        	boolean cancelLock) {

            this.asset = asset;
        	this.uri = uri;
            this.lockOwnerComment = lockOwnerComment;
            this.depth = depth;
            this.lockIdent = lockIdent;
            this.lockScope = lockScope;
            this.lockTimeOut = lockTimeOut;
            this.cancelLock = cancelLock;
        }
        
        /**
         * The asset can be replaced after construction, so getAsset may differ from the value
         * first passed in.
         */
        public void setAsset(IAsset item) {
            asset = item;
        }
        
        public IAsset getAsset() {
            return asset;
        }
        
        public String getLockComment() {
            return lockOwnerComment;
        }

        public int getLockDepth() {
            return depth;
        }

        public String getLockIdent() {
            return lockIdent;
        }

        public int getLockScope() {
            return lockScope;
        }

        public long getLockTimeOutRel() {
            return lockTimeOut;
        }
        
        public boolean isCancelLock() {
            return cancelLock;
        }
        
		public URI getURI()
		{
			return uri;
		}
    }

}
