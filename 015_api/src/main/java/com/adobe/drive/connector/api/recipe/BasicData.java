/*
 * Holds one snapshot of an asset's basic attributes, built by UpdateRecipe.createBasicData only
 * when its ETag check says the basic data needs an update, and read back through plain getters.
 * Every field is set once in the constructor and none can be changed afterwards.
 */
package com.adobe.drive.connector.api.recipe;

import com.adobe.drive.model.collection.Flags;
import com.adobe.drive.model.property.Lock;
import com.adobe.drive.model.property.MimeType;
import com.adobe.drive.model.property.User;
import com.adobe.drive.model.type.Visibility;

/**
 * Container for basic asset data (dates, file size, comment, modification user, visibility, flags, mime type, lock).
 */
public class BasicData
{

    /**
     * Creation and modification dates are primitive longs, so they always carry a value, while
     * fileSize is a Long and may be null.
     */
    private long creationDate;
    private long modificationDate;
    private Long fileSize;
    private String comment;
    /**
     * A null lock matters to UpdateRecipe: it treats it as an unlock and creates basic data even
     * when the earlier recipe's basic ETag is newer.
     */
    private Lock lock;
    private User modificationUser;
    private Flags flags;
    private MimeType mimeType;
    private Visibility visibility;

    public BasicData(long creationDate, long modificationDate, Long fileSize, String comment, User modificationUser, Visibility visibility,
                    Flags flags, MimeType mimeType, Lock lock)
    {
        this.creationDate = creationDate;
        this.modificationDate = modificationDate;
        this.fileSize = fileSize;
        this.comment = comment;

        this.modificationUser = modificationUser;
        this.visibility = visibility;
        this.flags = flags;
        this.mimeType = mimeType;
        this.lock = lock;
    }

    public Lock getLock()
    {
        return lock;
    }

    public User getModificationUser()
    {
        return modificationUser;
    }

    public Flags getFlags()
    {
        return flags;
    }

    public MimeType getMimeType()
    {
        return mimeType;
    }

    public Visibility getVisibility()
    {
        return visibility;
    }

    public long getCreationDate()
    {
        return creationDate;
    }

    public long getModificationDate()
    {
        return modificationDate;
    }

    public Long getFileSize()
    {
        return fileSize;
    }

    public String getComment()
    {
        return comment;
    }
}
