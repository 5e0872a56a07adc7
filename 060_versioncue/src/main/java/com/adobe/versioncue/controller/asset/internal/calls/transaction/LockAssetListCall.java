/*
 * Runs LockAssetCall over a list of lock parameters and declares ILock arrays as the result type.
 */
package com.adobe.versioncue.controller.asset.internal.calls.transaction;

import com.adobe.versioncue.controller.asset.api.parameter.ILockAssetParams;
import com.adobe.versioncue.controller.asset.internal.calls.LockAssetCall;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.model.lock.ILock;

public class LockAssetListCall extends AssetControllerListCall
{
    public LockAssetListCall()
    {
        super(new LockAssetCall(), ILock[].class);
    }

    @Override
    protected Object getWrappedObject(IControllerParams param) throws BauhausException
    {
        // The asset is preferred, and the URI is used only when getAsset returns null. The wrapped
        // object can therefore be of either type, and getAsset is evaluated twice.
        return (((ILockAssetParams) param).getAsset() != null ? ((ILockAssetParams) param).getAsset() : ((ILockAssetParams) param).getURI());
    }
}
