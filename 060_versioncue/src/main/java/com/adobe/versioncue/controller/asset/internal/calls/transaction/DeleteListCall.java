/*
 * Runs DeleteCall over a list of delete parameters, with IAsset arrays as the result type. On
 * retry it resets the change list handlers of the wrapped parameters.
 */
package com.adobe.versioncue.controller.asset.internal.calls.transaction;

import com.adobe.versioncue.controller.asset.api.parameter.IDeleteParams;
import com.adobe.versioncue.controller.asset.internal.calls.DeleteCall;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.asset.IAsset;

public class DeleteListCall extends AssetControllerListCall
{

    public DeleteListCall()
    {
        super(new DeleteCall(), IAsset[].class);
    }

    @Override
    protected Object getWrappedObject(IControllerParams param) throws BauhausException
    {
        // Items are identified by the asset of their IDeleteParams.
        return ((IDeleteParams)param).getAsset();
    }

    @Override
    protected void onRetry(IProcessContext context, IControllerParams item, int retryCount)
           throws BauhausException
    {
        super.onRetry(context, item, retryCount);
        // The helper requires the wrapped parameters to be an IChangeListParamsInternal array and
        // otherwise throws IllegalArgumentException.
        resetChangeListHandler(context,item);
    }
}
