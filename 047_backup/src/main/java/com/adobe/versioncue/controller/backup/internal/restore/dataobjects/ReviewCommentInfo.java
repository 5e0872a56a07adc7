package com.adobe.versioncue.controller.backup.internal.restore.dataobjects;

import java.util.Date;

/**
 * Describes a review comment as read from a backup: its text, the login name of its author and
 * its modification date.
 */
public class ReviewCommentInfo
{
    private String comment;
    private String username;
    private Date modificationDate;

    public String getComment()
    {
        return this.comment;
    }

    public void setComment(String comment)
    {
        this.comment = comment;
    }

    public String getUsername()
    {
        return this.username;
    }

    public void setUsername(String username)
    {
        this.username = username;
    }

    public Date getModificationDate()
    {
        return this.modificationDate;
    }

    /**
     * @param modificationDate the date in milliseconds since the epoch
     */
    public void setModificationDate(long modificationDate)
    {
        this.modificationDate = new Date(modificationDate);
    }
}
