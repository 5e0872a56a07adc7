/*
 * Acts as the factory and finder for cache-item entities, reached through one static instance. On
 * first use, getInstance loads the implementation class by name through reflection. It then checks
 * that the cache-item metadata class has been initialized and registers the implementation's hook
 * methods with it before keeping the instance. setInstance installs an instance directly and skips
 * both steps. The abstract methods build items from values or state snapshots and look them up by
 * key, by SQL fragments or by stored procedures.
 */
package com.adobe.versioncue.edgextend;

import java.util.Collection;

abstract public class BHAssetCacheItemHome implements com.persistence.ddc.pdo.PDOFactory, com.adobe.versioncue.edgextend.BHPDOHome
{

    public static void setInstance(BHAssetCacheItemHome newInstance)
    {
        BHAssetCacheItemHome._impl = newInstance;
    }

    /**
     * The instance of this home interface that was created via getInstance().
     */
    private static BHAssetCacheItemHome _impl = null;

    /**
     * The instance is stored only after loading, instantiation and hook registration have all
     * succeeded. Any failure throws PDOException and leaves the field null, so the next call tries
     * again. Class.newInstance needs an accessible no-argument constructor.
     */
    public static BHAssetCacheItemHome getInstance() throws com.persistence.ddc.pdo.PDOException
    {
        if (_impl == null)
        {
            String implName = "com.adobe.versioncue.edgextend.BHAssetCacheItemHomeImpl";
            BHAssetCacheItemHome impl;
            try
            {
                Class implClass = Class.forName(implName);
                impl = (BHAssetCacheItemHome) implClass.newInstance();
            }
            catch (ClassNotFoundException e)
            {
                throw new com.persistence.ddc.pdo.PDOException("Unable to find class: " + implName, e);
            }
            catch (java.lang.InstantiationException e)
            {
                throw new com.persistence.ddc.pdo.PDOException("Unable to instantiate class: " + implName, e);
            }
            catch (java.lang.IllegalAccessException e)
            {
                throw new com.persistence.ddc.pdo.PDOException("Unable to access class: " + implName, e);
            }

            try
            {
                // Connect the java hook methods of the implementation class.
                if (!com.adobe.versioncue.edgextend.internal.BHAssetCacheItemMDO.m_initialized)
                {
                    // The metadata class must be initialized before getInstance is first called.
                    // Otherwise the implementation just created is discarded and nothing is
                    // cached.
                    throw new com.persistence.ddc.pdo.PDOException("The class " + "com.adobe.versioncue.edgextend.internal.BHAssetCacheItemMDO has not yet been initialized.");
                }
                com.adobe.versioncue.edgextend.internal.BHAssetCacheItemMDO.m_bHAssetCacheItem.setJavaHookMethods(
                    Class.forName("com.adobe.versioncue.edgextend.BHAssetCacheItemImpl") );
            }
            catch (ClassNotFoundException e)
            {
                throw new com.persistence.ddc.pdo.PDOException("Unable to configure java hook methods on class, " + "." + "BHAssetCacheItemImpl", e);
            }
            _impl = impl;
        }
        return _impl;
    }

    /**
     * Takes the id, the five cache values and the owning asset as separate arguments, in the order
     * of the BHAssetCacheItem getters.
     */
    public abstract BHAssetCacheItem create(
        int id, int basicCache, int metadataCache, int contentCache, int alternateCache, int versionsCache, BHAsset asset) throws com.persistence.ddc.pdo.PDOException;

    public abstract BHAssetCacheItem create(BHAssetCacheItemState state) throws com.persistence.ddc.pdo.PDOException;

    /**
     * Builds one item per snapshot from a collection of state objects, the bulk form of
     * create(BHAssetCacheItemState).
     */
    public abstract Collection create(Collection states) throws com.persistence.ddc.pdo.PDOException;

    /**
     * Takes raw SQL clause fragments, so the caller decides what text reaches the query.
     */
    public abstract Collection findByJoin(String fromClause, String onClause, String whereClause, String orderClause) throws com.persistence.ddc.pdo.PDOException;

    public abstract Collection findByStoredProcedureJoin(String procedureName, String includeField, String params) throws com.persistence.ddc.pdo.PDOException;

    public abstract Collection findByStoredProcedure(String procedureName) throws com.persistence.ddc.pdo.PDOException;

    public abstract void remove(Object state) throws com.persistence.ddc.pdo.PDOException;

    public abstract BHAssetCacheItem findByPrimaryKey(BHAssetCacheItemKey pk) throws com.persistence.ddc.pdo.PDOException;

    public abstract BHAssetCacheItem findByPrimaryKeyWithSource(BHAssetCacheItemKey pk, int sourceId) throws com.persistence.ddc.pdo.PDOException;

    public abstract Collection findAllInstances(boolean getPKOnly) throws com.persistence.ddc.pdo.PDOException;

    public abstract Collection findAllInstances(int statefulness) throws com.persistence.ddc.pdo.PDOException;

    public abstract Collection findBySQLWhere(String where) throws com.persistence.ddc.pdo.PDOException;

    public abstract Collection findBySQLWhere(String where, int statefulness) throws com.persistence.ddc.pdo.PDOException;

    public abstract Collection findBySQLWhereWithHints(String where, String hints) throws com.persistence.ddc.pdo.PDOException;

    public abstract Collection findBySQLWhereWithHints(String where, String hints, int statefulness) throws com.persistence.ddc.pdo.PDOException;

    public abstract void setState(Collection states) throws com.persistence.ddc.pdo.PDOException;

}
