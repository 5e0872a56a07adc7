/*
 * Abstract factory for BHProjectUserRole entities that finds its concrete implementation by class
 * name on first use and keeps it as a static singleton. getInstance loads
 * BHProjectUserRoleHomeImpl by reflection and requires BHProjectUserRoleMDO to be initialized. It
 * then registers BHProjectUserRoleImpl's Java hook methods on the metadata object before caching
 * the instance. setInstance replaces the cached home directly. The abstract methods cover creation
 * from fields or states, lookup by key, SQL where clauses or stored procedures, removal and bulk
 * state updates, and each declares PDOException.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHProjectUserRoleMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;

public abstract class BHProjectUserRoleHome implements PDOFactory
{
    //----------------------------------------------------------------------
    // setInstance
    //----------------------------------------------------------------------
    public static void setInstance (BHProjectUserRoleHome newInstance)
    {
        // A non-null value makes getInstance return it without the initialization check or the
        // hook registration. Null makes the next getInstance load the implementation again.
        _impl = newInstance;
    }

    //----------------------------------------------------------------------
    // Singleton instance.
    //----------------------------------------------------------------------
    private static BHProjectUserRoleHome _impl = null;

    public static BHProjectUserRoleHome getInstance ()
        throws PDOException
    {
        // While _impl is null, each call loads and instantiates the class again. A failure at any
        // step throws PDOException and leaves _impl null, so a later call tries again.
        if (_impl == null)
        {
            // Determine the name of the home impl for this PDO.
            String implName = "com.adobe.versioncue.edgextend.BHProjectUserRoleHomeImpl";

            //
            // Get home implementation class object.
            //
            BHProjectUserRoleHome impl;
            try
            {
                Class implClass = Class.forName(implName);
                // _impl is assigned only after the check and hook setup below succeed.
                impl = (BHProjectUserRoleHome) implClass.newInstance();
            }
            catch (ClassNotFoundException e)
            {
                // Each reflective failure is wrapped with the class name and keeps the original
                // exception as its cause.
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
            
            try
            {
            	// BHProjectUserRoleMDO must already be initialized; otherwise the new impl is
            	// dropped and the call fails.
            	if (!BHProjectUserRoleMDO.m_initialized)
            		throw new PDOException ("The class com.adobe.versioncue.edgextend.internal.BHProjectUserRoleMDO has not yet been initialized.");

            	// Hooks are bound to the implementation entity class by name, so that class must
            	// be loadable as well as the home class.
            	BHProjectUserRoleMDO.m_bHProjectUserRole.setJavaHookMethods(Class.forName("com.adobe.versioncue.edgextend.BHProjectUserRoleImpl"));            	
            }
            catch (ClassNotFoundException e)
            {
            	throw new PDOException("Unable to configure java hook methods on class, .BHProjectUserRoleImpl", e);            
            }            
            // Cached only after both steps succeed, so a home cached here always has its hooks
            // configured.
            _impl = impl;
        }
        return _impl;
    }

    //----------------------------------------------------------------------
    // Creates.
    //----------------------------------------------------------------------
    public abstract BHProjectUserRole create (int id, BHProject project, BHUser user, BHRole role)
        throws PDOException;
    public abstract BHProjectUserRole create (BHProjectUserRoleState state)
        throws PDOException;
    public abstract Collection create (Collection states)
        throws PDOException;

    //----------------------------------------------------------------------
    // FindByJoins.
    //----------------------------------------------------------------------
    public abstract Collection findByJoin (String storedProcedureName, String additionalJoin, String additionalWhere, String orderBy)
        throws PDOException;
    public abstract Collection findByStoredProcedureJoin (String storedProcedure, String where, String orderBy)
        throws PDOException;
    public abstract Collection findByStoredProcedure (String storedProcedure)
        throws PDOException;

    //----------------------------------------------------------------------
    // Remove.
    //----------------------------------------------------------------------
    public abstract void remove (Object key)
        throws PDOException;

    //----------------------------------------------------------------------
    // Finds.
    //----------------------------------------------------------------------
    public abstract BHProjectUserRole findByPrimaryKey (BHProjectUserRoleKey key)
        throws PDOException;
    public abstract BHProjectUserRole findByPrimaryKeyWithSource (BHProjectUserRoleKey key, int stateFlag)
        throws PDOException;
    /**
     * findAllInstances is overloaded on a boolean and on an int, so the argument's primitive type
     * chooses which version runs.
     */
    public abstract Collection findAllInstances (boolean expandInheritance)
        throws PDOException;
    public abstract Collection findAllInstances (int stateFlag)
        throws PDOException;
    public abstract Collection findBySQLWhere (String sqlWhereClause)
        throws PDOException;
    public abstract Collection findBySQLWhere (String sqlWhereClause, int stateFlag)
        throws PDOException;
    public abstract Collection findBySQLWhereWithHints (String sqlWhereClause, String hints)
        throws PDOException;
    public abstract Collection findBySQLWhereWithHints (String sqlWhereClause, String hints, int stateFlag)
        throws PDOException;

    //----------------------------------------------------------------------
    // Sets.
    //----------------------------------------------------------------------
    public abstract void setState (Collection entitiesAndStates)
        throws PDOException;
}
