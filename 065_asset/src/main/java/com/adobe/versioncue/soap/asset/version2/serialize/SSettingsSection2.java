/*
 * Serializable holder for one settings section's id, name and string value, on top of
 * SSerializableStatus2. Each setter stores what it is given, null included, and each getter
 * returns it unchanged.
 */
package com.adobe.versioncue.soap.asset.version2.serialize;

import com.adobe.versioncue.soap.asset.isobject.ISSettingsSection;
import com.adobe.versioncue.soap.base.version2.serialize.SSerializableStatus2;

/**
 * One settings section: id, name and string value.
 */
public class SSettingsSection2 extends SSerializableStatus2 implements ISSettingsSection
{
    /**
     * Unlike the Object value of SAssetProperty2, this value is always a String.
     */
    private String value;
    private String name;
    private String id;

    public String getValue()
    {
        return value;
    }

    public void setValue(String newValue)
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
