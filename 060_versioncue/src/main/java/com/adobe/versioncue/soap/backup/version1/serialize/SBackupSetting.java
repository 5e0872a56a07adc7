/*
 * Holds a key and value pair sent over SOAP on top of the status fields it inherits, with the
 * value kept as a plain Object of any type.
 */
package com.adobe.versioncue.soap.backup.version1.serialize;

import com.adobe.versioncue.soap.backup.isobject.ISBackupSetting;
import com.adobe.versioncue.soap.base.version1.serialize.SSerializableStatus;

public class SBackupSetting extends SSerializableStatus implements ISBackupSetting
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
