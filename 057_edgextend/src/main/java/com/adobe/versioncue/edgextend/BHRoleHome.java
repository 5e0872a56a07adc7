package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHRoleMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;

/**
 * Abstract factory for BHRole. getInstance lazily loads the implementation class by name unless
 * one was installed with setInstance; every other method is implemented there.
 */
public abstract class BHRoleHome implements com.persistence.ddc.pdo.PDOFactory, BHPDOHome
{
    /**
     * set the impl of this factory.
     */
    public static void setInstance(BHRoleHome newInstance)
    {
        // Replaces the shared factory. An instance installed here is returned as is, without the
        // hook setup that getInstance performs. Passing null makes the next getInstance load
        // BHRoleHomeImpl again.
        _impl = newInstance;
    }

    private static BHRoleHome _impl = null;

    /**
     * Get the impl of this factory.
     */
    public static BHRoleHome getInstance() 
        throws com.persistence.ddc.pdo.PDOException
    {
        if (_impl == null)
        {
            // Assume that the class is in the same package
            String implName = "com.adobe.versioncue.edgextend.BHRoleHomeImpl";
            BHRoleHome impl;
            try
            {
                // The class is resolved through the loader that loaded BHRoleHome.
                // Class.newInstance needs an accessible no-argument constructor.
                Class implClass = Class.forName(implName);
                impl = (BHRoleHome)implClass.newInstance();
            }
            catch (ClassNotFoundException e)
            {
                // Reflection failures become PDOException with the original exception as cause.
                // Exceptions thrown by the constructor itself are not caught here.
                throw new PDOException(
				    "Unable to find class: " + implName, e);
            }
            catch (InstantiationException e)
            {
                throw new PDOException(
				    "Unable to instantiate class: " + implName, e);
            }
            catch (IllegalAccessException e)
            {
                throw new PDOException(
				    "Unable to access class: " + implName, e);
            }
    
            // _impl is assigned only after this step succeeds, so a failure here is retried on the
            // next call.
            try {
              
                // The BHRole metadata must be initialized before the factory can configure hooks
                // on it.
                if (!BHRoleMDO.m_initialized) {
                    throw new PDOException ( "The class com.adobe.versioncue.edgextend.internal.BHRoleMDO has not yet been initialized.");
                }
                // Hands the BHRoleImpl class to the entity metadata through setJavaHookMethods, so
                // that class name must match exactly.
                BHRoleMDO.m_bHRole.setJavaHookMethods ( Class.forName ( "com.adobe.versioncue.edgextend.BHRoleImpl" ));
            
      } catch (ClassNotFoundException e) {
                throw new PDOException("Unable to configure java hook methods on class, " + ".BHRoleImpl", e );
      } 
            _impl = impl;
        }
        return _impl;
    }

    /**
     *  Creates a new persistent object representation based upon the 
     *  supplied input values.
     */
    public abstract BHRole create(
        int id, 
        String name
    ) throws PDOException;


    /**
     * Creates from a state object; create(Collection) below builds several instances for a single
     * bulk insert.
     */
    public abstract BHRole create(BHRoleState state)
        throws PDOException;

    /**
     * Create a collection of pdos suitable for making a bulk insert.
     */
     public abstract Collection create(Collection states)
        throws PDOException;
    /**
     *  Execute a custom SQL query built from a table list, a join clause,
     *  a where clause and an order by clause.
     * 
     *  @param table The table definition to select the rows from.
     *  @param join The join clause.
     *  @param where The where clause.
     *  @param orderBy The order by clause.
     *  @exception PDOException If failure.
     */
    public abstract Collection findByJoin(
        String table, 
        String join, 
        String where, 
        String orderBy 
    ) throws PDOException;

    /**
     *  Retrieve entities through the given stored procedure, joined to
     *  the given table and filtered by the where clause.
     * 
     * @param storedProcedureName name of the stored procedure.
     * @param table name of the table that we are joining to.
     * @param where The where clause.
     * @return Collection of instances of BHRole entity items.
     * @exception PDOException when things go wrong to interface with the underlying store.
     */
    public abstract Collection findByStoredProcedureJoin 
    ( String storedProcedureName,
      String table, 
      String where ) throws PDOException;

    /**
     *  Retrieve entities through the given stored procedure.
     * 
     * @param storedProcedureName name of the stored procedure.
     * @return Collection of instances of BHRole entity items.
     * @exception PDOException when things go wrong to interface with the underlying store.
     */
    public abstract Collection findByStoredProcedure 
    ( String storedProcedureName ) throws PDOException;

    /**
     * Remove the object based upon the key input parameter.
     */
    public abstract void remove(Object pk)
        throws PDOException;

    /**
     *  Returns the instance of com.adobe.versioncue.edgextend.BHRole 
     *  that has the matching primary key attribute values.
     * 
     *  @exception    PDOException                If the object cannot be returned by the underlying database
     */
     public abstract BHRole findByPrimaryKey(  BHRoleKey pk  )
        throws PDOException;

    /**
     *  Returns the instance of com.adobe.versioncue.edgextend.BHRole 
     *  that has the matching primary key attribute values, looked up
     *  from the given source.
     * 
     *  @exception    PDOException                If the object cannot be returned by the underlying database
     */
    public abstract BHRole findByPrimaryKeyWithSource( BHRoleKey pk, int source )
        throws PDOException;
    /**
     *  Returns the collection of com.adobe.versioncue.edgextend.BHRole filtered
     *  per the includeDeleted flag value.
     * 
     *  @exception    PDOException                 If the objects cannot be returned by the underlying database
     */
    public abstract Collection findAllInstances( boolean includeDeletedToo )
        throws PDOException;

    /**
     *  Returns the collection of com.adobe.versioncue.edgextend.BHRole filtered
     *  per the states flag value.
     * 
     *  @exception    PDOException                 If the objects cannot be returned by the underlying database
     */
    public abstract Collection findAllInstances( int states )
        throws PDOException;

    /**
     *  Returns instances of com.adobe.versioncue.edgextend.BHRole matching the WHERE clause. 
     * 
     *  @param        whereClause                 The WHERE clause to filter by.
     */
    public abstract Collection findBySQLWhere(
        String whereClause
    ) throws PDOException;

    /**
     *  Returns instances of com.adobe.versioncue.edgextend.BHRole matching the WHERE clause. 
     * 
     *  @param        whereClause                 The WHERE clause to filter by.
     *  @param        lockStates                 The lock states.
     */
    public abstract Collection findBySQLWhere(
        String whereClause, int lockStates
    ) throws PDOException;

    /**
     *  Returns instances of com.adobe.versioncue.edgextend.BHRole matching the WHERE clause. 
     * 
     *  @param        whereClause                 The WHERE clause to filter by.
     *  @param        hints                 Query hints.
     */
    public abstract Collection findBySQLWhereWithHints(
        String whereClause,
	String hints
    ) throws PDOException;

    /**
     *  Returns instances of com.adobe.versioncue.edgextend.BHRole matching the WHERE clause. 
     * 
     *  @param        whereClause                 The WHERE clause to filter by.
     *  @param        hints                 Query hints.
     *  @param        lockStates                 The lock states.
     */
    public abstract Collection findBySQLWhereWithHints(
        String whereClause,
	String hints, int lockStates
    ) throws PDOException;

    /**
     *  Execute a state update operation for a collection of BHRole instances. 
     * 
     *  @param entities A collection of state objects.
     */
    public abstract void setState( Collection entities ) throws PDOException;


    /**
     *  Find the entities matching the given names.
     * 
     *  @see com.adobe.versioncue.edgextend.BHRole
     */
    public abstract Collection findByName(String longname, String shortname) 
        throws PDOException;
    /**
     *  Find the entities matching the given names, from the given source.
     * 
     *  @see com.adobe.versioncue.edgextend.BHRole
     */
    public abstract Collection findByName(String longname, String shortname, int source) 
        throws PDOException;

    /**
     *  Find the entities matching the given names in the cache.
     * 
     *  @see com.adobe.versioncue.edgextend.BHRole
     */
    public abstract Collection findCacheByName(String longname, String shortname) 
        throws PDOException;
}
