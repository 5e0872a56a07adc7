/*
 * Feeds a list of unlock parameters through the list-call base using UnlockAssetsCall, with the
 * IAsset array class as the declared type and each parameter's asset as the wrapped object.
 */
package com.adobe.versioncue.controller.asset.internal.calls.transaction;

import com.adobe.versioncue.controller.asset.api.parameter.IUnlockAssetsParams;
import com.adobe.versioncue.controller.asset.internal.calls.UnlockAssetsCall;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;

public class UnlockAssetsListCall extends AssetControllerListCall
{

    public UnlockAssetsListCall()
    {
        // The array class is fetched by name the first time any instance is built and cached in
        // assetArrayClass for later ones.
        super(new UnlockAssetsCall(), assetArrayClass != null ? assetArrayClass : (assetArrayClass = class$("[Lcom.adobe.versioncue.model.asset.IAsset;")));
    }

    protected Object getWrappedObject(IControllerParams param)
        throws BauhausException
    {
        return ((IUnlockAssetsParams)param).getAsset();
    }

    /**
     * Resolves the named class, wrapping ClassNotFoundException in a NoClassDefFoundError.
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
