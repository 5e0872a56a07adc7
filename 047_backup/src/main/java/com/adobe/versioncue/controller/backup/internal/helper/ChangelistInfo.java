/*
 * Holds the details of one changelist: its comment, owner, submission date and the set of asset
 * versions it contains. Each version is stored as an "id:version" string, so adding the same
 * version twice leaves one entry. setInfo copies the comment, owner and date from an IChangelist,
 * and clear() resets everything so one instance can be refilled for the next changelist.
 */
package com.adobe.versioncue.controller.backup.internal.helper;

import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IChangelist;

import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class ChangelistInfo {


    /**
     * getVersionIds returns this set itself, not a copy, so a caller's changes to it show up here.
     */
    private final Set versionIds = new HashSet();
    /**
     * Scratch buffer that addAssetVersion reuses to build each key.
     */
    private final StringBuffer idBuffer = new StringBuffer(10);
    private String comment;
    private IUser owner;
    private Date submissionDate;
    
    
    /**
     * Empties the existing set and buffer rather than replacing them, since both fields are final.
     */
    public void clear(){
        this.versionIds.clear();
        this.idBuffer.setLength(0);
        this.comment = null;
        this.owner = null;
        this.submissionDate = null;
    }
    
    public String getComment() {
        return comment;
    }
    public void setComment(String comment) {
        this.comment = comment;
    }
    public IUser getOwner() {
        return owner;
    }
    public void setOwner(IUser owner) {
        this.owner = owner;
    }
    public Date getSubmissionDate() {
        return submissionDate;
    }
    public void setSubmissionDate(Date submissionDate) {
        this.submissionDate = submissionDate;
    }
    
    public Set getVersionIds() {
        return this.versionIds;
    }
    
    /**
     * Replaces the contents but keeps the same set, so a set obtained earlier from getVersionIds
     * sees the new ids.
     */
    public void setVersionIds(Collection versionIds){
        this.versionIds.clear();
        this.versionIds.addAll(versionIds);
    }
    

    /**
     * Synchronized because every call writes into the one shared idBuffer. Example: id 42 with
     * version 3 adds the key "42:3"; setLength(0) stops the previous key from being left in front.
     */
    public synchronized void addAssetVersion(IAssetVersion version) throws ModelException{
        this.idBuffer.setLength(0);
        this.idBuffer.append(version.getId())
                .append(':')
                .append(version.getVersion());
        this.versionIds.add(this.idBuffer.toString());
        
    }
    
    public void setInfo(IChangelist changelist) throws ModelException {
        this.comment = changelist.getComment();
        this.owner = changelist.getOwner();
        this.submissionDate = changelist.getSubmissionDate();
    }
    
    /**
     * ModelException can come from owner.getName(); when it does, the exception's text is returned
     * instead of the summary.
     */
    public String toString() {
        try {
            StringBuffer result = new StringBuffer("Changelist:");
            
            if(this.comment != null)
                result.append("  comment=\"").append(this.comment).append('"');
            
            if(this.owner != null)
                result.append("  owner=").append(this.owner.getName());
                
            if(this.submissionDate != null)
                result.append("  date=").append(this.submissionDate);
            
            result.append("  versions=").append(this.versionIds.size());
            
                        
            return result.toString();
        } catch(ModelException e) {
            return e.toString();
        }
    }
}
