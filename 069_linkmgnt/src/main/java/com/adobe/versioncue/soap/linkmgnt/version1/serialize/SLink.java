package com.adobe.versioncue.soap.linkmgnt.version1.serialize;

import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.base.version1.serialize.SSerializableStatus;
import com.adobe.versioncue.soap.linkmgnt.isobject.ISLink;

import java.util.Date;

/**
 * SOAP form of one link. SLinkSerialization writes and reads these fields under the names type,
 * moddate, lnksrc, lnkdest, isrel, isbroken and id. Unset fields keep their defaults: 0, false or
 * null.
 */
public class SLink extends SSerializableStatus implements ISLink {
    /**
     * Type
     */
    private int type;

    /**
     * Modification date
     */
    private Date moddate;

    /**
     * Link source Asset
     */
    private ISAsset lnksrc;

    /**
     * Link destination Asset
     */
    private ISAsset lnkdest;

    /**
     * Indicate if relative
     */
    private boolean isrel;

    /**
     * Indicate if broken
     */
    private boolean isbroken;


    /**
     * ID
     */
    private String id;

    public SLink() {
        
        super();
    }

    /*
     * @see ISLink#getType()
     */
    
    public int getType() {
        return type;
    }

    /*
     * @see ISLink#setType(int)
     */
    
    public void setType(int newType) {
        type = newType;
    }

    /*
     * @see ISLink#getModdate()
     */
    
    public Date getModdate() {
        return moddate;
    }

    /*
     * @see ISLink#setModdate(java.util.Date)
     */
    
    public void setModdate(Date newModdate) {
        moddate = newModdate;
    }

    /**
     * LinkSource
     * 
     * @return ISAsset
     */
    public ISAsset getLnksrc() {
        // Null unless the request's filter list holds "incominglinks" when SLinkConverter fills
        // this link.
        return lnksrc;
    }

    /**
     * 
     * @param newLnksrc ISAsset
     */
    public void setLnksrc(ISAsset newLnksrc) {
        this.lnksrc = newLnksrc;
    }

    /**
     * Return ISAsset
     * 
     * @return ISAsset
     */
    public ISAsset getLnkdest() {
        // Null unless the request's filter list holds "outgoinglinks" when SLinkConverter fills
        // this link.
        return lnkdest;
    }

    /**
     * Set ISAsset
     * 
     * @param newLnkdest ISAsset
     */
    public void setLnkdest(ISAsset newLnkdest) {
        this.lnkdest = newLnkdest;
    }

    /**
     * Indicate if relative
     * 
     * @return boolean
     */
    public boolean getIsrel() {
        return isrel;
    }

    /**
     * 
     * @param newIsrel boolean
     */
    public void setIsrel(boolean newIsrel) {
        isrel = newIsrel;
    }

    /**
     * Indicate if broken
     * 
     * @return boolean
     */
    public boolean getIsbroken() {
        return isbroken;
    }

    /**
     * Set isbroken
     * 
     * @param newIsbroken boolean
     */
    public void setIsbroken(boolean newIsbroken) {
        isbroken = newIsbroken;
    }

    /**
     * Id
     * 
     * @return String
     */
    public String getId() {
        return id;
    }

    /**
     * Set ID
     * 
     * @param newId String
     */
    public void setId(String newId) {
        id = newId;
    }

}
