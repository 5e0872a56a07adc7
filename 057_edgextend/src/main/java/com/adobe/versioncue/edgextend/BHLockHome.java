package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHLockMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.math.BigDecimal;
import java.util.Collection;

/**
 * <p>The class BHLockHome provides the basic methods to create, find and remove
 * instances of the corresponding entity <code>BHLock</code>.</p>
 *
 * @see      com.adobe.versioncue.edgextend.BHLock
 * @see      com.adobe.versioncue.edgextend.BHLockImpl
 */
public abstract class BHLockHome
    implements PDOFactory, BHPDOHome {
    /* sets the singleton implementation instance */
    public static void setInstance(BHLockHome newInstance) {
        // Once an instance is set, getInstance returns it without loading BHLockHomeImpl and
        // without the initialization check or hook configuration.
        _impl = newInstance;
    }
    private static BHLockHome _impl = null;

    /**
     * Gets the singleton instance of the implementation of class BHLockHome.
     *
     * @return  BHLockHome object from the implementation class
     * @throws PDOException
     */
    public static BHLockHome getInstance() throws PDOException {
        // The implementation is created lazily on the first call, and every later call returns the
        // same object.
        if (_impl == null) {
            String implName = "com.adobe.versioncue.edgextend.BHLockHomeImpl";
            BHLockHome impl;

            try {
                // Loading by name means this class does not refer to the implementation at compile
                // time. The class must offer an accessible no-argument constructor for newInstance
                // to succeed.
                Class implClass = Class.forName(implName);

                impl = (BHLockHome) implClass.newInstance();
            } catch (java.lang.ClassNotFoundException e) {
                // Each reflection failure is wrapped in a PDOException that keeps the original
                // exception as its cause.
                throw new PDOException("Unable to find class: " + implName, e);
            } catch (java.lang.InstantiationException e) {
                throw new PDOException("Unable to instantiate class: " + implName, e);
            } catch (java.lang.IllegalAccessException e) {
                throw new PDOException("Unable to access class: " + implName, e);
            }
            try {
                // BHLockMDO must be initialized before the first call to getInstance; otherwise
                // this call fails with a PDOException.
                if (!BHLockMDO.m_initialized) {
                    throw new PDOException("The class com.adobe.versioncue.edgextend.internal.BHLockMDO has not yet been initialized.");
                }
                // Registers BHLockImpl as the class providing the java hook methods for
                // BHLockMDO.m_bHLock.
                BHLockMDO.m_bHLock.setJavaHookMethods(Class.forName("com.adobe.versioncue.edgextend.BHLockImpl"));
            } catch (java.lang.ClassNotFoundException e) {
                throw new PDOException("Unable to configure java hook methods on class, .BHLockImpl", e);
            }
            _impl = impl;
        }
        return _impl;
    }


    /**
     * Create a new <code>BHLock</code> instance.
     * 
     *
	 * @param		ownerId
	 * @param		depth
	 * @param		scope
	 * @param		timeout
	 * @param		owner
	 * @return	 BHLock	
	 */
    public abstract BHLock create(int ownerId, int depth, int scope, BigDecimal timeout, BHUser owner)
        throws PDOException;

	
    /**
     * Create a new <code>BHLock</code> instance.
     * 
     *
	 * @param		state
	 * @return	BHLock	
	 */
    public abstract BHLock create(BHLockState state)
        throws PDOException;

	
    /**
     * Create new <code>BHLock</code> instances from a collection of states.
     * 
     *
	 * @param		states
	 * @return	Collection of BHLock	
	 */
    public abstract Collection create(Collection states)
        throws PDOException;

	
    /**
     * Delete an instance of <code>BHLock</code> from the data store.
     * 
     *
	 * @param		key
	 * @return	void	
	 */
    public abstract void remove(Object key)
        throws PDOException;

	
    /**
     * Finds a <code>BHLock</code> instance by primary key.
     * 
     *
	 * @param		primaryKey
	 * @return	BHLock	
	 */
    public abstract BHLock findByPrimaryKey(BHLockKey primaryKey)
        throws PDOException;

	
    /**
     * Finds a <code>BHLock</code> instance by primary key, also loading the
     * relationships selected by <code>state</code>.
     * 
     *
	 * @param		primaryKey
	 * @param		state
	 * @return	BHLock	
	 */
    public abstract BHLock findByPrimaryKeyWithSource(BHLockKey primaryKey, int state)
        throws PDOException;

	
    /**
     * Find all <code>BHLock</code> instances
     * 
     *
	 * @return	Collection of BHLock	
	 */
    public abstract Collection findAllInstances(boolean loadOnDemandEmbedded)
        throws PDOException;

	
    /**
     * Find all <code>BHLock</code> instances
     * 
     *
	 * @return	Collection of BHLock	
	 */
    public abstract Collection findAllInstances(int stateFlag)
        throws PDOException;

	
    /**
     * Find a <code>BHLock</code> instance that matches the SQL where clause specified as part of the query
     * 
     *
	 * @param		pdoJavaWhereClause
	 * @return	Collection of BHLock	
	 */
    public abstract Collection findBySQLWhere(String pdoJavaWhereClause)
        throws PDOException;

	
    /**
     * Find a <code>BHLock</code> instance that matches the SQL where clause specified as part of the query
     * 
     *
	 * @param		pdoJavaWhereClause
	 * @param		stateFlag
	 * @return	Collection of BHLock	
	 */
    public abstract Collection findBySQLWhere(String pdoJavaWhereClause, int stateFlag)
        throws PDOException;

	
    /**
     * Find a <code>BHLock</code> instance that matches the SQL where clause specified as part of the query
     * 
     *
	 * @param		pdoJavaWhereClause
	 * @param		whereClauseArguments
	 * @return	Collection of BHLock	
	 */
    public abstract Collection findBySQLWhereWithHints(String pdoJavaWhereClause, String whereClauseArguments)
        throws PDOException;

	
    /**
     * Find a <code>BHLock</code> instance that matches the SQL where clause specified as part of the query
     * 
     *
	 * @param		pdoJavaWhereClause
	 * @param		whereClauseArguments
	 * @param		stateFlag
	 * @return	Collection of BHLock	
	 */
    public abstract Collection findBySQLWhereWithHints(String pdoJavaWhereClause, String whereClauseArguments, int stateFlag)
        throws PDOException;

	
    /**
     * Find <code>BHLock</code> instances using a stored procedure,
     * also loading the joined objects named by <code>joinedAlias</code>.
	 *
	 * @param		storedProcedureName
	 * @param		joinedAlias
	 * @param		queryArguments
	 * @return	Collection of BHLock
	 */
    public abstract Collection findByStoredProcedureJoin(String storedProcedureName, String joinedAlias, String queryArguments)
        throws PDOException;

	
    /**
     * Find <code>BHLock</code> instances using a stored procedure.
	 *
	 * @param		storedProcedureName
	 * @return	Collection of BHLock	
	 */
    public abstract Collection findByStoredProcedure(String storedProcedureName)
        throws PDOException;

	
    /**
     * Find <code>BHLock</code> instances using a join query.
     * 
     *
	 * @param		fromClause
	 * @param		joinClause
	 * @param		whereClause
	 * @param		orderClause
	 * @return	Collection of BHLock	
	 */
    public abstract Collection findByJoin(String fromClause, String joinClause, String whereClause, String orderClause)
        throws PDOException;

	
    /**
     * Batch set state in a collection of states
     * 
     *
	 * @param		states
	 */
    public abstract void setState(Collection states)
        throws PDOException;


}
