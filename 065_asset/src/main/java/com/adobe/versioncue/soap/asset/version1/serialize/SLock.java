/*
 * Plain data object for a lock sent over SOAP, extending SSerializableStatus with timeout, owner
 * comment, owner, type, scope, identification and depth. SLockConverter fills it from an ILock
 * model object. SLockSerialization writes each field as a named element and sets it again from
 * incoming elements. Fields that receive no value keep Java defaults, 0 or null.
 */
package com.adobe.versioncue.soap.asset.version1.serialize;

import com.adobe.versioncue.soap.asset.isobject.ISLock;
import com.adobe.versioncue.soap.base.version1.serialize.SSerializableStatus;
import com.adobe.versioncue.soap.user.isobject.ISUser;

public class SLock extends SSerializableStatus implements ISLock
{
    // Lock types
    public static final String TYPE_WRITE = "write";
    // Lock scopes
    public static final String SCOPE_SHARED = "shared";
    /**
     * SLockConverter picks SCOPE_SHARED when the model scope is 1 and this value for every other
     * scope number.
     */
    public static final String SCOPE_EXCLUSIVE = "exclusive";
    
    /**
     * SLockConverter copies this from the model's getTimeoutRel, and it is sent as a Long.
     */
    private long timeout;
    private String ownercomment;
    /**
     * SLockConverter caches one converted owner per user id in each request, so several locks can
     * hold the same SUser instance.
     */
    private ISUser owner;
    private String locktype;
    private String lockscope;
    private String identification;
    private int depth;

    
    public long getTimeout()
    {
        return this.timeout;
    }
    
    public void setTimeout( long newTimeout )
    {
        this.timeout = newTimeout;
    }
    
    public String getOwnercomment()
    {
        return this.ownercomment;
    }
    
    public void setOwnercomment( String newOwnercomment )
    {
        this.ownercomment = newOwnercomment;
    }
    
    public ISUser getOwner()
    {
        return this.owner;
    }
    
    public void setOwner( ISUser newOwner )
    {
        this.owner = newOwner;
    }
    
    public String getLocktype()
    {
        return this.locktype;
    }
    
    public void setLocktype( String newLocktype )
    {
        this.locktype = newLocktype;
    }
    
    public String getLockscope()
    {
        return this.lockscope;
    }
    
    public void setLockscope( String newLockscope )
    {
        this.lockscope = newLockscope;
    }
    
    public String getIdentification()
    {
        return this.identification;
    }
    
    public void setIdentification( String newIdentification )
    {
        this.identification = newIdentification;
    }
    
    public int getDepth()
    {
        return this.depth;
    }
    
    public void setDepth( int newDepth )
    {
        this.depth = newDepth;
    }
    
}
