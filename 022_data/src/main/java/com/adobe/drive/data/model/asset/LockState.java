package com.adobe.drive.data.model.asset;

/**
 * Used for ui representation.
 */
public enum LockState {
    /**
     * Display value returned by IAsset.getLockState. The lock itself is read through getLock.
     */
    LOCKED_BY_ME, LOCKED_BY_OTHER, UNLOCKED;
}
