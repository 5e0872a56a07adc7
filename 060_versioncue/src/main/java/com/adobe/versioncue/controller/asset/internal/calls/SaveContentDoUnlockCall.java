package com.adobe.versioncue.controller.asset.internal.calls;

import com.adobe.versioncue.controller.asset.api.parameter.ISaveContentParamsInternal;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IVersionedAsset;
import com.adobe.versioncue.model.lock.ILock;

import java.util.ArrayList;
import java.util.List;

/**
 * Saves, then always unlocks and adds the working copy to the change list, whatever the lock or
 * new-copy state.
 */
public class SaveContentDoUnlockCall extends SaveContentWithoutNewCall {

    private static final String EMPTY_MESSAGE = "";
    
    private List workingCopies = new ArrayList();
    
    
    IVersionedAsset saveContent(IProcessContext context, ISaveContentParamsInternal params, IAssetVersion workingCopy) throws BauhausException {
        String locktoken = params.getLockIdent();

        // if params overwrite locks == true look if there's an existing lock 
        // if not, use the given lock token
        if (isOverwriteLocks(workingCopy.getProject(), params) && workingCopy.getLock() != null) {
            locktoken = workingCopy.getLock().getIdent();
        } else if (locktoken == null) {
            // fall back to an empty lock token
            locktoken = EMPTY_MESSAGE;
        }

        // The save runs before the unlock, so the base check that rejects a lock ident on an
        // unlocked asset still sees the lock.
        super.saveContent(context, params, workingCopy);
        workingCopies.add(workingCopy);

        // unlock the asset and delete the released lock
        IVersionedAsset toUnlock = workingCopy.getAsset();
        ILock oldLock = toUnlock.unlock(null, locktoken, EMPTY_MESSAGE);
        // The released lock is deleted in the same unit of work.
        getUnitOfWork(context).deleteObject(oldLock);
        
        // add the working copy to the changelist
        params.getChangeListHandler().addAsset(workingCopy);
        
        return toUnlock;
    }
}
