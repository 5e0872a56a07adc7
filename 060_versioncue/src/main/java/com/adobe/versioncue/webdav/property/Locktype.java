/*
 * Wraps a lock type byte in the DAV: namespace; the only named value is LOCKSCOPE_WRITE, which is
 * 0, and any byte is accepted.
 */
package com.adobe.versioncue.webdav.property;

/**
 * <p>Title: Locktype. java</p>
 * 
 *
 */
public final class Locktype extends NameSpace
{
    public static final byte LOCKSCOPE_WRITE    = 0;
    private byte locktype = LOCKSCOPE_WRITE;
    
    public Locktype(byte locktype) {
    	this.locktype = locktype;
    }

	public void setLocktype(byte locktype) {
		this.locktype = locktype;
	}

	public byte getLocktype() {
		return locktype;
	}

}
