package com.adobe.versioncue.edgextend;

import com.persistence.ddc.pdo.PDOException;

/**
 * BHExecutionHome is the public factory interface for creating instances
 * of the BHExecution PDO interface. This factory implements 
 * the PDOFactory interface in the edgextend PDO package.
 */

public abstract class
BHExecutionHome
    implements com.persistence.ddc.pdo.PDOFactory 
{
    // Public 

    /**
     * set the instance to be used when calling getInstance.
     * This can be used to initialize the factory with an
     * object of another class.
     *
     * @param newInstance the BHExecutionHome that will be returned by getInstance
     */
    public static void setInstance( BHExecutionHome newInstance )
    {
           // Installing a non-null instance makes getInstance return it directly, skipping the
           // reflective load and the hook setup below. Passing null makes the next getInstance
           // load the default class again.
           _impl = newInstance;
    }

    private static BHExecutionHome _impl = null;
    /**
     * static accessor method that returns an instance of
     * the BHExecutionHome object
     *
     * @return the current BHExecutionHome for getInstance
     * @throws PDOException
     */
    public static BHExecutionHome getInstance()        
        throws PDOException
    {
        // The class is loaded only while no instance is set; later calls return the cached one.
        if (_impl == null)
        {
            String implName = "com.adobe.versioncue.edgextend.BHExecutionHomeImpl";
            BHExecutionHome impl;
            try
            {
                // The named class must have an accessible no-argument constructor and must extend
                // BHExecutionHome. A failed cast raises ClassCastException, which is not wrapped
                // in a PDOException.
                Class implClass = Class.forName( implName );
                impl = (BHExecutionHome)implClass.newInstance();
            }
            catch (ClassNotFoundException e)
            {
                throw new PDOException( "Unable to find class: " + implName, e );
            }
            catch (InstantiationException e)
            {
                throw new PDOException( "Unable to instantiate class: " + implName, e );
            }
            catch (IllegalAccessException e)
            {
                throw new PDOException( "Unable to access class: " + implName, e );
            }

            try
            {
                // Make sure class has been initialized 
                // before initializing methods
                if(!com.adobe.versioncue.edgextend.internal.BHExecutionMDO.m_initialized)
                {
                    throw new PDOException("The class com.adobe.versioncue.edgextend.internal.BHExecutionMDO has not yet been initialized.");
                }
                // Passes the BHExecutionImpl class to the metadata's setJavaHookMethods; the check
                // above makes sure the metadata is initialized first. If BHExecutionImpl cannot be
                // found, a PDOException is thrown instead.
                com.adobe.versioncue.edgextend.internal.BHExecutionMDO.m_bHExecution.setJavaHookMethods(java.lang.Class.forName("com.adobe.versioncue.edgextend.BHExecutionImpl"));
            }
            catch (ClassNotFoundException e)
            {
                throw new PDOException("Unable to configure java hook methods on class, .BHExecutionImpl", e);
            }
            _impl = impl;
        }

        return _impl;
    }

    // Factory Methods

    /**
     * remove 
     * 
     * @param obj the object to remove 
     * @throws PDOException
     */
    public abstract void remove( java.lang.Object obj )
        throws PDOException;

    /**
     * findByPrimaryKey 
     * 
     * @param key the key to search on
     * @return the PDO instance
     * @throws PDOException
     */
    public abstract BHExecution findByPrimaryKey (com.adobe.versioncue.edgextend.BHExecutionKey key)
        throws PDOException;

    /**
     * findByPrimaryKeyWithSource 
     * 
     * @param key the key to search on
     * @param source the source to search in
     * @return the PDO instance
     * @throws PDOException
     */
    public abstract BHExecution findByPrimaryKeyWithSource (com.adobe.versioncue.edgextend.BHExecutionKey key, int source)
        throws PDOException;

    /**
     * findAllInstances 
     * 
     * @param objsAreDeleted 
     * @return a Collection of BHExecution objects
     * @throws PDOException
     */
    public abstract java.util.Collection findAllInstances(boolean objsAreDeleted)
        throws PDOException;

    /**
     * findAllInstances 
     * 
     * @param source the source to search in
     * @return a Collection of BHExecution objects
     * @throws PDOException
     */
    public abstract java.util.Collection findAllInstances(int source)
        throws PDOException;

    /**
     * findBySQLWhere 
     * 
     * @param sqlWhere a valid SQL WHERE clause
     * @return a Collection of BHExecution objects
     * @throws PDOException
     */
    public abstract java.util.Collection findBySQLWhere (java.lang.String sqlWhere )
        throws PDOException;

    /**
     * findBySQLWhere 
     * 
     * @param sqlWhere a valid SQL WHERE clause
     * @param source the source to search in
     * @return a Collection of BHExecution objects
     * @throws PDOException
     */
    public abstract java.util.Collection findBySQLWhere (java.lang.String sqlWhere, int source)
        throws PDOException;

    /**
     * findBySQLWhereWithHints 
     * 
     * @param sqlWhere a valid SQL WHERE clause
     * @param hintsString a list of vendor-specific hints
     * @return a Collection of BHExecution objects
     * @throws PDOException
     */
    public abstract java.util.Collection findBySQLWhereWithHints( java.lang.String sqlWhere, java.lang.String hintsString )
        throws PDOException;

    /**
     * findBySQLWhereWithHints 
     * 
     * @param sqlWhere a valid SQL WHERE clause
     * @param hintsString a list of vendor-specific hints
     * @param source the source to search in
     * @return a Collection of BHExecution objects
     * @throws PDOException
     */
    public abstract java.util.Collection findBySQLWhereWithHints( java.lang.String sqlWhere, java.lang.String hintsString, int source )
        throws PDOException;

}
