package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHCacheInfoMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;

/**
 * The BHCacheInfoHome class contains the
 * PDO methods to create, find, and remove BHCacheInfo instances.
 */
public abstract class BHCacheInfoHome implements PDOFactory,
        com.adobe.versioncue.edgextend.BHPDOHome
{
    /**
     * This method sets the class instance to the implementation that is provided.
     * By default, the implementation class is com.adobe.versioncue.edgextend.BHCacheInfoHomeImpl unless this method is called.
     */
    public static void setInstance(BHCacheInfoHome newInstance)
    {
        // Call before the first getInstance to replace the default home. Passing null makes the
        // next getInstance load BHCacheInfoHomeImpl by name again.
        _impl = newInstance;
    }

    /** The instance variable for the underlying implementation of the home. */
    private static BHCacheInfoHome _impl = null;

    /** This method returns the home implementation class */
    public static BHCacheInfoHome getInstance() throws PDOException
    {
        // The home is created lazily and only when no instance has been stored yet, either by
        // setInstance or by an earlier call.
        if (_impl == null)
        {
            //  Create the implementation class dynamically from the string name of the class. 

            String implName = "com.adobe.versioncue.edgextend.BHCacheInfoHomeImpl";
            try
            {
            	Class implClass = Class.forName(implName);
                // newInstance needs an accessible no-argument constructor on the class. Otherwise
                // the InstantiationException or IllegalAccessException below is thrown.
                _impl = (BHCacheInfoHome) implClass.newInstance();
            }
            catch (ClassNotFoundException e)
            {
            	// Every reflective failure is rethrown as a PDOException that keeps the original
            	// exception as its cause, so callers handle only PDOException.
            	throw new PDOException("Unable to find class: " + implName, e);
            }
            catch (InstantiationException e)
            {
            	throw new PDOException("Unable to instantiate class: " + implName, e);
            }
            catch (IllegalAccessException e)
            {
            	throw new PDOException("Unable to access class: " + implName, e);
            }
            
            //  After we have initialized the instance, we dynamically
            //  find the implementation class and set its java hook
            //  methods on the initialized metadata.

            try
            {
                // _impl is already assigned at this point, so if this check throws, it is cleared
                // again and a later call creates the default implementation and runs this block anew.
                if(!BHCacheInfoMDO.m_initialized)
                {
                    _impl = null;
                    throw new PDOException("The class com.adobe.versioncue.edgextend.internal.BHCacheInfoMDO has not yet been initialized.");
                }
                // Hook methods come from BHCacheInfoImpl, loaded by name, and are set only on the
                // call that creates the default home. When setInstance supplied a non-null home
                // first, this step never runs.
                BHCacheInfoMDO.m_bHCacheInfo.setJavaHookMethods( Class.forName( "com.adobe.versioncue.edgextend.BHCacheInfoImpl" ) );
            }
            catch (ClassNotFoundException e)
            {
                _impl = null;
                throw new PDOException("Unable to configure java hook methods on class, .BHCacheInfoImpl", e);
            }
        }
        return _impl;
    }

    /**
     * Creates and persists a BHCacheInfo from individual field values. The int arguments are
     * positional, so callers must pass them in the declared order.
     */
    public abstract BHCacheInfo create(int cacheID, int sourceID, int 
                    sequenceNo, int type, int offset, int length, int fileID, 
                    int fileLength, String versionIDIfModified, int forkType) 
                    throws PDOException;
     
    /** Creates and persists a BHCacheInfo instance. */
    public abstract BHCacheInfo create(BHCacheInfoState state)
        throws PDOException;

    /** Creates and persists one or more BHCacheInfo instances. */
    public abstract Collection create(Collection states) throws PDOException;

    /**
     * This method is used to return results from a join query.
     *
     * @param tableName The table name
     * @param joinClause The join condition
     * @param whereClause The optional where clause.
     * @param orderByClause The optional order by clause.
     */
    public abstract Collection findByJoin(String tableName, String joinClause, 
                    String whereClause, String orderByClause) 
                    throws PDOException;


    /**
     * Returns the BHCacheInfo instances found by a joined stored procedure query.
     *
     * @param procName Name of the stored procedure
     * @param tableList The BHCacheInfo table's name, and the optional tables to join
     * @param whereClause The optional where clause
     */
    public abstract Collection findByStoredProcedureJoin(String procName, String tableList, String whereClause) throws PDOException;

    /**
     * This method is used to return results from a non-joined stored procedure query.
     *
     * @param procedureName The stored procedure that returns BHCacheInfo instances.
     */
    public abstract Collection findByStoredProcedure(String procedureName) 
                    throws PDOException;

    /**
     * This method is used delete a persistent instance of BHCacheInfo from a database.
     *
     * @param bHCacheInfoInstance The instance to delete.
     */
    public abstract void remove(Object bHCacheInfoInstance) 
                    throws PDOException;

    /**
     * Returns the instance of BHCacheInfo that is identified by the primary key.
     */
    public abstract BHCacheInfo findByPrimaryKey(BHCacheInfoKey key) 
                    throws PDOException;
    
    /**
     * Looks up by primary key together with a source ID, the same field passed as sourceID to
     * create.
     */
    public abstract BHCacheInfo findByPrimaryKeyWithSource(BHCacheInfoKey key, int sourceID) throws PDOException;

    /**
     * Returns a list of all persistent instances of BHCacheInfo.
     */
    public abstract Collection findAllInstances(boolean flag) throws PDOException;

    /**
     * Returns a list of all persistent instances of BHCacheInfo with a maximum of <code>limit</code> returned instances.
     *
     * @param limit The maximum number of instances to return.
     */
    public abstract Collection findAllInstances(int limit) throws PDOException;

    /**
     * Returns a collection of instances of BHCacheInfo that match the SQL where clause.
     *
     */
    public abstract Collection findBySQLWhere(String sqlWhereClause) 
                    throws PDOException;

    /**
     * Returns a collection of up to <code>limit</code> instances of BHCacheInfo that match the SQL where clause.
     *
     * @param limit The maximum number of instances to return.
     */
    public abstract Collection findBySQLWhere(String sqlWhereClause, int limit)
        throws PDOException;

    /**
     * Returns a collection of instances of BHCacheInfo that match the SQL where clause and hints.
     *
     */
    public abstract Collection findBySQLWhereWithHints(String sqlWhereClause, 
                    String sqlHints) throws PDOException;

    /**
     * Returns a collection of up to <code>limit</code> instances of BHCacheInfo that match the SQL where clause and hints.
     *
     * @param limit The maximum number of instances to return.
     */
    public abstract Collection findBySQLWhereWithHints(String sqlWhereClause, 
                       String sqlHints, int limit) throws PDOException;

    /**
     * Applies the states in <code>stateCollection</code> to the persistent instances.
     *
     */
    public abstract void setState(Collection stateCollection) 
                    throws PDOException;
}
