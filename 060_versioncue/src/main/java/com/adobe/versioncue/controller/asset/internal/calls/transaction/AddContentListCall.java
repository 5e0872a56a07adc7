/*
 * Runs AddContentCall over a list of add-content parameters and declares IVersionedAsset arrays as
 * the result type. In its onRetry hook it resets the change list handlers of the wrapped
 * parameters.
 */
package com.adobe.versioncue.controller.asset.internal.calls.transaction;

import com.adobe.versioncue.controller.asset.api.parameter.IAddContentParams;
import com.adobe.versioncue.controller.asset.internal.calls.AddContentCall;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.asset.IVersionedAsset;

public class AddContentListCall extends AssetControllerListCall
{
    public AddContentListCall()
    {
        super(new AddContentCall(), IVersionedAsset[].class);
    }

    @Override
    protected Object getWrappedObject(IControllerParams param) throws BauhausException
    {
        // Each item is represented by its new file URI. A parameter that is not IAddContentParams
        // fails the cast with ClassCastException.
        return ((IAddContentParams)param).getNewFileUri();
    }

    @Override
    protected void onRetry(IProcessContext context, IControllerParams item, int retryCount)
           throws BauhausException
    {
        super.onRetry(context, item, retryCount);
        // This runs after the base retry handling. It throws IllegalArgumentException unless the
        // wrapped parameters form an IChangeListParamsInternal array.
        resetChangeListHandler(context,item);
    }
}
