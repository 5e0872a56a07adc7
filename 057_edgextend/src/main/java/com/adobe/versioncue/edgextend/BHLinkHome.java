/*
 * Provides the abstract factory and finder surface for link objects, with one shared instance
 * reached through getInstance. The first call loads a fixed implementation class by name and
 * instantiates it reflectively, then requires the BHLinkMDO metadata to be initialized and
 * registers BHLinkImpl's Java hook methods on it. setInstance installs a caller's own
 * implementation, which getInstance then returns without loading or checking anything. Concrete
 * subclasses supply creation, removal, lookup by key, SQL or stored procedure, and bulk state
 * updates.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHLinkMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

public abstract class BHLinkHome implements PDOFactory, BHPDOHome
{
    public static void setInstance(BHLinkHome newInstance) 
    {
        _impl = newInstance;
    }

    /**
     * Shared slot for the instance; null means the next getInstance call performs the full load
     * and check.
     */
    private static BHLinkHome _impl = null;
    
    public static BHLinkHome getInstance() throws PDOException
    {
        // Loaded on the first call only. _impl is assigned before the metadata check and cleared
        // again if that check fails, so the next call retries the setup.
        if (_impl == null) 
        {
            String implName = "com.adobe.versioncue.edgextend.BHLinkHomeImpl";
            try 
            {
                // Class.forName and newInstance need the class to have an accessible no-arg
                // constructor; each of the three reflective failures becomes a PDOException naming
                // the class and keeping the cause.
                Class implClass = Class.forName(implName);
                
                _impl = (BHLinkHome) implClass.newInstance();
            } 
            catch (ClassNotFoundException e) 
            {
                throw new PDOException
                    ("Unable to find class: " + implName,
                     e);
            }
            catch (InstantiationException e) 
            {
                throw new PDOException
                    ("Unable to instantiate class: " + implName,
                     e);
            } 
            catch (IllegalAccessException e) 
            {
                throw new PDOException
                    ("Unable to access class: " + implName,
                     e);
            }
            
            try
            {
                if(!BHLinkMDO.m_initialized)
                {
                    _impl = null;
                    throw new PDOException(
                        "The class " + 
                        "com.adobe.versioncue.edgextend.internal.BHLinkMDO" + 
                        " has not yet been initialized.");
                }
                
                // Registers the hook methods of BHLinkImpl on the link metadata so persistence
                // callbacks reach that class.
                BHLinkMDO.m_bHLink.setJavaHookMethods(
                    Class.forName("com.adobe.versioncue.edgextend.BHLinkImpl"));
            }
            catch(ClassNotFoundException e)
            {
                throw new PDOException(
                    "Unable to configure java hook methods on class, " + ".BHLinkImpl",
                    e);
            }
            
        }
        return _impl;
    }
    
    /**
     * Creates a link from the listed attribute values and its source asset; the overloads below
     * take one BHLinkState or a collection of them.
     */
    public abstract BHLink create(int sourceId, int destinationId, short isRelative, short isDirty, BHAsset sourceAsset)
        throws PDOException;
    public abstract BHLink create(BHLinkState bHLinkState)
        throws PDOException;
    public abstract java.util.Collection create(java.util.Collection bHLinkStates)
        throws PDOException;
    public abstract java.util.Collection findByJoin(String whereClause, String table, String key, String orderBy)
            throws PDOException;
    public abstract java.util.Collection findByStoredProcedureJoin(String whereClause, String table, String procArguments)
            throws PDOException;
    public abstract java.util.Collection findByStoredProcedure(String whereClause)
            throws PDOException;
    /**
     * remove takes an untyped primary key, whereas the key finders below take a BHLinkKey.
     */
    public abstract void remove(Object primaryKey)
        throws PDOException;
    public abstract BHLink findByPrimaryKey(BHLinkKey primaryKey)
        throws PDOException;
    public abstract BHLink findByPrimaryKeyWithSource(BHLinkKey primaryKey, int sourceId)
        throws PDOException;
    public abstract java.util.Collection findAllInstances(boolean includeSubclasses)
        throws PDOException;
    public abstract java.util.Collection findAllInstances(int sourceId)
        throws PDOException;
    public abstract java.util.Collection findBySQLWhere(String SQLWhereStmt)
        throws PDOException;
    public abstract java.util.Collection findBySQLWhere(String SQLWhereStmt, int sourceId)
        throws PDOException;
    public abstract java.util.Collection findBySQLWhereWithHints(String SQLWhereStmt, String optimizerHint)
        throws PDOException;
    public abstract java.util.Collection findBySQLWhereWithHints(String SQLWhereStmt, String optimizerHint, int sourceId)
        throws PDOException;
    /**
     * Applies a collection of entity states in one call, the bulk counterpart of BHLink.setState.
     */
    public abstract void setState(java.util.Collection entityStates)
        throws PDOException;

}
