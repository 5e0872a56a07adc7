/*
 * Provides creation, lookup, query, removal and bulk state updates for project-user-role records
 * held in a persistence container. Each public method takes a connection from
 * ConnectionFactoryHolder, calls the matching underscore-prefixed method, and releases the
 * connection in a finally block. The underscore methods check that class metadata is initialized,
 * then build native attribute and arc nodes or issue a query through NativePObjectFactory for the
 * BHProjectUserRoleMDO class. Results come back either as a new BHProjectUserRoleImpl or through
 * PDOConverter. RuntimeExceptions pass through unchanged, other failures are wrapped in
 * PDOException, and the listed container duplicate-key codes become PDODuplicateKeyException.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHProjectUserRoleMDO;
import com.adobe.versioncue.edgextend.internal.PDOConverter;
import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeArcNode;
import com.persistence.container.internal.NativeAttrNode;
import com.persistence.container.internal.NativeEnumeration;
import com.persistence.container.internal.NativePObject;
import com.persistence.ddc.bootstrap.DDCServiceMgr;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDODuplicateKeyException;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOImpl;
import com.persistence.ddc.pdo.PDOObjectNotFoundException;
import com.persistence.ddc.state.StateUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * The underscore methods do not open a connection themselves, so they can call one another inside
 * a single connection: _create(Collection) calls _create(state), and _setState calls
 * _findByPrimaryKeyWithSource.
 */
public class BHProjectUserRoleHomeImpl extends BHProjectUserRoleHome  {

    /**
     * Simple factory to create new BHProjectUserRole objects
     */
    public BHProjectUserRole create(int id, BHProject project, BHUser user, BHRole role) throws PDOException  {
        // Declared outside the try so the finally block can reach it. If getConnection throws, it
        // is still null when closeConnection receives it.
        Object conn = null;
        try {
            conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            return _create(id, project, user, role);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException("Unable to create object", exc);
        }
        finally {
            // Runs whether _create returns or throws, so the connection taken above is released in
            // both cases.
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
        }

    }


    /**
     * Assumes the caller already holds a connection. It builds one attribute node for the id and
     * three arc nodes that point at the persistent objects behind project, user and role, asks the
     * container to create the stored object, and wraps the result.
     */
    public BHProjectUserRole _create(int id, BHProject project, BHUser user, BHRole role) throws PDOException {
        // Placed before the try, so an uninitialized metadata state ends the call with
        // IllegalStateException before any node is built.
        verifyInit();
        try {
            NativeAttrNode[] attrNodes = null;
            NativeArcNode[] arcNodes = null;
            PDOConverter.getInstance();
            ArrayList nodelist = new ArrayList();
        		// The id is the only attribute node. For example, id 7 produces a one-element
        		// array holding the node m_id=7.
        		NativeAttrNode idNode = new NativeAttrNode(BHProjectUserRoleMDO.m_id, id);
            nodelist.add(idNode);
            attrNodes = new NativeAttrNode[nodelist.size()];
            nodelist.toArray(attrNodes);
            // A fresh list is used for the arcs so the id node does not end up in the arc array.
            nodelist = new ArrayList();
            // Each related object is checked just before its arc is built, so a null project is
            // reported before user and role are looked at. The PDOException is thrown inside the
            // try, so unless it is a RuntimeException the last catch clause wraps it in a second
            // PDOException.
            if (project == null) {
                throw new PDOException("null values not allowed for create parameters");
            }
            // The cast requires project to be a PDOImpl backed by a native persistent object. Any
            // other implementation fails with ClassCastException, which the RuntimeException
            // clause rethrows unchanged.
            NativeArcNode projectNode = new NativeArcNode(BHProjectUserRoleMDO.m_project, ((PDOImpl)project).getPObject());
            nodelist.add(projectNode);
            if (user == null) {
                throw new PDOException("null values not allowed for create parameters");
            }
            NativeArcNode userNode = new NativeArcNode(BHProjectUserRoleMDO.m_user, ((PDOImpl)user).getPObject());
            nodelist.add(userNode);
            if (role == null) {
                throw new PDOException("null values not allowed for create parameters");
            }
            NativeArcNode roleNode = new NativeArcNode(BHProjectUserRoleMDO.m_role, ((PDOImpl)role).getPObject());
            nodelist.add(roleNode);
            arcNodes = new NativeArcNode[nodelist.size()];
            nodelist.toArray(arcNodes);
            // One factory call creates the stored object from the class metadata plus both node
            // arrays. The returned native object is wrapped directly in BHProjectUserRoleImpl; the
            // finders below go through PDOConverter instead.
            NativePObject pobj = com.persistence.container.internal.NativePObjectFactory.getInstance().create(BHProjectUserRoleMDO.m_bHProjectUserRole, attrNodes, arcNodes);
            return new BHProjectUserRoleImpl(pobj);
        }
        catch (ContainerException e) {
            // container error code/category pairs that indicate a duplicate key
            if (e.getCode() == 16005 && e.getCategory() == 10000
                || e.getCode() == 4030 && e.getCategory() == 10300
                || e.getCode() == 12001 && e.getCategory() == 10320
                || e.getCode() == 14021 && e.getCategory() == 10700
                || e.getCode() == 13003 && e.getCategory() == 10000
                || e.getCode() == 13003 && e.getCategory() == 10330) {
                // A match on any listed pair lets callers tell a duplicate key apart from other
                // container failures. The ContainerException is kept as the cause.
                throw new PDODuplicateKeyException("Duplicate key", e);
            }
            // Any other container code falls back to a generic create failure, still carrying the
            // ContainerException.
            throw new PDOException("Unable to create object", e);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException("Unable to create object", exc);
        }
    }


    /**
     * Simple factory to create new BHProjectUserRole objects from given state object
     */
    public BHProjectUserRole create(BHProjectUserRoleState state) throws PDOException {
        Object conn = null;
        try {
            conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            return _create(state);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException("Unable to create object", exc);
        }
        finally {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
        }
    }


    /**
     * Reads id, project, user and role from the state instead of from parameters. Each of them,
     * and the state itself, must be non-null. The id is unboxed with intValue after its null
     * check.
     */
    public BHProjectUserRole _create(BHProjectUserRoleState state) throws PDOException {
        verifyInit();
        // This check sits outside the try, so the PDOException leaves this method as thrown,
        // without being wrapped here.
        if (state == null)
            throw new PDOException("null values not allowed for create parameters");
        try {
            NativeAttrNode[] attrNodes = null;
            NativeArcNode[] arcNodes = null;
            ArrayList nodelist = new ArrayList();
            if (state.getId() == null) {
                throw new PDOException("null values not allowed for create parameters");
            }
            NativeAttrNode idNode = new NativeAttrNode(BHProjectUserRoleMDO.m_id, state.getId().intValue());
            nodelist.add(idNode);
            // Uses StateUtil to turn the list into the attribute array instead of the manual
            // toArray used for the arcs.
            attrNodes = StateUtil.toNativeAttrNodeArray(nodelist);
            nodelist = new ArrayList();
            if (state.getProject() == null) {
                throw new PDOException("null values not allowed for create parameters");
            }
            // Same PDOImpl cast rule as the parameter-based create: the state's project must be
            // backed by a native persistent object.
            NativeArcNode projectNode = new NativeArcNode(BHProjectUserRoleMDO.m_project, ((PDOImpl)state.getProject()).getPObject());
            nodelist.add(projectNode);
            if (state.getUser() == null) {
                throw new PDOException("null values not allowed for create parameters");
            }
            NativeArcNode userNode = new NativeArcNode(BHProjectUserRoleMDO.m_user, ((PDOImpl)state.getUser()).getPObject());
            nodelist.add(userNode);
            if (state.getRole() == null) {
                throw new PDOException("null values not allowed for create parameters");
            }
            NativeArcNode roleNode = new NativeArcNode(BHProjectUserRoleMDO.m_role, ((PDOImpl)state.getRole()).getPObject());
            nodelist.add(roleNode);
            arcNodes = new NativeArcNode[nodelist.size()];
            nodelist.toArray(arcNodes);
            // Same creation call and duplicate-key mapping as the other _create, so both entry
            // points report duplicates the same way.
            NativePObject pobj = com.persistence.container.internal.NativePObjectFactory.getInstance().create(BHProjectUserRoleMDO.m_bHProjectUserRole, attrNodes, arcNodes);
            return new BHProjectUserRoleImpl(pobj);
        }
        catch (ContainerException e) {
            // container error code/category pairs that indicate a duplicate key
            if (e.getCode() == 16005 && e.getCategory() == 10000
                || e.getCode() == 4030 && e.getCategory() == 10300
                || e.getCode() == 12001 && e.getCategory() == 10320
                || e.getCode() == 14021 && e.getCategory() == 10700
                || e.getCode() == 13003 && e.getCategory() == 10000
                || e.getCode() == 13003 && e.getCategory() == 10330) {
                throw new PDODuplicateKeyException("Duplicate key", e);
            }
            throw new PDOException("Unable to create object", e);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException("Unable to create object", exc);
        }
    }


    /**
     * Simple factory to create BHProjectUserRole objects from given collection of state objects
     */
    public Collection create(Collection states) throws PDOException {
        Object conn = null;
        try {
            conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            return _create(states);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException("Unable to create object", exc);
        }
        finally {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
        }
    }


    /**
     * Creates one object per state in iteration order, and the returned list keeps that order. An
     * empty collection yields an empty list. If an element fails, the loop stops and the exception
     * propagates. This method does not undo objects already created for earlier elements.
     */
    public Collection _create(Collection states) throws PDOException {
        verifyInit();
        if (states == null)
            throw new PDOException("null values not allowed for create parameters");
        try {
            // Sized to the input count because each accepted state adds exactly one result.
            ArrayList results = new ArrayList(states.size());
            BHProjectUserRole pdo = null;
            Object obj = null;
            Iterator iter = states.iterator();
            while (iter.hasNext()) {
                obj = iter.next();
                // Only BHProjectUserRoleState elements are accepted. The first element of another
                // class ends the batch with a PDOException naming that class.
                if (obj instanceof BHProjectUserRoleState) {
                    pdo = _create((BHProjectUserRoleState)obj);
                    results.add(pdo);
                }
                else {
                    throw new PDOException("Invalid state object: " + (obj.getClass()).getName());
                }
            }
            return results;
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException("Unable to create objects", exc);
        }
    }


    /**
     * Simple mark-for-delete BHProjectUserRole object
     */
    public void remove(Object key) throws PDOException {
        PDO pdo = findByPrimaryKeyObject(key);
        if (pdo != null) {
            pdo.remove();
        }
        else {
            // Reached only when the lookup returns null rather than throwing.
            throw new PDOObjectNotFoundException("Unable to find object for removal");
        }
    }


    /**
     * Accepts an untyped key for generic callers and casts it to BHProjectUserRoleKey, so a key of
     * another type ends in ClassCastException.
     */
    public PDO findByPrimaryKeyObject(Object key) throws PDOException {
        return findByPrimaryKey((BHProjectUserRoleKey)key);
    }


    /**
     * Finds BHProjectUserRole object by primary key
     */
    public BHProjectUserRole findByPrimaryKey(BHProjectUserRoleKey key) throws PDOException {
        Object conn = null;
        try {
            conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            return _findByPrimaryKeyWithSource(key, 0);
        }
        catch (PDOException pe) {
            throw pe;
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException("Unable to find object", exc);
        }
        finally {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
        }
    }


    /**
     * Finds BHProjectUserRole object by primary key
     */
    public BHProjectUserRole findByPrimaryKeyWithSource(BHProjectUserRoleKey key, int findSource) throws PDOException {
        Object conn = null;
        try {
            conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            // Same bracket as findByPrimaryKey, differing only in the source value passed down.
            return _findByPrimaryKeyWithSource(key, findSource);
        }
        catch (PDOException pe) {
            throw pe;
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException("Unable to find object", exc);
        }
        finally {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
        }
    }


    /**
     * A null key is rejected before the try. The key's id becomes the single key attribute, the
     * container is queried, a null result becomes PDOObjectNotFoundException, and any other result
     * is converted through PDOConverter.
     */
    public BHProjectUserRole _findByPrimaryKeyWithSource(BHProjectUserRoleKey key, int findSource) throws PDOException {
        verifyInit();
        if (key == null)
            throw new PDOException("Null key parameter");
        try {
            NativeAttrNode[] keyAttrs = null;
            PDOConverter.getInstance();
            ArrayList nodelist = new ArrayList();
        		// The key is matched on id alone, mirroring the single id attribute that create
        		// stores.
        		NativeAttrNode idNode = new NativeAttrNode(BHProjectUserRoleMDO.m_id, key.getId());
            nodelist.add(idNode);
            keyAttrs = new NativeAttrNode[nodelist.size()];
            nodelist.toArray(keyAttrs);
            NativePObject pobj = com.persistence.container.internal.NativePObjectFactory.getInstance().queryKey(BHProjectUserRoleMDO.m_bHProjectUserRole, keyAttrs, findSource);
            // A null return from queryKey means nothing matched the id from the given source.
            if (pobj == null) {
                throw new PDOObjectNotFoundException("Object not found");
            }
            // The cast expects the converter to yield BHProjectUserRoleImpl for this class. Any
            // other type raises ClassCastException, which is rethrown unchanged.
            return (BHProjectUserRoleImpl)PDOConverter.getInstance().convertToPDO(pobj);
        }
        catch (PDOException pe) {
            throw pe;
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException("Unable to find object", exc);
        }
    }


    /**
     * Finds BHProjectUserRole object by join query
     */
    public Collection findByJoin(String pClassAliases, String pArcNames, String from, String where) throws PDOException {
        Object conn = null;
        try {
            conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            return _findByJoin(pClassAliases, pArcNames, from, where);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException("Unable to find by join", exc);
        }
        finally {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
        }
    }


    /**
     * Both where and from must be non-null. The class aliases and arc names are not checked and
     * are passed to the container as given. The enumeration the container returns is turned into a
     * collection by PDOConverter.
     */
    public Collection _findByJoin(String pClassAliases, String pArcNames, String from, String where) throws PDOException {
        verifyInit();
        if (where == null)
            throw new PDOException("Null where clause parameter");
        if (from == null)
            throw new PDOException("Null from clause parameter");
        try {
            // The query targets the BHProjectUserRoleMDO class together with the caller's join
            // text.
            NativeEnumeration enumeration = com.persistence.container.internal.NativePObjectFactory.getInstance().queryJoin(
                BHProjectUserRoleMDO.m_bHProjectUserRole, pClassAliases, pArcNames, from, where);
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException("Unable to find by join", exc);
        }
    }


    /**
     * Finds BHProjectUserRole objects by join stored procedure
     */
    public Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement) throws PDOException {
        Object conn = null;
        try {
            conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            return _findByStoredProcedureJoin(pClassAliases, pArcNames, spStatement);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException("Unable to find by stored procedure join", exc);
        }
        finally {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
        }
    }


    /**
     * Only the statement is required. Aliases and arc names go through unchecked, as in
     * _findByJoin.
     */
    public Collection _findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement) throws PDOException {
        verifyInit();
        if (spStatement == null)
            throw new PDOException("Null stored procedure parameter");
        try {
            // The container runs the join through the statement, and the results are converted
            // exactly as in _findByJoin.
            NativeEnumeration enumeration = com.persistence.container.internal.NativePObjectFactory.getInstance().queryJoinSP(
                BHProjectUserRoleMDO.m_bHProjectUserRole, pClassAliases, pArcNames, spStatement);
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException("Unable to find by stored procedure join", exc);
        }
    }


    /**
     * Finds BHProjectUserRole objects by stored procedure
     */
    public Collection findByStoredProcedure(String spStatement) throws PDOException {
        Object conn = null;
        try {
            conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            return _findByStoredProcedure(spStatement);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException("Unable to find by stored procedure:" + spStatement, exc);
        }
        finally {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
        }
    }


    /**
     * Runs the statement for this class alone, without join aliases, and converts the results the
     * same way as the join finders.
     */
    public Collection _findByStoredProcedure(String spStatement) throws PDOException {
        verifyInit();
        if (spStatement == null)
            throw new PDOException("Null stored procedure parameter");
        try {
            NativeEnumeration enumeration = com.persistence.container.internal.NativePObjectFactory.getInstance().querySP(BHProjectUserRoleMDO.m_bHProjectUserRole, spStatement);
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException("Unable to find by stored procedure:" + spStatement, exc);
        }
    }


    /**
     * Finds all BHProjectUserRole objects
     */
    public Collection findAllInstances(boolean cacheOnly) throws PDOException {
        Object conn = null;
        try {
            conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            return _findAllInstances(cacheOnly ? 1 : 0);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException("Unable to find all instances: ", exc);
        }
        finally {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
        }
    }


    /**
     * Finds all BHProjectUserRole objects
     */
    public Collection findAllInstances(int findSource) throws PDOException {
        Object conn = null;
        try {
            conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            return _findAllInstances(findSource);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException("Unable to find all instances: ", exc);
        }
        finally {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
        }
    }


    /**
     * Takes no arguments to validate apart from the source value. It asks the container for every
     * instance of the class and converts the enumeration.
     */
    public Collection _findAllInstances(int findSource) throws PDOException {
        verifyInit();
        try {
            NativeEnumeration enumeration = com.persistence.container.internal.NativePObjectFactory.getInstance().queryAllInstances(
                BHProjectUserRoleMDO.m_bHProjectUserRole, findSource);
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException("Unable to find all instances: ", exc);
        }
    }


    /**
     * Defaults findSource to 0, the same default findByPrimaryKey uses.
     */
    public Collection findBySQLWhere(String whereClause) throws PDOException {
        return findBySQLWhere(whereClause, 0);
    }


    /**
     * The failure message includes the where clause.
     */
    public Collection findBySQLWhere(String whereClause, int findSource) throws PDOException {
        Object conn = null;
        try {
            conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            return _findBySQLWhere(whereClause, findSource);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
        }
        finally {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
        }
    }


    /**
     * Only the where clause is required. It is passed to the container for this class together
     * with the source value.
     */
    public Collection _findBySQLWhere(String whereClause, int findSource) throws PDOException {
        verifyInit();
        if (whereClause == null)
            throw new PDOException("Null where clause parameter");
        try {
            NativeEnumeration enumeration = com.persistence.container.internal.NativePObjectFactory.getInstance().querySQLWhere(
                BHProjectUserRoleMDO.m_bHProjectUserRole, whereClause, findSource);
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
        }
    }


    /**
     * Defaults findSource to 0, matching findBySQLWhere.
     */
    public Collection findBySQLWhereWithHints(String whereClause, String hints) throws PDOException {
        return findBySQLWhereWithHints(whereClause, hints, 0);
    }


    /**
     * Same bracket as findBySQLWhere, with the hints passed down as well.
     */
    public Collection findBySQLWhereWithHints(String whereClause, String hints, int findSource) throws PDOException {
        Object conn = null;
        try {
            conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            return _findBySQLWhereWithHints(whereClause, hints, findSource);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
        }
        finally {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
        }
    }


    /**
     * Only whereClause is checked. The hints go to the container as given, even when null.
     */
    public Collection _findBySQLWhereWithHints(String whereClause, String hints, int findSource) throws PDOException {
        verifyInit();
        if (whereClause == null)
            throw new PDOException("Null where clause parameter");
        try {
            NativeEnumeration enumeration = com.persistence.container.internal.NativePObjectFactory.getInstance().querySQLWhereWithHints(
                BHProjectUserRoleMDO.m_bHProjectUserRole, whereClause, hints, findSource);
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
        }
    }


    /**
     * Set the state of a collection of pdo's.
     */
    public void setState(Collection states) throws PDOException {
        Object conn = null;
        try {
            conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
            _setState(states);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException(exc);
        }
        finally {
            com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
        }
    }


    /**
     * For each state, in iteration order, it checks the type, looks up the existing object by the
     * state's primary key with findSource 0, and applies the state to it. Every target must
     * already exist: a missing one throws PDOObjectNotFoundException and stops the loop. States
     * applied before that point are not reverted here.
     */
    public void _setState(Collection states) throws PDOException {
        verifyInit();
        if (states == null)
            throw new PDOException("Null states parameter");
        try {
            if (states != null) {
                Iterator iter = states.iterator();
                while (iter.hasNext()) {
                    Object stateobj = iter.next();
                    // A state of another class stops the loop, so the elements before it stay
                    // applied while the ones after it are not touched.
                    if (!(stateobj instanceof BHProjectUserRoleState)) {
                        throw new PDOException("Invalid state object: " + (stateobj.getClass()).getName());
                    }
                    BHProjectUserRoleState state = (BHProjectUserRoleState)stateobj;
                    /**
                     * lookup the corresponding pdo
                     */
                    PDO pdo = _findByPrimaryKeyWithSource((BHProjectUserRoleKey)state.getPrimaryKey(), 0);
                    // The primary key above must be a BHProjectUserRoleKey for the cast to
                    // succeed. The found object then takes over the state's values.
                    pdo.setState(state);
                }
            }
        }
        catch (PDOException pe) {
            throw pe;
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException(exc);
        }
    }

    /**
     * Checks the static m_initialized flag on the metadata class. When the flag is false it always
     * throws IllegalStateException, so no caller continues past it. The message depends on the
     * service manager: a non-null manager whose state is 1 gets the class-loader message, and
     * every other case gets the not-initialized message.
     */
    private void verifyInit() throws IllegalStateException {
        if (!BHProjectUserRoleMDO.m_initialized) {
            /**
     * Check for null ServiceMgr instance
     */
            try {
                // Consulted only to choose the error message. It does not change the outcome,
                // which is always an exception once this branch is entered.
                DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
                if (ddcServiceMgr != null && ddcServiceMgr.getState() == 1) {
                    throw new java.lang.IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
                }
                else {
                    throw new java.lang.IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
                }
            }
            catch (IllegalStateException ise) {
                throw ise;
            }
            catch (Exception e) {
                // Any other failure while querying the service manager still ends as
                // IllegalStateException, carrying that failure's message text.
                throw new java.lang.IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
            }
        }
    }

} // end BHProjectUserRoleHomeImpl
