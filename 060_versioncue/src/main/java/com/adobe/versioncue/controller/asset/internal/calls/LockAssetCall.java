/*
 * Locks an asset for the calling user, first creating a placeholder ("phantom") asset when the
 * request gives only a URI. executeItem picks the inner Lock class when the parameter carries an
 * asset, and NullLock otherwise. NullLock walks the URI path below the project's "files" root,
 * finding or creating each step, then stores the phantom in the parameter and reuses Lock's logic.
 * Lock checks cancellation and rights, then either cancels an existing lock through the
 * ILockController or checks for conflicts. Finally it applies either a new lock or a request built
 * by the overridable createLockRequest.
 */
package com.adobe.versioncue.controller.asset.internal.calls;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.controller.asset.api.AssetControllerComponent;
import com.adobe.versioncue.controller.asset.api.AssetControllerException;
import com.adobe.versioncue.controller.asset.api.ILockController;
import com.adobe.versioncue.controller.asset.api.parameter.ILockAssetParams;
import com.adobe.versioncue.controller.asset.internal.AssetControllerCall;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.progress.ProgressMonitorFactory;
import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.FileAssetFactory;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetContainer;
import com.adobe.versioncue.model.asset.IFileRootContainer;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.asset.ProjectFactory;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.lock.ILock;
import com.adobe.versioncue.model.lock.IResetLockInfo;
import com.adobe.versioncue.model.lock.LockFactory;

import java.util.Date;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Subclasses can change the flow by overriding createLockRequest or checkLockConflict, as
 * LockContentCall does with the latter.
 */
public class LockAssetCall extends AssetControllerCall {

    /**
     * Work units of the progress monitor.
     */
    private static final int DEFAULT_PROGRESS_VALUE = 1000;

    
    
    /**
     * Locks an existing asset.
     */
    private class Lock {
        /**
         * Reads every lock setting from the parameter up front, then works inside a 1000-unit
         * monitor task that is closed in finally. The result is whatever asset.lock returns, which
         * need not be the object passed to it.
         */
        public ILock lock(IProcessContext context, IProgressMonitor monitor, ILockAssetParams param)
                throws BauhausException {
            
            IAsset asset = param.getAsset();
            String lockIdent = param.getLockIdent();
            int lockDepth = param.getLockDepth();
            int lockScope = param.getLockScope();
            long lockTimeOutRel = param.getLockTimeOutRel();
            String lockComment = param.getLockComment();
            boolean cancelLock = param.isCancelLock();
            
            // set monitor for 1000 work units
            monitor.beginTask(localize(context, "lockasset", asset.getURI().toString()), DEFAULT_PROGRESS_VALUE);
            try {
                
                // Runs before any rights check or change to the asset.
                checkOperationCanceled(context, monitor);
                
                // check permissions on asset
                checkAssetAccess(context, asset, 2);
                // check function right at the asset's project
                checkProjectFunctionRight(context, asset.getProject());
                
                // desurrogate asset representative src
                asset = (IAsset) WrapManager.getInstance().normalizeObject(asset);
                
                // reset the lock by request of client
                if (cancelLock) {
                    // When cancelLock is set but the asset has no lock, nothing is cancelled, no
                    // conflict check runs, and a new lock is built below.
                    ILock lock = asset.getLock();
                    if (lock != null) {
                        try {
                            // get component through which the asset should be locked
                            ControllerCore controllerCore = ControllerCore.getInstance();
                            // The lock controller is looked up through the ControllerCore
                            // singleton on each call. A ComponentException from the lookup or from
                            // the cancel is rewrapped as a BauhausException.
                            ILockController lockController = (ILockController) controllerCore
                                    .getController(ILockController.class);
                            
                            // cancel the existing lock
                            IResetLockInfo resetLockInfo = lockController.cancelLockAsset(
                                    context,
                                    ProgressMonitorFactory.createSubMonitor(monitor, DEFAULT_PROGRESS_VALUE >> 1),
                                    asset, 
                                    lock.getIdent(),
                                    0);
                            
                            // The asset is taken from the reset info so that the following steps
                            // see the state after cancellation. The cancel ran on a sub-monitor of
                            // 1000 >> 1 = 500 units, half of this task's work.
                            asset = resetLockInfo.getAsset();
                        }
                        catch (ComponentException e) {
                            throw new BauhausException(e);
                        }
                    }
                }
                // check for conflicting locks
                else {
                    // Only the caller's own lock token is offered, together with the requested
                    // depth. LockContentCall replaces this check with an empty one.
                    checkLockConflict(context, asset, new String[] { lockIdent }, lockDepth);
                }
                
                // prepared lock
                ILock lock = asset.getLock();
                // get owner
                IUser owner = getContextUser(context);
                // With no lock present, a full lock is built by LockFactory with the context user
                // as owner. If a lock remains, for example because cancelLock was false, only a
                // request object from createLockRequest is handed to asset.lock.
                if (lock == null) {
                    // create new lock
                    lock = LockFactory.newLock(lockIdent, owner, lockScope, lockDepth, lockTimeOutRel, lockComment);
                } else {
                    // create lock request
                    lock = createLockRequest(owner, lockIdent, lockDepth, lockScope, lockTimeOutRel, lockComment);
                }
                // lock asset
                lock = asset.lock(lock);
                
                // return results
                return lock;
            } 
            finally {
                // monitor done
                monitor.done();
            }
        }
    }

    
    /**
     * Special variant of lock class that may be used to create a lock to a
     * not-yet existing asset aka "phantom".
     */
    private class NullLock extends Lock {

        /**
         * When no phantom can be built, for example because the path runs through an item that is
         * not a container, this fails with an asset_not_found status carrying the full URI.
         * Otherwise the phantom is written into the parameter with setAsset, so the caller's
         * parameter object changes too. Lock.lock then treats the phantom like an existing asset.
         */
        public ILock lock(
                IProcessContext context,
                IProgressMonitor monitor,
                ILockAssetParams param)
            throws BauhausException {
            
            // ensure not yet existing asset is created
            IAssetContainer phantom = createPhantom(context, param.getURI());
            if (phantom == null) {
                IStatus status = createStatus(
                        context,
                        4,
                        435,
                        "asset_not_found",
                        new Object[] { param.getURI().toString(), },
                        param.getURI().toString());
                throw new AssetControllerException(status);
            }
            
            // create lock with that phantom
            param.setAsset(phantom);
            return super.lock(context, monitor, param);
        }
        
        /**
         * Create asset located at the given uri.
         */
        protected IAssetContainer createPhantom(
                IProcessContext context,
                URI uri)
            throws BauhausException {
            // These asserts only act when assertions are enabled; without them a null uri fails at
            // getPath.
            assert context != null : "context != null";
            assert uri != null : "uri != null";
            
            // Example: for the path proj/a/b.txt, projectName is proj and the remaining path
            // a/b.txt is resolved below that project's files root.
            Path path = uri.getPath();
            
            // find project and files-container
            String projectName = path.firstSegment();
            path = path.removeFirstSegment();
            IProject project = ProjectFactory.findByName(context, projectName);
            // An unknown project gives asset_not_found with just the project name, not the whole
            // URI.
            if (project == null) {
                IStatus status = createStatus(
                        context,
                        4,
                        435,
                        "asset_not_found",
                        new Object[] { projectName, },
                        projectName);
                throw new AssetControllerException(status);
            }
            // Phantoms are always placed under the root container named "files", which is cast to
            // IFileRootContainer.
            IFileRootContainer files = (IFileRootContainer) project.getRootContainer("files");
            assert files != null : "files != null";
            
            // create the phantom below files-container
            IAssetContainer phantom = createPhantom(context, files, path);
            
            return phantom;
        }
        
        /**
         * Build asset located below the parent at path specified.
         */
        protected IAssetContainer createPhantom(
                IProcessContext context,
                IAssetContainer parent,
                Path path)
            throws BauhausException {
            // Handles one path segment per call and recurses on the rest. Continuing the example
            // a/b.txt: a is found or created as a container, then the call recurses with b.txt.
            // Being the last segment, b.txt becomes a file item phantom. The deepest call's result
            // is passed back up.
            assert parent != null : "parent != null";
            assert path != null : "path != null";
            
            // fetch first segment
            String assetName = path.firstSegment();
            
            // fetch or create the asset next in path
            IAsset newParent = parent.find(assetName);
            // A deleted asset with the same name counts as missing, so a fresh asset is created
            // and added. An existing live container is reused without any access check.
            if (newParent == null || newParent.isDeleted()) {
                // No asset is created for a ".." segment; the lookup result is kept as it is.
                if (! assetName.equals("..")) {
                    // ensure access is authorized
                    checkAssetAccess(context, parent, 2);
                    // create new Asset
                    if (path.segmentCount() == 1) {
                        // create new File item with last name in path
                        newParent = FileAssetFactory.createFileItemPhantom(context, assetName, parent.getOwner());
                    }
                    else {
                        // create new Container
                        newParent = FileAssetFactory.createFileContainer(context, assetName, parent.getOwner());
                    }
                    // add created sub-asset
                    parent.add(newParent);
                }
            }
            else if (! newParent.isContainer()) {
                // path runs through a non-container => no phantom possible
                return null;
            }
            
            // build in path if yet some
            if (path.segmentCount() > 1 && newParent != null) {
                // Recursion stops at the last segment or when newParent is null. Created
                // intermediates are containers, and found live ones have passed the isContainer
                // check above.
                return createPhantom(context, (IAssetContainer) newParent, path.removeFirstSegment());
            }
            return (IAssetContainer) newParent;
        }
    }

    
    
    /**
     * Constructor.
     */
    public LockAssetCall() {
        
        // Passes false as the second flag, like MakeRevisionCurrentCall and unlike
        // GetRevisionsCall.
        super(AssetControllerComponent.getComponent(), 
                false,
                "lock",
                "fktname_lock");
    }

    /**
     * Validate input parameters.
     */
    protected void validateParameter(IControllerParams param)
        throws IllegalArgumentException {
        
        // Requires an ILockAssetParams holding an asset or a URI; executeItem relies on this to
        // choose between Lock and NullLock.
        checkInstanceOf(param, ILockAssetParams.class);
        try {
            checkTrue(
                    ((ILockAssetParams) param).getAsset() != null || 
                    ((ILockAssetParams) param).getURI() != null, 
                    "asset != null || uri != null");
        } catch (BauhausException e) {
        }
    }

    /**
     * Locks an asset. If no asset is given, a phantom asset is created at
     * the given URI and locked.
     */
    protected Object executeItem(
            IProcessContext context,
            IProgressMonitor monitor,
            IControllerParams param)
        throws BauhausException {

        // The asset takes precedence: if both an asset and a URI are set, the URI is ignored and
        // no phantom is made. A new inner object is created for each call, so nothing is shared
        // between executions.
        if (((ILockAssetParams) param).getAsset() != null) {
            return new Lock().lock(context, monitor, (ILockAssetParams) param);
        } else {
            return new NullLock().lock(context, monitor, (ILockAssetParams) param);
        }
    }

    /**
     * Create the lock request used when the asset is already locked. The
     * method may be overwritten if other information is required in the
     * lock-request.
     *
     * @param owner owner of the lock
     * @param lockIdent lock token
     * @param lockDepth infinite, direct-children, or self lock
     * @param lockScope exclusive or shared locks
     * @param lockTimeOutRel lock request time-out
     * @param lockComment comment of the owner
     * @return lock request object
     */
    protected ILock createLockRequest(
            final IUser owner,
            final String lockIdent,
            final int lockDepth,
            final int lockScope,
            final long lockTimeOutRel,
            final String lockComment)
    {
        // The returned object only carries the request values. Its getters for ident, owner,
        // scope, depth, relative timeout and comment return the arguments, and isModifiable and
        // isInternal return false. Every other method throws UnsupportedOperationException, so
        // code that receives it can rely only on those getters.
        return // just create a dummy lock representative
        
        new ILock() {
            public String getAssetURL() {
                throw new UnsupportedOperationException();
            }

            public void setAssetURL(String lockURL) {
                throw new UnsupportedOperationException();
            }

            public void setAssetURL(Path lockURL) {
                throw new UnsupportedOperationException();
            }

            public void setIdent(String ident) {
                throw new UnsupportedOperationException();
            }

            public String getIdent() {
                return lockIdent;
            }

            public void setAsset(IAsset asset) {
                throw new UnsupportedOperationException();
            }

            public IAsset getAsset() {
                throw new UnsupportedOperationException();
            }

            public void setOwner(IUser user) {
                throw new UnsupportedOperationException();
            }

            public IUser getOwner() {
                return owner;
            }

            public void setScopeExclusiv() {
                throw new UnsupportedOperationException();
            }

            public void setScopeShared() {
                throw new UnsupportedOperationException();
            }

            public int getScope() {
                return lockScope;
            }

            public void setDepthSelf() {
                throw new UnsupportedOperationException();
            }

            public void setDepthDirectChildren() {
                throw new UnsupportedOperationException();
            }

            public void setDepthAllChildren() {
                throw new UnsupportedOperationException();
            }

            public int getDepth() {
                return lockDepth;
            }

            public long getTimeoutRel() {
                return lockTimeOutRel;
            }

            public Date getTimeoutAbs() {
                throw new UnsupportedOperationException();
            }

            public void setTimeOutAbs(Date timeout) {
                throw new UnsupportedOperationException();
            }

            public void setTimeOutRel(long milliSecsFromNow) {
                throw new UnsupportedOperationException();
            }

            public void setupTimeOut(long milliSecsFromNow) {
                throw new UnsupportedOperationException();
            }

            public boolean isExpired() {
                throw new UnsupportedOperationException();
            }

            public String getOwnerComment() {
                return lockComment;
            }

            public void setOwnerComment(String comment) {
                throw new UnsupportedOperationException();
            }

            public String getMD5Sum() {
                throw new UnsupportedOperationException();
            }

            public boolean isModifiable() {
                return false;
            }

            public void setModifiable(boolean modifiable) {
                throw new UnsupportedOperationException();
            }

            public boolean isInternal() {
                return false;
            }

            public String getGlobalID() {
                throw new UnsupportedOperationException();
            }

            public Integer getId() {
                throw new UnsupportedOperationException();
            }

            public Integer getGeneration() throws ModelException {
                throw new UnsupportedOperationException();
            }
        };
    }
}
