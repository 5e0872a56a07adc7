/*
 * Same locking flow as LockAssetCall, but the empty checkLockConflict lets a lock without
 * cancelLock reach asset.lock unchecked.
 */
package com.adobe.versioncue.controller.asset.internal.calls;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.asset.IAsset;

// Lock call that skips the lock conflict check.
public class LockContentCall extends LockAssetCall {

    protected void checkLockConflict(IProcessContext context, IAsset asset,
            String[] ifLockTokens, int depth) throws BauhausException {
    }

}
