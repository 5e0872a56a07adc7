package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHSettingsMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;

/**
 * <p>The class BHSettingsHome provides the basic methods to create, find and remove
 * instances of the corresponding entity <code>BHSettings</code>.</p>
 *
 * @see      com.adobe.versioncue.edgextend.BHSettings
 * @see      com.adobe.versioncue.edgextend.BHSettingsImpl
 */
public abstract class BHSettingsHome
    implements PDOFactory, BHPDOHome {
    /* sets the singleton implementation instance */
    public static void setInstance(BHSettingsHome newInstance) {
        // Once an instance is set, getInstance returns it without loading BHSettingsHomeImpl and
        // without the initialization check or hook configuration.
        _impl = newInstance;
    }
    private static BHSettingsHome _impl = null;

    /**
     * Gets the singleton instance of the implementation of class BHSettingsHome.
     *
     * @return  BHSettingsHome object from the implementation class
     * @throws PDOException
     */
    public static BHSettingsHome getInstance() throws PDOException {
        // The implementation is created lazily on the first call, and every later call returns the
        // same object.
        if (_impl == null) {
            String implName = "com.adobe.versioncue.edgextend.BHSettingsHomeImpl";
            BHSettingsHome impl;

            try {
                // Loading by name means this class does not refer to the implementation at compile
                // time. The class must offer an accessible no-argument constructor for newInstance
                // to succeed.
                Class implClass = Class.forName(implName);

                impl = (BHSettingsHome) implClass.newInstance();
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
                // BHSettingsMDO must be initialized before the first call to getInstance; otherwise
                // this call fails with a PDOException.
                if (!BHSettingsMDO.m_initialized) {
                    throw new PDOException("The class com.adobe.versioncue.edgextend.internal.BHSettingsMDO has not yet been initialized.");
                }
                // Registers BHSettingsImpl as the class providing the java hook methods for
                // BHSettingsMDO.m_bHSettings.
                BHSettingsMDO.m_bHSettings.setJavaHookMethods(Class.forName("com.adobe.versioncue.edgextend.BHSettingsImpl"));
            } catch (java.lang.ClassNotFoundException e) {
                throw new PDOException("Unable to configure java hook methods on class, .BHSettingsImpl", e);
            }
            _impl = impl;
        }
        return _impl;
    }


    /**
     * Create a new <code>BHSettings</code> instance.
     * 
     *
	 * @param		id
	 * @return	 BHSettings	
	 */
    public abstract BHSettings create(int id)
        throws PDOException;

	
    /**
     * Create a new <code>BHSettings</code> instance.
     * 
     *
	 * @param		state
	 * @return	BHSettings	
	 */
    public abstract BHSettings create(BHSettingsState state)
        throws PDOException;

	
    /**
     * Create new <code>BHSettings</code> instances from a collection of states.
     * 
     *
	 * @param		states
	 * @return	Collection of BHSettings	
	 */
    public abstract Collection create(Collection states)
        throws PDOException;

	
    /**
     * Delete an instance of <code>BHSettings</code> from the data store.
     * 
     *
	 * @param		key
	 * @return	void	
	 */
    public abstract void remove(Object key)
        throws PDOException;

	
    /**
     * Finds a <code>BHSettings</code> instance by primary key.
     * 
     *
	 * @param		primaryKey
	 * @return	BHSettings	
	 */
    public abstract BHSettings findByPrimaryKey(BHSettingsKey primaryKey)
        throws PDOException;

	
    /**
     * Finds a <code>BHSettings</code> instance by primary key, also loading the
     * relationships selected by <code>state</code>.
     * 
     *
	 * @param		primaryKey
	 * @param		state
	 * @return	BHSettings	
	 */
    public abstract BHSettings findByPrimaryKeyWithSource(BHSettingsKey primaryKey, int state)
        throws PDOException;

	
    /**
     * Find all <code>BHSettings</code> instances
     * 
     *
	 * @return	Collection of BHSettings	
	 */
    public abstract Collection findAllInstances(boolean loadOnDemandEmbedded)
        throws PDOException;

	
    /**
     * Find all <code>BHSettings</code> instances
     * 
     *
	 * @return	Collection of BHSettings	
	 */
    public abstract Collection findAllInstances(int stateFlag)
        throws PDOException;

	
    /**
     * Find a <code>BHSettings</code> instance that matches the SQL where clause specified as part of the query
     * 
     *
	 * @param		pdoJavaWhereClause
	 * @return	Collection of BHSettings	
	 */
    public abstract Collection findBySQLWhere(String pdoJavaWhereClause)
        throws PDOException;

	
    /**
     * Find a <code>BHSettings</code> instance that matches the SQL where clause specified as part of the query
     * 
     *
	 * @param		pdoJavaWhereClause
	 * @param		stateFlag
	 * @return	Collection of BHSettings	
	 */
    public abstract Collection findBySQLWhere(String pdoJavaWhereClause, int stateFlag)
        throws PDOException;

	
    /**
     * Find a <code>BHSettings</code> instance that matches the SQL where clause specified as part of the query
     * 
     *
	 * @param		pdoJavaWhereClause
	 * @param		whereClauseArguments
	 * @return	Collection of BHSettings	
	 */
    public abstract Collection findBySQLWhereWithHints(String pdoJavaWhereClause, String whereClauseArguments)
        throws PDOException;

	
    /**
     * Find a <code>BHSettings</code> instance that matches the SQL where clause specified as part of the query
     * 
     *
	 * @param		pdoJavaWhereClause
	 * @param		whereClauseArguments
	 * @param		stateFlag
	 * @return	Collection of BHSettings	
	 */
    public abstract Collection findBySQLWhereWithHints(String pdoJavaWhereClause, String whereClauseArguments, int stateFlag)
        throws PDOException;

	
    /**
     * Find <code>BHSettings</code> instances using a stored procedure,
     * also loading the joined objects named by <code>joinedAlias</code>.
	 *
	 * @param		storedProcedureName
	 * @param		joinedAlias
	 * @param		queryArguments
	 * @return	Collection of BHSettings
	 */
    public abstract Collection findByStoredProcedureJoin(String storedProcedureName, String joinedAlias, String queryArguments)
        throws PDOException;

	
    /**
     * Find <code>BHSettings</code> instances using a stored procedure.
	 *
	 * @param		storedProcedureName
	 * @return	Collection of BHSettings	
	 */
    public abstract Collection findByStoredProcedure(String storedProcedureName)
        throws PDOException;

	
    /**
     * Find <code>BHSettings</code> instances using a join query.
     * 
     *
	 * @param		fromClause
	 * @param		joinClause
	 * @param		whereClause
	 * @param		orderClause
	 * @return	Collection of BHSettings	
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
