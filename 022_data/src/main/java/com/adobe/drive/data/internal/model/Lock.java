/*
 * Lock record holding the lock token, the owner name and whether the lock is the local user's own.
 * Setters refuse changes on read-only instances, and the string setters also assert a non-null
 * argument, which only takes effect when assertions are enabled.
 */
package com.adobe.drive.data.internal.model;

import com.adobe.drive.data.model.asset.ILock;

/**
 * Base implementation. Represents all persistent lock informations an asset might carry.
 */
public class Lock extends ModelObject implements ILock {

    private String lockToken;
    private String ownerName;
    private boolean myLock;

    public Lock() {
    }

    public Lock(int id) {
        super(id);
    }

    public String getOwnerName() {
        return this.ownerName;
    }

    public void setOwnerName(String owner) {
        assertModifiableInvariant();
        assert owner != null : "ownerName != null";
        this.ownerName = owner;
    }

    public String getLockToken() {
        return this.lockToken;
    }

    public void setLockToken(String token) {
        assertModifiableInvariant();
        assert token != null : "lockToken != null";
        this.lockToken = token;
    }

    public boolean isMyLock() {
        return this.myLock;
    }

    public void setMyLock(boolean isMyLock) {
        assertModifiableInvariant();
        this.myLock = isMyLock;
    }

    /**
     * Produces for example "Owner: admin | My Lock: true | Token: abc", and unset strings print as
     * "null".
     */
    @Override
    public String toString() {
        StringBuilder result = new StringBuilder(100);
        result.append("Owner: ").append(this.ownerName);
        result.append(" | My Lock: ").append(this.myLock);
        result.append(" | Token: ").append(this.lockToken);
        return result.toString();
    }
}
