/*
 * Exposes a data-manager localized object through the service-layer ILocalizedObject interface by
 * keeping it and forwarding each getter to it.
 */
package com.adobe.drive.internal.biz.versioncue.service.result;

import com.adobe.drive.biz.versioncue.api.service.result.ILocalizedObject;
import com.adobe.drive.data.manager.result.DMLocalizedObject;

/**
 * Implementation of ILocalizedObject backed by DMLocalizedObject
 */
public class VCSLocalizedObject implements ILocalizedObject
{
    private final DMLocalizedObject localizedObject;

    /**
     * Stores the reference as given, so both getters read the wrapped object's current values on
     * every call.
     */
    public VCSLocalizedObject( DMLocalizedObject aLocalizedObject )
    {
        localizedObject = aLocalizedObject;
    }
    
    public String getKey()
    {
        return localizedObject.getKey();
    }

    public String getDisplayValue()
    {
        return localizedObject.getDisplayValue();
    }
}
