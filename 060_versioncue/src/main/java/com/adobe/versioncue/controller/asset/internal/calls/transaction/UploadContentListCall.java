/*
 * Drives upload items through the list-call base with no fixed call and the IUploadResult array
 * class. Both the controller call and the wrapped object come from each
 * IUploadContentParamsInternal item, so the item decides which call handles it and what gets
 * wrapped. Each retry also resets that item's change-list handler after the base retry handling.
 */
package com.adobe.versioncue.controller.asset.internal.calls.transaction;

import com.adobe.versioncue.controller.asset.api.parameter.IUploadContentParamsInternal;
import com.adobe.versioncue.controller.core.AbstractControllerCall;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;

public class UploadContentListCall extends AssetControllerListCall
{

    public UploadContentListCall()
    {
        // Null replaces a fixed call because getControllerCall below asks each item for its own.
        super(null, uploadResultArrayClass != null ? uploadResultArrayClass : (uploadResultArrayClass = class$("[Lcom.adobe.versioncue.controller.asset.api.IUploadResult;")));
    }

    protected AbstractControllerCall getControllerCall(IControllerParams parameter)
    {
        // The cast is unchecked, so every item in this list must implement
        // IUploadContentParamsInternal or a ClassCastException is thrown.
        return ((IUploadContentParamsInternal)parameter).getControllerCall();
    }

    protected Object getWrappedObject(IControllerParams param)
        throws BauhausException
    {
        // The item is handed back to its own getWrappedObject, letting it choose the object the
        // base wraps.
        return ((IUploadContentParamsInternal)param).getWrappedObject(param);
    }

    protected void onRetry(IProcessContext context, IControllerParams item, int retryCount)
        throws BauhausException
    {
        super.onRetry(context, item, retryCount);
        // Clears the change-list handler state for this item once the base retry logic has run.
        resetChangeListHandler(context, item);
    }

    /**
     * Loads a class by name; ClassNotFoundException becomes NoClassDefFoundError with the original
     * kept as cause.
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

    static Class uploadResultArrayClass; /* cached array class */
}
