package com.adobe.drive.model.property;

/**
 * A class which represents the user .
 *
 */
public class User {
    
    /**
     * Stored as given. equals is not overridden, so two users with the same display name are not
     * equal.
     */
    private String displayName;
    
    /**
     * Creates an new instance of the {@code User} class using the provided display name
     * 
     * @param displayName the display name of the newly created user
     */
    public User(String displayName) {
        this.displayName = displayName;
    }
    
    /**
     * Gets the human readable name of the user that is represented by this {@code User} instance
     * @return the name of the user
     */
    public String getDisplayName() {
        return displayName;
    }
}
