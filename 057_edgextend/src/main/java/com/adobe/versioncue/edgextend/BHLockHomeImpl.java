package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHLockMDO;
import com.adobe.versioncue.edgextend.internal.PDOConverter;
import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeArcNode;
import com.persistence.container.internal.NativeAttrNode;
import com.persistence.container.internal.NativeEnumeration;
import com.persistence.container.internal.NativePObject;
import com.persistence.container.internal.NativePObjectFactory;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDODuplicateKeyException;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOImpl;
import com.persistence.ddc.pdo.PDOObjectNotFoundException;
import com.persistence.ddc.ra.ConnectionFactoryHolder;
import com.persistence.ddc.state.StateUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Home for data access for class BHLock
 */
public class BHLockHomeImpl extends BHLockHome {


    /**
     * create
     * @param id the uniquifying ID for this lock
     * @param depth the depth of the lock (from WebDAV spec)
     * @param scope the scope of the lock (from WebDAV spec)
     * @param timeout the WebDAV timeout for the lock
     * @param owner the BHUser who is obtaining the lock
     * @return the newly created object
     * @exception PDOException on errors
     */
    public BHLock create(int id, int depth, int scope, BigDecimal timeout, BHUser owner)
        throws PDOException {
        Object conn = null;
        try {
            // Each public method opens a connection, delegates to its underscore twin and closes
            // the connection in finally; the underscore methods open none, so internal calls use
            // them to stay on the caller's connection.
            conn = ConnectionFactoryHolder.getConnection();
            return _create(id, depth, scope, timeout, owner);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to create object", exc);
        } finally {
            // conn is still null here if getConnection threw, so closeConnection can be handed
            // null.
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * _create
     * @param id the uniquifying ID for this lock
     * @param depth the depth of the lock (from WebDAV spec)
     * @param scope the scope of the lock (from WebDAV spec)
     * @param timeout the WebDAV timeout for the lock
     * @param owner the BHUser who is obtaining the lock
     * @return the newly created object
     * @exception PDOException on errors
     */
    public BHLock _create(int id, int depth, int scope, BigDecimal timeout, BHUser owner)
        throws PDOException {
        try {
            PDOConverter.getInstance();
            NativeAttrNode _id = new NativeAttrNode(BHLockMDO.m_id,id);
            NativeAttrNode _depth = new NativeAttrNode(BHLockMDO.m_depth,depth);
            NativeAttrNode _scope = new NativeAttrNode(BHLockMDO.m_scope,scope);                                                                                            
            NativeAttrNode _timeout = null;            
            // Timeout is checked only after the id, depth and scope nodes are built; a null
            // timeout or owner still stops the create before the factory is called.
            if (timeout != null) {
                _timeout = new NativeAttrNode(BHLockMDO.m_timeout,timeout);                                                                                      
            } else {
                throw new PDOException("null values not allowed for create parameters");
            }
            NativeAttrNode[] attrNodes = 
                new NativeAttrNode[] {_id, _depth, _scope, _timeout };
                                  
            NativeArcNode _owner = null;
            if (owner != null) {
                // The owner must be a PDOImpl, or the cast throws a ClassCastException that
                // escapes unwrapped.
                _owner = new NativeArcNode(BHLockMDO.m_owner, ((PDOImpl)owner).getPObject());
            } else {
                throw new PDOException("null values not allowed for create parameters");
            }
            NativeArcNode[] arcNodes = new NativeArcNode[] { _owner };
            // Attributes go in the order id, depth, scope, timeout, matching the state-based
            // _create.
            NativePObject pobj = NativePObjectFactory.getInstance().create(
                                    BHLockMDO.m_bHLock, attrNodes, arcNodes);
            return new BHLockImpl(pobj);
        } catch (ContainerException ce) {
            // code/category pairs that indicate a duplicate key violation
            if ( ((ce.getCode() == 16005) && (ce.getCategory() == 10000)) || 
                 ((ce.getCode() == 4030) && (ce.getCategory() == 10300)) || 
                 ((ce.getCode() == 12001) && (ce.getCategory() == 10320)) || 
                 ((ce.getCode() == 14021) && (ce.getCategory() == 10700)) || 
                 ((ce.getCode() == 13003) && (ce.getCategory() == 10000)) || 
                 ((ce.getCode() == 13003) && (ce.getCategory() == 10330))) 
            {
                throw new PDODuplicateKeyException("Duplicate key", ce);
            } else {
            throw new PDOException("Unable to create object", ce);
            }
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to create object", exc);
        }

    }

    /**
     * create with state; optional attributes are set after creation.
     * @param state the state
     * @return the newly created object
     * @exception PDOException on errors
     */
    public BHLock create(BHLockState state) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _create(state);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to create object", exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * _create with state; optional attributes are set after creation.
     * @param state the state
     * @return the newly created object
     * @exception PDOException on errors
     */
    public BHLock _create(BHLockState state) throws PDOException {
        // Runs before the null check, so an uninitialized setup reports IllegalStateException even
        // for a null state.
        verifyInit();
        if (state == null) {
            throw new PDOException("null values not allowed for create parameters");
        }
        try {
        ArrayList nodelist = new ArrayList();
                        // id, depth, scope, timeout and owner are required; the first null one
                        // stops the create before the factory is called.
                        if (state.getId() != null) {
                            nodelist.add(new NativeAttrNode(BHLockMDO.m_id, state.getId().intValue()));                                
                        } else {
                            throw new PDOException("null values not allowed for create parameters");
                        }
                        if (state.getDepth() != null) {
                            nodelist.add(new NativeAttrNode(BHLockMDO.m_depth, state.getDepth().intValue()));                                
                        } else {
                            throw new PDOException("null values not allowed for create parameters");
                        }
                        if (state.getScope() != null) {
                            nodelist.add(new NativeAttrNode(BHLockMDO.m_scope, state.getScope().intValue()));                                
                        } else {
                            throw new PDOException("null values not allowed for create parameters");
                        }
                        if (state.getTimeout() != null) {
                            nodelist.add(new NativeAttrNode(BHLockMDO.m_timeout, state.getTimeout()));
                        } else {
                            throw new PDOException("null values not allowed for create parameters");
                        }
            NativeAttrNode[] attrNodes = StateUtil.toNativeAttrNodeArray(nodelist);
            NativeArcNode _owner = null;
                        if (state.getOwner() != null) {
                            // The owner must be a PDOImpl; any other BHUser implementation fails
                            // here with a ClassCastException, which is rethrown unwrapped.
                            _owner = new NativeArcNode(BHLockMDO.m_owner, ((PDOImpl)state.getOwner()).getPObject());
                        } else {
                            throw new PDOException("null values not allowed for create parameters");
                        }
            NativeArcNode[] arcNodes = new NativeArcNode[] { _owner };

            NativePObject pobj = NativePObjectFactory.getInstance().create(
                    BHLockMDO.m_bHLock, attrNodes, arcNodes);
            BHLockImpl result = new BHLockImpl(pobj);
            // Only the required attributes are passed to the factory create; the six optional
            // fields reach the new object through a second _setState call on it after creation.
            BHLockState tmpState = new BHLockState();
            // Ignore-nulls is set before any field is copied, so tmpState is in that mode for the
            // whole update below.
            tmpState.setIgnoreNulls(true);
            boolean updateState = false;
            if (state.getAssetUrl() != null)
                {
                    tmpState.setAssetUrl(state.getAssetUrl());
                    updateState = true;
                }

            if (state.getTimeoutAbs() != null)
                {
                    tmpState.setTimeoutAbs(state.getTimeoutAbs());
                    updateState = true;
                }

            if (state.getIdentification() != null)
                {
                    tmpState.setIdentification(state.getIdentification());
                    updateState = true;
                }

            if (state.getOwnerComment() != null)
                {
                    tmpState.setOwnerComment(state.getOwnerComment());
                    updateState = true;
                }

            if (state.getAssetURLHash() != null)
                {
                    tmpState.setAssetURLHash(state.getAssetURLHash());
                    updateState = true;
                }

            if (state.getMd5sum() != null)
                {
                    tmpState.setMd5sum(state.getMd5sum());
                    updateState = true;
                }


            // The second write happens only if at least one optional field was non-null; with all
            // six null the object keeps just its required attributes.
            if (updateState)
                {
                    result._setState(tmpState);
                }
            return result;
        } catch (ContainerException ce) {
            // code/category pairs that indicate a duplicate key violation
            if ( ((ce.getCode() == 16005) && (ce.getCategory() == 10000)) || 
                 ((ce.getCode() == 4030) && (ce.getCategory() == 10300)) || 
                 ((ce.getCode() == 12001) && (ce.getCategory() == 10320)) || 
                 ((ce.getCode() == 14021) && (ce.getCategory() == 10700)) || 
                 ((ce.getCode() == 13003) && (ce.getCategory() == 10000)) || 
                 ((ce.getCode() == 13003) && (ce.getCategory() == 10330))) 
            {
                throw new PDODuplicateKeyException("Duplicate key", ce);
            } else {
            throw new PDOException("Unable to create object", ce);
            }
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to create object", exc);
        }
    }

    /**
     * create with state objects.
     * @param states the states
     * @return the newly created objects
     * @exception PDOException on errors
     */
    public java.util.Collection create(java.util.Collection states) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _create(states);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to create object", exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * _create with state objects.
     * @param states the states
     * @return the newly created objects
     * @exception PDOException on errors
     */
    public java.util.Collection _create(java.util.Collection states) throws PDOException {
        verifyInit();
        if (states == null) {
            throw new PDOException("null values not allowed for create parameters");
        }
        try {
            // An empty collection yields an empty list.
            java.util.ArrayList results = new java.util.ArrayList(states.size());
            Object obj = null;
            java.util.Iterator iter = states.iterator();
            // Elements are created one by one in iteration order; if one fails, the objects
            // created before it are not removed here and no result list is returned.
            while (iter.hasNext()) {
                obj = iter.next();
                // Every element must be a BHLockState; any other type stops the loop with a
                // PDOException naming its class.
                if (obj instanceof BHLockState) {
                    BHLockState state = (BHLockState)obj;
                    // Calls the underscore create so all elements share the connection already
                    // opened by the caller.
                    results.add(_create(state));
                } else {
                    throw new PDOException("Invalid state object: " + obj.getClass().getName());
                }     
            }
        return results;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to create objects", exc);
        }
    }      

    /**
     * remove
     * @param pk the primary key
     * @exception PDOException on errors
     */
    public void remove(Object pk) throws PDOException {
        // A missing key makes findByPrimaryKey throw PDOObjectNotFoundException, which propagates
        // from here.
        PDO pdo = findByPrimaryKeyObject(pk);
        if (pdo != null) {
            pdo.remove();
        } else { 
            throw new PDOObjectNotFoundException("Unable to find object for removal");      
        }
    }

    /**
     * findByPrimaryKeyObject
     * @param pk the primary key
     * @exception PDOException on errors
     */ 
    public PDO findByPrimaryKeyObject(Object pk) throws PDOException {
        // pk must be a BHLockKey; any other type throws a ClassCastException.
        return findByPrimaryKey((BHLockKey)pk);
    }

    /**
     * finds using primary key. 
     * @param pk the primary key
     * @return the object found
     * @exception PDOException on errors
     */
    public BHLock findByPrimaryKey(BHLockKey pk) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            // Same as findByPrimaryKeyWithSource(pk, 0).
            return _findByPrimaryKeyWithSource(pk, 0);
        } catch (PDOException pe) {
            throw pe;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find object", exc);
        }finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
 
    /**
     * finds using primary key, with find source. 
     * @param pk the primary key
     * @param findSource where to look for the object
     * @return the object found
     * @exception PDOException on errors
     */
    public BHLock findByPrimaryKeyWithSource(BHLockKey pk, int findSource) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByPrimaryKeyWithSource(pk, findSource);
        } catch (PDOException pe) {
            throw pe;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find object", exc);
        }finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * finds using primary key, with find source. 
     * @param pk the primary key
     * @param findSource where to look for the object
     * @return the object found
     * @exception PDOException on errors
     */
    public BHLock _findByPrimaryKeyWithSource(BHLockKey pk, int findSource) throws PDOException {
        // The initialization check runs before the null-key check, so an uninitialized setup
        // reports IllegalStateException even for a null key.
        verifyInit();
        if (pk == null) {
            throw new PDOException("Null key parameter");
        }
        try {
            PDOConverter.getInstance();
            // The key holds only the id, so the lookup matches on m_id alone.
            NativeAttrNode _id = new NativeAttrNode(BHLockMDO.m_id,pk.getId());
            NativeAttrNode[] keyAttrs = new NativeAttrNode[] {_id };
            NativePObject pobj = 
                NativePObjectFactory.getInstance().queryKey(BHLockMDO.m_bHLock, keyAttrs, findSource);
            // An empty query result is reported by throwing, never by returning null.
            if (pobj == null) {
                // throw a PDOObjectNotFoundException if nothing is found
                throw new PDOObjectNotFoundException("Object not found");
            }
            return (BHLockImpl)(PDOConverter.getInstance().convertToPDO(pobj));
        } catch (PDOException pe) {
            throw pe;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find object", exc);
        }
    }

    /**
     * finds using join query
     * @param pClassAliases contains the class aliases
     * @param pArcNames contains the arcs
     * @param from the from clause for the query
     * @param where the where clause for the query
     * @return A collection of results
     * @exception PDOException on errors
     */
    public Collection findByJoin(String pClassAliases,
                                 String pArcNames, String from, String where)
            throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByJoin(pClassAliases, pArcNames, from, where);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find by join", exc);
        }finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * finds using join query
     * @param pClassAliases contains the class aliases
     * @param pArcNames contains the arcs
     * @param from the from clause for the query
     * @param where the where clause for the query
     * @return A collection of results
     * @exception PDOException on errors
     */
    public Collection _findByJoin(String pClassAliases, String pArcNames,
                             String from, String where) throws PDOException 
    {
        verifyInit();
        // where is checked before from; the class aliases and arc names are not checked and are
        // passed on as given, null included.
        if (where == null) {
            throw new PDOException("Null where clause parameter");
        }
        if (from == null) {
        throw new PDOException("Null from clause parameter");
        }
        try {
            NativeEnumeration enumeration = 
                NativePObjectFactory.getInstance().queryJoin(BHLockMDO.m_bHLock,
                pClassAliases, pArcNames, from, where);
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find by join", exc);
        }
    }
      
    /**
     * finds using stored procedure
     * @param pClassAliases contains the class aliases
     * @param pArcNames contains the arcs
     * @param spStatement contains the select stored procedure
     * and optional where clause with arguments.
     * @return A collection of results
     * @exception PDOException on errors
     */
    public java.util.Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByStoredProcedureJoin(pClassAliases, pArcNames, spStatement);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find by stored procedure join", exc);
        }finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * finds using stored procedure
     * @param pClassAliases contains the class aliases
     * @param pArcNames contains the arcs
     * @param spStatement contains the select stored procedure
     * and optional where clause with arguments.
     * @return A collection of results
     * @exception PDOException on errors
     */
    public java.util.Collection _findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement) throws PDOException {
        verifyInit();
        if (spStatement == null) {
            throw new PDOException("Null stored procedure parameter");
        }
        try {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryJoinSP(BHLockMDO.m_bHLock, pClassAliases, pArcNames, spStatement);
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find by stored procedure join", exc);
        }
    }
        
    /**
     * finds using stored procedure
     * @param spStatement contains the select stored procedure
     * and optional where clause with arguments.
     * @return A collection of results
     * @exception PDOException on errors
     */
    public java.util.Collection findByStoredProcedure(String spStatement)
        throws PDOException {
            Object conn = null;
            try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByStoredProcedure(spStatement);
            } catch (RuntimeException re) {
            throw re;
            } catch (Exception exc) {
            // The statement text is included in the error message.
            throw new PDOException("Unable to find by stored procedure:" + spStatement, exc);
            }finally {
            ConnectionFactoryHolder.closeConnection(conn);
            }
        }

    /**
     * finds using stored procedure
         * @param spStatement contains the select stored procedure
     * and optional where clause with arguments.
     * @return A collection of results
     * @exception PDOException on errors
     */
    public java.util.Collection _findByStoredProcedure(String spStatement) throws PDOException {
        verifyInit();
        if (spStatement == null) {
            throw new PDOException("Null stored procedure parameter");
        }
       
        try {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySP(BHLockMDO.m_bHLock, spStatement);
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find by stored procedure:" + spStatement, exc);
        }
    }

    /**
     * finds all instances of this object
     * @param cacheOnly if true, only search the cache
     * @return the objects found
     * @exception PDOException on errors
     */
    public Collection findAllInstances(boolean cacheOnly) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            // cacheOnly true maps to find source 1 and false to find source 0.
            return _findAllInstances(cacheOnly ? 1
                               : 0);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find all instances: ", exc);
        }finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * finds all instances of this object
     * @param findSource where to look for the objects
     * @return the objects found
     * @exception PDOException on errors
     */
    public Collection findAllInstances(int findSource) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findAllInstances(findSource);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find all instances: ", exc);
        }finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * finds all instances of this object
     * @param findSource where to look for the objects
     * @return the objects found
     * @exception PDOException on errors
     */
    public Collection _findAllInstances(int findSource) throws PDOException {
        verifyInit();
        try {
            NativeEnumeration enumeration = 
                NativePObjectFactory.getInstance().queryAllInstances(BHLockMDO.m_bHLock, findSource);
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find all instances: ", exc);
        }   
    }

    /**
     * Finds objects by a SQL "where" clause only.
     * This method will call <code>findBySQLWhere(whereClause, 0)</code>
     * @param whereClause a SQL where clause with <b>naked</b> symbols
     * @return the objects found
     * @exception PDOException on errors
     */
    public Collection findBySQLWhere(String whereClause) throws PDOException {
        // Goes through the public overload, so the connection is opened there, with find source 0.
        return findBySQLWhere(whereClause, 0);
    }

    /**
     * Finds objects by a SQL "where" clause only.
     * @param findSource where to look for the objects
     * @return the objects found
     * @exception PDOException on errors
     */
    public Collection findBySQLWhere(String whereClause, int findSource) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findBySQLWhere(whereClause, findSource);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            // The where clause text is included in the error message.
            throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
        }finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Finds objects by a SQL "where" clause only.
     * @param findSource where to look for the objects
     * @return the objects found
     * @exception PDOException on errors
     */
    public Collection _findBySQLWhere(String whereClause, int findSource) throws PDOException {
        verifyInit();
        if (whereClause == null) {
            throw new PDOException("Null where clause parameter");
        }
        try {
            NativeEnumeration enumeration = 
                NativePObjectFactory.getInstance().querySQLWhere(BHLockMDO.m_bHLock, whereClause, findSource);
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
        }   
    }

    /**
     * Finds objects by a SQL "where" clause only.
     * This method will call <code>findBySQLWhereWithHints(whereClause, hints, 0)</code>
     * @param whereClause a SQL where clause with <b>naked</b> symbols
     * @param hints a SQL convenience string for query hints such as INDEX.
     * @return the objects found
     * @exception PDOException on errors
     */
    public Collection findBySQLWhereWithHints(String whereClause, String hints) throws PDOException {
        // Goes through the public overload with find source 0.
        return findBySQLWhereWithHints(whereClause, hints, 0);
    }

    /**
     * Finds objects by a SQL "where" clause only.
     * @param findSource where to look for the objects
     * @return the objects found
     * @exception PDOException on errors
     */
    public Collection findBySQLWhereWithHints(String whereClause, String hints, int findSource) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findBySQLWhereWithHints(whereClause, hints, findSource);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
        }finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Finds objects by a SQL "where" clause only.
     * @param findSource where to look for the objects
     * @return the objects found
     * @exception PDOException on errors
     */
    public Collection _findBySQLWhereWithHints(String whereClause, String hints, int findSource) throws PDOException {
        verifyInit();
        // Only the where clause is checked; hints is passed on as given, null included.
        if (whereClause == null) {
            throw new PDOException("Null where clause parameter");
        }
        try {
            NativeEnumeration enumeration = 
                NativePObjectFactory.getInstance().querySQLWhereWithHints(BHLockMDO.m_bHLock, whereClause, hints, findSource);
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
        }   
    }

    /**
     * set the state for the given state objects.
     * @param states the collection of <code>BHLockState</code>
     * objects
     * @exception PDOException on errors
     */
    public void setState(Collection states) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setState(states);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException(exc);
        }finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
  
    /**
     * set the state for the given state objects.
     * @param states the collection of <code>BHLockState</code>
     * objects
     * @exception PDOException on errors
     */
    public void _setState(Collection states) throws PDOException {
        verifyInit();
        if (states == null) {
            throw new PDOException("Null states parameter");
        }
        try {
            if (states != null) {
                // States are applied one at a time; a missing key or a bad element stops the loop,
                // leaving the states already applied in place.
                for (Iterator iter = states.iterator(); iter.hasNext(); /* nothing */) {
                    Object stateobj = iter.next();
                    if (stateobj instanceof BHLockState) {
                        BHLockState state = (BHLockState)stateobj;
                        // The state's primary key must be a BHLockKey; the lookup uses find source
                        // 0 and throws if no lock has that key.
                        PDO pdo = _findByPrimaryKeyWithSource((BHLockKey)state.getPrimaryKey(), 
                                                              0);
                        pdo.setState(state);
                    } else {
                        throw new PDOException("Invalid state object: " + stateobj.getClass().getName());
                    }
                }
            }
        } catch (PDOException pe) {
            throw pe;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException(exc);
        }       
    }

    private void verifyInit() throws java.lang.IllegalStateException {
        // Does nothing once BHLockMDO.m_initialized is set; otherwise it always throws, choosing
        // the message by the service manager's state.
        if (!BHLockMDO.m_initialized)
        {
            try {
                DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
                if ((ddcServiceMgr == null) ||
                (ddcServiceMgr.getState() != 1))
                {
                    throw new java.lang.IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
                } else {
                    throw new java.lang.IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");    
                }
            } catch (java.lang.IllegalStateException ise) {
                // The two IllegalStateExceptions above are rethrown unchanged here; without this
                // catch the Exception clause below would replace their messages with the "unable
                // to determine" one.
                throw ise;
            } catch (Exception e) {
                // Any other failure while reading the service manager's state becomes an
                // IllegalStateException carrying that failure's message.
                throw new java.lang.IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
            }
        }
    }
}
