package com.adobe.versioncue.soap.backup.version2.serialize;

import com.adobe.versioncue.soap.backup.isobject.ISBackupSetting;
import com.adobe.versioncue.soap.base.version2.serialize.SSerializableStatus2;

/**
 * A key/value backup setting. The value is untyped, so it holds whatever object was supplied.
 */
public class SBackupSetting2 extends SSerializableStatus2 implements ISBackupSetting
{
    private Object value;
    private String key;

    public Object getValue()
    {
        return value;
    }

    public void setValue(Object newValue)
    {
        value = newValue;
    }

    public String getKey()
    {
        return key;
    }

    public void setKey(String newKey)
    {
        key = newKey;
    }
}
