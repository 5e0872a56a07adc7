package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHAssetVersionPropertyMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;

/**
 * This class provides base functionality for BHAssetVersionProperty,
 * specifically a Factory and Finder
 * <p>
 * The Factory provides methods to create BHAssetVersionProperty instances
 * </p><p>
 * The Finder provides methods to do search for zero or more
 * BHAssetVersionProperty instances
 * </p>
 */
public abstract class BHAssetVersionPropertyHome implements PDOFactory, BHPDOHome

{
    /// <p>This class implements the singleton pattern.</p>
    /// <p>The single instance of the home class is held in _impl and
    /// can be obtained through the instance accessor.</p>
    private static BHAssetVersionPropertyHome _impl = null;
/**
     * Set the implementation class of this home.
     */
    public static void setInstance(BHAssetVersionPropertyHome newInstance) {
        // An instance set here skips both the reflective loading and the hook setup in
        // getInstance, so whoever sets it must have set up the hooks already.
        _impl = newInstance;

    }

    /**
     * Getter for the the instance of this home.
     *
     * @return the instance of home for this class.
     * @throws PDOException if their is an error obtaining a
     * valid instance of this home class.
     */
    public static BHAssetVersionPropertyHome getInstance() throws PDOException
    {
        // Lazy creation happens on first use.
        if (_impl == null) {
            
            // This implementation class is found by name, not at compile time. It must be on the
            // classpath and have an accessible no-argument constructor, or one of the three
            // PDOExceptions below is thrown.
            String className = "com.adobe.versioncue.edgextend.BHAssetVersionPropertyHomeImpl";

            BHAssetVersionPropertyHome impl;
            try {
                Class homeClass = Class.forName(className);
                impl = (BHAssetVersionPropertyHome) homeClass.newInstance();
            } catch (ClassNotFoundException e) {
                String msg = "Unable to find class: " + className;
                throw new PDOException(msg, e);
            } catch (InstantiationException e) {
                String msg = "Unable to instantiate class: " + className;
                throw new PDOException(msg, e);
            } catch (IllegalAccessException e) {
                String msg = "Unable to access class: " + className;
                throw new PDOException(msg, e);
            }

            // Configure the java hook methods on the implementation class

            
            try {                 
                // _impl is assigned only after this check succeeds. If it throws, the next call
                // finds _impl unset and tries the setup again.
                if ( BHAssetVersionPropertyMDO.m_initialized)
                {
                     // Hooks go on the object implementation class, not on the home implementation
                     // loaded above.
                     Class pdoClass = Class.forName("com.adobe.versioncue.edgextend.BHAssetVersionPropertyImpl");
                     BHAssetVersionPropertyMDO.m_bHAssetVersionProperty.setJavaHookMethods(pdoClass);
                }
                else throw new PDOException("The class com.adobe.versioncue.edgextend.internal.BHAssetVersionPropertyMDO has not yet been initialized.");
            }
            catch (ClassNotFoundException cnfe)
            {
                  throw new PDOException("Unable to configure java hook methods on class, .BHAssetVersionPropertyImpl", cnfe);
            }
            _impl = impl;
            



        }

        return _impl;
    }
    /**
     * Create an instance of BHAssetVersionProperty.
     *
     */
     abstract public BHAssetVersionProperty create(
          int id, 
          int assetVersionId,
          String value,
          short isSticky)
          throws PDOException;

     /**
     * Create an instance of BHAssetVersionProperty from
     * the given state
     *
     * @return the newly created instance of BHAssetVersionProperty.
     * @throws PDOException if there is an error creating BHAssetVersionProperty
     */
     abstract public BHAssetVersionProperty create(BHAssetVersionPropertyState state) throws PDOException;


    /**
     * Batch form of create, taking a collection of states rather than a single state.
     */
    abstract public Collection create(Collection states) throws PDOException;

    public abstract Collection findByJoin(String joinClause, String whereClause, String hints, String orderByClause) throws PDOException;

    public abstract Collection findByStoredProcedureJoin(String procedureName, String hints, String joinClause) throws PDOException;

    public abstract Collection findByStoredProcedure(String procedureName) throws PDOException;


    public abstract void remove(Object primaryKey) throws PDOException;

    /**
     * Find a single PDO by primary key.
     *
     * @param key
     * @return the BHAssetVersionProperty object matching the key.
     * @throws PDOException if there is an error finding object.
     */
    public abstract BHAssetVersionProperty findByPrimaryKey(BHAssetVersionPropertyKey key)
      throws PDOException;

    /**
     * Find a single PDO by primary key with a source parameter
     *
     * @param key
     * @param source 
     * @return the BHAssetVersionProperty object matching the key and source.
     * @throws PDOException if there is an error finding object.
     */
    public abstract BHAssetVersionProperty findByPrimaryKeyWithSource(BHAssetVersionPropertyKey key, int source)
       throws PDOException;

    /**
     * Find all BHAssetVersionProperty instances.
     *
     * @param includeSubclasses 
     * @return all BHAssetVersionProperty instances.
     * @throws PDOException if there is an error finding object.
     */
    public abstract Collection findAllInstances(boolean includeSubclasses) throws PDOException;

    /**
     * Overload keyed by source rather than by the includeSubclasses flag.
     */
    public abstract Collection findAllInstances(int source) throws PDOException;

    /**
     * Find a collection of BHAssetVersionProperty using a SQL where clause.
     *
     */
    public abstract Collection findBySQLWhere(String params) throws PDOException;

    /**
     * Same where-clause search, with a source parameter as in findByPrimaryKeyWithSource.
     */
    public abstract Collection findBySQLWhere(String params, int source) throws PDOException;


    /**
     * Find a collection of BHAssetVersionProperty using a SQL where clause with 
     * statement hints.
     *
     */
    public abstract Collection findBySQLWhereWithHints(String params, String hints) throws PDOException;

    public abstract Collection findBySQLWhereWithHints(String params, String hints, int source) throws PDOException;

    /**
     * Sets the State for a collection of BHAssetVersionProperty objects.
     *
     * @param states
     * @throws PDOException if there is an error setting the states.
     */
    public abstract void setState(Collection states) throws PDOException;
}
