/*
 * Creates, finds, queries and bulk-updates BHReviewComment persistent objects through the
 * EdgeXtend native layer (NativePObjectFactory), turning native results into BHReviewCommentImpl
 * objects. Most public methods open a connection with ConnectionFactoryHolder, call their
 * underscore-prefixed twin, and close the connection in a finally block. The twin does the work
 * without opening a connection itself, so underscore methods call one another directly to keep a
 * whole batch inside the one connection opened by the public caller. Every underscore method
 * starts with verifyInit, which throws IllegalStateException when the class metadata is not
 * initialized. RuntimeExceptions pass through unchanged, while checked failures are wrapped in
 * PDOException, or PDODuplicateKeyException for a fixed set of container code/category pairs.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHReviewCommentMDO;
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
import java.util.Date;
import java.util.Iterator;

/**
 * Declares no fields of its own, so each call works only from its arguments, the container
 * singletons and the static metadata handles held in BHReviewCommentMDO.
 */
public class BHReviewCommentHomeImpl extends BHReviewCommentHome
{
    /**
     * Create a BHReviewComment
     *
     * Returns BHReviewComment object
     */
    public BHReviewComment create(int id, Date modificationDate, String username)
        throws PDOException
    {
        // Stays null if getConnection throws, in which case the finally block passes null to
        // closeConnection; the connection is never handed to _create, only opened before it and
        // released after it.
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            // The underscore version validates the arguments, builds the attribute nodes and
            // performs the container create.
            return _create(id, modificationDate, username);
        }
        catch (RuntimeException re)
        {
            /*
             * Rethrow unchecked PDO exceptions.
             */
            throw re;
        }
        catch (Exception exc)
        {
            // Only checked exceptions reach this clause, because RuntimeExceptions were already
            // rethrown unchanged by the clause above.
            throw new PDOException("Unable to create object", exc);
        }
        finally
        {
            // Runs on success and on every exception path, so the connection opened above is
            // released whichever way the call ends.
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Creates one object from its three required values; the comment attribute cannot be set
     * through this overload. id is a primitive int and needs no null check, while modificationDate
     * and username are checked in that order, and the first null one stops the create before any
     * container call.
     */
    public BHReviewComment _create(int id, Date modificationDate, String username)
        throws PDOException
    {
        // Fails with IllegalStateException before any node is built when the container metadata is
        // unavailable.
        verifyInit();

        try
        {
            PDOConverter.getInstance();

            /*
             * <id>
             */
            NativeAttrNode idNode = new NativeAttrNode(BHReviewCommentMDO.m_id, id);

            // Null is rejected here instead of being passed to the container; this PDOException is
            // thrown inside the try, so it is handled by whichever catch clause below matches its
            // type.
            if (modificationDate == null)
            {
                throw new PDOException ("null values not allowed for create parameters");
            }
            NativeAttrNode modificationDateNode = new NativeAttrNode(BHReviewCommentMDO.m_modificationDate, modificationDate);

            if (username == null)
            {
                throw new PDOException ("null values not allowed for create parameters");
            }
            NativeAttrNode usernameNode = new NativeAttrNode(BHReviewCommentMDO.m_username, username);

            // The three nodes, in the order id, modificationDate, username, form the complete
            // attribute set given to the container create.
            NativeAttrNode attrNodes[] = new NativeAttrNode[]{ idNode, modificationDateNode, usernameNode};

            /*
             * Do the create
             */
            NativePObject pobj =
                    NativePObjectFactory.getInstance().create(BHReviewCommentMDO.m_bHReviewComment, attrNodes);

            /*
             * Create a new PDO
             */
            BHReviewCommentImpl obj = new BHReviewCommentImpl(pobj);

            // The native object is wrapped directly in BHReviewCommentImpl, whereas the finders go
            // through PDOConverter.
            return obj;
        }
        catch (ContainerException e)
        {
            // Six exact code and category pairs are mapped to PDODuplicateKeyException, and a code
            // alone is not enough: code 13003 matches only with category 10000 or 10330, so 13003
            // with any other category falls to the generic PDOException below.
            if (e.getCode() == 16005 && e.getCategory() == 10000 ||
                e.getCode() == 4030 && e.getCategory() == 10300  ||
                e.getCode() == 12001 && e.getCategory() == 10320 ||
                e.getCode() == 14021 && e.getCategory() == 10700 ||
                e.getCode() == 13003 && e.getCategory() == 10000 ||
                e.getCode() == 13003 && e.getCategory() == 10330)
            {
                    // Thrown from inside a catch clause, so the later RuntimeException and
                    // Exception clauses of this same try never see it and it reaches the caller as
                    // is.
                    throw new PDODuplicateKeyException("Duplicate key", e);
            }
            else
            {
                // Every other container error keeps the ContainerException as its cause.
                throw new PDOException("Unable to create object", e);
            }
        }
        catch (RuntimeException re)
        {
            /*
             * Rethrow unchecked PDO exceptions.
             */
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to create object", exc);
        }
    }


    /**
     * Creates one object from a state bean, which, unlike the three-argument overload, can also
     * carry the optional comment.
     */
    public BHReviewComment create(BHReviewCommentState state)
        throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _create(state);
        }
        catch (RuntimeException re)
        {
            /*
             * Rethrow unchecked PDO exceptions.
             */
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to create object", exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Creates in two phases: id, modificationDate and username go into the container create, then
     * the comment, if present, is written onto the new object through _setState. A null state or
     * any null required value throws PDOException before the container is touched.
     */
    public BHReviewComment _create(BHReviewCommentState state)
        throws PDOException
    {
        verifyInit();

        if (state == null)
        {
            throw new PDOException("null values not allowed for create parameters");
        }

        try
        {
            // The required nodes are collected in a list and then turned into the array the
            // factory needs by StateUtil.toNativeAttrNodeArray.
            ArrayList nodelist = new ArrayList();

            /*
             * <id>
             */
            if (state.getId() == null)
            {
                throw new PDOException ("null values not allowed for create parameters");
            }
            // getId returns an object, so it is null-checked first and then unboxed with intValue
            // for the int-valued node.
            nodelist.add(new NativeAttrNode(BHReviewCommentMDO.m_id, state.getId().intValue()));

            /*
             * <modificationDate>
             */
            if (state.getModificationDate() == null)
            {
                throw new PDOException ("null values not allowed for create parameters");
            }
            nodelist.add(new NativeAttrNode(BHReviewCommentMDO.m_modificationDate, state.getModificationDate()));

            /*
             * <username>
             */
            if (state.getUsername() == null)
            {
                throw new PDOException ("null values not allowed for create parameters");
            }
            nodelist.add(new NativeAttrNode(BHReviewCommentMDO.m_username, state.getUsername()));

            /*
             * Get the attribute nodes
             */
            NativeAttrNode attrNodes[] = StateUtil.toNativeAttrNodeArray(nodelist);

            /*
             * Do the create
             */
            NativePObject pobj =
                    NativePObjectFactory.getInstance().create(BHReviewCommentMDO.m_bHReviewComment, attrNodes);

            /*
             * Create and set the 2nd phase attributes
             */
            BHReviewCommentImpl pdo = new BHReviewCommentImpl(pobj);

            // A fresh state holds only the second-phase values, with setIgnoreNulls(true) applied
            // before any value is set on it.
            BHReviewCommentState tmpState = new BHReviewCommentState();
            tmpState.setIgnoreNulls(true);

            // Stays false when the source state has no comment; for example, a state with id 7, a
            // date, a username and a null comment yields an object created with three attributes
            // and no _setState call.
            boolean updateState = false;

            /*
             * <comment>
             */
            if (state.getComment() != null)
            {
                tmpState.setComment(state.getComment());
                updateState = true;
            }

            if (updateState)
            {
                // Runs only after the object exists, because the comment is written onto the
                // created PDO rather than included in the create call.
                pdo._setState(tmpState);
            }

            return pdo;
        }
        catch (ContainerException e)
        {
            // Same six code/category pairs as in _create(int, Date, String); keep the two lists
            // identical when changing either one.
            if (e.getCode() == 16005 && e.getCategory() == 10000 ||
                e.getCode() == 4030 && e.getCategory() == 10300  ||
                e.getCode() == 12001 && e.getCategory() == 10320 ||
                e.getCode() == 14021 && e.getCategory() == 10700 ||
                e.getCode() == 13003 && e.getCategory() == 10000 ||
                e.getCode() == 13003 && e.getCategory() == 10330)
            {
                    throw new PDODuplicateKeyException("Duplicate key", e);
            }
            else
            {
                throw new PDOException("Unable to create object", e);
            }

        }
        catch (RuntimeException re)
        {
            /*
             * Rethrow unchecked PDO exceptions.
             */
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to create object", exc);
        }
    }


    /**
     * Batch create under a single connection: the connection opened here spans every element,
     * because _create(Collection) calls the underscore _create(state) for each one.
     */
    public Collection create(Collection states) 
        throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _create(states);
        }
        catch (RuntimeException re)
        {
            /*
             * Rethrow unchecked PDO exceptions.
             */
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to create object", exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Creates one object per element by calling _create(state), collecting the results in input
     * iteration order. A null collection is rejected before the loop starts.
     */
    public Collection _create(Collection states) 
        throws PDOException
    {
        verifyInit();

        if (states == null)
        {
            throw new PDOException("null values not allowed for create parameters");
        }
        try
        {
            // Presized to the input count, since each accepted state adds exactly one created
            // object.
            ArrayList results = new ArrayList(states.size());

            BHReviewCommentState state = null;
            Object obj = null;
            Iterator iter = states.iterator();
            // An empty collection skips the loop and returns an empty list.
            while (iter.hasNext())
            {
                obj = iter.next();

                // A null element fails this test, and obj.getClass() in the else branch then
                // throws NullPointerException, which passes out through the RuntimeException
                // clause.
                if (obj instanceof BHReviewCommentState)
                {
                    state = (BHReviewCommentState) obj;
                }
                else
                {
                    // Stops the batch at the first element of the wrong type; objects already
                    // created for earlier elements are not removed by this method.
                    throw new PDOException("Invalid state object: " + obj.getClass().getName());
                }

                // A failure on any element ends the loop, and the partial results list is not
                // returned.
                BHReviewComment pdo = _create(state);

                results.add(pdo);
            }

            return results;
        }
        catch (RuntimeException re)
        {
            /*
             * Rethrow unchecked PDO exceptions.
             */
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to create objects", exc);
        }
    }


    /**
     * Resolves the key through findByPrimaryKeyObject, whose lookup opens and closes its own
     * connection through findByPrimaryKey before pdo.remove() runs.
     */
    public void remove(Object key)
        throws PDOException
    {
        PDO pdo = findByPrimaryKeyObject(key);

        if (pdo != null)
        {
            pdo.remove();
        }
        else
        {
            throw new PDOObjectNotFoundException("Unable to find object for removal");
        }
    }

    /**
     * Untyped entry point for the generic PDO interface: a key of any other type makes the cast
     * throw ClassCastException, while a null key passes the cast and is rejected later by
     * _findByPrimaryKeyWithSource with "Null key parameter".
     */
    public PDO findByPrimaryKeyObject(Object key)
        throws PDOException
    {
        return findByPrimaryKey((BHReviewCommentKey) key);
    }

    /**
     *
     * Returns BHReviewComment object
     */
    public BHReviewComment findByPrimaryKey(BHReviewCommentKey key) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            // Uses find source 0, the same value findBySQLWhere and _setState pass;
            // findByPrimaryKeyWithSource lets the caller choose another.
            return _findByPrimaryKeyWithSource(key, 0);
        }
        catch (PDOException pe)
        {
            // PDOException is caught first so it is rethrown as is instead of being wrapped as
            // "Unable to find object" by the generic Exception clause below.
            throw pe;
        }
        catch (RuntimeException re)
        {
            /*
             * Rethrow unchecked PDO exceptions.
             */
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find object", exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Same as findByPrimaryKey except that the caller's findSource is passed through to the
     * container's queryKey.
     */
    public BHReviewComment findByPrimaryKeyWithSource(BHReviewCommentKey key, int findSource) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByPrimaryKeyWithSource(key, findSource);
        }
        catch (PDOException pe)
        {
            throw pe;
        }
        catch (RuntimeException re)
        {
            /*
             * Rethrow unchecked PDO exceptions.
             */
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find object", exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Builds a one-node native key from key.getId(), asks the container for the matching object
     * with queryKey, and converts the result through PDOConverter. A null key and a missing object
     * both throw, so this method never returns null.
     */
    public BHReviewComment _findByPrimaryKeyWithSource(BHReviewCommentKey key, int findSource)
        throws PDOException
    {
        verifyInit();

        if (key == null)
        {
            throw new PDOException("Null key parameter");
        }
        try
        {
            PDOConverter.getInstance();

            /*
             * This transforms the class primary key to a Native primary key
             */
            /*
             * <id>
             */
            NativeAttrNode idNode = new NativeAttrNode(BHReviewCommentMDO.m_id, key.getId());

            // The native key consists only of the id attribute, so the lookup matches on id alone.
            NativeAttrNode keyAttrs[] = new NativeAttrNode[]{ idNode };


            /*
             * Query key
             */
            NativePObject pobj =
                     NativePObjectFactory.getInstance().queryKey(BHReviewCommentMDO.m_bHReviewComment, keyAttrs, findSource);

            // A missing object is signalled with PDOObjectNotFoundException instead of a null
            // return.
            if (pobj == null)
            {
                throw new PDOObjectNotFoundException("Object not found");
            }

            /*
             * Convert the NativePObject to a PDO
             */
            BHReviewCommentImpl pdo = (BHReviewCommentImpl) PDOConverter.getInstance().convertToPDO(pobj);

            // The cast on the converter's result requires PDOConverter to yield a
            // BHReviewCommentImpl for this class's native objects; any other type throws
            // ClassCastException, which passes straight out as a RuntimeException.
            return pdo;
        }
        catch (PDOException pe)
        {
            throw pe;
        }
        catch (RuntimeException re)
        {
            /*
             * Rethrow unchecked PDO exceptions.
             */
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find object", exc);
        }
    }



    /**
     * Join query rooted at this class; the four strings reach queryJoin unchanged.
     */
    public Collection findByJoin(String pClassAliases, String pArcNames,
        String from, String where)
        throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByJoin(pClassAliases, pArcNames, from, where);
        }
        catch (RuntimeException re)
        {
            /*
            * Rethrow unchecked PDO exceptions.
            */
            throw re;
        }
        catch (Exception exc)
        {
           PDOException e = new PDOException("Unable to find by join", exc);
           throw e;
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }

    }

    /**
     * where is checked before from, so with both null the message names the where clause;
     * pClassAliases and pArcNames are not checked and may reach queryJoin as null.
     */
    public Collection _findByJoin(String pClassAliases, String pArcNames,
        String from, String where)
        throws PDOException
    {
        verifyInit();
        if (where == null)
        {
            throw new PDOException("Null where clause parameter");
        }
        if (from == null)
        {
            throw new PDOException("Null from clause parameter");
        }
        try
        {
            // The whole enumeration is converted in one step, so the caller receives a finished
            // collection of PDOs.
            NativeEnumeration enumeration =
                NativePObjectFactory.getInstance().queryJoin(BHReviewCommentMDO.m_bHReviewComment ,
                pClassAliases, pArcNames, from, where);

            /*
             * Convert the NativePObjects to PDOs
             */
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);

        }
        catch (RuntimeException re)
        {
            /*
            * Rethrow unchecked PDO exceptions.
            */
            throw re;
        }
        catch (Exception exc)
        {
            PDOException e = new PDOException("Unable to find by join", exc);
            throw e;
        }
    }

    /**
     * Opens one connection around the stored-procedure join and releases it in finally.
     */
    public Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement)
    throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByStoredProcedureJoin(pClassAliases, pArcNames, spStatement);
        }
        catch (RuntimeException re)
        {
            /*
             * Rethrow unchecked PDO exceptions.
             */
            throw re;
        }
        catch (Exception exc)
        {
            PDOException e = new PDOException("Unable to find by stored procedure join", exc);
            throw e;
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Only spStatement is required; the alias and arc-name strings are passed through to
     * queryJoinSP unchecked.
     */
    public Collection _findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement)
    throws PDOException
    {
        verifyInit();
        if (spStatement == null)
        {
            throw new PDOException("Null stored procedure parameter");
        }
        try
        {
            NativeEnumeration enumeration =
                NativePObjectFactory.getInstance().queryJoinSP(BHReviewCommentMDO.m_bHReviewComment,
                pClassAliases, pArcNames, spStatement);

            /*
             * Convert the NativePObjects to PDOs
             */
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        }
        catch (RuntimeException re)
        {
            /*
             * Rethrow unchecked PDO exceptions.
             */
            throw re;
        }
        catch (Exception exc)
        {
            PDOException e = new PDOException("Unable to find by stored procedure join", exc);
            throw e;
        }
    }

    public Collection findByStoredProcedure(String spStatement)
    throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByStoredProcedure(spStatement);
        }
        catch (RuntimeException re)
        {
            /*
             * Rethrow unchecked PDO exceptions.
             */
            throw re;
        }
        catch (Exception exc)
        {
            // The statement text is appended directly after the colon with no space, e.g. the
            // message for statement X reads "Unable to find by stored procedure:X".
            PDOException e = new PDOException("Unable to find by stored procedure:" + spStatement, exc);
            throw e;
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Runs the statement through querySP for this class and converts the returned native objects,
     * rejecting only a null statement.
     */
    public Collection _findByStoredProcedure(String spStatement)
    throws PDOException
    {
        verifyInit();

        if (spStatement == null)
        {
            throw new PDOException("Null stored procedure parameter");
        }

        try
        {
            NativeEnumeration enumeration =
                NativePObjectFactory.getInstance().querySP(BHReviewCommentMDO.m_bHReviewComment,
                spStatement);

            /*
             * Convert the NativePObjects to PDOs
             */
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        }
        catch (RuntimeException re)
        {
            /*
             * Rethrow unchecked PDO exceptions.
             */
            throw re;
        }
        catch (Exception exc)
        {
            PDOException e = new PDOException("Unable to find by stored procedure:" + spStatement, exc);
            throw e;
        }
    }


    /**
     * Maps the flag to a find source before delegating, and the other overload accepts any int
     * directly.
     */
    public Collection findAllInstances(boolean cacheOnly)
        throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            // true becomes find source 1 and false becomes 0.
            return _findAllInstances((cacheOnly ? 1 : 0));
        }
        catch (RuntimeException re)
        {
            /*
             * Rethrow unchecked PDO exceptions.
             */
            throw re;
        }
        catch (Exception exc)
        {
            PDOException e = new PDOException("Unable to find all instances: ", exc);
            throw e;
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    public Collection findAllInstances(int findSource)
        throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _findAllInstances(findSource);
        }
        catch (RuntimeException re)
        {
            /*
             * Rethrow unchecked PDO exceptions.
             */
            throw re;
        }
        catch (Exception exc)
        {
            PDOException e = new PDOException("Unable to find all instances: ", exc);
            throw e;
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    /**
     * Applies no filter, so every instance the container returns for this class and source is
     * converted and returned.
     */
    public Collection _findAllInstances(int findSource)
        throws PDOException
    {
        verifyInit();

        try
        {
            NativeEnumeration enumeration =
                NativePObjectFactory.getInstance().queryAllInstances(BHReviewCommentMDO.m_bHReviewComment, findSource);

            /*
             * Convert the NativePObjects to PDOs
             */
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        }
        catch (RuntimeException re)
        {
            /*
             * Rethrow unchecked PDO exceptions.
             */
            throw re;
        }
        catch (Exception exc)
        {
            PDOException e = new PDOException("Unable to find all instances: ", exc);
            throw e;
        }
    }

    /**
     * Convenience overload that fixes findSource at 0.
     */
    public Collection findBySQLWhere(String whereClause)
        throws PDOException
    {
        return findBySQLWhere(whereClause, 0);
    }

    public Collection findBySQLWhere(String whereClause, int findSource)
        throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _findBySQLWhere(whereClause, findSource);
        }
        catch (RuntimeException re)
        {
            /*
             * Rethrow unchecked PDO exceptions.
             */
            throw re;
        }
        catch (Exception exc)
        {
            PDOException e = new PDOException("Unable to find by SQL where: " + whereClause, exc);
            throw e;
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    /**
     * Only null is rejected; an empty where string is passed to querySQLWhere as is.
     */
    public Collection _findBySQLWhere(String whereClause, int findSource)
        throws PDOException
    {
        verifyInit();

        if (whereClause == null)
        {
            throw new PDOException("Null where clause parameter");
        }

        try
        {
            NativeEnumeration enumeration =
                NativePObjectFactory.getInstance().querySQLWhere(BHReviewCommentMDO.m_bHReviewComment,
                whereClause, findSource);

            /*
             * Convert the NativePObjects to PDOs
             */
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        }
        catch (RuntimeException re)
        {
            /*
             * Rethrow unchecked PDO exceptions.
             */
            throw re;
        }
        catch (Exception exc)
        {
            PDOException e = new PDOException("Unable to find by SQL where: " + whereClause, exc);
            throw e;
        }
    }

    /**
     * Fixes findSource at 0, like the one-argument findBySQLWhere.
     */
    public Collection findBySQLWhereWithHints(String whereClause, String hints)
        throws PDOException
    {
        return findBySQLWhereWithHints(whereClause, hints, 0);
    }

    public Collection findBySQLWhereWithHints(String whereClause, String hints, int findSource)
        throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _findBySQLWhereWithHints(whereClause, hints, findSource);
        }
        catch (RuntimeException re)
        {
            /*
             * Rethrow unchecked PDO exceptions.
             */
            throw re;
        }
        catch (Exception exc)
        {
            PDOException e = new PDOException("Unable to find by SQL where: " + whereClause, exc);
            throw e;
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    /**
     * Only whereClause is null-checked; hints may be null and is passed through to
     * querySQLWhereWithHints.
     */
    public Collection _findBySQLWhereWithHints(String whereClause, String hints, int findSource)
        throws PDOException
    {
        verifyInit();

        if (whereClause == null)
        {
            throw new PDOException("Null where clause parameter");
        }

        try
        {
            NativeEnumeration enumeration =
                NativePObjectFactory.getInstance().querySQLWhereWithHints(BHReviewCommentMDO.m_bHReviewComment,
                whereClause, hints, findSource);

            /*
             * Convert the NativePObjects to PDOs
             */
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        }
        catch (RuntimeException re)
        {
            /*
             * Rethrow unchecked PDO exceptions.
             */
            throw re;
        }
        catch (Exception exc)
        {
            PDOException e = new PDOException("Unable to find by SQL where: " + whereClause, exc);
            throw e;
        }
    }

    /**
     * Sets the local state for a set of BHReviewComment PDOs
     *
     * The states are input to this method as a Collection of
     * BHReviewCommentState objects. It is the caller's
     * responsibility to acquire the state objects.<p>
     *
     *@param states a collection of BHReviewCommentState objects
     *@exception PDOException A container error occurred.
     */
    public void  setState(Collection states)
        throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            // The whole batch of lookups and updates runs inside this one connection, because
            // _setState uses the underscore finder.
            _setState(states);
        }
        catch (RuntimeException re)
        {
            /*
             * Rethrow unchecked PDO exceptions.
             */
            throw re;
        }
        catch (Exception exc)
        {
            // Unlike the other wrappers, no message text is given here, only the cause.
            PDOException e = new PDOException(exc);
            throw e;
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Applies each state to the stored object with the same primary key: the key comes from the
     * state, the object is fetched with _findByPrimaryKeyWithSource using find source 0, and
     * pdo.setState writes the values. Updates happen one at a time in iteration order, so a
     * failure on the third state stops the loop after the first two have already been passed to
     * setState.
     */
    public void _setState(Collection states)
        throws PDOException
    {
        verifyInit();

        if (states == null)
        {
            throw new PDOException("Null states parameter");
        }
        try
        {
            if (states != null)
            {
                Iterator iter = states.iterator();
                while (iter.hasNext())
                {
                    Object obj = iter.next();
                    BHReviewCommentState stateval = null;

                    // Elements must be BHReviewCommentState; anything else ends the loop with a
                    // PDOException naming its class.
                    if (obj instanceof BHReviewCommentState)
                    {
                        stateval = (BHReviewCommentState) obj;
                    }
                    else
                    {
                        throw new PDOException("Invalid state object: " + obj.getClass().getName());
                    }

                    // getPrimaryKey is cast to BHReviewCommentKey; a state whose key matches no
                    // stored object makes the lookup throw and stops the loop.
                    PDO pdo = _findByPrimaryKeyWithSource((BHReviewCommentKey)stateval.getPrimaryKey(), 0);
                    pdo.setState(stateval);
                }
            }
        }
        catch (PDOException pe)
        {
            // Rethrown directly so that validation and lookup errors are not rewrapped into a
            // message-less PDOException by the last clause.
            throw pe;
        }
        catch (RuntimeException re)
        {
            /*
             * Rethrow unchecked PDO exceptions.
             */
            throw re;
        }
        catch (Exception exc)
        {
            PDOException e = new PDOException(exc);
            throw e;
        }
    }
    /**
     * Verify that the EdgeXtend container is initialized
     */
    private void verifyInit()
        throws IllegalStateException
    {
        // Checks a static flag on the metadata class. Every underscore method calls this before
        // touching the container.
        if (!BHReviewCommentMDO.m_initialized)
        {
            // The flag is false at this point; the service manager is consulted only to choose
            // which message to throw.
            try
            {
                DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();

                // An existing service manager reporting state 1 selects the class-loader message;
                // a null manager or any other state selects the not-initialized message.
                if (ddcServiceMgr != null && ddcServiceMgr.getState() == 1)
                {
                    throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
                }
                else
                {
                    throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
                }
            }
            catch (IllegalStateException ise)
            {
                // Lets the two messages above leave unchanged, so the generic clause below does
                // not rewrap them.
                throw ise;
            }
            catch (Exception e)
            {
                // Any other failure while reading the service manager becomes an
                // IllegalStateException that carries only the original message text, not the
                // exception as its cause.
                throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
            }
        }
    }

}
