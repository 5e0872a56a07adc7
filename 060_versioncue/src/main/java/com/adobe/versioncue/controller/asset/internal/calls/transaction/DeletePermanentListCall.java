/*
 * Runs DeletePermanentCall over a list of delete parameters, with IAsset arrays as the result
 * type. Unlike DeleteListCall, it overrides no retry hook, so change list handlers are not reset
 * here.
 */
package com.adobe.versioncue.controller.asset.internal.calls.transaction;

import com.adobe.versioncue.controller.asset.api.parameter.IDeleteParams;
import com.adobe.versioncue.controller.asset.internal.calls.DeletePermanentCall;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.model.asset.IAsset;

public class DeletePermanentListCall extends AssetControllerListCall
{

    public DeletePermanentListCall()
    {
        super(new DeletePermanentCall(), IAsset[].class);
    }

    @Override
    protected Object getWrappedObject(IControllerParams param) throws BauhausException
    {
        // Uses the same IDeleteParams accessor as DeleteListCall.
        return ((IDeleteParams)param).getAsset();
    }

}
