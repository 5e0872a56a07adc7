/*
 * Holds the basic category fields of an item: a numeric type, owner, creation and modification
 * dates, lock, and three flags. Each field has a plain getter and setter with no checks.
 * SCategoryBasicSerialization reads and writes these fields under matching element names.
 */
package com.adobe.versioncue.soap.asset.version1.serialize;

import com.adobe.versioncue.soap.asset.isobject.ISCategoryBasic;
import com.adobe.versioncue.soap.asset.isobject.ISLock;
import com.adobe.versioncue.soap.base.version1.serialize.SoapObject;
import com.adobe.versioncue.soap.user.isobject.ISUser;

import java.util.Date;

/**
 * Simple value object implementing ISCategoryBasic
 */
public class SCategoryBasic extends SoapObject implements ISCategoryBasic
{
    /**
     * Primitive fields start at 0 or false, and the deserializer skips null values, so a field
     * missing from the message keeps that default.
     */
    private int type;
    public int getType()
    {
        return this.type;
    }

    public void setType(int newType)
    {
        this.type = newType;
    }


    private ISUser owner;
    public ISUser getOwner()
    {
        return this.owner;
    }

    public void setOwner(ISUser newOwner)
    {
        this.owner = newOwner;
    }


    /**
     * Dates are stored and returned by reference, so a caller that mutates the Date changes this
     * object's value.
     */
    private Date moddate;
    public Date getModdate()
    {
        return this.moddate;
    }

    public void setModdate(Date newModdate)
    {
        this.moddate = newModdate;
    }


    private ISLock lock;
    public ISLock getLock()
    {
        return this.lock;
    }

    public void setLock(ISLock newLock)
    {
        this.lock = newLock;
    }


    private boolean isref;
    public boolean getIsref()
    {
        return this.isref;
    }

    public void setIsref(boolean newIsref)
    {
        this.isref = newIsref;
    }


    private boolean isdel;
    public boolean getIsdel()
    {
        return this.isdel;
    }

    public void setIsdel(boolean newIsdel)
    {
        this.isdel = newIsdel;
    }


    private Date credate;
    public Date getCredate()
    {
        return this.credate;
    }

    public void setCredate(Date newCredate)
    {
        this.credate = newCredate;
    }


    private boolean brokenlinks;
    public boolean getBrokenlinks()
    {
        return this.brokenlinks;
    }

    public void setBrokenlinks(boolean newBrokenlinks)
    {
        this.brokenlinks = newBrokenlinks;
    }

}
