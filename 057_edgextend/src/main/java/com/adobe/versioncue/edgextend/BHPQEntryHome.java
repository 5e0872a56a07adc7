/*
 * Declares the home contract for entries: creation from field values, from one state or from a
 * collection of states, plus finders by primary key, SQL condition, join, stored procedure, type
 * and scheduled date. Concrete behavior lives in a subclass that getInstance loads by name on
 * first use and caches in a static field. Before caching, it requires the entry metadata class to
 * be initialized and registers the entity implementation class for hook methods. setInstance lets
 * callers install or clear the cached home directly.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHPQEntryMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;
import java.util.Date;

/**
 * <p>
 * This abstract class contains the creation, finder and factory methods
 * associated with the entity business class.
 * </p>
 */
public abstract class BHPQEntryHome
    implements PDOFactory, BHPDOHome
{
    //
    // Class methods.
    //
    public abstract BHPQEntry create(int assetVersionId, int type, int priority, String status, int generation, String owner)
        throws PDOException;

    /**
     * Builds an entry from an existing state object; the overload below takes a collection of
     * states and returns a Collection.
     */
    public abstract BHPQEntry create(BHPQEntryState state)
        throws PDOException;

    public abstract Collection create(Collection states)
        throws PDOException;
    public abstract Collection findByJoin(String tables,
                                                String whereClause, String user,
                                                String orderBy)
        throws PDOException;

    public abstract Collection findByStoredProcedureJoin(String storedProc,
                                                String whereClause, String user)
        throws PDOException;

    public abstract Collection findByStoredProcedure(String storedProc)
        throws PDOException;

    public abstract void remove(Object obj)
        throws PDOException ;

    public abstract BHPQEntry findByPrimaryKey(BHPQEntryKey pk)
        throws PDOException;

    /**
     * Here and in the finders below, each overload with an int source adds that argument to the
     * matching call without it; this class does not define its values.
     */
    public abstract BHPQEntry findByPrimaryKeyWithSource(BHPQEntryKey pk, int source)
        throws PDOException;

    public abstract Collection findAllInstances(boolean cacheOnly)
        throws PDOException;

    public abstract Collection findAllInstances(int source)
        throws PDOException;

    public abstract Collection findBySQLWhere(String whereClause)
        throws PDOException;

    public abstract Collection findBySQLWhere(String whereClause, int source)
        throws PDOException;

    public abstract Collection findBySQLWhereWithHints(String whereClause, String queryHints)
        throws PDOException;

    public abstract Collection findBySQLWhereWithHints(String whereClause, String queryHints, int source)
        throws PDOException;

    public abstract void setState(Collection states)
        throws PDOException;

    public abstract Collection findByType(Integer type, Integer assetVersionId)
        throws PDOException;

    public abstract Collection findByType(Integer type, Integer assetVersionId, int source)
        throws PDOException;

    public abstract Collection findCacheByType(Integer type, Integer assetVersionId)
        throws PDOException;

    public abstract Collection findByTypeAndAssetVersionId(Integer type, Integer assetVersionId, Integer priority, Integer generation)
        throws PDOException;

    public abstract Collection findByTypeAndAssetVersionId(Integer type, Integer assetVersionId, Integer priority, Integer generation, int source)
        throws PDOException;

    public abstract Collection findCacheByTypeAndAssetVersionId(Integer type, Integer assetVersionId, Integer priority, Integer generation)
        throws PDOException;

    public abstract Collection findByTypeAndScheduledDate(Integer type, Integer priority, Date startDate, Date endDate)
        throws PDOException;

    public abstract Collection findByTypeAndScheduledDate(Integer type, Integer priority, Date startDate, Date endDate, int source)
        throws PDOException;

    public abstract Collection findCacheByTypeAndScheduledDate(Integer type, Integer priority, Date startDate, Date endDate)
        throws PDOException;


    //
    // Factory methods.
    //

    private static BHPQEntryHome _impl = null;

    /**
     * Returns the home implementation, loading it by class name and
     * configuring the entity's hook methods on first use.
     */
    public static BHPQEntryHome getInstance()
        throws PDOException
    {
        // Every step below must succeed before _impl is set, so any thrown PDOException leaves it
        // null and the next call repeats the whole load.
        if (_impl == null)
        {
            String implName = "com.adobe.versioncue.edgextend.BHPQEntryHomeImpl";
            BHPQEntryHome impl = null;
            try
            {
                // Loading by name keeps this abstract class free of a compile-time link to the
                // implementation; newInstance needs an accessible no-argument constructor, and
                // each checked failure is rewrapped as PDOException.
                Class implClass = Class.forName(implName);
                impl = (BHPQEntryHome) implClass.newInstance();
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
            try {
                // The metadata class must be initialized before the first call; otherwise the
                // instance just built is discarded and an exception is thrown.
                if (BHPQEntryMDO.m_initialized == false) {
                    throw new PDOException("The class com.adobe.versioncue.edgextend.internal.BHPQEntryMDO has not yet been initialized.");
                }
                // Registers the entity implementation class, also found by name, as the source of
                // hook methods on the shared metadata object.
                BHPQEntryMDO.m_bHPQEntry.setJavaHookMethods(Class.forName("com.adobe.versioncue.edgextend.BHPQEntryImpl"));
            }
            catch ( ClassNotFoundException e ) {
                throw new PDOException("Unable to configure java hook methods on class, .BHPQEntryImpl", e);
            }
            _impl = impl;
        }
        return _impl;
    }

    static public void setInstance(BHPQEntryHome newInstance)
    {
        // Replaces the cached home without the metadata check or hook setup that getInstance
        // performs; passing null makes the next getInstance load and configure again.
        _impl = newInstance;
    }
}
