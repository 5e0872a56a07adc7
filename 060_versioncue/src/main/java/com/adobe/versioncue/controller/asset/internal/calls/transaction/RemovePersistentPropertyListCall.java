/*
 * The counterpart of AddPersistentPropertyListCall: it runs RemovePersistentPropertyCall over a
 * list of persistent-property parameters and declares IAsset arrays as the result type.
 */
package com.adobe.versioncue.controller.asset.internal.calls.transaction;

import com.adobe.versioncue.controller.asset.api.parameter.IPersistentPropertyParams;
import com.adobe.versioncue.controller.asset.internal.calls.RemovePersistentPropertyCall;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.model.asset.IAsset;

public class RemovePersistentPropertyListCall extends AssetControllerListCall
{
    public RemovePersistentPropertyListCall()
    {
        super(new RemovePersistentPropertyCall(), IAsset[].class);
    }

    @Override
    protected Object getWrappedObject(IControllerParams param) throws BauhausException
    {
        // Each item is represented by its asset. Parameters that are not IPersistentPropertyParams
        // fail the cast with ClassCastException.
        return ((IPersistentPropertyParams) param).getAsset();
    }
}
