/*
 * Runs AddPersistentPropertyCall over a list of persistent-property parameters and declares IAsset
 * arrays as the result type.
 */
package com.adobe.versioncue.controller.asset.internal.calls.transaction;

import com.adobe.versioncue.controller.asset.api.parameter.IPersistentPropertyParams;
import com.adobe.versioncue.controller.asset.internal.calls.AddPersistentPropertyCall;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.model.asset.IAsset;

public class AddPersistentPropertyListCall extends AssetControllerListCall
{
    public AddPersistentPropertyListCall()
    {
        super(new AddPersistentPropertyCall(), IAsset[].class);
    }

    @Override
    protected Object getWrappedObject(IControllerParams param) throws BauhausException
    {
        // Each item is represented by the asset of its IPersistentPropertyParams. Any other
        // parameter type fails the cast with ClassCastException.
        return ((IPersistentPropertyParams) param).getAsset();
    }
}
