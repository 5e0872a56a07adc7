/*
 * Creates, looks up, queries, updates and removes persistent objects of one class that has an
 * integer id key and a double content size. It turns arguments into native attribute nodes and
 * passes them to NativePObjectFactory, then wraps the results as BHProjectSizeImpl or converts
 * them through PDOConverter. Most public methods take a connection from ConnectionFactoryHolder,
 * delegate to an underscore-prefixed twin that does the work, and close the connection in finally.
 * The underscore methods never open a connection themselves, so the batch create and setState
 * loops run all their items under the single connection their wrapper opened. Most underscore
 * methods first call verifyInit, which throws IllegalStateException while BHProjectSizeMDO reports
 * its metadata as uninitialized. Unchecked exceptions pass through unchanged, other failures are
 * wrapped in PDOException, and container errors with certain code/category pairs during create
 * become PDODuplicateKeyException.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHProjectSizeMDO;
import com.adobe.versioncue.edgextend.internal.PDOConverter;
import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeAttrNode;
import com.persistence.container.internal.NativeAttrRangeNode;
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

public class BHProjectSizeHomeImpl extends BHProjectSizeHome {

    public BHProjectSizeHomeImpl() {
        super();
    }

    /**
     * @see edgextend.BHProjectSizeHome#create(int id, double contentSize)
     */
    public BHProjectSize create(int id, double contentSize) throws PDOException {
        // conn is declared outside the try so finally can release it; it is only handed back to
        // ConnectionFactoryHolder and is never passed to _create.
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return  _create(id, contentSize);
        }
        catch (RuntimeException re) {
            // Unchecked exceptions are rethrown as they are, so only checked exceptions reach the
            // wrapping clause below.
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException("Unable to create object", exc);
        }
        finally {
            // Runs on every exit path; if getConnection itself threw, conn is still null when it
            // is passed here.
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * @see edgextend.BHProjectSizeHome#_create(int id, double contentSize)
     */
    public BHProjectSize _create(int id, double contentSize) throws PDOException {
        try {
            PDOConverter.getInstance();
            // The id node comes first and the contentSize node second, the same order the
            // state-based _create builds into its list.
            NativeAttrNode newNode__id = new NativeAttrNode(BHProjectSizeMDO.m_id, id);
            NativeAttrNode newNode__contentSize = new NativeAttrNode(BHProjectSizeMDO.m_contentSize, contentSize);
            NativeAttrNode[] attrNodes = new NativeAttrNode[] {newNode__id, newNode__contentSize};
            // The factory creates a native object of the BHProjectSizeMDO class with both
            // attributes set, and the result is wrapped directly in a new BHProjectSizeImpl rather
            // than passed through PDOConverter.
            NativePObject pobj = NativePObjectFactory.getInstance().create(BHProjectSizeMDO.m_bHProjectSize, attrNodes);

            return new BHProjectSizeImpl(pobj);
        }
        catch (ContainerException e) {
            // MetaHub exceptions are converted to PDO exceptions.

            if ((e.getCode() == 16005) && (e.getCategory() == 10000)
             || (e.getCode() == 4030) && (e.getCategory() == 10300)
             || (e.getCode() == 12001) && (e.getCategory() == 10320)
             || (e.getCode() == 14021) && (e.getCategory() == 10700)
             || (e.getCode() == 13003) && (e.getCategory() == 10000)
             || (e.getCode() == 13003) && (e.getCategory() == 10330)) {
                // A code counts only together with its paired category: code 13003 maps to
                // duplicate key under category 10000 or 10330, while 13003 under category 10300
                // falls through to the generic PDOException below.
                throw new PDODuplicateKeyException("Duplicate key", e);
            }

            // Any other container error is reported as a general create failure, with the
            // ContainerException kept as the cause.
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
     * @see edgextend.BHProjectSizeHome#create(BHProjectSizeState pdoState)
     */
    public BHProjectSize create(BHProjectSizeState pdoState) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return  _create(pdoState);
        }
        catch (RuntimeException re) {
            // This also lets IllegalStateException from verifyInit reach the caller unwrapped.
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException("Unable to create object", exc);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * @see edgextend.BHProjectSizeHome#_create(BHProjectSizeState pdoState)
     */
    public BHProjectSize _create(BHProjectSizeState state) throws PDOException {

        // verifyInit runs before the null check, so uninitialized metadata is reported even when
        // the state argument is null.
        verifyInit();
        // ensure state is non-null
        if (state == null) {
            throw new PDOException("null values not allowed for create parameters");
        }

        try {
            ArrayList nodelist = new ArrayList();

            // set up the create state.

            // set the id attribute value on the created PDO; 'null' values
            // are rejected.

            if (state.getId() != null) {
                // getId returns a boxed value; a missing id is rejected rather than defaulted, and
                // intValue unboxes it for the node.
                nodelist.add(new NativeAttrNode(BHProjectSizeMDO.m_id, state.getId().intValue()));
            } else {
                throw new PDOException("null values not allowed for create parameters");
            }

            // set the contentSize attribute value on the created PDO; 'null' values
            // are rejected.

            if (state.getContentSize() != null) {
                // contentSize follows the same rule: null aborts the create, and otherwise
                // doubleValue unboxes it. Both attributes are therefore mandatory for this
                // overload.
                nodelist.add(new NativeAttrNode(BHProjectSizeMDO.m_contentSize, state.getContentSize().doubleValue()));
            } else {
                throw new PDOException("null values not allowed for create parameters");
            }

            // create native attribute nodes from nodelist.

            NativeAttrNode[] attrNodes = StateUtil.toNativeAttrNodeArray(nodelist);

            // create native pobject with attributes.

            NativePObject pobj = NativePObjectFactory.getInstance().create(BHProjectSizeMDO.m_bHProjectSize, attrNodes);

            // The native object carries exactly the two attributes, in the same order the
            // int/double overload uses.
            return new BHProjectSizeImpl(pobj);
        }
        catch (ContainerException e) {
            // MetaHub exceptions are converted to PDO exceptions.

            if ((e.getCode() == 16005) && (e.getCategory() == 10000)
             || (e.getCode() == 4030) && (e.getCategory() == 10300)
             || (e.getCode() == 12001) && (e.getCategory() == 10320)
             || (e.getCode() == 14021) && (e.getCategory() == 10700)
             || (e.getCode() == 13003) && (e.getCategory() == 10000)
             || (e.getCode() == 13003) && (e.getCategory() == 10330)) {
                // These code/category pairs match the list in the int/double overload; a pair
                // added to one list is not recognised by the other.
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
     * @see edgextend.BHProjectSizeHome#create(Collection pdoStateCollection)
     */
    public Collection create(Collection pdoStateCollection) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return  _create(pdoStateCollection);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException("Unable to create object", exc);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * @see edgextend.BHProjectSizeHome#_create(Collection pdoStateCollection)
     */
    public Collection _create(Collection pdoStateCollection) throws PDOException {
        // ensure pdoStateCollection is non-null
        verifyInit();
        if (pdoStateCollection == null) {
            throw new PDOException("null values not allowed for create parameters");
        }
        try {
            // iterate through collection
            ArrayList results = new ArrayList(pdoStateCollection.size());

            Object obj = null;
            Iterator pdoStateIterator = pdoStateCollection.iterator();
            while (pdoStateIterator.hasNext()) {
                obj = pdoStateIterator.next();
                // ensure state object is of the correct type
                if (!(obj instanceof BHProjectSizeState)) {
                    // The first element that is not a BHProjectSizeState aborts the loop; objects
                    // already created for earlier elements are not removed here.
                    throw new PDOException("Invalid state object: " + obj.getClass().getName());
                }
                // create object, and add return value to results
                results.add(_create((BHProjectSizeState)obj));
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
     * @see edgextend.BHProjectSizeHome#remove(Object keyobject)
     */
    public void remove(Object keyobject) throws PDOException {
        // findByPrimaryKeyObject goes through findByPrimaryKey, which opens and closes its own
        // connection and queries with source 0; the found PDO then removes itself.
        PDO pobj = findByPrimaryKeyObject(keyobject);
        if (pobj != null) {
            pobj.remove();
        } else {
            // A null lookup result is reported as not found rather than ignored.
            throw new PDOObjectNotFoundException("Unable to find object for removal");
        }
    }

    /**
     * @see edgextend.BHProjectSizeHome#findByPrimaryKeyObject(Object keyobject)
     */
    public PDO findByPrimaryKeyObject(Object keyobject) throws PDOException {
        // A key of any other type fails this cast with ClassCastException, which is not caught
        // here. A null key passes the cast and is rejected later with "Null key parameter".
        return  findByPrimaryKey((BHProjectSizeKey) keyobject);
    }

    /**
     * @see edgextend.BHProjectSizeHome#findByPrimaryKey(BHProjectSizeKey key)
     */
    public BHProjectSize findByPrimaryKey(BHProjectSizeKey key) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            // The source is fixed at 0 here; findByPrimaryKeyWithSource lets the caller choose it.
            return  _findByPrimaryKeyWithSource(key, 0);
        }
        catch (PDOException pe) {
            // PDOException is caught ahead of the generic Exception clause, so a not-found or
            // other PDO exception reaches the caller as thrown, not wrapped.
            throw pe;
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException("Unable to find object", exc);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * @see edgextend.BHProjectSizeHome#findByPrimaryKeyWithSource(BHProjectSizeKey key, int source)
     */
    public BHProjectSize findByPrimaryKeyWithSource(BHProjectSizeKey key, int source) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return  _findByPrimaryKeyWithSource(key, source);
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
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * @see edgextend.BHProjectSizeHome#_findByPrimaryKeyWithSource(BHProjectSizeKey key, int source)
     */
    public BHProjectSize _findByPrimaryKeyWithSource(BHProjectSizeKey key, int source) throws PDOException {

        // Initialization is checked before the key, so an uninitialized setup is reported ahead of
        // a null key.
        verifyInit();

        // ensure key is non-null.
        if (key == null) {
            throw new PDOException("Null key parameter");
        }

        try {
            // convert to native attribute nodes
            PDOConverter.getInstance();
            // The key holds only the id, so the lookup uses a single attribute node.
            NativeAttrNode newNode__id = new NativeAttrNode(BHProjectSizeMDO.m_id, key.getId());
            NativeAttrNode[] keyAttrs = new NativeAttrNode[] {newNode__id};

            // query the key and source
            NativePObject pobj = NativePObjectFactory.getInstance().queryKey(BHProjectSizeMDO.m_bHProjectSize, keyAttrs, source);
            // A null query result means no stored object has this id for the given source, and it
            // becomes PDOObjectNotFoundException.
            if (pobj == null) {
                // throw if not found
                throw new PDOObjectNotFoundException("Object not found");
            }
            // convert to PDO
            return (BHProjectSizeImpl)PDOConverter.getInstance().convertToPDO(pobj);
        }
        catch (PDOException pe) {
            // This keeps the not-found exception thrown inside the try from being rewrapped as the
            // generic "Unable to find object" failure.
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
     * @see edgextend.BHProjectSizeHome#findByJoin(String pClassAliases, String pArcNames, String fromClause, String whereClause)
     */
    public Collection findByJoin(String pClassAliases, String pArcNames, String fromClause, String whereClause) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return  _findByJoin(pClassAliases, pArcNames, fromClause, whereClause);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException("Unable to find by join", exc);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * @see edgextend.BHProjectSizeHome#_findByJoin(String pClassAliases, String pArcNames, String fromClause, String whereClause)
     */
    public Collection _findByJoin(String pClassAliases, String pArcNames, String fromClause, String whereClause) throws PDOException {
        // Only the where and from clauses are null-checked, in that order; pClassAliases and
        // pArcNames are passed to queryJoin unchecked.
        verifyInit();

        // ensure whereClause is non-null
        if (whereClause == null) {
            throw new PDOException("Null where clause parameter");
        }

        // ensure fromClause is non-null
        if (fromClause == null) {
            throw new PDOException("Null from clause parameter");
        }
        try {
            // The join query returns a native enumeration, and PDOConverter turns it into the PDO
            // collection that is returned.
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryJoin(
                BHProjectSizeMDO.m_bHProjectSize, pClassAliases, pArcNames, fromClause, whereClause);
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
     * @see edgextend.BHProjectSizeHome#findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement)
     */
    public Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return  _findByStoredProcedureJoin(pClassAliases, pArcNames, spStatement);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException("Unable to find by stored procedure join", exc);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * @see edgextend.BHProjectSizeHome#_findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement)
     */
    public Collection _findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement) throws PDOException {
        // Only the statement is null-checked here; the alias and arc-name strings go to
        // queryJoinSP as given.
        verifyInit();

        // ensure spStatement is non-null
        if (spStatement == null) {
            throw new PDOException("Null stored procedure parameter");
        }
        try {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryJoinSP(
                BHProjectSizeMDO.m_bHProjectSize, pClassAliases, pArcNames, spStatement);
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
     * @see edgextend.BHProjectSizeHome#findByStoredProcedure(String spStatement)
     */
    public Collection findByStoredProcedure(String spStatement) throws PDOException  {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return  _findByStoredProcedure(spStatement);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            // Unlike the join finders, the message includes the statement text.
            throw new PDOException("Unable to find by stored procedure:" + spStatement, exc);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * @see edgextend.BHProjectSizeHome#_findByStoredProcedure(String spStatement)
     */
    public Collection _findByStoredProcedure(String spStatement) throws PDOException  {
        // A null statement is rejected before querySP is called; any other string is passed on as
        // given.
        verifyInit();

        // ensure spStatement is non-null
        if (spStatement == null) {
            throw new PDOException("Null stored procedure parameter");
        }

        try {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySP(BHProjectSizeMDO.m_bHProjectSize, spStatement);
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
     * @see edgextend.BHProjectSizeHome#findAllInstances(boolean cacheOnly)
     */
    public Collection findAllInstances(boolean cacheOnly) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            // cacheOnly true becomes source 1 and false becomes 0. These are the same values
            // findCacheById and findById pass to doIdQuery.
            return  _findAllInstances(cacheOnly ? 1 : 0);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException("Unable to find all instances: ", exc);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * @see edgextend.BHProjectSizeHome#findAllInstances(int querysource)
     */
    public Collection findAllInstances(int querysource) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            // This overload passes the source value through unchanged, so callers can use values
            // other than 0 and 1.
            return  _findAllInstances(querysource);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException("Unable to find all instances: ", exc);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * @see edgextend.BHProjectSizeHome#_findAllInstances(int querysource)
     */
    public Collection _findAllInstances(int querysource) throws PDOException {
        // Takes no filter: every instance of the class from the given source is converted into the
        // returned collection.
        verifyInit();
        try {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryAllInstances(BHProjectSizeMDO.m_bHProjectSize, querysource);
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
     * @see edgextend.BHProjectSizeHome#findBySQLWhere(String where_clause)
     */
    public Collection findBySQLWhere(String where_clause) throws PDOException {
        // Defaults the query source to 0, the same default findByPrimaryKey uses.
        return findBySQLWhere(where_clause, 0);
    }

    /**
     * @see edgextend.BHProjectSizeHome#findBySQLWhere(String where_clause, int querysource)
     */
    public Collection findBySQLWhere(String where_clause, int querysource) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return  _findBySQLWhere(where_clause, querysource);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException("Unable to find by SQL where: "+ where_clause, exc);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * @see edgextend.BHProjectSizeHome#_findBySQLWhere(String where_clause, int querysource)
     */
    public Collection _findBySQLWhere(String where_clause, int querysource) throws PDOException {
        verifyInit();

        // ensure where_clause is non-null
        if (where_clause == null) {
            // Only a null where clause is rejected; an empty string is passed to querySQLWhere as
            // is.
            throw new PDOException("Null where clause parameter");
        }
        try {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySQLWhere(
                BHProjectSizeMDO.m_bHProjectSize, where_clause, querysource);
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException("Unable to find by SQL where: " + where_clause, exc);
        }
    }

    /**
     * @see edgextend.BHProjectSizeHome#findBySQLWhereWithHints(String where_clause, String hints)
     */
    public Collection findBySQLWhereWithHints(String where_clause, String hints) throws PDOException {
        // Defaults the query source to 0, like the single-argument findBySQLWhere.
        return findBySQLWhereWithHints(where_clause, hints, 0);
    }

    /**
     * @see edgextend.BHProjectSizeHome#findBySQLWhereWithHints(String where_clause, String hints, int querysource)
     */
    public Collection findBySQLWhereWithHints(String where_clause, String hints, int querysource) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return  _findBySQLWhereWithHints(where_clause, hints, querysource);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException("Unable to find by SQL where: "+ where_clause, exc);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * @see edgextend.BHProjectSizeHome#_findBySQLWhereWithHints(String where_clause, String hints, int querysource)
     */
    public Collection _findBySQLWhereWithHints(String where_clause, String hints, int querysource) throws PDOException {
        // Only the where clause is null-checked; hints goes to querySQLWhereWithHints as given,
        // null included.
        verifyInit();

        // ensure where_clause is non-null
        if (where_clause == null) {
            throw new PDOException("Null where clause parameter");
        }
        try {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySQLWhereWithHints(
                BHProjectSizeMDO.m_bHProjectSize, where_clause, hints, querysource);
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException("Unable to find by SQL where: " + where_clause, exc);
        }
    }

    /**
     * @see edgextend.BHProjectSizeHome#setState(Collection pdoStateCollection)
     */
    public void setState(Collection pdoStateCollection) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setState(pdoStateCollection);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            // The wrapped exception carries no message of its own, only the cause.
            throw new PDOException(exc);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * @see edgextend.BHProjectSizeHome#_setState(Collection pdoStateCollection)
     */
    public void _setState(Collection pdoStateCollection) throws PDOException {
        verifyInit();

        // ensure pdoStateCollection is non-null
        if (pdoStateCollection == null) {
            // A null collection is rejected up front; an empty one makes the loop below do nothing
            // and return normally.
            throw new PDOException("Null states parameter");
        }
        try {
            if (pdoStateCollection != null) {
                // iterate through collection
                Iterator pdoStateIterator = pdoStateCollection.iterator();
                while (pdoStateIterator.hasNext()) {
                    Object stateobj = pdoStateIterator.next();
                    // ensure state object is of the correct type
                    if (!(stateobj instanceof BHProjectSizeState)) {
                        throw new PDOException("Invalid state object: " + stateobj.getClass().getName());
                    }
                    // Each state is located by its own primary key with source 0, and the found
                    // PDO then takes the state. An id with no stored object throws
                    // PDOObjectNotFoundException and stops the loop, after states earlier in the
                    // collection have already been passed to setState.
                    BHProjectSizeState state = (BHProjectSizeState)stateobj;
                    // query the key and source
                    PDO pdo = _findByPrimaryKeyWithSource((BHProjectSizeKey)state.getPrimaryKey(), 0);
                    // setState
                    pdo.setState(state);
                }
            }
        }
        catch (PDOException pe) {
            // PDO exceptions from the lookup or from setState reach the caller as thrown rather
            // than rewrapped.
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
     * @see edgextend.BHProjectSizeHome#findById(Integer minId, Integer maxId)
     */
    public Collection findById(Integer minId, Integer maxId) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return  _findById(minId, maxId);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException(exc);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * @see edgextend.BHProjectSizeHome#_findById(Integer minId, Integer maxId)
     */
    public Collection _findById(Integer minId, Integer maxId) throws PDOException {
  	    // Source 0; findCacheById differs only in passing 1.
  	    return doIdQuery(minId, maxId, 0);
    }

    /**
     * @see edgextend.BHProjectSizeHome#findById(Integer minId, Integer maxId, int querysource)
     */
    public Collection findById(Integer minId, Integer maxId, int querysource) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return  _findById(minId, maxId, querysource);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException(exc);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * @see edgextend.BHProjectSizeHome#_findById(Integer minId, Integer maxId, int querysource)
     */
    public Collection _findById(Integer minId, Integer maxId, int querysource) throws PDOException {
  	    // The source is passed through unchanged to the shared range query.
  	    return doIdQuery(minId, maxId, querysource);
    }

    /**
     * @see edgextend.BHProjectSizeHome#findCacheById(Integer minId, Integer maxId)
     */
    public Collection findCacheById(Integer minId, Integer maxId) throws PDOException {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            return  _findCacheById(minId, maxId);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException(exc);
        }
        finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * @see edgextend.BHProjectSizeHome#_findCacheById(Integer minId, Integer maxId)
     */
    public Collection _findCacheById(Integer minId, Integer maxId) throws PDOException {
  	    // Source 1, the value findAllInstances(true) uses, so this is the cache-only form of
  	    // findById.
  	    return doIdQuery(minId, maxId, 1);
    }

    /**
     * Runs a range query on the id attribute and converts the matches. For example, findById(5,
     * 20) reaches here with bounds 5 and 20 and source 0, while findCacheById(5, 20) uses the same
     * bounds with source 1.
     */
    private Collection doIdQuery(Integer minId, Integer maxId, int querySource)
        throws PDOException{

        verifyInit();

        // Only the case where both bounds are null is rejected; a single null bound goes into the
        // range node as is.
        if (minId == null && maxId == null) {
            throw new PDOException("Null min and max parameter for Id");
        }

        try {
            ArrayList aList = new ArrayList();
            // One range node on the id attribute, carrying the boxed bounds exactly as given.
            NativeAttrRangeNode newNode = new NativeAttrRangeNode(BHProjectSizeMDO.m_id, minId, maxId);
            aList.add(newNode);

            // The list is converted to an array because queryAttributeRangeList takes an array of
            // range nodes for the class.
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryAttributeRangeList(
                BHProjectSizeMDO.m_bHProjectSize,
                NativeAttrRangeNode.toArray(aList),
                querySource);

            return PDOConverter.getInstance().convertToPDOCollection(enumeration);

        } catch (ContainerException e) {
            // Container errors here are wrapped without the duplicate-key mapping the create
            // methods apply.
            throw new PDOException(e);
        }
        catch (RuntimeException re) {
            throw re;
        }
        catch (Exception exc) {
            throw new PDOException(exc);
        }
    }

    /**
     * While m_initialized is false, every path through this method ends in an
     * IllegalStateException, and only the message varies. Because that exception is unchecked, the
     * public wrappers rethrow it unchanged.
     */
    private void verifyInit() throws IllegalStateException {
        if (!BHProjectSizeMDO.m_initialized) {
            try {
                DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
                // A service manager that exists and reports state 1 selects the metadata-access
                // message; any other state, or no manager, selects the not-initialized message.
                if ((ddcServiceMgr != null) && (ddcServiceMgr.getState() == 1)) {
                    throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
                }
                throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
            } catch(IllegalStateException ise) {
                // Rethrown here so the generic clause below does not replace either specific
                // message.
                throw ise;
            } catch(Exception e) {
                // Any other failure while reading the service state becomes IllegalStateException,
                // carrying the original message text but not the exception itself.
                throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
            }
        }
    }
}
