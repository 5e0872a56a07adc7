/*
 * Supplies one factory for project-size entities, shared by every caller. getInstance loads
 * BHProjectSizeHomeImpl by reflection on first use. It then requires that BHProjectSizeMDO be
 * initialized and registers BHProjectSizeImpl as its hook class before caching the factory.
 * setInstance bypasses all of that. The abstract methods cover creation, removal, key lookup, SQL
 * searches and an id-based finder.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHProjectSizeMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;

/**
 *  PDOHome Class.
 */
public abstract class BHProjectSizeHome implements PDOFactory, BHPDOHome {
    public static void setInstance(BHProjectSizeHome newInstance) {
        _impl = newInstance;
    }

    /**
     * Cached factory; null until the first successful getInstance or a setInstance call.
     */
    private static BHProjectSizeHome _impl = null;

    /**
     * Builds and caches the factory on first call. Any exception thrown along the way leaves the
     * cache empty, so the next call starts over.
     */
    public static BHProjectSizeHome getInstance()
        throws PDOException {
        if (_impl == null) {
            String implName =
                "com.adobe.versioncue.edgextend.BHProjectSizeHomeImpl";

            BHProjectSizeHome impl;
            try {
                Class implClass = Class.forName(implName);
                impl = (BHProjectSizeHome) implClass.newInstance();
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
                // Fails fast when the size metadata is not ready; the newly created instance is
                // then dropped.
                if (BHProjectSizeMDO.m_initialized == false) {
                    throw new PDOException(
                        "The class com.adobe.versioncue.edgextend.internal.BHProjectSizeMDO has not yet been initialized.");
                }

                // Registers BHProjectSizeImpl on the size metadata as the class that carries its
                // hook methods.
                BHProjectSizeMDO.m_bHProjectSize
                    .setJavaHookMethods(Class.forName(
                        "com.adobe.versioncue.edgextend.BHProjectSizeImpl"));
            } catch (ClassNotFoundException e) {
                // Raised when BHProjectSizeImpl cannot be loaded; nothing is cached.
                throw new PDOException(
                    "Unable to configure java hook methods on class, " +
                    ".BHProjectSizeImpl", e);
            }

            _impl = impl;
        }

        return _impl;
    }

    /**
     * Builds a size record from its id and a double contentSize.
     */
    public abstract BHProjectSize create(int id, double contentSize)
        throws PDOException;

    public abstract BHProjectSize create(BHProjectSizeState state)
        throws PDOException;

    public abstract Collection create(Collection states)
        throws PDOException;

    public abstract Collection findByJoin(String pdo, String joinAttribute,
        String whereClause, String orderBy) throws PDOException;

    public abstract Collection findByStoredProcedureJoin(String pdo,
        String joinTables, String whereClause) throws PDOException;

    public abstract Collection findByStoredProcedure(String statement)
        throws PDOException;

    public abstract void remove(Object bHProjectSizeKey)
        throws PDOException;

    public abstract BHProjectSize findByPrimaryKey(BHProjectSizeKey key)
        throws PDOException;

    public abstract BHProjectSize findByPrimaryKeyWithSource(
        BHProjectSizeKey key, int source) throws PDOException;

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

    public abstract void setState(Collection stateArray)
        throws PDOException;

    /**
     * Finder taking two Integer arguments, id and otherId. It has source-qualified and cache-only
     * counterparts.
     */
    public abstract Collection findById(Integer id, Integer otherId)
        throws PDOException;

    public abstract Collection findById(Integer id, Integer otherId,
        int source) throws PDOException;

    public abstract Collection findCacheById(Integer id, Integer otherId)
        throws PDOException;
}
