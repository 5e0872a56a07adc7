/*
 * Holds basic category values for the version-2 SOAP object model, implementing ISCategoryBasic2:
 * type, owner, creation and modification dates, lock, flags, an alternate count and several
 * boolean markers. Every getter and setter reads or writes its field directly, with no validation
 * or conversion.
 */
package com.adobe.versioncue.soap.asset.version2.serialize;

import com.adobe.versioncue.soap.asset.isobject.ISLock;
import com.adobe.versioncue.soap.asset.isobject.version2.ISCategoryBasic2;
import com.adobe.versioncue.soap.base.version2.serialize.SoapObject2;
import com.adobe.versioncue.soap.user.isobject.ISUser;

import java.util.Date;

public class SCategoryBasic2 extends SoapObject2 implements ISCategoryBasic2{

    public int getType() {
        return this.type;
    }

    public void setType(int newType) {
        this.type = newType;
    }

    public ISUser getOwner() {
        return this.owner;
    }

    public void setOwner(ISUser newOwner) {
        this.owner = newOwner;
    }

    public Date getModdate() {
        return this.moddate;
    }

    /**
     * The Date is stored by reference, so a later change to the caller's Date object shows through
     * getModdate; setCredate behaves the same way.
     */
    public void setModdate(Date newModdate) {
        this.moddate = newModdate;
    }

    public ISLock getLock() {
        return this.lock;
    }

    public void setLock(ISLock newLock) {
        this.lock = newLock;
    }

    /**
     * Boolean accessors use the get prefix, e.g. getIsref, rather than is.
     */
    public boolean getIsref() {
        return this.isref;
    }

    public void setIsref(boolean newIsref) {
        this.isref = newIsref;
    }

    public boolean getIsdel() {
        return this.isdel;
    }

    public void setIsdel(boolean newIsdel) {
        this.isdel = newIsdel;
    }

    public int getFlags() {
        return this.flags;
    }

    public void setFlags(int newFlags) {
        this.flags = newFlags;
    }

    public Date getCredate() {
        return this.credate;
    }

    public void setCredate(Date newCredate) {
        this.credate = newCredate;
    }

    public boolean getBrokenlinks() {
        return this.brokenlinks;
    }

    public void setBrokenlinks(boolean newBrokenlinks) {
        this.brokenlinks = newBrokenlinks;
    }

    public boolean getAlternatepreferred() {
        return this.alternatepreferred;
    }

    public void setAlternatepreferred(boolean newAlternatepreferred) {
        this.alternatepreferred = newAlternatepreferred;
    }

    public int getAlternatecount() {
        return this.alternatecount;
    }

    public void setAlternatecount(int newAlternatecount) {
        this.alternatecount = newAlternatecount;
    }

    /**
     * Fields never set keep Java defaults: 0 for the ints, false for the booleans, and null for
     * owner, lock and both dates. An unset boolean therefore reads the same as false.
     */
    private int type;

    private ISUser owner;

    private Date moddate;

    private ISLock lock;

    private boolean isref;

    private boolean isdel;

    /**
     * Stored as given; no meaning is given to individual bits here.
     */
    private int flags;

    private Date credate;

    private boolean brokenlinks;

    private boolean alternatepreferred;

    private int alternatecount;

}
