/*
 * Minimal lock object that carries only a lock identifier, so WebDAV code can pass a lock token
 * where the model expects an ILock. The identifier given to the constructor or to setIdent is what
 * getIdent returns. getGlobalID, getId and clone return null, and every other accessor throws
 * UnsupportedOperationException, so callers can rely only on the identifier.
 */
package com.adobe.versioncue.webdav.mgr;

import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.lock.ILock;

import java.util.Date;

/**
 * Gives information about the locks on an asset.
 * 
 */
public class DAVLock implements ILock {
    /**
     * May be null when the constructor is given null; nothing here checks it.
     */
    private String lockIdent = null;
    
    /**
     * build a lock - remember only the lock identifier
     */
    public DAVLock(String lockIdent){
        this.lockIdent = lockIdent;
    }
    
    public String getAssetURL() {
        throw new UnsupportedOperationException();
    }

    public void setAssetURL(String lockURL) {
        throw new UnsupportedOperationException();
    }

    public void setAssetURL(Path lockURL) {
        throw new UnsupportedOperationException();
    }

    /**
     * Replaces the identifier outright; no other state in this class depends on it.
     */
    public void setIdent(String lockIdent) {
        this.lockIdent = lockIdent;
    }

    public String getIdent() {
        return lockIdent;
    }

    public void setAsset(IAsset asset) {
        throw new UnsupportedOperationException();
    }

    public IAsset getAsset() {
        throw new UnsupportedOperationException();
    }

    public void setOwner(IUser user) {
        throw new UnsupportedOperationException();
    }

    public IUser getOwner() {
        throw new UnsupportedOperationException();
    }

    /**
     * Scope, depth, timeout, owner and comment are not stored, so their setters and getters throw
     * instead of keeping or reporting defaults.
     */
    public void setScopeExclusiv() {
        throw new UnsupportedOperationException();
    }

    public void setScopeShared() {
        throw new UnsupportedOperationException();
    }

    public int getScope() {
        throw new UnsupportedOperationException();
    }

    public void setDepthSelf() {
        throw new UnsupportedOperationException();
    }

    public void setDepthDirectChildren() {
        throw new UnsupportedOperationException();
    }

    public void setDepthAllChildren() {
        throw new UnsupportedOperationException();
    }

    public int getDepth() {
        throw new UnsupportedOperationException();
    }

    public long getTimeoutRel() {
        throw new UnsupportedOperationException();
    }

    public Date getTimeoutAbs() {
        throw new UnsupportedOperationException();
    }

    public void setTimeOutAbs(Date timeout) {
        throw new UnsupportedOperationException();
    }

    public void setTimeOutRel(long milliSecsFromNow) {
        throw new UnsupportedOperationException();
    }

    public void setupTimeOut(long milliSecsFromNow) {
        throw new UnsupportedOperationException();
    }

    public boolean isExpired() {
        throw new UnsupportedOperationException();
    }

    public String getOwnerComment() {
        throw new UnsupportedOperationException();
    }

    public void setOwnerComment(String comment) {
        throw new UnsupportedOperationException();
    }

    public boolean isModifiable() {
        throw new UnsupportedOperationException();
    }

    public void setModifiable(boolean modifiable) {
        throw new UnsupportedOperationException();
    }

    public boolean isInternal() {
        throw new UnsupportedOperationException();
    }

    public Object clone() {
        return null;
    }

    public String getGlobalID() {
        return null;
    }

    /**
     * Returns null together with getGlobalID, so this lock has no model identity.
     */
    public Integer getId() {
        return null;
    }

    public String getMD5Sum() {
        throw new UnsupportedOperationException();
    }

    public Integer getGeneration() throws ModelException {
        throw new UnsupportedOperationException();
    }

}
