package com.adobe.versioncue.persistence;

public interface ISessionManager {

    /**
     * Sessions obtained here are handed back through release.
     */
    public abstract ISession getSession() throws PersistenceException;
    
    public abstract void release(ISession session);
    
    /**
     * Provides a way for the server administration to check if any sessions
     * are active
     */
    public abstract void checkForActiveSessions();
}
