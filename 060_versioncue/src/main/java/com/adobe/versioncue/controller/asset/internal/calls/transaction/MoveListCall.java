/*
 * Runs MoveAssetCall over a list of move parameters and declares IAsset arrays as the result type.
 * It matches CopyListCall except for the per-item call.
 */
package com.adobe.versioncue.controller.asset.internal.calls.transaction;

import com.adobe.versioncue.controller.asset.api.parameter.ICopyMoveParams;
import com.adobe.versioncue.controller.asset.internal.calls.MoveAssetCall;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.model.asset.IAsset;

public class MoveListCall extends AssetControllerListCall
{

    public MoveListCall()
    {
        super(new MoveAssetCall(), IAsset[].class);
    }

    @Override
    protected Object getWrappedObject(IControllerParams param) throws BauhausException
    {
        // Items are identified by their source asset from ICopyMoveParams.
        return ((ICopyMoveParams) param).getSourceAsset();
    }
}
