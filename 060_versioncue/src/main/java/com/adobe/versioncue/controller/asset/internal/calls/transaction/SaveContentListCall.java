/*
 * Adapts a list of save-content parameters to the list-call base, which gets no fixed call and the
 * IVersionedAsset array class. Instead, getControllerCall picks one of two shared call objects for
 * each item from its doUnlock and overwriteLocks flags. The file to save becomes the item's
 * wrapped object, and each retry also resets the item's change-list handler.
 */
package com.adobe.versioncue.controller.asset.internal.calls.transaction;

import com.adobe.versioncue.controller.asset.api.parameter.ISaveContentParams;
import com.adobe.versioncue.controller.asset.api.parameter.ISaveContentParamsInternal;
import com.adobe.versioncue.controller.asset.internal.calls.SaveContentCall;
import com.adobe.versioncue.controller.asset.internal.calls.SaveContentDoUnlockCall;
import com.adobe.versioncue.controller.core.AbstractControllerCall;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;

public class SaveContentListCall extends AssetControllerListCall
{

    /**
     * Shared plain save call, created on first request and reused after that.
     */
    private static SaveContentCall saveCallInstance;

    /**
     * Shared unlocking save call, created lazily like saveCallInstance.
     */
    private static SaveContentDoUnlockCall saveUnlockCallInstance;

    public SaveContentListCall()
    {
        // Null stands in for a fixed call because getControllerCall supplies one per item; the
        // array class is resolved once and cached in the static field.
        super(null, versionedAssetArrayClass != null ? versionedAssetArrayClass : (versionedAssetArrayClass = class$("[Lcom.adobe.versioncue.model.asset.IVersionedAsset;")));
    }

    protected AbstractControllerCall getControllerCall(IControllerParams param)
    {
        ISaveContentParamsInternal sParam = (ISaveContentParamsInternal)param;
        return getControllerCall(sParam.isDoUnlock(), sParam.isOverwriteLocks());
    }

    protected Object getWrappedObject(IControllerParams param)
        throws BauhausException
    {
        return ((ISaveContentParams)param).getFileToSave();
    }

    /**
     * Only the case where both flags are false gets the plain save call; any other pair, for
     * example doUnlock false with overwriteLocks true, gets the unlocking one.
     */
    public static SaveContentCall getControllerCall(boolean doUnlock, boolean overwriteLocks)
    {
        if(!doUnlock && !overwriteLocks)
        {
            if(saveCallInstance == null)
                saveCallInstance = new SaveContentCall();
            return saveCallInstance;
        }
        if(saveUnlockCallInstance == null)
            saveUnlockCallInstance = new SaveContentDoUnlockCall();
        return saveUnlockCallInstance;
    }

    protected void onRetry(IProcessContext context, IControllerParams item, int retryCount)
        throws BauhausException
    {
        super.onRetry(context, item, retryCount);
        // After the base retry handling, the change-list handler for this item is reset as well.
        resetChangeListHandler(context, item);
    }

    /**
     * Loads a class by name, rethrowing ClassNotFoundException as a NoClassDefFoundError with the
     * original as cause.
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

    static Class versionedAssetArrayClass; /* cached array class */

}
