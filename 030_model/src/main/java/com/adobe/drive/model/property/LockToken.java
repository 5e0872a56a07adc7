package com.adobe.drive.model.property;

/**
 * A token which is used to acquire a persistent lock while using {@link AdobeDrive}
 *
 */
public class LockToken {
    
    /**
     * Stored as given. equals is not overridden, so two tokens with the same string are not equal.
     */
    private String token;
    
    /**
     * Creates a new {@code LockToken} using the provided token
     * 
     * @param token represents the token value
     */
    public LockToken(String token) {
        this.token = token;
    }
    
    /**
     * Gets the token string value passed into the constructor
     * 
     * @return the token string value
     */
    public String getToken() {
        return token;
    }
    
}
