/*
 * Creates, looks up, updates and removes persistent server-globals records through
 * NativePObjectFactory, and turns the native objects it returns into BHServerGlobalsImpl
 * instances. Each public method gets a connection from ConnectionFactoryHolder, delegates to the
 * matching underscore method, and closes the connection in a finally block even when the delegate
 * throws. Most underscore methods first call verifyInit, then check their arguments, then build
 * NativeAttrNode arrays or pass query strings to the factory and run the results through
 * PDOConverter. Runtime exceptions are rethrown unchanged and other failures are wrapped in
 * PDOException. A fixed set of container error codes raised during creation is reported as a
 * duplicate key.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHServerGlobalsMDO;
import com.adobe.versioncue.edgextend.internal.PDOConverter;
import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeAttrNode;
import com.persistence.container.internal.NativeEnumeration;
import com.persistence.container.internal.NativePObject;
import com.persistence.container.internal.NativePObjectFactory;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDODuplicateKeyException;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOObjectNotFoundException;
import com.persistence.ddc.ra.ConnectionFactoryHolder;
import com.persistence.ddc.state.StateUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class BHServerGlobalsHomeImpl extends BHServerGlobalsHome {

    /**
     * Holds a connection for the whole create and always releases it in finally. If getConnection
     * itself fails, conn is still null when it is handed to closeConnection.
     */
    public BHServerGlobals create(int id,String name,String uuid,short showChangePwPopup,short authorizedAccessOnly) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            // The connection object is not passed to _create. It is only kept here so that it can
            // be closed afterwards.
            return _create(id,name,uuid,showChangePwPopup,authorizedAccessOnly);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to create object", exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    
    /**
     * Builds the five required attributes straight from the arguments and creates the native
     * object in one factory call. The result is wrapped directly in BHServerGlobalsImpl instead of
     * going through PDOConverter.
     */
    public BHServerGlobals _create(int id,String name,String uuid,short showChangePwPopup,short authorizedAccessOnly) throws PDOException {
        try {
            PDOConverter.getInstance();
        
            NativeAttrNode id_node = new NativeAttrNode(BHServerGlobalsMDO.m_id, id);
        
            // Only the two String parameters can be null because the int and short parameters are
            // primitives. A null name or uuid throws before any node or record is built.
            if (name == null) {
                throw new PDOException("null values not allowed for create parameters");
            }
            NativeAttrNode name_node = new NativeAttrNode(BHServerGlobalsMDO.m_name, name);
            
            if (uuid == null) {
                throw new PDOException("null values not allowed for create parameters");
            }
            NativeAttrNode uuid_node = new NativeAttrNode(BHServerGlobalsMDO.m_uuid, uuid);
            
            NativeAttrNode showChangePwPopup_node = new NativeAttrNode(BHServerGlobalsMDO.m_showChangePwPopup, showChangePwPopup);
            
            NativeAttrNode authorizedAccessOnly_node = new NativeAttrNode(BHServerGlobalsMDO.m_authorizedAccessOnly, authorizedAccessOnly);
            
            // All required attributes go to the factory together, so the record is created with
            // every mandatory field in a single call.
            NativeAttrNode[] attrNodes = {
                    id_node,
                    name_node,
                    uuid_node,
                    showChangePwPopup_node,
                    authorizedAccessOnly_node
            };
            
            NativePObject pobj = NativePObjectFactory.getInstance().create(BHServerGlobalsMDO.m_bHServerGlobals, attrNodes);
            return (new BHServerGlobalsImpl(pobj));
        } catch (ContainerException e) {
            //Check that it's a duplicate key error, not just looking at the error number
            if ((e.getCode() == 16005      && e.getCategory() == 10000)
                    || (e.getCode() == 4030      && e.getCategory() == 10300)
                    || (e.getCode() == 12001     && e.getCategory() == 10320)
                    || (e.getCode() == 14021     && e.getCategory() == 10700)
                    || (e.getCode() == 13003     && e.getCategory() == 10000)
                    || (e.getCode() == 13003     && e.getCategory() == 10330))
            {
                // Reached only when both the code and the category match one of the listed pairs.
                // For example, code 13003 counts only with category 10000 or 10330; with any other
                // category it falls through to the generic PDOException.
                throw new PDODuplicateKeyException("Duplicate key", e);
            }
            // Every other container error is reported as a generic creation failure, with the
            // original exception kept as the cause.
            throw new PDOException("Unable to create object", e);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to create object", exc);
        }
    }
    
    
    /**
     * Same connection wrapper as the argument-list create, but it delegates to the state-based
     * _create.
     */
    public BHServerGlobals create(BHServerGlobalsState state) throws PDOException {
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
     * Creates the record from a state object in two phases. First the five required fields go into
     * the native create. Then any optional fields the caller set are written through one follow-up
     * _setState on the new object. Optional fields left null are never written here.
     */
    public BHServerGlobals _create(BHServerGlobalsState state) throws PDOException {
        verifyInit();
        
        // A null state is rejected before any attribute is built. Each required getter below is
        // checked the same way, so the factory is never called unless all five required fields are
        // present.
        if (state == null) {
            throw new PDOException("null values not allowed for create parameters");
        }
        
        try {
            ArrayList nodelist = new ArrayList();
            
            if (state.getId() == null) {
                throw new PDOException("null values not allowed for create parameters");
            }
            // The boxed getters are unwrapped to primitives here, which is why each one must be
            // checked for null first; intValue or shortValue on null would throw
            // NullPointerException.
            nodelist.add(new NativeAttrNode(BHServerGlobalsMDO.m_id, state.getId().intValue()));
            
            if (state.getName() == null) {
                throw new PDOException("null values not allowed for create parameters");
            }
            nodelist.add(new NativeAttrNode(BHServerGlobalsMDO.m_name, state.getName()));
            
            if (state.getUuid() == null) {
                throw new PDOException("null values not allowed for create parameters");
            }
            nodelist.add(new NativeAttrNode(BHServerGlobalsMDO.m_uuid, state.getUuid()));
            
            if (state.getShowChangePwPopup() == null) {
                throw new PDOException("null values not allowed for create parameters");
            }
            nodelist.add(new NativeAttrNode(BHServerGlobalsMDO.m_showChangePwPopup, state.getShowChangePwPopup().shortValue()));
            
            if (state.getAuthorizedAccessOnly() == null) {
                throw new PDOException("null values not allowed for create parameters");
            }
            nodelist.add(new NativeAttrNode(BHServerGlobalsMDO.m_authorizedAccessOnly, state.getAuthorizedAccessOnly().shortValue()));
            
            // StateUtil converts the list of nodes into the array form that the factory's create
            // takes.
            NativeAttrNode attrNodes[] = StateUtil.toNativeAttrNodeArray(nodelist);
            NativePObject pobj = NativePObjectFactory.getInstance().create(BHServerGlobalsMDO.m_bHServerGlobals, attrNodes);
            BHServerGlobalsImpl result = new BHServerGlobalsImpl(pobj);
            
            // tmpState collects only the optional fields that were set on the caller's state. It
            // is flagged with setIgnoreNulls(true) because most of its fields stay null.
            BHServerGlobalsState tmpState = new BHServerGlobalsState();
            tmpState.setIgnoreNulls(true);
            // Turns true as soon as any optional field is copied. For example, a state with only
            // logSize and version set copies those two, sets the flag, and leads to exactly one
            // _setState call.
            boolean updateState = false;
            
            
            if (state.getLogLevel() != null) {
                tmpState.setLogLevel(state.getLogLevel());
                updateState = true;
            }
            
            
            if (state.getLogSize() != null) {
                tmpState.setLogSize(state.getLogSize());
                updateState = true;
            }
            
            
            if (state.getHttpProxy() != null) {
                tmpState.setHttpProxy(state.getHttpProxy());
                updateState = true;
            }
            
            
            if (state.getHttpProxyPort() != null) {
                tmpState.setHttpProxyPort(state.getHttpProxyPort());
                updateState = true;
            }
            
            
            if (state.getFtpProxy() != null) {
                tmpState.setFtpProxy(state.getFtpProxy());
                updateState = true;
            }
            
            
            if (state.getFtpProxyPort() != null) {
                tmpState.setFtpProxyPort(state.getFtpProxyPort());
                updateState = true;
            }
            
            
            if (state.getVersion() != null) {
                tmpState.setVersion(state.getVersion());
                updateState = true;
            }
            
            
            if (state.getGroupSize() != null) {
                tmpState.setGroupSize(state.getGroupSize());
                updateState = true;
            }
            
            
            if (state.getShareProjects() != null) {
                tmpState.setShareProjects(state.getShareProjects());
                updateState = true;
            }
            
            
            if (state.getOptimize() != null) {
                tmpState.setOptimize(state.getOptimize());
                updateState = true;
            }
            
            
            if (state.getCompressLogs() != null) {
                tmpState.setCompressLogs(state.getCompressLogs());
                updateState = true;
            }
            
            
            if (state.getModificationDate() != null) {
                tmpState.setModificationDate(state.getModificationDate());
                updateState = true;
            }
            
            // When no optional field was set, the extra update is skipped and the object is
            // returned with only its required fields written.
            if (updateState) {
                result._setState(tmpState);
            }
            
            return result;
            
        } catch (ContainerException e) {
            //Check that it's a duplicate key error, not just looking at the error number
            if ((e.getCode() == 16005      && e.getCategory() == 10000)
                    || (e.getCode() == 4030      && e.getCategory() == 10300)
                    || (e.getCode() == 12001     && e.getCategory() == 10320)
                    || (e.getCode() == 14021     && e.getCategory() == 10700)
                    || (e.getCode() == 13003     && e.getCategory() == 10000)
                    || (e.getCode() == 13003     && e.getCategory() == 10330))
            {
                // Same duplicate-key mapping as the argument-list _create: only a listed code
                // paired with its matching category becomes PDODuplicateKeyException.
                throw new PDODuplicateKeyException("Duplicate key", e);
            }
            throw new PDOException("Unable to create object", e);
            
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to create object", exc);
        }
    }
    
    
    /**
     * Connection wrapper around the batch _create; one connection covers every element in the
     * collection.
     */
    public Collection create(Collection states) throws PDOException {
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
     * Creates one record per element by calling the state-based _create in iteration order, and
     * returns the results in that same order. The first element that is not a BHServerGlobalsState
     * stops the loop with a PDOException. Records already created for earlier elements are not
     * removed by this method.
     */
    public Collection _create(Collection states) throws PDOException {
        verifyInit();
        
        if (states == null) {
            throw new PDOException("null values not allowed for create parameters");
        }
        
        try {
            // Presized to the input count because each element either adds exactly one result or
            // ends the loop. An empty collection returns an empty list without calling the
            // factory.
            ArrayList results = new ArrayList(states.size());
            
            Object obj = null;
            Iterator iter = states.iterator();
            while (iter.hasNext()) {
                obj = iter.next();
                if (obj instanceof BHServerGlobalsState) {
                    results.add(_create((BHServerGlobalsState) obj));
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
     * Deletes through the found object's own remove. A key of another type fails on the cast in
     * findByPrimaryKeyObject before any lookup happens.
     */
    public void remove(Object key) throws PDOException {
        PDO pdo = findByPrimaryKeyObject(key);
        if (pdo != null) {
            pdo.remove();
        } else {
            throw new PDOObjectNotFoundException("Unable to find object for removal");
        }
    }
    
    
    public PDO findByPrimaryKeyObject(Object key) throws PDOException {
        // The untyped key must be a BHServerGlobalsKey. A null key passes the cast and is rejected
        // later by the null check in _findByPrimaryKeyWithSource.
        return findByPrimaryKey((BHServerGlobalsKey) key);
    }
    
    
    /**
     * Looks up with findSource 0, the same value the one-argument findBySQLWhere and _setState
     * use.
     */
    public BHServerGlobals findByPrimaryKey(BHServerGlobalsKey key) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByPrimaryKeyWithSource(key, 0);
        } catch (PDOException pe) {
            // PDOException is rethrown ahead of the generic Exception handler, so not-found and
            // null-key errors reach the caller unwrapped.
            throw pe;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find object", exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    
    public BHServerGlobals findByPrimaryKeyWithSource(BHServerGlobalsKey key, int findSource) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByPrimaryKeyWithSource(key, findSource);
        } catch (PDOException pe) {
            throw pe;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find object", exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    
    /**
     * Queries by the single key attribute m_id and converts the native object through
     * PDOConverter. It never returns null: a missing record throws PDOObjectNotFoundException
     * instead.
     */
    public BHServerGlobals _findByPrimaryKeyWithSource(BHServerGlobalsKey key, int findSource) throws PDOException {
        verifyInit();
        
        if (key == null) {
            throw new PDOException("Null key parameter");
        }
        
        try {
            PDOConverter converter = PDOConverter.getInstance();
            
            NativeAttrNode attrs[] = new NativeAttrNode[1];
            // The key carries only the int id, so one attribute node is enough to identify the
            // record.
            attrs[0] = new NativeAttrNode(BHServerGlobalsMDO.m_id, key.getId());
            
            NativePObject pobj = NativePObjectFactory.getInstance().queryKey(BHServerGlobalsMDO.m_bHServerGlobals, attrs, findSource);
            
            if (pobj == null) {
                throw new PDOObjectNotFoundException("Object not found");
            }
            
            // If the converter returns anything other than a BHServerGlobalsImpl, the cast throws
            // ClassCastException, which the RuntimeException handler passes on unchanged.
            BHServerGlobalsImpl result = (BHServerGlobalsImpl) converter.convertToPDO(pobj);
            return result;
        } catch (PDOException pe) {
            throw pe;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find object", exc);
        }
    }
    
    
    /**
     * Connection wrapper for the join query; the four strings are forwarded as given.
     */
    public Collection findByJoin(String pClassAliases, String pArcNames, String from, String where) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByJoin(pClassAliases, pArcNames, from, where);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find by join", exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    
    /**
     * Runs a join query rooted at this class. Only from and where are checked for null; the alias
     * and arc-name strings reach the factory exactly as passed, null included.
     */
    public Collection _findByJoin(String pClassAliases, String pArcNames, String from, String where) throws PDOException {
        verifyInit();
        
        if (where == null) {
            throw new PDOException("Null where clause parameter");
        }
        
        if (from == null) {
            throw new PDOException("Null from clause parameter");
        }
        
        try {
            NativeEnumeration enumeration =
                    NativePObjectFactory.getInstance().queryJoin(BHServerGlobalsMDO.m_bHServerGlobals,
                    pClassAliases,
                    pArcNames,
                    from,
                    where);
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find by join", exc);
        }
    }
    
    
    public Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByStoredProcedureJoin(pClassAliases, pArcNames, spStatement);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find by stored procedure join", exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    
    /**
     * Works like _findByJoin, except that the joined rows come from a stored-procedure statement.
     * That statement is the only argument checked for null.
     */
    public Collection _findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement) throws PDOException {
        verifyInit();
        
        if (spStatement == null) {
            throw new PDOException("Null stored procedure parameter");
        }
        
        try {
            NativeEnumeration enumeration =
                    NativePObjectFactory.getInstance().queryJoinSP(BHServerGlobalsMDO.m_bHServerGlobals,
                    pClassAliases,
                    pArcNames,
                    spStatement);
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find by stored procedure join", exc);
        }
    }
    
    
    /**
     * Connection wrapper; the statement text is appended to the message of any wrapped failure.
     */
    public Collection findByStoredProcedure(String spStatement) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByStoredProcedure(spStatement);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find by stored procedure:" + spStatement, exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    
    /**
     * Returns every record of this class that the stored procedure selects, as a collection built
     * by PDOConverter.
     */
    public Collection _findByStoredProcedure(String spStatement) throws PDOException {
        verifyInit();
        
        if (spStatement == null) {
            throw new PDOException("Null stored procedure parameter");
        }
        
        try {
            NativeEnumeration enumeration =
                    NativePObjectFactory.getInstance().querySP(BHServerGlobalsMDO.m_bHServerGlobals, spStatement);
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find by stored procedure:" + spStatement, exc);
        }
    }
    
    
    /**
     * Maps the flag to a find source: true passes 1 and false passes 0, so findAllInstances(true)
     * behaves the same as findAllInstances(1).
     */
    public Collection findAllInstances(boolean cacheOnly) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findAllInstances(cacheOnly ? 1 : 0);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find all instances: ", exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    
    public Collection findAllInstances(int findSource) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findAllInstances(findSource);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find all instances: ", exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    
    /**
     * Takes no arguments that need checking; findSource goes to the factory unchanged.
     */
    public Collection _findAllInstances(int findSource) throws PDOException {
        verifyInit();
        
        try {
            NativeEnumeration enumeration =
                    NativePObjectFactory.getInstance().queryAllInstances(BHServerGlobalsMDO.m_bHServerGlobals, findSource);
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find all instances: ", exc);
        }
    }
    
    
    /**
     * Convenience overload that uses findSource 0.
     */
    public Collection findBySQLWhere(String whereClause) throws PDOException {
        return findBySQLWhere(whereClause, 0);
    }
    
    
    public Collection findBySQLWhere(String whereClause, int findSource) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findBySQLWhere(whereClause, findSource);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    
    /**
     * Only the where clause is required. The clause text is also appended to the message of any
     * wrapped failure.
     */
    public Collection _findBySQLWhere(String whereClause, int findSource) throws PDOException {
        verifyInit();
        
        if (whereClause == null) {
            throw new PDOException("Null where clause parameter");
        }
        
        try {
            NativeEnumeration enumeration =
                    NativePObjectFactory.getInstance().querySQLWhere(BHServerGlobalsMDO.m_bHServerGlobals, whereClause, findSource);
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
        }
    }
    
    
    /**
     * Convenience overload that uses findSource 0; hints are forwarded unchecked.
     */
    public Collection findBySQLWhereWithHints(String whereClause, String hints) throws PDOException {
        return findBySQLWhereWithHints(whereClause, hints, 0);
    }
    
    
    public Collection findBySQLWhereWithHints(String whereClause, String hints, int findSource) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findBySQLWhereWithHints(whereClause, hints, findSource);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    
    /**
     * Only the where clause is checked. Hints go to the factory as given, null included.
     */
    public Collection _findBySQLWhereWithHints(String whereClause, String hints, int findSource) throws PDOException {
        verifyInit();
        
        if (whereClause == null) {
            throw new PDOException("Null where clause parameter");
        }
        
        try {
            NativeEnumeration enumeration =
                    NativePObjectFactory.getInstance().querySQLWhereWithHints(BHServerGlobalsMDO.m_bHServerGlobals, whereClause, hints, findSource);
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
        }
    }
    
    
    /**
     * Connection wrapper for the batch update; wrapped failures carry no message of their own,
     * only the cause.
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
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    
    /**
     * Applies each state to the record that already exists for it. The state's primary key is cast
     * to BHServerGlobalsKey, the record is loaded with findSource 0, and its own setState performs
     * the write. The loop stops at the first invalid or missing entry; states applied before that
     * point are not undone by this method.
     */
    public void _setState(Collection states) throws PDOException {
        verifyInit();
        
        if (states == null) {
            throw new PDOException("Null states parameter");
        }
        
        try {
            if (states != null) {
                Iterator iter = states.iterator();
                while (iter.hasNext()) {
                    Object stateobj = iter.next();
                    if (stateobj instanceof BHServerGlobalsState) {
                        BHServerGlobalsState state = (BHServerGlobalsState) stateobj;
                        // A state with no existing record stops here with the lookup's
                        // PDOObjectNotFoundException; no record is created.
                        PDO pdo = _findByPrimaryKeyWithSource((BHServerGlobalsKey) state.getPrimaryKey(), 0);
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
    
    
    /**
     * Throws IllegalStateException whenever the metadata is not marked initialized, and returns
     * silently otherwise. Because that exception is unchecked, the callers' RuntimeException
     * handlers pass it on unwrapped.
     */
    private void verifyInit()
            throws IllegalStateException
    {
        if (!BHServerGlobalsMDO.m_initialized) {
            try {
                DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
                // A non-null service manager in state 1 selects the class-loader message. A null
                // manager or any other state selects the not-initialized message.
                if (ddcServiceMgr != null && ddcServiceMgr.getState() == 1) {
                    throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
                } else {
                    throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
                }
            } catch (IllegalStateException ise) {
                // Rethrown as is, so the messages chosen above are not replaced by the generic
                // wrapper below.
                throw ise;
            } catch (Exception e) {
                // Any other failure while querying the service manager becomes an
                // IllegalStateException that carries only the original message, not the original
                // exception as cause.
                throw new IllegalStateException("EdgeXtend unable to determine initialization state: "+e.getMessage());
            }
        }
    } //verifyInit
    
}
