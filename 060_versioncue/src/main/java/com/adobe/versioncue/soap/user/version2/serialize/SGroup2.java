/*
 * Bean for a group's name and id on top of SSerializableStatus2; the setters store values as
 * given, without checks, so either field stays null until set.
 */
package com.adobe.versioncue.soap.user.version2.serialize;

import com.adobe.versioncue.soap.user.isobject.ISGroup;
import com.adobe.versioncue.soap.base.version2.serialize.SSerializableStatus2;

/**
 * A group as a SOAP object: its name and global id.
 */
public class SGroup2 extends SSerializableStatus2 implements ISGroup
{
    private String name;
    private String id;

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
