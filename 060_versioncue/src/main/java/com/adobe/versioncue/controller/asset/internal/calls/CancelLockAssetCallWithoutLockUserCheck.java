package com.adobe.versioncue.controller.asset.internal.calls;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IProject;

/**
 * AddContentCall uses this to drop a lock when overwriting. Lock protection is never checked, but
 * right and access checks still run.
 */
public class CancelLockAssetCallWithoutLockUserCheck extends CancelLockAssetCall {

    protected void checkLockProtection( final IProcessContext context, 
            IProject project, 
            IAsset asset) 
    throws BauhausException {
        //NOP because this call from internal classes needs no locking verification
    }

}
