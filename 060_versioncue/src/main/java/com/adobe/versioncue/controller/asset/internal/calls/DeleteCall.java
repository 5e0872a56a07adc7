/*
 * Moves an asset into the deleted state after the usual call checks, first cancelling the locks
 * held on the asset and the items under it. executeItem normalizes the asset through WrapManager
 * and refuses one that is already deleted. It then checks the project function right, asset access
 * and lock conflicts against the caller's tokens. Next it collects the conflicting locks and
 * cancels them through a CancelLockAssetListCall that skips the lock-user check. Versioned assets
 * are deleted inside the changelist supplied by the parameters, and other assets are deleted
 * directly. Progress is split into 400 units for the checks and 400 for lock cancelling, and
 * done() closes the rest.
 */
package com.adobe.versioncue.controller.asset.internal.calls;

import com.adobe.versioncue.controller.asset.api.AssetControllerComponent;
import com.adobe.versioncue.controller.asset.api.AssetControllerException;
import com.adobe.versioncue.controller.asset.api.parameter.ICancelLockParams;
import com.adobe.versioncue.controller.asset.api.parameter.IDeleteParams;
import com.adobe.versioncue.controller.asset.internal.AssetControllerCall;
import com.adobe.versioncue.controller.asset.internal.calls.transaction.CancelLockAssetListCall;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.core.progress.ProgressMonitorFactory;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IChangelist;
import com.adobe.versioncue.model.asset.IVersionedAsset;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.internal.lock.LockHandler;
import com.adobe.versioncue.model.lock.ILock;

import java.util.Collection;
import java.util.Iterator;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Deletes an asset.
 */
public class DeleteCall extends AssetControllerCall {
    private static final int DEFAULT_PROGRESS_VALUE = 1000;

    public DeleteCall() {
        super(AssetControllerComponent.getComponent(), false, "delete", //$NON-NLS-1$ ;
                "fktname_delete"); //$NON-NLS-1$ ;
    }

    /**
     * Returns the normalized asset, which is the deleted one on success; a failed check throws
     * before any lock is cancelled or anything is deleted.
     */
    protected Object executeItem(IProcessContext ctx, IProgressMonitor mon, IControllerParams param)
            throws BauhausException {
        IAsset asset = ((IDeleteParams) param).getAsset();
        String[] locktokens = ((IDeleteParams) param).getLocktokens();
        // The task label uses the URI of the asset as passed in, before it is normalized below.
        mon.beginTask(localize(ctx, "delete", asset.getURI().toString()), DEFAULT_PROGRESS_VALUE); //$NON-NLS-1$ ;
        try {
            checkOperationCanceled(ctx, mon);
            asset = (IAsset) WrapManager.getInstance().normalizeObject(asset);

            // A second delete of the same asset is refused with status code 420 instead of being
            // treated as a no-op.
            if (asset.isDeleted()) {
                throw new AssetControllerException(new Status("com.adobe.versioncue.controller.asset", //$NON-NLS-1$ ;
                        4, 420, localize(ctx, "delete_error", //$NON-NLS-1$ ;
                                asset.getURI())));
            }

            checkProjectFunctionRight(ctx, asset.getProject());

            checkAssetAccess(ctx, asset, 1);

            // The same mask is passed to getConflicts below, so the lock lookup there covers the
            // same scope as this check.
            checkLockConflict(ctx, asset, locktokens, 0x7fff);
            mon.worked(400);

            // cancel the locks on all items that are part of the asset delete.
            LockHandler lockHandler = LockHandler.getInstance();
            // Unlike the check above, this lookup passes no tokens, and the asset of each returned
            // lock is cancelled below.
            Collection locks = lockHandler.getConflicts(asset, new String[0], 0x7fff);

            if (!locks.isEmpty()) {
                ICancelLockParams[] params = new ICancelLockParams[locks.size()];
                Iterator iter = locks.iterator();

                int i = 0;
                while (iter.hasNext()) {
                    // cancelAsset is a final local created on each iteration, so each anonymous
                    // params object returns its own lock's asset rather than the last one.
                    final IAsset cancelAsset = ((ILock) iter.next()).getAsset();
                    params[i] = new ICancelLockParams() {
                        public IAsset getAsset() throws BauhausException {
                            return cancelAsset;
                        }
                    };

                    ++i;
                }

                // The sub-monitor takes the second 400 units, and the else branch reports the same
                // 400 directly, so the totals match whether or not any locks were found.
                IProgressMonitor subMon = ProgressMonitorFactory.createSubMonitor(mon, 400);

                // cancel the locks without checking the lock user
                CancelLockAssetListCall cancelListCall = new CancelLockAssetListCall(
                        new CancelLockAssetCallWithoutLockUserCheck());
                cancelListCall.execute(ctx, subMon, params);
            } else {
                mon.worked(400);
            }

            // do the delete
            if (asset instanceof IVersionedAsset) {
                // The changelist comes from the parameters' handler, so a versioned deletion is
                // recorded in the changelist the caller supplied.
                IChangelist list = ((IDeleteParams) param).getChangeListHandler().getChangelist();
                ((IVersionedAsset) asset).delete(list);
            } else {
                asset.delete();
            }
        } finally {
            mon.done();
        } 
        return asset;
    }

    /**
     * Only the parameter type and a non-null asset are checked here; the lock tokens are not
     * checked.
     */
    protected void validateParameter(IControllerParams param) throws IllegalArgumentException {
        checkInstanceOf(param, IDeleteParams.class);
        try {
            checkNotNull(((IDeleteParams) param).getAsset(), "asset"); //$NON-NLS-1$ ;

        } catch (BauhausException e) {
        }
    }      
}
