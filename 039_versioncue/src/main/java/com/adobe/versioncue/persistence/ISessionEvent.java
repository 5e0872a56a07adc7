package com.adobe.versioncue.persistence;

import java.util.Hashtable;

/**
 * Represents a generic interface for a session event.
 * 
 */
public interface ISessionEvent {
    
    /**
     * Gets the session in which this event occured.
     * @return The session in which this event occured.
     */
    public abstract ISession getSession();
    
    /**
     * Gets the code for this event.
     * @return The code for this event.
     */
    public abstract int getEventCode();
    
    /**
     * Gets the value of a property associated with this event.
     * @param key
     * @return The value of the property.
     */
    public abstract Object getProperty(String key);
    
    /**
     * Gets the hashtable of properties associated with this event.
     * @return The hashtable of properties.
     */
    public abstract Hashtable getProperties();
    
    /**
     * Gets the result of performing the requested action represented by this
     * event.
     * @return The result of performing the requested action represented by this
     * event.
     */
    public abstract Object getResult();
}
