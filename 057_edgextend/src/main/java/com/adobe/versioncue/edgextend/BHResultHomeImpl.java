/*
 * Provides creation, lookup, removal and bulk state update for BHResult persistent objects keyed
 * by an int id. Each public entry point that reaches the store gets a connection from
 * ConnectionFactoryHolder, delegates to the underscore-prefixed method of the same name, and
 * closes the connection in finally. Most underscore methods first check metadata initialization
 * with verifyInit, validate their arguments, then call NativePObjectFactory against
 * BHResultMDO.m_bHResult with attribute nodes or query text. Native results are wrapped as
 * BHResultImpl, either directly or through PDOConverter. Unchecked exceptions are rethrown
 * unchanged and other failures are wrapped in PDOException; underscore methods call each other so
 * that one connection serves a whole operation.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHResultMDO;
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

/**
 * Home implementation for the persistence capable class BHResult.
 */
public class BHResultHomeImpl extends BHResultHome {
    /**
     * Holds a connection only for the duration of _create(id) and closes it in finally, whether
     * creation returns or throws.
     */
    public BHResult create(int id) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _create(id);
        } catch (RuntimeException re) {
            throw re;
        } catch (java.lang.Exception exc) {
            throw new PDOException("Unable to create object", exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Creates a native object whose only attribute node is the key id, so no other field is set.
     * The native object is wrapped in a new BHResultImpl directly rather than converted through
     * PDOConverter.
     */
    public BHResult _create(int id) throws PDOException {
        try {
            NativePObjectFactory npoFactory = NativePObjectFactory.getInstance();
            PDOConverter.getInstance();
            NativeAttrNode nodeid = new NativeAttrNode(BHResultMDO.m_id, id);
            NativeAttrNode[] attrNodes = { nodeid };
            NativePObject pobj = npoFactory.create(BHResultMDO.m_bHResult,
                    attrNodes);

            return new BHResultImpl(pobj);
        } catch (com.persistence.container.ContainerException e) {
            // A fixed set of six (code, category) pairs from the container is reported as
            // PDODuplicateKeyException, and any other ContainerException as a plain PDOException.
            // A pair only matches as a whole: for example, code 4030 counts only with category
            // 10300, and code 13003 counts with category 10000 or 10330.
            if ((e.getCode() == 16005 && e.getCategory() == 10000)
                    || (e.getCode() == 4030 && e.getCategory() == 10300)
                    || (e.getCode() == 12001 && e.getCategory() == 10320)
                    || (e.getCode() == 14021 && e.getCategory() == 10700)
                    || (e.getCode() == 13003 && e.getCategory() == 10000)
                    || (e.getCode() == 13003 && e.getCategory() == 10330)) {
                throw new PDODuplicateKeyException("Duplicate key", e);
            } else {
                throw new PDOException("Unable to create object", e);
            }
        } catch (RuntimeException re) {
            throw re;
        } catch (java.lang.Exception exc) {
            throw new PDOException("Unable to create object", exc);
        }
    }

    /**
     * Same connection handling as create(int), applied to the state-based creation path.
     */
    public BHResult create(BHResultState state) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _create(state);
        } catch (RuntimeException re) {
            throw re;
        } catch (java.lang.Exception exc) {
            throw new PDOException("Unable to create object", exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Creates the object in two steps: the native object is created with only the id, and then
     * non-key fields that carry values are applied through _setState on the new wrapper. A null
     * state or a state with a null id is rejected with PDOException.
     */
    public BHResult _create(BHResultState state) throws PDOException {
        verifyInit();
        if (state == null) {
            throw new PDOException(
                    "null values not allowed for create parameters");
        }

        try {
            NativePObjectFactory npoFactory = NativePObjectFactory.getInstance();

            ArrayList nodelist = new ArrayList();

            if (state.getId() == null) {
                throw new PDOException(
                        "null values not allowed for create parameters");
            }
            // The Integer id from the state is unboxed here. It has already been checked for null
            // above, so unboxing cannot fail.
            nodelist.add(new NativeAttrNode(BHResultMDO.m_id, state.getId()
                    .intValue()));

            // updateState becomes true only when a non-key field has a value. A state that carries
            // only an id therefore creates the object without a second write.
            boolean updateState = false;
            NativeAttrNode[] attrNodes = StateUtil
                    .toNativeAttrNodeArray(nodelist);
            NativePObject pobj = npoFactory.create(BHResultMDO.m_bHResult,
                    attrNodes);
            BHResultImpl result = new BHResultImpl(pobj);

            // The scratch state has ignoreNulls set, so BHResultImpl._setState writes only the
            // fields copied into it and skips the rest instead of writing nulls.
            BHResultState tmpState = new BHResultState();
            tmpState.setIgnoreNulls(true);

            // Only a non-null result is copied. For example, a state with id 7 and a null result
            // produces an object with id 7 and no _setState call.
            if (state.getResult() != null) {
                tmpState.setResult(state.getResult());
                updateState = true;
            }

            if (updateState) {
                result._setState(tmpState);
            }

            return result;
        } catch (com.persistence.container.ContainerException e) {
            // The same six (code, category) pairs as the id-only create map to
            // PDODuplicateKeyException, so both create paths report a duplicate key the same way.
            if ((e.getCode() == 16005 && e.getCategory() == 10000)
                    || (e.getCode() == 4030 && e.getCategory() == 10300)
                    || (e.getCode() == 12001 && e.getCategory() == 10320)
                    || (e.getCode() == 14021 && e.getCategory() == 10700)
                    || (e.getCode() == 13003 && e.getCategory() == 10000)
                    || (e.getCode() == 13003 && e.getCategory() == 10330)) {
                throw new PDODuplicateKeyException("Duplicate key", e);
            } else {
                throw new PDOException("Unable to create object", e);
            }
        } catch (RuntimeException re) {
            throw re;
        } catch (java.lang.Exception exc) {
            throw new PDOException("Unable to create object", exc);
        }
    }

    /**
     * Creates several objects under a single connection, so every per-element create reuses it.
     */
    public Collection create(Collection states) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _create(states);
        } catch (RuntimeException re) {
            throw re;
        } catch (java.lang.Exception exc) {
            throw new PDOException("Unable to create object", exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Creates one object per element, in iteration order, by reusing the single-state _create, all
     * under the caller's connection. An empty collection yields an empty list. An element that is
     * not a BHResultState aborts the loop with PDOException, and objects already created from
     * earlier elements are not removed here.
     */
    public Collection _create(Collection states) throws PDOException {
        verifyInit();
        if (states == null) {
            throw new PDOException(
                    "null values not allowed for create parameters");
        }

        try {
            // The list is presized to the input count because each element either adds one result
            // or ends the method with an exception.
            ArrayList results = new ArrayList(states.size());
            BHResultState state = null;
            Object obj = null;

            for (Iterator iter = states.iterator(); iter.hasNext();) {
                obj = iter.next();

                if (!(obj instanceof BHResultState)) {
                    throw new PDOException("Invalid state object: "
                            + obj.getClass().getName());
                }

                state = (BHResultState) obj;

                results.add(_create(state));
            }

            return results;
        } catch (RuntimeException re) {
            throw re;
        } catch (java.lang.Exception exc) {
            throw new PDOException("Unable to create objects", exc);
        }
    }

    /**
     * Looks up the key through findByPrimaryKeyObject and removes the object it finds. The lookup
     * itself throws PDOObjectNotFoundException when nothing matches, so the null branch here is
     * reached only if a lookup returns null without throwing.
     */
    public void remove(Object key) throws PDOException {
        PDO pdo = findByPrimaryKeyObject(key);
        if (pdo != null) {
            pdo.remove();
        } else {
            throw new PDOObjectNotFoundException(
                    "Unable to find object for removal");
        }
    }

    /**
     * The key is cast to BHResultKey outside any try. A key of another type therefore fails with
     * ClassCastException, which reaches the caller unwrapped.
     */
    public PDO findByPrimaryKeyObject(Object key) throws PDOException {
        return (PDO) findByPrimaryKey((BHResultKey) key);
    }

    /**
     * Always searches with find source 0, the same source that findBySQLWhere uses by default and
     * that findAllInstances(false) maps to.
     */
    public BHResult findByPrimaryKey(BHResultKey key) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByPrimaryKeyWithSource(key, 0);
        } catch (PDOException pe) {
            throw pe;
        } catch (RuntimeException re) {
            throw re;
        } catch (java.lang.Exception exc) {
            throw new PDOException("Unable to find object", exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Lets the caller choose the find source, which is passed unchanged to queryKey.
     */
    public BHResult findByPrimaryKeyWithSource(BHResultKey key, int findSource)
            throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByPrimaryKeyWithSource(key, findSource);
        } catch (PDOException pe) {
            throw pe;
        } catch (RuntimeException re) {
            throw re;
        } catch (java.lang.Exception exc) {
            throw new PDOException("Unable to find object", exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Builds a key node from key.getId() and asks the factory for the single matching native
     * object from the given find source. A null result becomes PDOObjectNotFoundException; a match
     * is converted through PDOConverter and cast to BHResultImpl.
     */
    public BHResult _findByPrimaryKeyWithSource(BHResultKey key, int findSource)
            throws PDOException {
        verifyInit();
        if (key == null) {
            throw new PDOException("Null key parameter");
        }

        try {
            NativePObjectFactory npoFactory = NativePObjectFactory.getInstance();
            PDOConverter.getInstance();
            NativePObject pobj;

            NativeAttrNode nodeid = new NativeAttrNode(BHResultMDO.m_id,
                    key.getId());
            NativeAttrNode[] keyAttrs = { nodeid };
            pobj = npoFactory.queryKey(BHResultMDO.m_bHResult, keyAttrs,
                    findSource);

            if (pobj == null) {
                throw new PDOObjectNotFoundException("Object not found");
            }

            return (BHResultImpl) PDOConverter.getInstance().convertToPDO(pobj);
        } catch (PDOException pe) {
            throw pe;
        } catch (RuntimeException re) {
            throw re;
        } catch (java.lang.Exception exc) {
            throw new PDOException("Unable to find object", exc);
        }
    }

    public Collection findByJoin(String pClassAliases, String pArcNames,
            String from, String where) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByJoin(pClassAliases, pArcNames, from, where);
        } catch (RuntimeException re) {
            throw re;
        } catch (java.lang.Exception exc) {
            throw new PDOException("Unable to find by join", exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Both the where and from clauses must be non-null, while the class aliases and arc names are
     * forwarded without checks. The factory's enumeration of joined results is turned into a
     * collection of persistent objects by PDOConverter.
     */
    public Collection _findByJoin(String pClassAliases, String pArcNames,
            String from, String where) throws PDOException {
        verifyInit();
        if (where == null) {
            throw new PDOException("Null where clause parameter");
        }

        if (from == null) {
            throw new PDOException("Null from clause parameter");
        }

        try {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance()
                    .queryJoin(BHResultMDO.m_bHResult, pClassAliases, pArcNames,
                            from, where);

            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        } catch (RuntimeException re) {
            throw re;
        } catch (java.lang.Exception exc) {
            throw new PDOException("Unable to find by join", exc);
        }
    }

    /**
     * Same connection handling as findByJoin, but the query comes from a stored-procedure
     * statement instead of from and where clauses.
     */
    public Collection findByStoredProcedureJoin(String pClassAliases,
            String pArcNames, String spStatement) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByStoredProcedureJoin(pClassAliases, pArcNames,
                    spStatement);
        } catch (RuntimeException re) {
            throw re;
        } catch (java.lang.Exception exc) {
            throw new PDOException("Unable to find by stored procedure join",
                    exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Only the stored-procedure statement is required. It is handed unchanged to queryJoinSP
     * together with the optional aliases and arc names.
     */
    public Collection _findByStoredProcedureJoin(String pClassAliases,
            String pArcNames, String spStatement) throws PDOException {
        verifyInit();
        if (spStatement == null) {
            throw new PDOException("Null stored procedure parameter");
        }

        try {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance()
                    .queryJoinSP(BHResultMDO.m_bHResult, pClassAliases,
                            pArcNames, spStatement);

            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        } catch (RuntimeException re) {
            throw re;
        } catch (java.lang.Exception exc) {
            throw new PDOException("Unable to find by stored procedure join",
                    exc);
        }
    }

    /**
     * The statement text is appended to the failure message so that the failing call can be
     * identified.
     */
    public Collection findByStoredProcedure(String spStatement)
            throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByStoredProcedure(spStatement);
        } catch (RuntimeException re) {
            throw re;
        } catch (java.lang.Exception exc) {
            throw new PDOException("Unable to find by stored procedure:"
                    + spStatement, exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Runs the statement through querySP for this class and converts every returned native object
     * into a persistent object.
     */
    public Collection _findByStoredProcedure(String spStatement)
            throws PDOException {
        verifyInit();
        if (spStatement == null) {
            throw new PDOException("Null stored procedure parameter");
        }

        try {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance()
                    .querySP(BHResultMDO.m_bHResult, spStatement);

            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        } catch (RuntimeException re) {
            throw re;
        } catch (java.lang.Exception exc) {
            throw new PDOException("Unable to find by stored procedure:"
                    + spStatement, exc);
        }
    }

    /**
     * Maps the flag to a find source, with true giving 1 and false giving 0, then follows the same
     * path as findAllInstances(int).
     */
    public Collection findAllInstances(boolean cacheOnly) throws PDOException {
        final int findSource = cacheOnly ? 1 : 0;
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findAllInstances(findSource);
        } catch (RuntimeException re) {
            throw re;
        } catch (java.lang.Exception exc) {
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
        } catch (java.lang.Exception exc) {
            throw new PDOException("Unable to find all instances: ", exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Returns every instance of the class from the given find source. No argument is checked
     * beyond initialization.
     */
    public Collection _findAllInstances(int findSource) throws PDOException {
        verifyInit();
        try {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance()
                    .queryAllInstances(BHResultMDO.m_bHResult, findSource);

            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        } catch (RuntimeException re) {
            throw re;
        } catch (java.lang.Exception exc) {
            throw new PDOException("Unable to find all instances: ", exc);
        }
    }

    /**
     * Uses find source 0 by default.
     */
    public Collection findBySQLWhere(String whereClause) throws PDOException {
        return findBySQLWhere(whereClause, 0);
    }

    public Collection findBySQLWhere(String whereClause, int findSource)
            throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findBySQLWhere(whereClause, findSource);
        } catch (RuntimeException re) {
            throw re;
        } catch (java.lang.Exception exc) {
            throw new PDOException("Unable to find by SQL where: "
                    + whereClause, exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * whereClause must be non-null, and it is passed to querySQLWhere exactly as given.
     */
    public Collection _findBySQLWhere(String whereClause, int findSource)
            throws PDOException {
        verifyInit();
        if (whereClause == null) {
            throw new PDOException("Null where clause parameter");
        }

        try {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance()
                    .querySQLWhere(BHResultMDO.m_bHResult, whereClause,
                            findSource);

            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        } catch (RuntimeException re) {
            throw re;
        } catch (java.lang.Exception exc) {
            throw new PDOException("Unable to find by SQL where: "
                    + whereClause, exc);
        }
    }

    /**
     * Uses find source 0 by default, as findBySQLWhere does.
     */
    public Collection findBySQLWhereWithHints(String whereClause, String hints)
            throws PDOException {
        return findBySQLWhereWithHints(whereClause, hints, 0);
    }

    public Collection findBySQLWhereWithHints(String whereClause, String hints,
            int findSource) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findBySQLWhereWithHints(whereClause, hints, findSource);
        } catch (RuntimeException re) {
            throw re;
        } catch (java.lang.Exception exc) {
            throw new PDOException("Unable to find by SQL where: "
                    + whereClause, exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Only whereClause is checked for null. hints may be null and is forwarded as given.
     */
    public Collection _findBySQLWhereWithHints(String whereClause,
            String hints, int findSource) throws PDOException {
        verifyInit();
        if (whereClause == null) {
            throw new PDOException("Null where clause parameter");
        }

        try {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance()
                    .querySQLWhereWithHints(BHResultMDO.m_bHResult,
                            whereClause, hints, findSource);

            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        } catch (RuntimeException re) {
            throw re;
        } catch (java.lang.Exception exc) {
            throw new PDOException("Unable to find by SQL where: "
                    + whereClause, exc);
        }
    }

    /**
     * Applies several states under one connection. A wrapped failure here is a PDOException built
     * from the cause alone, with no message of its own.
     */
    public void setState(Collection states) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setState(states);
        } catch (RuntimeException re) {
            throw re;
        } catch (java.lang.Exception exc) {
            throw new PDOException(exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * For each state, looks up the existing object by the state's primary key from find source 0
     * and applies the state to it. Elements are processed in order, so a failure on one element
     * leaves the updates of earlier elements applied. A state with no matching object fails with
     * PDOObjectNotFoundException from the lookup.
     */
    public void _setState(Collection states) throws PDOException {
        verifyInit();
        if (states == null) {
            throw new PDOException("Null states parameter");
        }

        try {
            if (states != null) {
                Iterator iter = states.iterator();
                while (iter.hasNext() == true) {
                    Object stateobj = iter.next();
                    if (!(stateobj instanceof BHResultState)) {
                        throw new PDOException("Invalid state object: "
                                + stateobj.getClass().getName());
                    } else {
                        BHResultState state = (BHResultState) stateobj;
                        // Calls the underscore lookup so the connection opened by setState is
                        // reused. The state's primary key is cast to BHResultKey.
                        PDO pdo = _findByPrimaryKeyWithSource(
                                (BHResultKey) state.getPrimaryKey(), 0);
                        pdo.setState(state);
                    }
                }
            }
        } catch (PDOException pe) {
            throw pe;
        } catch (RuntimeException re) {
            throw re;
        } catch (java.lang.Exception exc) {
            throw new PDOException(exc);
        }
    }

    /**
     * Throws IllegalStateException when BHResultMDO is not marked initialized. When the service
     * manager reports state 1, the message points to class-loader configuration; otherwise it
     * reports missing or failed initialization. The IllegalStateException catch keeps those
     * messages from being replaced by the generic catch, which handles failures while querying the
     * manager.
     */
    private void verifyInit() throws IllegalStateException {
        if (!BHResultMDO.m_initialized) {
            try {
                DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
                if (ddcServiceMgr != null
                        && ddcServiceMgr.getState() == 1) {
                    throw new java.lang.IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
                } else {
                    throw new java.lang.IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
                }
            } catch (java.lang.IllegalStateException ise) {
                throw ise;
            } catch (java.lang.Exception e) {
                throw new java.lang.IllegalStateException("EdgeXtend unable to determine initialization state: "
                        + e.getMessage());
            }
        }
    }
}
