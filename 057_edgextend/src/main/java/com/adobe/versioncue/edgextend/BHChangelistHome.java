package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHChangelistMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;
import java.util.Date;

/**
 * Home interface for BHChangelist. Defines methods
 * for creating, finding, and removing instances.
 * @see PDOFactory
 * <p>
 */
public abstract class BHChangelistHome implements PDOFactory
{
    /**
     * Sets the instance which is returned by subsequent calls to getInstance().
     * @param newInstance the new instance object.
     */
    public static void setInstance(BHChangelistHome newInstance)
    {
        // Replaces the shared instance. Later getInstance calls return a non-null value directly,
        // without the MDO check or the hook setup, because those run only when no instance is
        // held. Passing null makes the next call load the default class again.
        _impl = newInstance;
    }

    /**
     * Shared by all callers through the static accessors.
     */
    private static BHChangelistHome _impl = null;

    /**
     * Return an instance of BHChangelistHome.
     * @return an instance of the BHChangelistHome.
     * @throws PDOException if an instance cannot be obtained.
     */
    public static BHChangelistHome getInstance() throws PDOException
    {
        // Get implementation class if the implementation object is invalid
        if (_impl == null)
        {
            // Loaded by name at run time, so this class must have a no-argument constructor that
            // Class.newInstance can reach.
            String implName = "com.adobe.versioncue.edgextend.BHChangelistHomeImpl";
            BHChangelistHome impl;
            try
            {
                Class implClass = Class.forName(implName);
                impl = (BHChangelistHome)implClass.newInstance();
            // End try ()
            }
            catch (ClassNotFoundException e)
            {
                // Each reflection failure is rethrown as a PDOException that carries the original
                // exception.
                throw new PDOException("Unable to find class: " + implName, e);
            }
            catch (InstantiationException e)
            {
                throw new PDOException("Unable to instantiate class: " + implName, e);
            }
            catch (IllegalAccessException e)
            {
                throw new PDOException("Unable to access class: " + implName, e);
            // End catch ()
            }

            // Make sure BHChangelistMDO has been initialized. Attempt to configure the default Java Hook methods.
            try
            {
                // _impl is not yet assigned at this point. If this check or the hook setup throws,
                // the next call finds _impl unset and runs both steps again.
                if (!BHChangelistMDO.m_initialized)
                {
                    throw new PDOException
                    (
                        "The class com.adobe.versioncue.edgextend.internal.BHChangelistMDO has not yet been initialized."
                    );
                }
                // The hook methods come from BHChangelistImpl, the entity class, not from the home
                // class loaded above. They can only be set once the MDO is initialized, as checked
                // just before.
                BHChangelistMDO.m_bHChangelist.setJavaHookMethods
                (
                    Class.forName("com.adobe.versioncue.edgextend.BHChangelistImpl")
                );
            // End try
            }
            catch (ClassNotFoundException e)
            {
                throw new PDOException
                (
                    "Unable to configure java hook methods on class, .BHChangelistImpl", e
                );
            // End catch (ClassNotFoundException)
            }
            _impl = impl;
        // End if ()
        }
        // Return the implementation object
        return _impl;
    }

    /**
     * Method used for creating new BHChangelist entities.
     * @param f_generation
     * @param f_comment
     * @param f_submissiondate
     * @return a new (transient) PDO instance
     */
    public abstract BHChangelist create
    (
        int f_generation,
        String f_comment,
        Date f_submissiondate
    ) throws PDOException;

    /**
     * Method used for creating new BHChangelist entities.
     * @param initState object containing initialization values
     * @return a new (transient) PDO instance
     */
    public abstract BHChangelist create(BHChangelistState initState) throws PDOException;

    /**
     * Method used for creating new BHChangelist entities.
     * @param initStateList collection of list state objects
     * @return a collection of BHChangelist entities
     */
    public abstract Collection create(Collection initStateList) throws PDOException;

    /**
     * Method used to find persistent BHChangelist entities using a SQL query.
     * @param from optional from clause
     * @param join optional join clause - specify how tables should be joined
     * @param where optional where clause
     * @param order optional order clause
     */
    public abstract Collection findByJoin
    (
        String from,
        String join,
        String where,
        String order
    ) throws PDOException;

    /**
     * Method used to find persistent BHChangelist entities using stored procedure.
     * @param procName      represents the name of the procedure
     * @param paramsValue   is a comma separated list of parameters
     * @param paramsType    is a comma separated list of parameter classes
     */
    public abstract Collection findByStoredProcedureJoin
    (
        String procName,
        String paramsValue,
        String paramsType
    ) throws PDOException;

    /**
     * Method used to find persistent BHChangelist entities using stored procedure.
     * @param procName      represents the name of the procedure
     * @return the Collection containing the rows fetched from the stored procedure.
     */
    public abstract Collection findByStoredProcedure
    (
        String procName
    ) throws PDOException;

    /**
     * Method used for removing persistent BHChangelist entities.
     * @param key is a Primary key object for a specific instance
     * of a BHChangelist, or an instance of a BHChangelist
     * state object.
     */
    public abstract void remove(Object key) throws PDOException;

    /**
     * Method used for accessing a persistent BHChangelist.
     * @param key is a Primary key object for a specific instance of BHChangelist.
     * @return An instance of a BHChangelist
     */
    public abstract BHChangelist findByPrimaryKey
    (
        BHChangelistKey key
    ) throws PDOException;

    /**
     * Method used for accessing a persistent BHChangelist.
     * @param key is a Primary key object for a specific instance of BHChangelist.
     * @param pdoProp a PDO property flag.
     * @return An instance of a BHChangelist
     */
    public abstract BHChangelist findByPrimaryKeyWithSource
    (
        BHChangelistKey key,
        int pdoProp
    ) throws PDOException;

    /**
     * Returns all instances of BHChangelist
     * @return A collection of BHChangelist
     */
    public abstract Collection findAllInstances(boolean includeDeletedObjs) throws PDOException;

    /**
     * Returns all instances of BHChangelist
     * @param pdoProp a PDO property flag.
     * @return A collection of BHChangelist
     */
    public abstract Collection findAllInstances(int pdoProp) throws PDOException;

    /**
     * Method used to find persistent BHChangelist entities using where clause.
     * @param where optional where clause.
     * @return a collection of BHChangelist
     */
    public abstract Collection findBySQLWhere(String where) throws PDOException;

    /**
     * Method used to find persistent BHChangelist entities using where clause.
     * @param where optional where clause.
     * @param pdoProp a PDO property flag.
     * @return a collection of BHChangelist
     */
    public abstract Collection findBySQLWhere
    (
        String where,
        int pdoProp
    ) throws PDOException;


    /**
     * Method used to find persistent instances of BHChangelist using where clause and hints.
     * @param where optional where clause.
     * @param hints optional hints.
     * @return a collection of BHChangelist
     */
    public abstract Collection findBySQLWhereWithHints
    (
        String where,
        String hints
    ) throws PDOException;

    /**
     * Method used to find persistent instances of BHChangelist using where clause and hints.
     * @param where optional where clause.
     * @param hints optional hints.
     * @param pdoProp a PDO property flag.
     * @return a collection of BHChangelist
     */
    public abstract Collection findBySQLWhereWithHints
    (
        String where,
        String hints,
        int pdoProp
    ) throws PDOException;

    /**
     * Sets the state of the PDO.
     * @param states
     */
    public abstract void setState(Collection states) throws PDOException;
// End BHChangelistHome
}
