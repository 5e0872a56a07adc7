/*
 * Runs SetPersistentPropertyCall over a list of persistent-property parameters through the
 * list-call base, registering the IAsset array class and unwrapping each parameter to its asset.
 */
package com.adobe.versioncue.controller.asset.internal.calls.transaction;

import com.adobe.versioncue.controller.asset.api.parameter.IPersistentPropertyParams;
import com.adobe.versioncue.controller.asset.internal.calls.SetPersistentPropertyCall;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;

public class SetPersistentPropertyListCall extends AssetControllerListCall
{

    public SetPersistentPropertyListCall()
    {
        // Each instance gets its own SetPersistentPropertyCall, while the IAsset array class is
        // looked up on the first construction and then read from assetArrayClass.
        super(new SetPersistentPropertyCall(), assetArrayClass != null ? assetArrayClass : (assetArrayClass = class$("[Lcom.adobe.versioncue.model.asset.IAsset;")));
    }

    protected Object getWrappedObject(IControllerParams param)
        throws BauhausException
    {
        return ((IPersistentPropertyParams)param).getAsset();
    }

    /**
     * Resolves a class by name; a missing class surfaces as NoClassDefFoundError carrying the
     * original exception.
     */
    static Class class$(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(classnotfoundexception);
        }
    }

    static Class assetArrayClass; /* cached array class */
}
