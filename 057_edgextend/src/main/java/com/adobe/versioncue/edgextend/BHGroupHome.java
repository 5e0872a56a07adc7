package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHGroupMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;

/**
 * Factory class for business entity interface <code>BHGroup</code>.
 * Use this class to <code>create</code>,<code>findByPrimaryKey</code>,<code>remove</code> instances.
 */
public abstract class BHGroupHome implements PDOFactory {

    /**
     * An instance set here is returned by getInstance as is. The reflective load and the metadata
     * check below are skipped for it.
     */
    public static void setInstance(BHGroupHome newInstance) {
      _impl = newInstance;
    }

    private static BHGroupHome _impl = null;

    /**
     * Return concrete instance of this class.
     */
    public static BHGroupHome getInstance() throws PDOException {

        // The implementation is loaded by name, so this abstract class has no compile-time
        // dependency on it.
        final String implName = "com.adobe.versioncue.edgextend.BHGroupHomeImpl";

        if (_impl == null) {

            final BHGroupHome impl;
            try {
                final Class implClass = Class.forName(implName);
                // Class.newInstance needs an accessible no-argument constructor. Each failure is
                // reported as a PDOException naming the class.
                impl = (BHGroupHome) implClass.newInstance();
            }
            catch (ClassNotFoundException e) {
                throw new PDOException("Unable to find class: "
                        + implName, e);
            }
            catch (InstantiationException e) {
                throw new PDOException("Unable to instantiate class: "
                        + implName, e);
            }
            catch (IllegalAccessException e) {
                throw new PDOException("Unable to access class: "
                        + implName, e);
            }

            /*
             * Set up metadata.
             */

            try
            {
                // _impl is not yet assigned when this check runs. If it throws, the next call
                // repeats the load, the check and the hook setup.
                if (!BHGroupMDO.m_initialized) {
                    throw new PDOException("The class " + "com.adobe.versioncue.edgextend.internal.BHGroupMDO" + " has not yet been initialized.");
                }
                // Registers BHGroupImpl as the class whose hook methods the metadata calls.
                BHGroupMDO.m_bHGroup.setJavaHookMethods(Class.forName("com.adobe.versioncue.edgextend.BHGroupImpl"));
            }
            catch (ClassNotFoundException e)
            {
                throw new PDOException("Unable to configure java hook methods on class, " + "." + "BHGroupImpl", e);
            }

            _impl = impl;
        }

        // Later calls return this cached instance without any reflection.
        return _impl;
    }

    /**
     * Create a new instance of this class and return business object of that instance.
     */
    public abstract BHGroup create(int id, String name) throws PDOException;

    /**
     * Create a new instance of this class using state object and return business object of that instance.
     */
    public abstract BHGroup create(BHGroupState state) throws PDOException;

    /**
     * Create new entities using states object and return corresponding business objects.
     */
    public abstract Collection create(Collection states) throws PDOException;

    /**
     * Find entities related to this class by a join operation.
     */
    public abstract Collection findByJoin(String joinTable, String whereClause, String orderBy, String groupBy) throws PDOException;

    /**
     * Find entities related to this class by a stored procedure with a join operation.
     */
    public abstract Collection findByStoredProcedureJoin(String procedure, String joinTable, String condition) throws PDOException;

    /**
     * Find entities related to this class by a stored procedure
     */
    public abstract Collection findByStoredProcedure(String procedure) throws PDOException;

    /**
     * Remove the instance wrapped by business object from the datastore.
     */
    public abstract void remove(Object instance) throws PDOException;

    /**
     * Find the instance by the PK and return business object to that instance.
     */
    public abstract BHGroup findByPrimaryKey(BHGroupKey primaryKey) throws PDOException;

    /**
     * Find the instance by the PK and return business object to that instance.
     */
    public abstract BHGroup findByPrimaryKeyWithSource(BHGroupKey primaryKey, int source) throws PDOException;

    /**
     * Find all instances from the datastore and return collection of business objects.
     */
    public abstract Collection findAllInstances(boolean findByPKOnly) throws PDOException;

    /**
     * Find all instances from the datastore and return collection of business objects.
     */
    public abstract Collection findAllInstances(int source) throws PDOException;

    /**
     * Find instances based on SQL clause and return collection of business objects.
     */
    public abstract Collection findBySQLWhere(String sqlWhereClause) throws PDOException;

    /**
     * Find instances based on <code>sqlWhereClause</code>, and source
     * and return collection of business objects.
     */
    public abstract Collection findBySQLWhere(String sqlWhereClause, int source) throws PDOException;

    /**
     * Find instances based on SQL clause and return collection of business objects.
     * Specify hints for the datastore.
     */
    public abstract Collection findBySQLWhereWithHints(String sqlWhereClause, String hints) throws PDOException;

    /**
     * Find instances based on <code>sqlWhereClause</code>,  hints, and source
     * and return collection of business objects.
     */
    public abstract Collection findBySQLWhereWithHints(String sqlWhereClause, String hints, int source) throws PDOException;

    /**
     * Updates multiple instances using a collection of state objects.
     */
    public abstract void setState(Collection states) throws PDOException;

    // Named Queries

    public abstract Collection findByName(String sqlWhereClause, String hints) throws PDOException;

    public abstract Collection findByName(String sqlWhereClause, String hints, int source) throws PDOException;

    public abstract Collection findCacheByName(String sqlWhereClause, String hints) throws PDOException;

}
