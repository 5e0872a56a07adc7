/*
 * Wraps a lock scope byte in the DAV: namespace; 0 stands for exclusive and 1 for shared, and the
 * constructor stores any byte without checking it.
 */
package com.adobe.versioncue.webdav.property;

/**
 * <p>Title: Lockscope.java </p>
 * 
 *
 */
public final class Lockscope extends NameSpace
{
    public static final byte LOCKSCOPE_EXCLUSIVE    = 0;
    public static final byte LOCKSCOPE_SHARED       = 1;
    private byte lockscope = LOCKSCOPE_EXCLUSIVE;
    
    public Lockscope(byte lockscope){
    	this.lockscope = lockscope;
    }

	public void setLockscope(byte lockscope) {
		this.lockscope = lockscope;
	}

	public byte getLockscope() {
		return lockscope;
	}

}
