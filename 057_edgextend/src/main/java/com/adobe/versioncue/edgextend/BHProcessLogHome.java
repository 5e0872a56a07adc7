package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHProcessLogMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;

/**
 * Home interface for {@link BHProcessLog}.
 */
public abstract class BHProcessLogHome implements PDOFactory
{
    /**
     * Method to set a new instance of this interface into classes that implement this.
     *
     * @param newInstance the new instance to replace the correct implementation.
     */
    public static void setInstance(BHProcessLogHome newInstance)
    {
        // The cached instance is replaced. A later getInstance returns it without reflection or
        // hook setup, and passing null makes the next call load the default class again.
        _impl = newInstance;
    }

    /** The implementation to use. */
    private static BHProcessLogHome _impl = null;

    /**
     * Helper method to return an instance of this interface for classes that
     * implement this.
     *
     * @return instance of this class.
     * @exception PDOException there was a problem getting instance.
     */
    public static BHProcessLogHome getInstance() throws PDOException
    {
        // Once an instance is cached it is returned directly, so hook configuration below runs
        // only on the first successful load.
        if (_impl != null)
        {
            return _impl;
        }

        // The default implementation is loaded by name and needs an accessible no-argument
        // constructor, or one of the exceptions below is raised.
        String implName = "com.adobe.versioncue.edgextend.BHProcessLogHomeImpl";
        Class implClass;
        BHProcessLogHome impl;

        try
        {
            implClass = Class.forName(implName);
            // The instance is cached only after the hook setup succeeds. If the metadata check
            // below throws, a later call loads the class again and retries hook configuration.
            impl = (BHProcessLogHome) implClass.newInstance();
        }
        catch (ClassNotFoundException e)
        {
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

        try  // now initialize hook methods
        {
            // Hook methods can only be registered once the process log metadata has been
            // initialized.
            if (!BHProcessLogMDO.m_initialized)
            {
                throw new PDOException("The class com.adobe.versioncue.edgextend.internal.BHProcessLogMDO has not yet been initialized.");
            }
            // Hooks are registered on the entity implementation class, not on the home class
            // loaded above.
            implClass = Class.forName("com.adobe.versioncue.edgextend.BHProcessLogImpl");
            BHProcessLogMDO.m_bHProcessLog.setJavaHookMethods(implClass);
        }
        catch (ClassNotFoundException e)
        {
            throw new PDOException(
               "Unable to configure java hook methods on class, " +
               ".BHProcessLogImpl", e);
        }

        _impl = impl;
        return _impl;
    }

    /**
     * Create an instance associated with this class interface.
     *
     * @param typeVal the typeVal.
     * @param contentVersion the contentVersion.
     * @return the newly created object.
     * @exception PDOException if the instance could not be created.
     */
    public abstract BHProcessLog create(int typeVal, int contentVersion) throws PDOException;

    /**
     * Create an instance associated with this class interface with client initialized state.
     *
     * @param pState the pState.
     * @return the newly created object.
     * @exception PDOException if the instance could not be created.
     */
    public abstract BHProcessLog create(BHProcessLogState pState) throws PDOException;

    /**
     * Create one or more instances of this object type from client initialized state.
     *
     * @param pStates Collection of BHProcessLogState DTOs.
     * @return the Collection of newly created BHProcessLog PDO objects.
     * @exception PDOException if an instance could not be created.
     */
    public abstract Collection create(Collection pStates) throws PDOException;

    /**
     * Find a collection of instances with a join.
     *
     * @param selectClause the SQL select clause.
     * @param fromClause the SQL from clause.
     * @param whereClause the SQL where clause.
     * @param orderByClause the SQL order by clause.
     * @return the Collection of objects.
     * @exception PDOException if an instance could not be retrieved.
     */
    public abstract Collection findByJoin(String selectClause, String fromClause, String whereClause, String orderByClause) throws PDOException;

    /**
     * Find a collection of instances from a stored procedure with a join.
     *
     * @param procName the stored procedure to invoke.
     * @param selectClause the SQL select clause.
     * @param joinClause the SQL join clause.
     * @return the Collection of objects.
     * @exception PDOException if an instance could not be retrieved.
     */
    public abstract Collection findByStoredProcedureJoin(String procName, String selectClause, String joinClause) throws PDOException;

    /**
     * Find a collection of instances from a stored procedure.
     *
     * @param procName the stored procedure to invoke.
     * @return the Collection of objects.
     * @exception PDOException if an instance could not be retrieved.
     */
    public abstract Collection findByStoredProcedure(String procName) throws PDOException;

    /**
     * Remove an instance associated with this class interface.
     *
     * @param key the key.
     * @exception PDOException if the instance could not be removed.
     */
    public abstract void remove(Object key) throws PDOException;

    /**
     * Locates an instance associated with this class interface by primary key.
     *
     * @param key the key.
     * @return the located object.
     * @exception PDOException if the instance could not be retrieved.
     */
    public abstract BHProcessLog findByPrimaryKey(BHProcessLogKey key) throws PDOException;

    /**
     * Locates an instance associated with this class interface by primary key and source.
     *
     * @param key the key.
     * @param store the source to search.
     * @return the located object.
     * @exception PDOException if the instance could not be retrieved.
     */
    public abstract BHProcessLog findByPrimaryKeyWithSource(BHProcessLogKey key, int store) throws PDOException;

    /**
     * Finds or returns all existing objects of this type.
     *
     * @param async the async flag.
     * @return the Collection of objects.
     * @exception PDOException if the instances could not be retrieved.
     */
    public abstract Collection findAllInstances(boolean async) throws PDOException;

    /**
     * Finds or returns all existing objects of this type.
     *
     * @param findFlags the findFlags.
     * @return the Collection of objects.
     * @exception PDOException if the instances could not be retrieved.
     */
    public abstract Collection findAllInstances(int findFlags) throws PDOException;

    /**
     * Finds or returns all existing objects of this type which match the where clause.
     *
     * @param whereClause the where clause.
     * @return the Collection of objects.
     * @exception PDOException if the instances could not be retrieved.
     */
    public abstract Collection findBySQLWhere(String whereClause) throws PDOException;

    /**
     * Finds or returns all existing objects of this type which match the where clause.
     *
     * @param whereClause the where clause.
     * @param findFlags the findFlags.
     * @return the Collection of objects.
     * @exception PDOException if the instances could not be retrieved.
     */
    public abstract Collection findBySQLWhere(String whereClause, int findFlags) throws PDOException;

    /**
     * Finds all existing objects of this type which match the where clause, using query hints.
     *
     * @param whereClause the where clause.
     * @param queryHints the queryHints.
     * @return the Collection of objects.
     * @exception PDOException if an instance could not be retrieved.
     */
    public abstract Collection findBySQLWhereWithHints(String whereClause, String queryHints) throws PDOException;

    /**
     * Finds all existing objects of this type which match the where clause, using query hints.
     *
     * @param whereClause the where clause.
     * @param queryHints the queryHints.
     * @param findFlags the findFlags.
     * @return the Collection of objects.
     * @exception PDOException if an instance could not be retrieved.
     */
    public abstract Collection findBySQLWhereWithHints(String whereClause, String queryHints, int findFlags) throws PDOException;

    /**
     * Method to load instances with provided state.
     *
     * @param states the states.
     * @exception PDOException if the instances could not be loaded.
     */
    public abstract void setState(Collection states) throws PDOException;
}
