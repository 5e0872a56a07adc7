/*
 * Provides the lazily created singleton factory for BHAsset entities; the concrete finders and
 * remove are supplied by a subclass. On first use, getInstance loads BHAssetHomeImpl by name,
 * checks that BHAssetMDO has been initialized, registers BHAssetImpl as the hook class on
 * BHAssetMDO.m_bHAsset, and only then caches the instance. setInstance can install an instance
 * directly, which skips both the reflective load and the hook registration.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHAssetMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

public abstract class BHAssetHome implements PDOFactory
{
    /**
     * A non-null argument makes getInstance return it without any loading or hook setup. Passing
     * null makes the next getInstance call load and configure the implementation again.
     */
    public static void setInstance(BHAssetHome newInstance)
    {
        _impl = newInstance;
    }

    private static BHAssetHome _impl = null;
    /**
     * The cache is assigned only after loading and hook configuration both succeed. If either step
     * fails, _impl stays null and a later call retries from the start.
     */
    public static BHAssetHome getInstance() throws PDOException
    {
        if (_impl == null)
        {
           final String implName = "com.adobe.versioncue.edgextend.BHAssetHomeImpl";
           BHAssetHome impl;
           // Instantiate the implementation class.
           try
           {
              Class implClass = Class.forName(implName);
              // Class.newInstance needs an accessible no-argument constructor on the
              // implementation class; failures are mapped to the three PDOExceptions below.
              impl = (BHAssetHome)implClass.newInstance();
           }
           catch (ClassNotFoundException e)
           {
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

           // Configure java hook methods on BHAssetImpl.
           try
           {
              // BHAssetMDO must be initialized before the first getInstance call. Otherwise this
              // throws, and the loaded instance is dropped without being cached.
              if (!BHAssetMDO.m_initialized)
              {
                 throw new PDOException("The class com.adobe.versioncue.edgextend.internal.BHAssetMDO has not yet been initialized.");
              }
              // Hook registration runs once per successful load, not on later calls that return
              // the cached instance.
              BHAssetMDO.m_bHAsset.setJavaHookMethods(Class.forName("com.adobe.versioncue.edgextend.BHAssetImpl"));
           }
           catch (ClassNotFoundException e)
           {
              throw new PDOException("Unable to configure java hook methods on class, .BHAssetImpl", e);
           }
           _impl = impl;
        }
        return _impl;
    }

    // Persistence operations
    public abstract void remove(Object entity) throws PDOException;

    // Finder methods
    public abstract BHAsset findByPrimaryKey(BHAssetKey id) throws PDOException;
    public abstract BHAsset findByPrimaryKeyWithSource(BHAssetKey id, int source) throws PDOException;

    public abstract java.util.Collection findAllInstances(boolean isDeleted) throws PDOException;
    public abstract java.util.Collection findAllInstances(int source) throws PDOException;

    public abstract java.util.Collection findBySQLWhere(String sql) throws PDOException;
    public abstract java.util.Collection findBySQLWhere(String sql, int source) throws PDOException;

    public abstract java.util.Collection findBySQLWhereWithHints(String sql, String hint) throws PDOException;
    public abstract java.util.Collection findBySQLWhereWithHints(String sql, String hint, int source) throws PDOException;

    public abstract java.util.Collection findByParentIdName(Integer parentid,Integer projectid,String name,String mimetype) throws PDOException;
    public abstract java.util.Collection findByParentIdName(Integer parentid,Integer projectid,String name,String mimetype,int source) throws PDOException;
    public abstract java.util.Collection findCacheByParentIdName(Integer parentid,Integer projectid,String name,String mimetype) throws PDOException;

    public abstract java.util.Collection findByParentId(Integer parentid,Integer projectid) throws PDOException;
    public abstract java.util.Collection findByParentId(Integer parentid,Integer projectid,int source) throws PDOException;
    public abstract java.util.Collection findCacheByParentId(Integer parentid,Integer projectid) throws PDOException;

    public abstract java.util.Collection findByProjectId(Integer projectid,Integer parentid) throws PDOException;
    public abstract java.util.Collection findByProjectId(Integer projectid,Integer parentid,int source) throws PDOException;
    public abstract java.util.Collection findCacheByProjectId(Integer projectid,Integer parentid) throws PDOException;

}
