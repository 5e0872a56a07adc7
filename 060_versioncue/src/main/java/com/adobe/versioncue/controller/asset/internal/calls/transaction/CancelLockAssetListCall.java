/*
 * Wraps a cancel-lock call supplied by the caller as a list call whose results are IResetLockInfo
 * arrays. Each item is keyed by the asset of its ICancelLockParams.
 */
package com.adobe.versioncue.controller.asset.internal.calls.transaction;

import com.adobe.versioncue.controller.asset.api.parameter.ICancelLockParams;
import com.adobe.versioncue.controller.core.AbstractControllerCall;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.model.lock.IResetLockInfo;

public class CancelLockAssetListCall extends AssetControllerListCall
{
    /**
     * Unlike the other list calls here, this one takes its per-item call as an argument instead of
     * creating it.
     */
    public CancelLockAssetListCall(AbstractControllerCall callInstance)
    {
        super(callInstance, IResetLockInfo[].class);
    }

    @Override
    protected Object getWrappedObject(IControllerParams param) throws BauhausException
    {
        return ((ICancelLockParams)param).getAsset();
    } 
}
