/*
 * Creates, finds, removes and bulk-updates persistent BHSequence records. It builds native
 * attribute nodes for NativePObjectFactory, then either wraps the native object directly as
 * BHSequenceImpl or converts result enumerations through PDOConverter. Each public method opens a
 * connection through ConnectionFactoryHolder, delegates to an underscore-prefixed twin that does
 * the work, and closes the connection in a finally block, so it is released on success and on
 * failure. The underscore methods open no connection themselves, which lets batch operations call
 * them in a loop under one outer connection. Runtime exceptions pass through unchanged, while
 * other failures are wrapped in PDOException.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHSequenceMDO;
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

public class BHSequenceHomeImpl extends BHSequenceHome {
    public BHSequence create(String name, int seqNo) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            // The connection held here stays open for the whole of _create and is released by the
            // finally block even when _create throws.
            return _create(name, seqNo);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to create object", exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Opens no connection of its own. The name must be non-null, while seqNo is a primitive and
     * needs no check. The new native object is wrapped directly in BHSequenceImpl rather than
     * passed through PDOConverter.
     */
    public BHSequence _create(String name, int seqNo) throws PDOException {
        try {
            PDOConverter.getInstance();
            if (name == null)
                throw new PDOException("null values not allowed for create parameters");
            NativeAttrNode nameNode = new NativeAttrNode(BHSequenceMDO.m_name, name);
            NativeAttrNode seqNoNode = new NativeAttrNode(BHSequenceMDO.m_seqNo, seqNo);
            NativeAttrNode attrNodes[] = {
                nameNode, seqNoNode
            };
            // Container failures from this call are sorted by code and category in the catch
            // below: the listed pairs become PDODuplicateKeyException and every other container
            // error becomes a plain PDOException.
            NativePObject pobj = NativePObjectFactory.getInstance().create(BHSequenceMDO.m_bHSequence, attrNodes);
            return new BHSequenceImpl(pobj);
        } catch (ContainerException e) {
            // container error code/category pairs that signal a duplicate key
            if (e.getCode() == 16005 && e.getCategory() == 10000 || e.getCode() == 4030 && e.getCategory() == 10300 || e.getCode() == 12001 && e.getCategory() == 10320 || e.getCode() == 14021 && e.getCategory() == 10700 || e.getCode() == 13003 && e.getCategory() == 10000 || e.getCode() == 13003 && e.getCategory() == 10330)
                throw new PDODuplicateKeyException("Duplicate key", e);
            else
                throw new PDOException("Unable to create object", e);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to create object", exc);
        }
    }

    public BHSequence create(BHSequenceState state) throws PDOException {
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
     * Both attributes are boxed in the state, so each must be non-null. For example, a state with
     * name "a" and a null seqNo is rejected with a PDOException before the factory is called.
     * verifyInit runs first, so uninitialized metadata raises IllegalStateException even when the
     * state is null.
     */
    public BHSequence _create(BHSequenceState state) throws PDOException {
        verifyInit();
        if (state == null)
            throw new PDOException("null values not allowed for create parameters");
        try {
            ArrayList nodelist = new ArrayList();
            if (state.getName() == null)
                throw new PDOException("null values not allowed for create parameters");
            nodelist.add(new NativeAttrNode(BHSequenceMDO.m_name, state.getName()));
            if (state.getSeqNo() == null)
                throw new PDOException("null values not allowed for create parameters");
            // intValue unboxes the Integer checked just above; the nodes keep the name-then-seqNo
            // order used by the two-argument overload.
            nodelist.add(new NativeAttrNode(BHSequenceMDO.m_seqNo, state.getSeqNo().intValue()));
            // StateUtil turns the list into the array form that the factory's create call takes.
            NativeAttrNode attrNodes[] = StateUtil.toNativeAttrNodeArray(nodelist);
            NativePObject pobj = NativePObjectFactory.getInstance().create(BHSequenceMDO.m_bHSequence, attrNodes);
            return new BHSequenceImpl(pobj);
        } catch (ContainerException e) {
            // container error code/category pairs that signal a duplicate key
            if (e.getCode() == 16005 && e.getCategory() == 10000 || e.getCode() == 4030 && e.getCategory() == 10300 || e.getCode() == 12001 && e.getCategory() == 10320 || e.getCode() == 14021 && e.getCategory() == 10700 || e.getCode() == 13003 && e.getCategory() == 10000 || e.getCode() == 13003 && e.getCategory() == 10330)
                throw new PDODuplicateKeyException("Duplicate key", e);
            else
                throw new PDOException("Unable to create object", e);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to create object", exc);
        }
    }

    /**
     * One connection covers the whole batch, because _create(Collection) calls the underscore
     * create for each element instead of the public one.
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
     * Creates one record per element in iteration order and returns them in that order; an empty
     * collection yields an empty list. An element that is not a BHSequenceState stops the loop
     * with a PDOException naming its class, and records created for earlier elements are not
     * removed here.
     */
    public Collection _create(Collection states) throws PDOException {
        verifyInit();
        if (states == null)
            throw new PDOException("null values not allowed for create parameters");
        try {
            ArrayList results = new ArrayList(states.size());
            Object obj = null;
            // The update clause runs only after the body's type check has passed for the element
            // just fetched into obj, so each result is added only for a verified state.
            for (Iterator iter = states.iterator(); iter.hasNext(); results.add(_create((BHSequenceState) obj)))
                if (!((obj = iter.next()) instanceof BHSequenceState))
                    throw new PDOException((new StringBuffer("Invalid state object: ")).append(obj.getClass().getName()).toString());

            return results;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to create objects", exc);
        }
    }

    /**
     * Removal goes through the primary-key lookup, so the key must be a BHSequenceKey and the same
     * not-found handling applies; the found object then removes itself. No connection is opened
     * here, but findByPrimaryKey opens and closes its own for the lookup.
     */
    public void remove(Object key) throws PDOException {
        PDO pdo = findByPrimaryKeyObject(key);
        if (pdo != null)
            pdo.remove();
        else
            throw new PDOObjectNotFoundException("Unable to find object for removal");
    }

    /**
     * The cast fails with ClassCastException for any key that is not a BHSequenceKey.
     */
    public PDO findByPrimaryKeyObject(Object key) throws PDOException {
        return findByPrimaryKey((BHSequenceKey) key);
    }

    public BHSequence findByPrimaryKey(BHSequenceKey key) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            // Find source 0 is the same default that the one-argument findBySQLWhere and
            // findBySQLWhereWithHints use.
            return _findByPrimaryKeyWithSource(key, 0);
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

    public BHSequence findByPrimaryKeyWithSource(BHSequenceKey key, int findSource) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            // Same as findByPrimaryKey, but the caller chooses the find source that is passed down
            // to queryKey.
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
     * Only the key's name goes into the query, so the name alone identifies a record, matching how
     * BHSequenceImpl.getPrimaryKey builds the key.
     */
    public BHSequence _findByPrimaryKeyWithSource(BHSequenceKey key, int findSource) throws PDOException {
        verifyInit();
        if (key == null)
            throw new PDOException("Null key parameter");
        try {
            PDOConverter.getInstance();
            NativeAttrNode nameNode = new NativeAttrNode(BHSequenceMDO.m_name, key.getName());
            NativeAttrNode keyAttrs[] = {
                nameNode
            };
            NativePObject pobj = NativePObjectFactory.getInstance().queryKey(BHSequenceMDO.m_bHSequence, keyAttrs, findSource);
            // A null result from queryKey is reported as PDOObjectNotFoundException, so this
            // method never returns null.
            if (pobj == null)
                throw new PDOObjectNotFoundException("Object not found");
            // The converter builds the PDO wrapper for the native object, and the cast expects a
            // BHSequenceImpl for this class.
            return (BHSequenceImpl) PDOConverter.getInstance().convertToPDO(pobj);
        } catch (PDOException pe) {
            throw pe;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find object", exc);
        }
    }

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
     * from and where are required, while the class aliases and arc names are passed to queryJoin
     * unchecked and may be null.
     */
    public Collection _findByJoin(String pClassAliases, String pArcNames, String from, String where) throws PDOException {
        verifyInit();
        if (where == null)
            throw new PDOException("Null where clause parameter");
        if (from == null)
            throw new PDOException("Null from clause parameter");
        try {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryJoin(BHSequenceMDO.m_bHSequence, pClassAliases, pArcNames, from, where);
            // The native enumeration becomes a collection of PDOs through the shared converter, as
            // in the other multi-row finders.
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
     * Only the stored procedure statement is checked; the class aliases and arc names go through
     * as given.
     */
    public Collection _findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement) throws PDOException {
        verifyInit();
        if (spStatement == null)
            throw new PDOException("Null stored procedure parameter");
        try {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryJoinSP(BHSequenceMDO.m_bHSequence, pClassAliases, pArcNames, spStatement);
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find by stored procedure join", exc);
        }
    }

    public Collection findByStoredProcedure(String spStatement) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByStoredProcedure(spStatement);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            // The statement text is appended to the message so that the failing call can be
            // identified.
            throw new PDOException((new StringBuffer("Unable to find by stored procedure:")).append(spStatement).toString(), exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public Collection _findByStoredProcedure(String spStatement) throws PDOException {
        verifyInit();
        if (spStatement == null)
            throw new PDOException("Null stored procedure parameter");
        try {
            // Unlike the SQL-where finders, this query takes no find source.
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySP(BHSequenceMDO.m_bHSequence, spStatement);
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException((new StringBuffer("Unable to find by stored procedure:")).append(spStatement).toString(), exc);
        }
    }

    /**
     * cacheOnly maps to find source 1 when true and 0 when false, so findAllInstances(true)
     * behaves like findAllInstances(1).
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
     * There are no arguments to validate, and findSource is handed to queryAllInstances unchanged.
     */
    public Collection _findAllInstances(int findSource) throws PDOException {
        verifyInit();
        try {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryAllInstances(BHSequenceMDO.m_bHSequence, findSource);
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find all instances: ", exc);
        }
    }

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
            // The where clause is appended to the message, so a null clause shows up as the text
            // "null".
            throw new PDOException((new StringBuffer("Unable to find by SQL where: ")).append(whereClause).toString(), exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public Collection _findBySQLWhere(String whereClause, int findSource) throws PDOException {
        verifyInit();
        if (whereClause == null)
            throw new PDOException("Null where clause parameter");
        try {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySQLWhere(BHSequenceMDO.m_bHSequence, whereClause, findSource);
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException((new StringBuffer("Unable to find by SQL where: ")).append(whereClause).toString(), exc);
        }
    }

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
            throw new PDOException((new StringBuffer("Unable to find by SQL where: ")).append(whereClause).toString(), exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Only whereClause is checked; hints may be null and is passed to the factory unchanged.
     */
    public Collection _findBySQLWhereWithHints(String whereClause, String hints, int findSource) throws PDOException {
        verifyInit();
        if (whereClause == null)
            throw new PDOException("Null where clause parameter");
        try {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySQLWhereWithHints(BHSequenceMDO.m_bHSequence, whereClause, hints, findSource);
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception exc) {
            throw new PDOException((new StringBuffer("Unable to find by SQL where: ")).append(whereClause).toString(), exc);
        }
    }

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
     * Each element is looked up by its primary key from find source 0, and its state is applied
     * through the found object's public setState, which opens its own connection for each element.
     * Elements are processed in order. An element that is not a BHSequenceState stops the loop
     * with a PDOException after the earlier elements have already been applied, and a key with no
     * matching record aborts through PDOObjectNotFoundException from the lookup.
     */
    public void _setState(Collection states) throws PDOException {
        verifyInit();
        if (states == null)
            throw new PDOException("Null states parameter");
        try {
            if (states != null) {
                for (Iterator iter = states.iterator(); iter.hasNext();) {
                    Object stateobj = iter.next();
                    if (stateobj instanceof BHSequenceState) {
                        BHSequenceState state = (BHSequenceState)stateobj;
                        // The state's primary key must be a BHSequenceKey. The lookup throws
                        // rather than returning null, so pdo is non-null on the next line.
                        PDO pdo = _findByPrimaryKeyWithSource((BHSequenceKey) state.getPrimaryKey(), 0);
                        pdo.setState(state);
                    } else {
                        throw new PDOException((new StringBuffer("Invalid state object: ")).append(stateobj.getClass().getName()).toString());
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
     * Called at the start of most underscore methods. While BHSequenceMDO reports it is not
     * initialized, this always throws IllegalStateException, with a message chosen by the service
     * manager's state.
     */
    private void verifyInit()
        throws IllegalStateException
    {
        if (!BHSequenceMDO.m_initialized)
            try
            {
                DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
                // A manager in state 1 gives the class-loader message, while a missing manager or
                // any other state gives the not-initialized message.
                if (ddcServiceMgr != null && ddcServiceMgr.getState() == 1)
                    throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
                else
                    throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
            }
            catch (IllegalStateException ise)
            {
                // Rethrowing here keeps the intended message, so only failures from looking up the
                // manager reach the generic catch below.
                throw ise;
            }
            catch (Exception e)
            {
                // Any other exception from the manager lookup becomes an IllegalStateException
                // carrying its message, so the method fails only with that unchecked type.
                throw new IllegalStateException((new StringBuffer("EdgeXtend unable to determine initialization state: ")).append(e.getMessage()).toString());
            }
    }
}
