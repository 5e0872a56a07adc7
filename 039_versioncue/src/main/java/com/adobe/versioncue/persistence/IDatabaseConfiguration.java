/*
 * Connection settings for a database, with every value, including port and type, returned as a
 * string.
 */
package com.adobe.versioncue.persistence;

public interface IDatabaseConfiguration {
    
    public abstract String getType();

    public abstract String getServerName();

    public abstract String getDatabaseName();

    public abstract String getUserName();

    public abstract String getPassword();

    public abstract String getOption();
    
    public abstract String getPort();
    
    public abstract String getCharSet();
}
