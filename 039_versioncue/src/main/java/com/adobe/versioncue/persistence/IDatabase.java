/*
 * Lifecycle and metadata of a database backend: its type, schema builder, connection configuration
 * and version text, plus start and stop.
 */
package com.adobe.versioncue.persistence;

public interface IDatabase {
    
    public static final String QUERYREPOSITORY_FILENAME = "QueryRepository.xml"; 
    
    public DatabaseType getType();
    
    public IDatabaseBuilder getBuilder();
    
    public void start() throws Exception;
    
    public void stop() throws Exception;
    
    public IDatabaseConfiguration getConfiguration();
    
    public String getVersionString();
}
