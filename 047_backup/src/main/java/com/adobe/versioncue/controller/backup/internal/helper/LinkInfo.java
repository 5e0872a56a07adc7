/*
 * Mutable holder for one link's fields: type, optional subtype, source and target ids, relative
 * and dirty flags, and three strings. clear() resets it for reuse, and toString prints a one-line
 * summary whose extra fields depend on the type code.
 */
package com.adobe.versioncue.controller.backup.internal.helper;

public class LinkInfo {

    private int type;
    private Integer subType;
    private Integer srcId;
    private Integer dstId;
    private boolean isRelative;
    private boolean isDirty;
    private String linkText;
    private String uriInFile;
    private String realUriInFile;
    
    
    /**
     * Sets type to 0, the subtypes and ids to null, and both flags to false, so a reused instance
     * shows no values from the previous link.
     */
    public void clear(){
        this.type = 0;
        this.subType = null;
        this.srcId = null;
        this.dstId = null;
        this.isRelative = false;
        this.isDirty = false;
        this.linkText = null;
        this.uriInFile = null;
        this.realUriInFile = null;
    }
    
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Integer getSubType() {
        return subType;
    }

    public void setSubType(Integer subType) {
        this.subType = subType;
    }

    public Integer getSrcId() {
        return srcId;
    }

    public void setSrcId(Integer srcId) {
        this.srcId = srcId;
    }

    public Integer getDstId() {
        return dstId;
    }

    public void setDstId(Integer dstId) {
        this.dstId = dstId;
    }

    public boolean isDirty() {
        return isDirty;
    }

    public void setDirty(boolean isDirty) {
        this.isDirty = isDirty;
    }

    public boolean isRelative() {
        return isRelative;
    }

    public void setRelative(boolean isRelative) {
        this.isRelative = isRelative;
    }

    public String getLinkText() {
        return linkText;
    }

    public void setLinkText(String linkText) {
        this.linkText = linkText;
    }

    public String getRealUriInFile() {
        return realUriInFile;
    }

    public void setRealUriInFile(String realUriInFile) {
        this.realUriInFile = realUriInFile;
    }

    public String getUriInFile() {
        return uriInFile;
    }

    public void setUriInFile(String uriInFile) {
        this.uriInFile = uriInFile;
    }
    
    /**
     * Example: type 2, srcId 5, dstId 9, linkText "abc" gives "Link: type=2 src=5 dst=9
     * relative=false data=abc".
     */
    public String toString(){
        StringBuffer result = new StringBuffer("Link:");
        result.append(" type=").append(this.type);
        if(this.subType != null)
            result.append(" subType=").append(this.subType);
        // Printed even when unset, which appears as "src=null"; subType and dstId are left out
        // when null.
        result.append(" src=").append(this.srcId);
        if(this.dstId != null)
            result.append(" dst=").append(this.dstId);
        result.append(" relative=").append(this.isRelative);
        
        // Only type 1 prints the dirty flag and the two URI strings.
        if(this.type == 1){
            result.append(" dirty=").append(this.isDirty);
            if(this.linkText != null)
                result.append(" linkText=").append(this.linkText);
            if(this.uriInFile != null)
                result.append(" uriInFile=").append(this.uriInFile);
            if(this.realUriInFile != null)
                result.append(" realUriInFile=").append(this.realUriInFile);
        } else if(this.type == 2){
            if(this.linkText != null)
                result.append(" data=").append(this.linkText);
        }
        
        return result.toString();
    }
}
