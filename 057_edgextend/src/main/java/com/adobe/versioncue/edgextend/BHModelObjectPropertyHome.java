package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHModelObjectPropertyMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;

//--------------------------------------------------------------------------
// BHModelObjectPropertyHome
//--------------------------------------------------------------------------

/**
 * PDO Home for the BHModelObjectProperty PDO.
 */

public abstract class BHModelObjectPropertyHome implements PDOFactory
{

    //--------------------------------------------------------------------------
    // Static Fields

    /**
     * Static BHModelObjectPropertyHome implementation.
     */
    private static BHModelObjectPropertyHome _impl = null;


    /**
     * Sets the instance returned by getInstance.
     *
     * @param newInstance the implementation to use.
     */
    public static void setInstance(BHModelObjectPropertyHome newInstance)
    {
        // An instance set here is returned as is by getInstance, skipping the reflective load, the
        // metadata check and the hook setup. Passing null makes the next getInstance load the
        // implementation again.
        _impl = newInstance;
    }


    /**
     * Returns the BHModelObjectPropertyHome instance.
     *
     * @return BHModelObjectPropertyHome instance
     *
     * @exception PDOException
     */
    public static BHModelObjectPropertyHome getInstance()
        throws PDOException
    {
        //
        // If an instance is already created, just return that
        //

        if (_impl == null)
        {
            // Name of the implementation class to instantiate.
            String implName= "com.adobe.versioncue.edgextend.BHModelObjectPropertyHomeImpl";
            BHModelObjectPropertyHome impl = null;

            // The implementation is created through its public no-argument constructor; any
            // failure to find, create or access it becomes a PDOException naming the class.
            try
            {
                // Get a class object for the implementation class
                Class implClass = Class.forName(implName);

                // Instantiate it
                impl = (BHModelObjectPropertyHome)implClass.newInstance();
            }
            catch (ClassNotFoundException e)
            {
                throw new PDOException("Unable to find class: " +
                                       implName, e);
            }
            catch (InstantiationException e)
            {
                throw new PDOException("Unable to instantiate class: " +
                                       implName, e);
            }
            catch (IllegalAccessException e)
            {
                throw new PDOException("Unable to access class: " +
                                       implName, e);
            }

            // _impl is assigned only after the check below passes, so if it throws, a later call
            // repeats this block.
            try
            {
                // Ensure that the MDO is initialized
                if (BHModelObjectPropertyMDO.m_initialized == false)
                {
                    // The metadata must be initialized before the first call to getInstance;
                    // otherwise this fails even though the implementation loaded.
                    throw new PDOException(
                        "The class " +
                        "com.adobe.versioncue.edgextend.internal.BHModelObjectPropertyMDO" +
                        " has not yet been initialized.");
                }

                // Set the java hook method for the class
                BHModelObjectPropertyMDO.m_bHModelObjectProperty.
                    setJavaHookMethods(Class.forName(
                        "com.adobe.versioncue.edgextend.BHModelObjectPropertyImpl"));
            }
            catch (ClassNotFoundException e)
            {
                // Hook methods are set only when this method itself creates the instance.
                throw new PDOException(
                    "Unable to configure java hook methods on class, " +
                    ".BHModelObjectPropertyImpl",
                    e);
            }
            _impl = impl;
        }
        // Once set, the same instance is returned on every later call.
        return _impl;
    }

    /**
     * Removes the PDO from persistence by primary key.
     *
     * @param p_primaryKey The primary key of the PDO to be removed.
     */
    public abstract void remove(Object p_primaryKey)
        throws PDOException;

    /**
     * Finds an object by its primary key.
     *
     * @param p_primaryKey
     *            BHModelObjectPropertyKey object containing the key of the
     *            BHModelObjectProperty to be found.
     */

    public abstract BHModelObjectProperty findByPrimaryKey(
        BHModelObjectPropertyKey p_primaryKey)
        throws PDOException;

    /**
     * Finds an object by its primary key.
     *
     * @param p_primaryKey
     *            BHModelObjectPropertyKey object containing the key of the
     *            BHModelObjectProperty to be found.
     * @param p_source The storage source where data should be retrieved.
     */

    public abstract BHModelObjectProperty findByPrimaryKeyWithSource(
        BHModelObjectPropertyKey p_primaryKey, int p_source)
        throws PDOException;

    /**
     * Returns a Collection of all instances of
     * BHModelObjectProperty.
     *
     * @param p_cacheOnly
     *            Whether only the cache should be searched.
     */

    public abstract Collection findAllInstances(boolean p_cacheOnly)
        throws PDOException;

    /**
     * Returns a Collection of all instances of
     * BHModelObjectProperty.
     *
     * @param p_source
     *            The storage source where data should be retrieved.
     */

    public abstract Collection findAllInstances(int p_source)
        throws PDOException;

    /**
     * Returns a Collection of instances of
     * BHModelObjectProperty, based on the given SQL where clause
     *
     * @param p_sqlWhere The where clause to build the query from.
     */

    public abstract Collection findBySQLWhere(String p_sqlWhere)
        throws PDOException;

    /**
     * Returns a Collection of instances of
     * BHModelObjectProperty, based on the given SQL where clause
     *
     * @param p_sqlWhere The where clause to build the query from.
     * @param p_source The storage source where data should be retrieved.
     */

    public abstract Collection findBySQLWhere(
        String p_sqlWhere, int p_source)
        throws PDOException;

    /**
     * Returns a Collection of instances of
     * BHModelObjectProperty, based on the given SQL where clause and hints.
     *
     * @param p_sqlWhere The where clause to build the query from.
     * @param p_hints The database vendor-specific hints to use.
     */

    public abstract Collection findBySQLWhereWithHints(
        String p_sqlWhere, String p_hints)
        throws PDOException;

    /**
     * Returns a Collection of instances of
     * BHModelObjectProperty, based on the given SQL where clause and hints.
     *
     * @param p_sqlWhere The where clause to build the query from.
     * @param p_hints The database vendor-specific hints to use.
     * @param p_source The storage source where data should be retrieved.
     */

    public abstract Collection findBySQLWhereWithHints(
        String p_sqlWhere, String p_hints, int p_source)
        throws PDOException;

}
