/*
 * Adapts a data-manager search value type to ISearchValueType, passing the type string through and
 * wrapping its list of allowed values as VCSLocalizedObject instances.
 */
package com.adobe.drive.internal.biz.versioncue.service.result;

import com.adobe.drive.biz.versioncue.api.service.result.ILocalizedObject;
import com.adobe.drive.biz.versioncue.api.service.result.ISearchValueType;
import com.adobe.drive.data.manager.result.DMLocalizedObject;
import com.adobe.drive.data.manager.result.DMSearchValueType;

/**
 * Implementation of ISearchValueType backed by DMSearchValueType
 */
public class VCSSearchValueType implements ISearchValueType
{
    private final DMSearchValueType type;
    
    public VCSSearchValueType(DMSearchValueType aType)
    {
        type = aType;
    }
    
    public String getType()
    {
        return type.getType();
    }

    public ILocalizedObject[] getValues()
    {
        DMLocalizedObject[] ls = type.getValues();
        // A null value list stays null instead of becoming an empty array, so callers must check
        // for null, while an empty list still yields an empty array.
        if ( ls == null )
        {
            return null;
        }
        
        ILocalizedObject[] los = new ILocalizedObject[ls.length];
        for ( int i = 0; i < ls.length; i++ )
        {
            los[i] = new VCSLocalizedObject( ls[i] );
        }
        return los;
    }
}
