/*
 * Abstract home for BHAssetLeaf records that holds one shared instance and declares the create,
 * remove, find and setState operations an implementation must supply. getInstance builds the
 * instance lazily by reflection from a fixed class name, unless setInstance has already stored
 * one. Before returning a newly built instance, getInstance requires BHAssetLeafMDO to be
 * initialized and registers BHAssetLeafImpl as the hook class on its metadata. Finders come in
 * three forms: a default search, an overload taking an explicit findSource int, and a cache-only
 * variant.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHAssetLeafMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;

/**
 * Generated domain-specific abstract base home
 */
public abstract class BHAssetLeafHome implements PDOFactory, com.adobe.versioncue.edgextend.BHPDOHome
{
    /**
     * Stores the instance directly, skipping both reflection and the metadata check in
     * getInstance; storing null makes the next getInstance build a new instance.
     */
    public static void setInstance(BHAssetLeafHome newInstance)
    {
        _impl = newInstance;
    }

    /**
     * Shared home instance, null until setInstance or a successful getInstance fills it.
     */
    private static BHAssetLeafHome _impl = null;

    public static BHAssetLeafHome getInstance() throws PDOException
    {
        if (_impl == null)
        {
            String implName = "com.adobe.versioncue.edgextend.BHAssetLeafHomeImpl";
            BHAssetLeafHome impl;
            try
            {
                Class implClass = Class.forName(implName);
                // Class.newInstance needs an accessible no-argument constructor; each failure is
                // rethrown as a PDOException that names the class.
                impl = (BHAssetLeafHome)implClass.newInstance();
            }
            catch (ClassNotFoundException  e1)
            {
                throw new PDOException("Unable to find class: " + implName, e1);
            }
            catch (InstantiationException  e2)
            {
                throw new PDOException("Unable to instantiate class: " + implName, e2);
            }
            catch (IllegalAccessException  e3)
            {
                throw new PDOException("Unable to access class: " + implName, e3);
            }

            try
            {
                // If the metadata is not initialized, PDOException is thrown before _impl is
                // assigned, so the built instance is discarded and the next call repeats the whole
                // lookup.
                if (BHAssetLeafMDO.m_initialized)
                    BHAssetLeafMDO.m_bHAssetLeaf.setJavaHookMethods(Class.forName("com.adobe.versioncue.edgextend.BHAssetLeafImpl"));
                else
                    throw new PDOException("The class com.adobe.versioncue.edgextend.internal.BHAssetLeafMDO " + "has not yet been initialized.");
            }
            catch (ClassNotFoundException  e1)
            {
                throw new PDOException("Unable to configure java hook methods on class, .BHAssetLeafImpl", e1);
            }
            // Assigned only after both the reflection step and the hook registration succeed, so
            // _impl never holds a half-configured home.
            _impl = impl;

        }
        return _impl;
    }

    /**
     * Builds a new record from individual field values; the overloads that follow take a state
     * object or a collection of values instead.
     */
    public abstract BHAssetLeaf create(int inParentId, String inName, int inProjectId, String inPath, short inKind, int inSize) throws PDOException;

    public abstract BHAssetLeaf create(BHAssetLeafState newStateObj) throws PDOException;

    public abstract Collection create(Collection values) throws PDOException;

    public abstract Collection findByJoin(String colName, String tableName, String joinTable, String sqlWhereClause) throws PDOException;

    public abstract Collection findByStoredProcedureJoin(String tableName,
                                                         String joinTable,
                                                         String whereClause) throws PDOException;

    public abstract Collection findByStoredProcedure(String procedureName) throws PDOException;


    /**
     * Key is typed as Object here, unlike the finders, which take BHAssetLeafKey.
     */
    public abstract void remove(Object key) throws PDOException;

    public abstract BHAssetLeaf findByPrimaryKey(BHAssetLeafKey key) throws PDOException;
    /**
     * Same lookup as findByPrimaryKey, but the caller picks the search path through findSource.
     */
    public abstract BHAssetLeaf findByPrimaryKeyWithSource(BHAssetLeafKey key, int findSource) throws PDOException;

    /**
     * Two overloads select the search scope, one with a boolean flag and one with a findSource
     * int.
     */
    public abstract Collection findAllInstances(boolean cacheOnly) throws PDOException;
    public abstract Collection findAllInstances(int findSource) throws PDOException;

    public abstract Collection findBySQLWhere(String whereClause) throws PDOException;
    /**
     * The where clause is passed as a string; the overload without findSource uses the default
     * search path.
     */
    public abstract Collection findBySQLWhere(String whereClause, int findSource) throws PDOException;

    public abstract Collection findBySQLWhereWithHints(String whereClause, String hints) throws PDOException;
    public abstract Collection findBySQLWhereWithHints(String whereClause, String hints, int findSource) throws PDOException;

    public abstract void setState(Collection values) throws PDOException;

    /**
     * Range finder over parentId and name: each attribute is bounded by a min and a max value, and
     * the overloads mirror the ones for single-attribute ranges.
     */
    public abstract Collection findByParentIdName(Integer minParentId, 
                                                  Integer maxParentId, 
                                                  String minName, 
                                                  String maxName) 
        throws PDOException;
    public abstract Collection findByParentIdName(Integer minParentId, 
                                                  Integer maxParentId, 
                                                  String minName, 
                                                  String maxName, int findSource)
        throws PDOException;
    /**
     * Cache-only variant, which takes no findSource argument.
     */
    public abstract Collection findCacheByParentIdName(Integer minParentId, 
                                                       Integer maxParentId, 
                                                       String minName, 
                                                       String maxName)
        throws PDOException;
    public abstract Collection findByParentId(Integer minParentId, 
                                              Integer maxParentId) 
        throws PDOException;
    public abstract Collection findByParentId(Integer minParentId, 
                                              Integer maxParentId, int findSource)
        throws PDOException;
    public abstract Collection findCacheByParentId(Integer minParentId, 
                                                   Integer maxParentId) 
        throws PDOException;
    public abstract Collection findByProjectId(Integer minProjectId, 
                                               Integer maxProjectId) 
        throws PDOException;
    public abstract Collection findByProjectId(Integer minProjectId, 
                                               Integer maxProjectId, int findSource)
        throws PDOException;
    /**
     * Cache-only variant of the projectId range search.
     */
    public abstract Collection findCacheByProjectId(Integer minProjectId, 
                                                    Integer maxProjectId) 
        throws PDOException;
}
