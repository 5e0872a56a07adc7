package com.adobe.versioncue.soap.asset.version2.serialize;

import com.adobe.versioncue.soap.asset.isobject.ISAssetProperty;
import com.adobe.versioncue.soap.base.version2.serialize.SSerializableStatus2;

/**
 * A named asset property; the value is a String or whatever the converter made of it.
 */
public class SAssetProperty2 extends SSerializableStatus2 implements ISAssetProperty
{
    private Object value;
    private String name;
    private String id;

    public Object getValue()
    {
        return value;
    }

    public void setValue(Object newValue)
    {
        value = newValue;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String newName)
    {
        name = newName;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String newId)
    {
        id = newId;
    }
}
