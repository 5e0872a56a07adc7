/*
 * Holds the fields of a DAV:activelock entry: depth, scope, type, token, owner and timeout. They
 * are either set one by one or copied from an ILock, and the class does nothing beyond storing
 * them.
 */
package com.adobe.versioncue.webdav.property;

import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.lock.ILock;

/**
 * <p>Title: ActiveLock.java </p>
 * <p>Description: Classes to provide functionality specified by the DAV:activelock property. </p>
 * 
 *
 */

public final class ActiveLock extends Property
{
	public ActiveLock () {
    }

    public ActiveLock (ILock theLock) throws ModelException {
        // Depth and scope are narrowed by casts to short and byte, so values outside those ranges
        // wrap.
        this.setDepth( (short)theLock.getDepth() );
        this.setLockScope( new Lockscope( (byte)theLock.getScope() ) );
        // The type is always Locktype.LOCKSCOPE_WRITE, since the ILock is never asked for a type.
        this.setLockType( new Locktype(Locktype.LOCKSCOPE_WRITE) );
        this.setLockToken( theLock.getIdent() );
        this.setOwner( theLock.getOwnerComment() );
        // The timeout is the relative value from getTimeoutRel, boxed into a Long.
        this.setTimeout( new Long ( theLock.getTimeoutRel()));
    }

    public String getPropName() {
        return ( "activelock" );
    }

    private Lockscope lockScope = null;

    private Locktype lockType = null;

    /**
     * Depth stays Short.MAX_VALUE until set.
     */
    private short    depth    = Short.MAX_VALUE;

    /**
     * Owner defaults to an empty string, while scope, type, timeout and token default to null.
     */
    private String   owner    = "";

    private Long     timeout  = null;

    // the following variable is the locktoken itself
    private String   lockToken= null;

	public short getDepth() {
		return depth;
	}

	public Lockscope getLockScope() {
		return lockScope;
	}

	public String getLockToken() {
		return lockToken;
	}

	public Locktype getLockType() {
		return lockType;
	}

	public String getOwner() {
		return owner;
	}

	public Long getTimeout() {
		return timeout;
	}

	public void setDepth(short depth) {
		this.depth = depth;
	}

	public void setLockScope(Lockscope lockScope) {
		this.lockScope = lockScope;
	}

	public void setLockToken(String lockToken) {
		this.lockToken = lockToken;
	}

	public void setLockType(Locktype lockType) {
		this.lockType = lockType;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public void setTimeout(Long timeout) {
		this.timeout = timeout;
	}

}
