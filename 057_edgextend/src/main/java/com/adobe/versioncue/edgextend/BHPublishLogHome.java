package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHPublishLogMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;

/**
 * Abstract home for BHPublishLog entities. The single shared instance is held in _impl and handed
 * out by getInstance().
 */
public abstract class BHPublishLogHome implements PDOFactory {

    /**
     * Sets the instance without attempting to initialize it from its
     * class name.
     *
     * @param newInstance the new instance
     */
    public static void setInstance(BHPublishLogHome newInstance) {
        // Replaces the shared instance directly. getInstance() will then return it without loading
        // BHPublishLogHomeImpl, checking BHPublishLogMDO or setting hook methods, because those
        // steps run only while _impl is null.
        _impl = newInstance;
    }

    /**
     * Field holding singleton of this Home.
     */
    private static BHPublishLogHome _impl = null;

    /**
     * Obtain an instance of this home.  The class will be initialized
     * from the class name "com.adobe.versioncue.edgextend.BHPublishLogHomeImpl".
     *
     * @return The instance
     */
    public static BHPublishLogHome getInstance() throws PDOException {
        // Loading and hook setup happen only on a call that finds _impl null. Later calls return
        // the cached instance.
        if (_impl == null) {
            String implName = "com.adobe.versioncue.edgextend.BHPublishLogHomeImpl";
            BHPublishLogHome impl;

            try {
                Class implClass = Class.forName(implName);
                // Class.newInstance needs an accessible no-argument constructor on a concrete
                // class. Otherwise the exceptions below are rethrown as PDOException with the
                // class name and the original cause.
                impl = (BHPublishLogHome) implClass.newInstance();

            }
            catch (ClassNotFoundException e) {
                throw new PDOException("Unable to find class: " + implName, e);
            }
            catch (InstantiationException e) {
                throw new PDOException("Unable to instantiate class: " + implName, e);
            }
            catch (IllegalAccessException e) {
                throw new PDOException("Unable to access class: " + implName, e);
            }

            try {
            // BHPublishLogMDO must be initialized before getInstance() first loads the home.
            // Otherwise this PDOException is thrown.
            if (BHPublishLogMDO.m_initialized == false) {
                throw new PDOException("The class com.adobe.versioncue.edgextend.internal.BHPublishLogMDO has not yet been initialized.");
            }

                // The hook methods are attached to BHPublishLogImpl, the entity class, not to the
                // home implementation loaded above.
                Class pdoClass = Class.forName("com.adobe.versioncue.edgextend.BHPublishLogImpl");
                BHPublishLogMDO.m_bHPublishLog.setJavaHookMethods(pdoClass);
            }
            catch (ClassNotFoundException e) {
                throw new PDOException("Unable to configure java hook methods on class, .BHPublishLogImpl", e);
            }
            _impl = impl;
        }
        return _impl;
    }


    
    /**
     * Creates the entity.
     *
     * @param id - unique id
     * @param type - the type
     * @return the BHPublishLog entity.
     * @throws PDOException
     */
    public abstract BHPublishLog create(int id, int type) throws PDOException;

    /**
     * Creates the entity.
     *
     * @param state - the state
     * @return the BHPublishLog entity.
     * @throws PDOException
     */
    public abstract BHPublishLog create(BHPublishLogState state) throws PDOException;

    

    /**
     * Creates a collection of entities.
     *
     * @param states - each individual state
     * @return Collection of the resultant entities.
     * @throws PDOException
     */
    public abstract Collection create(Collection states) throws PDOException;


    

    public abstract Collection findByJoin(
        String selectClause,
        String fromClause,
        String whereClause,
        String orderClause
        ) throws PDOException;

    
    

    public abstract Collection findByStoredProcedureJoin(
        String procedureName,
        String joinName,
        String whereClause
        ) throws PDOException;

    
    


    public abstract Collection findByStoredProcedure(String queryName) throws PDOException;

    

    /**
     * Removes the object with the specified primary key
     *
     * @param  primaryKey - the primary key
     * @throws PDOException
     */
    public abstract void remove(Object primaryKey) throws PDOException;

    

    /**
     * Find the assoicated BHPublishLog based on primary id
     *
     * @param primaryKey - the primary key
     * @return the entity.
     * @throws PDOException
     */
    public abstract BHPublishLog findByPrimaryKey(BHPublishLogKey primaryKey) throws PDOException;

    

    /**
     * Find the assoicated BHPublishLog based on primary id
     *
     * @param primaryKey    - the primary key
     * @param  source       - the source of the data
     * @return the entity.
     * @throws PDOException
     */
    public abstract BHPublishLog findByPrimaryKeyWithSource(BHPublishLogKey primaryKey, int source) throws PDOException;

    
    

    /**
     * Performs the findall query
     * @params includeDeleted whether or not to include deleted objects, in the result set.
     * @return - Collection of BHPublishLog entities.
     * @throws PDOException
     */
    public abstract Collection findAllInstances(boolean includeDeleted) throws PDOException;

    
    
    /**
     * Performs the findall query
     * @return - Collection of BHPublishLog entities.
     * @throws PDOException
     */
    public abstract Collection findAllInstances(int state) throws PDOException;

    
    
    /**
     * Performs the query with the given where clause
     *
     * @params whereClause the SQL where clause to be appended to the query
     * @return - Collection of BHPublishLog  entities.
     * @throws PDOException
     */
    public abstract Collection findBySQLWhere( String whereClause ) throws PDOException;

    
    
    /**
     * Performs the query with the given where clause
     *
     * @params whereClause the SQL where clause to be appended to the query
     * @return - Collection of BHPublishLog  entities.
     * @throws PDOException
     */
    public abstract Collection findBySQLWhere( String whereClause, int state ) throws PDOException;

    
    
    /**
     * Performs the query with the given where clause
     *
     * @params whereClause the SQL where clause to be appended to the query
     * @params fetchHint a string describing the relationship to be fetched
     * @return - Collection of BHPublishLog  entities.
     * @throws PDOException
     */
    public abstract Collection findBySQLWhereWithHints( String whereClause, String fetchHint ) throws PDOException;

    

    /**
     * Performs the query with the given where clause
     *
     * @params whereClause the SQL where clause to be appended to the query
     * @params fetchHint a string describing the relationship to be fetched
     * @return - Collection of BHPublishLog  entities.
     * @throws PDOException
     */
    public abstract Collection findBySQLWhereWithHints( String whereClause, String fetchHint, int state ) throws PDOException;

    /**
     * setState on a collection of entities
     *
     * @param  states The collection of states
     * @throws PDOException
     */
    public abstract void setState(Collection states) throws PDOException;

    
}
