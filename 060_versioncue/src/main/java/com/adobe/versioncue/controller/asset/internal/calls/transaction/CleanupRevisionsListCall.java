/*
 * Runs CleanupRevisionsCall for each cleanup-revisions parameter in a list and declares
 * ICleanupRevisionsPayload arrays as the result type.
 */
package com.adobe.versioncue.controller.asset.internal.calls.transaction;

import com.adobe.versioncue.controller.asset.api.ICleanupRevisionsPayload;
import com.adobe.versioncue.controller.asset.api.parameter.ICleanupRevisionsParams;
import com.adobe.versioncue.controller.asset.internal.calls.CleanupRevisionsCall;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;

public class CleanupRevisionsListCall extends AssetControllerListCall
{
    public CleanupRevisionsListCall()
    {
        super(new CleanupRevisionsCall(), ICleanupRevisionsPayload[].class);
    }

    @Override
    protected Object getWrappedObject(IControllerParams param) throws BauhausException
    {
        // The wrapped object is the parameter's asset. A parameter that is not
        // ICleanupRevisionsParams fails here with ClassCastException.
        return ((ICleanupRevisionsParams)param).getAsset();
    }
}
