/*
 * Data object for a lock: it carries status fields from SSerializableStatus2 plus timeout, owner,
 * owner comment, type, scope, identification and depth. It only stores values. The converter fills
 * it from a model lock, and the serialization classes write and read each field. The constants
 * give the string forms used for type and scope.
 */
package com.adobe.versioncue.soap.asset.version2.serialize;

import com.adobe.versioncue.soap.asset.isobject.ISLock;
import com.adobe.versioncue.soap.base.version2.serialize.SSerializableStatus2;
import com.adobe.versioncue.soap.user.isobject.ISUser;

/**
 * SOAP data object for 'SLock2'.
 * 
 * 
 */

public class SLock2 extends SSerializableStatus2 implements ISLock
{

	/**
	 * Set by the converter from the model lock's relative timeout.
	 */
	private long timeout;

	private String ownercomment;

	private ISUser owner;

	private String locktype;

	private String lockscope;

	private String identification;

	/**
	 * Copied as an int from the model lock's depth.
	 */
	private int depth;

	/**
	 * The only lock type the converter ever sets.
	 */
	public final static String TYPE_WRITE = "write";

	/**
	 * Chosen by the converter when the model scope is 1. SCOPE_EXCLUSIVE covers every other value.
	 */
	public final static String SCOPE_SHARED = "shared";

	public final static String SCOPE_EXCLUSIVE = "exclusive";

	public SLock2()
	{
		super();
	}

	public long getTimeout()
	{
		return (this.timeout);
	}

	public void setTimeout(long newTimeout)
	{
		this.timeout = newTimeout;
	}

	public String getOwnercomment()
	{
		return (this.ownercomment);
	}

	public void setOwnercomment(String newOwnercomment)
	{
		this.ownercomment = newOwnercomment;
	}

	public ISUser getOwner()
	{
		return (this.owner);
	}

	public void setOwner(ISUser newOwner)
	{
		this.owner = newOwner;
	}

	public String getLocktype()
	{
		return (this.locktype);
	}

	public void setLocktype(String newLocktype)
	{
		this.locktype = newLocktype;
	}

	public String getLockscope()
	{
		return (this.lockscope);
	}

	public void setLockscope(String newLockscope)
	{
		this.lockscope = newLockscope;
	}

	public String getIdentification()
	{
		return (this.identification);
	}

	public void setIdentification(String newIdentification)
	{
		this.identification = newIdentification;
	}

	public int getDepth()
	{
		return (this.depth);
	}

	public void setDepth(int newDepth)
	{
		this.depth = newDepth;
	}

}
