package com.adobe.drive.model.property;

/**
 * Represents persistent lock that can be associated with a {@link Model} instance {@link Property} 
 *
 */
public class Lock {
    
    /**
     * All three fields are set once in the constructor, and there are no setters.
     */
    private LockToken lockToken;
    private User lockOwner;
    private boolean lockOwnerCurrentUser;
    
    /**
     * Creates a new instance of {@code Lock} using the specified parameters
     * 
     * @param lockToken the token identifying the newly created lock
     * @param lockOwner the user that currently owns the lock
     * @param lockOwnerCurrentUser indicates if the {@code lockOwner} refers to the currently connected user
     */
    public Lock(LockToken lockToken, User lockOwner, boolean lockOwnerCurrentUser) {
        // The current-user flag is taken as passed, not computed by comparing lockOwner with any
        // user. Callers must supply a value that agrees with lockOwner.
        this.lockToken = lockToken;
        this.lockOwner = lockOwner;
        this.lockOwnerCurrentUser = lockOwnerCurrentUser;
    }

    /**
     * Gets the {@code LockToken} of this {@code Lock}
     * 
     * @return the {@code LockToken} instance of this {@code Lock}
     */
    public LockToken getLockToken() {
        return lockToken;
    }

    /**
     * Returns true if the {@code User} instance returned by {@code getLockOwner()} 
     * is the same as the one associated with the currently connected user
     * @return {@code true} if the {@code lockOwner} is identical to the currently connected user, otherwise {@code false}
     */
    public boolean isLockOwnerCurrentUser() {
        return lockOwnerCurrentUser;
    }
    
    /**
     * Gets the user associated with this {@code Lock}
     * 
     * @return The user associated with this lock
     */
    public User getLockOwner() {
        return lockOwner;
    }
    
}
