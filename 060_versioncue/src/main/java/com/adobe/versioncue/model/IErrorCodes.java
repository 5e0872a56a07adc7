package com.adobe.versioncue.model;

/**
 * Error codes for extensions.
 */
public interface IErrorCodes
{
    /**
     * General system error.
     */
    public final static int SYS_ERROR = 99;
    
    /**
     * Attempt to lock requested a scope other then EXCLUSIVE_SCOPE
     */
    public final static int LOCK_SHARED_SCOPE_UNSUPPORTED = 1200;
    
    /**
     * Attempt to lock but a parent asset already blocked it
     */
    public final static int LOCK_PARENT_LOCK_CONFLICT = 1205;

    /**
     * Attempt to lock but the asset is already locked
     */
    public final static int LOCK_ASSET_LOCK_CONFLICT = 1210;

    /**
     * Attempt to lock but a child asset already blocked it.
     */
    public final static int LOCK_CHILD_LOCK_CONFLICT = 1215;

    /**
     * Attempt to unlock for an asset never locked in the first place
     */
    public final static int UNLOCK_TRY_UNLOCK_NOT_LOCKED = 1220;

    /**
     * Attempt to unlock given a lock id that has never been locked
     */
    public final static int UNLOCK_INVALID_UUID = 1225;
}
