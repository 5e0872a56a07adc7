/*
 * Supplies one factory for project entities, shared by every caller. getInstance builds it on
 * first use: it loads BHProjectHomeImpl by name, checks that the BHProjectMDO metadata has been
 * initialized, registers BHProjectImpl as the hook class on that metadata, and only then caches
 * the factory. setInstance installs any subclass directly and skips the reflective load and both
 * checks. The abstract methods are what every implementation must provide: creation from attribute
 * values or state objects, removal, primary-key lookup, SQL-based searches and named finders, most
 * in plain, source-qualified and cache-only forms.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHProjectMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;

/**
 *  PDOHome Class.
 */
public abstract class BHProjectHome implements PDOFactory, BHPDOHome {
    public static void setInstance(BHProjectHome newInstance) {
        _impl = newInstance;
    }

    /**
     * Cached factory returned to all callers; it stays null until a getInstance call succeeds or
     * setInstance stores a value.
     */
    private static BHProjectHome _impl = null;

    /**
     * Returns the cached factory, or builds it when none is cached. The cache is written only
     * after every step passes. A failure in class loading, instantiation, the initialization check
     * or hook registration therefore leaves it null, and the next call repeats the whole sequence.
     */
    public static BHProjectHome getInstance()
        throws PDOException {
        if (_impl == null) {
            String implName =
                "com.adobe.versioncue.edgextend.BHProjectHomeImpl";
            BHProjectHome impl;

            // The class is loaded by name, so this abstract class has no compile-time reference to
            // its implementation. The class needs an accessible no-argument constructor; otherwise
            // InstantiationException or IllegalAccessException is rethrown as a PDOException.
            try {
                Class implClass = Class.forName(implName);
                impl = (BHProjectHome) implClass.newInstance();
            } catch (ClassNotFoundException e) {
                throw new PDOException("Unable to find class: " + implName, e);
            } catch (InstantiationException e) {
                throw new PDOException("Unable to instantiate class: " +
                    implName, e);
            } catch (IllegalAccessException e) {
                throw new PDOException("Unable to access class: " + implName,
                    e);
            }

            try {
                // The metadata must be ready before hooks are registered on it. If it is not, this
                // throws, and the instance just created is discarded.
                if (BHProjectMDO.m_initialized == false) {
                    throw new PDOException(
                        "The class com.adobe.versioncue.edgextend.internal.BHProjectMDO has not yet been initialized.");
                }

                // Registers BHProjectImpl as the class whose hook methods the project metadata
                // will use.
                BHProjectMDO.m_bHProject
                    .setJavaHookMethods(Class.forName(
                        "com.adobe.versioncue.edgextend.BHProjectImpl"));
            } catch (ClassNotFoundException e) {
                // Raised when BHProjectImpl cannot be loaded. The implementation instance created
                // above is not cached.
                throw new PDOException(
                    "Unable to configure java hook methods on class, " +
                    ".BHProjectImpl", e);
            }

            _impl = impl;
        }

        return _impl;
    }

    /**
     * Builds a project from its individual attribute values, in the order id, name, type, path,
     * deleted, parentId.
     */
    public abstract BHProject create(int id, String name, int type,
        String path, short deleted, int parentId) throws PDOException;

    public abstract BHProject create(BHProjectState state)
        throws PDOException;

    /**
     * Batch form of the state-based create; takes a collection of states and returns a Collection.
     */
    public abstract Collection create(Collection states)
        throws PDOException;

    public abstract Collection findByJoin(String pdo, String joinAttribute,
        String whereClause, String orderBy) throws PDOException;

    public abstract Collection findByStoredProcedureJoin(String pdo,
        String joinTables, String whereClause) throws PDOException;

    public abstract Collection findByStoredProcedure(String statement)
        throws PDOException;

    public abstract void remove(Object bHProjectKey) throws PDOException;

    public abstract BHProject findByPrimaryKey(BHProjectKey key)
        throws PDOException;

    /**
     * Overloads with an extra int source match their plain versions and pass the source selector
     * through to the implementation.
     */
    public abstract BHProject findByPrimaryKeyWithSource(BHProjectKey key,
        int source) throws PDOException;

    public abstract Collection findAllInstances(boolean refresh)
        throws PDOException;

    public abstract Collection findAllInstances(int source)
        throws PDOException;

    public abstract Collection findBySQLWhere(String whereClause)
        throws PDOException;

    public abstract Collection findBySQLWhere(String whereClause, int source)
        throws PDOException;

    public abstract Collection findBySQLWhereWithHints(String whereClause,
        String hints) throws PDOException;

    public abstract Collection findBySQLWhereWithHints(String whereClause,
        String hints, int source) throws PDOException;

    /**
     * Applies a collection of state objects in one call; this is the bulk counterpart of an
     * entity's own setState.
     */
    public abstract void setState(Collection stateArray)
        throws PDOException;

    /**
     * Named finder matching name, path, deleted and shared. Like the finders below, it comes as a
     * plain form, a source-qualified form and a findCache form.
     */
    public abstract Collection findByNameDeleted(String name, String path,
        Short deleted, Short shared) throws PDOException;

    public abstract Collection findByNameDeleted(String name, String path,
        Short deleted, Short shared, int source) throws PDOException;

    public abstract Collection findCacheByNameDeleted(String name,
        String path, Short deleted, Short shared) throws PDOException;

    public abstract Collection findByDeleted(Short deleted, Short shared)
        throws PDOException;

    public abstract Collection findByDeleted(Short deleted, Short shared,
        int source) throws PDOException;

    public abstract Collection findCacheByDeleted(Short deleted,
        Short shared) throws PDOException;

    public abstract Collection findByParentIdName(Integer parentId,
        Integer id, String name, String path) throws PDOException;

    public abstract Collection findByParentIdName(Integer parentId,
        Integer id, String name, String path, int source)
        throws PDOException;

    public abstract Collection findCacheByParentIdName(Integer parentId,
        Integer id, String name, String path) throws PDOException;

    public abstract Collection findByParentId(Integer parentId, Integer id)
        throws PDOException;

    public abstract Collection findByParentId(Integer parentId, Integer id,
        int source) throws PDOException;

    public abstract Collection findCacheByParentId(Integer parentId,
        Integer id) throws PDOException;

    public abstract Collection findByProjectId(Integer projectId,
        Integer id) throws PDOException;

    public abstract Collection findByProjectId(Integer projectId,
        Integer id, int source) throws PDOException;

    public abstract Collection findCacheByProjectId(Integer projectId,
        Integer id) throws PDOException;
}
