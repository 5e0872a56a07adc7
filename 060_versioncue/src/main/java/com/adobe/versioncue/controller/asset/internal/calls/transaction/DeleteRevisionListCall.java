/*
 * Runs DeleteRevisionCall over a list of revision-deletion parameters and declares IVersionedAsset
 * arrays as the result type.
 */
package com.adobe.versioncue.controller.asset.internal.calls.transaction;

import com.adobe.versioncue.controller.asset.api.parameter.IDeleteRevisionParams;
import com.adobe.versioncue.controller.asset.internal.calls.DeleteRevisionCall;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.model.asset.IVersionedAsset;

public class DeleteRevisionListCall extends AssetControllerListCall
{
    public DeleteRevisionListCall()
    {
        super(new DeleteRevisionCall(), IVersionedAsset[].class);
    }

    @Override
    protected Object getWrappedObject(IControllerParams param) throws BauhausException
    {
        // Items are identified by the revision named in their parameter, not by an asset. Any
        // other parameter type fails the cast.
        return ((IDeleteRevisionParams)param).getRevision();
    }
}
