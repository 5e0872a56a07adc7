package com.adobe.versioncue.controller.backup.internal.restore.dataobjects;

/**
 * Describes a user taking part in a review, by login name, as read from a backup.
 */
public class ReviewUserInfo
{
    private String name;

    public String getName()
    {
        return this.name;
    }

    public void setName(String name)
    {
        this.name = name;
    }
}
