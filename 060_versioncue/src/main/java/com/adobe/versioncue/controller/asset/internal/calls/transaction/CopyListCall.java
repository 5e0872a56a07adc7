/*
 * Runs CopyAssetCall over a list of copy parameters and declares IAsset arrays as the result type.
 */
package com.adobe.versioncue.controller.asset.internal.calls.transaction;

import com.adobe.versioncue.controller.asset.api.parameter.ICopyMoveParams;
import com.adobe.versioncue.controller.asset.internal.calls.CopyAssetCall;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.model.asset.IAsset;

public class CopyListCall extends AssetControllerListCall
{
    public CopyListCall()
    {
        super(new CopyAssetCall(), IAsset[].class);
    }

    @Override
    protected Object getWrappedObject(IControllerParams param) throws BauhausException
    {
        // Items are identified by their source asset. MoveListCall uses the same ICopyMoveParams
        // accessor.
        return ((ICopyMoveParams) param).getSourceAsset();
    }
}
