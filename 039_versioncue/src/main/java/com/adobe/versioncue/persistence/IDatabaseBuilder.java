/*
 * Builds or checks the database schema in one of the three modes defined here, which is passed to
 * build.
 */
package com.adobe.versioncue.persistence;

public interface IDatabaseBuilder {
    
    public static final int SCHEMA_CHECK_CREATE = 0;
    public static final int SCHEMA_CREATE_FRESH = 1;
    public static final int SCHEMA_USE_EXISTING_CLEANUP = 2;
    
    public abstract boolean isFreshSchema();
    
    public abstract void build(int schemaMode) throws PersistenceException;
}
