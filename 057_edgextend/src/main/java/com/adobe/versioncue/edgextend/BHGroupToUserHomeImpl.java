/*
 * Manages persistent links between a BHGroup and a BHUser. It creates them, looks them up by key
 * or by query, removes them and applies new state to existing ones. Each public method opens a
 * connection through ConnectionFactoryHolder, delegates to its underscore-prefixed twin, and
 * closes the connection in a finally block, so the twin can be called directly when a connection
 * is already held. Every twin except the two-argument _create first calls verifyInit, then builds
 * native attribute or arc nodes keyed by BHGroupToUserMDO metadata, calls NativePObjectFactory,
 * and turns native results into PDOs through PDOConverter. RuntimeExceptions pass through
 * untouched, while other exceptions are wrapped in PDOException.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHGroupToUserMDO;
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

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Concrete home bound to the m_bHGroupToUser metadata class; it declares no fields, so each call
 * works only on its arguments and the shared singletons.
 */
public class BHGroupToUserHomeImpl extends BHGroupToUserHome {

    public BHGroupToUserHomeImpl()
    {
    }
    
    /**
     * Holds a connection for the duration of the two-argument create and releases it in finally
     * even when creation fails; conn starts as null, so closeConnection receives null if
     * getConnection itself throws.
     */
    public BHGroupToUser create(BHGroup group, BHUser user)
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            BHGroupToUser pdo = _create(group,user);
            return pdo;
        } catch (RuntimeException re) {
            // Unchecked exceptions are rethrown first so that the catch below wraps only checked
            // ones.
            throw re;
        } catch (Exception e) {
            throw new PDOException("Unable to create object", e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Builds a link object from two existing PDOs. It carries no attributes of its own, only a
     * group arc and a user arc, and both must be non-null. Unlike the other underscore methods it
     * does not call verifyInit.
     */
    public BHGroupToUser _create(BHGroup group, BHUser user)
        throws PDOException
    {

        try {

            PDOConverter.getInstance();
            NativeAttrNode[] nativeAttrs = new NativeAttrNode[0];

            NativeArcNode arcGroup;
            if (group == null)
                throw new PDOException("null values not allowed for create parameters");
            else
                arcGroup = new NativeArcNode(BHGroupToUserMDO.m_group, ((PDOImpl)group).getPObject());

            NativeArcNode arcUser;
            if (user == null)
                throw new PDOException("null values not allowed for create parameters");
            else
                arcUser = new NativeArcNode(BHGroupToUserMDO.m_user, ((PDOImpl)user).getPObject());

            NativeArcNode[] nativeArcs = {arcGroup,arcUser};
            NativePObject nPObj = NativePObjectFactory.getInstance().create(BHGroupToUserMDO.m_bHGroupToUser, nativeAttrs, nativeArcs);
            
            // When the factory rejects the object with a ContainerException, only the exact code
            // and category pairs tested below become PDODuplicateKeyException; a listed code under
            // another category, for example code 13003 with a category other than 10000 or 10330,
            // becomes an ordinary PDOException.
            return new BHGroupToUserImpl(nPObj);
        } catch (ContainerException ce) {
            // error code/category pairs that indicate a duplicate key
            if ((ce.getCode() == 16005 &&
                 ce.getCategory() == 10000) ||
                (ce.getCode() == 4030 &&
                 ce.getCategory() == 10300) ||
                (ce.getCode() == 12001 &&
                 ce.getCategory() == 10320) ||
                (ce.getCode() == 14021 &&
                 ce.getCategory() == 10700)  ||
                (ce.getCode() == 13003 &&
                 ce.getCategory() == 10000) ||
                (ce.getCode() == 13003 &&
                 ce.getCategory() == 10330)) 
                throw new PDODuplicateKeyException("Duplicate key", ce);
            else
                throw new PDOException("Unable to create object", ce);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException("Unable to create object", e);
        }
    }

    /**
     * Same connection handling as the two-argument create, here for a single state object.
     */
    public BHGroupToUser create(BHGroupToUserState state)
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            BHGroupToUser pdo = _create(state);
            return pdo;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException("Unable to create object", e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Reads group and user from the state instead of taking them as arguments; otherwise it builds
     * the same attribute-free, two-arc object and classifies container errors with the same pairs
     * as the two-argument _create.
     */
    public BHGroupToUser _create(BHGroupToUserState state)
        throws PDOException
    {
        // make sure metadata is directly loaded
        verifyInit();

        // A null state is rejected before any factory call, so nothing is created.
        if (state == null)
            throw new PDOException("null values not allowed for create parameters");

        try {

            ArrayList nativeAttrList = new ArrayList();
            // The attribute list stays empty, so StateUtil turns it into a zero-length array for
            // the factory.
            NativeAttrNode[] nativeAttrs = StateUtil.toNativeAttrNodeArray(nativeAttrList);

            NativeArcNode arcGroup;
            // getGroup and getUser are each read twice, once for the null check and once for the
            // cast.
            if (state.getGroup() == null)
                throw new PDOException("null values not allowed for create parameters");
            else
                arcGroup = new NativeArcNode(BHGroupToUserMDO.m_group, ((PDOImpl)state.getGroup()).getPObject());

            NativeArcNode arcUser;
            if (state.getUser() == null)
                throw new PDOException("null values not allowed for create parameters");
            else
                arcUser = new NativeArcNode(BHGroupToUserMDO.m_user, ((PDOImpl)state.getUser()).getPObject());
            NativeArcNode[] nativeArcs = {arcGroup,arcUser};
            NativePObject nPObj = NativePObjectFactory.getInstance().create(BHGroupToUserMDO.m_bHGroupToUser, nativeAttrs, nativeArcs);
            
            return new BHGroupToUserImpl(nPObj);
        } catch (ContainerException ce) {
            // error code/category pairs that indicate a duplicate key
            if ((ce.getCode() == 16005 &&
                 ce.getCategory() == 10000) ||
                (ce.getCode() == 4030 &&
                 ce.getCategory() == 10300) ||
                (ce.getCode() == 12001 &&
                 ce.getCategory() == 10320) ||
                (ce.getCode() == 14021 &&
                 ce.getCategory() == 10700)  ||
                (ce.getCode() == 13003 &&
                 ce.getCategory() == 10000) ||
                (ce.getCode() == 13003 &&
                 ce.getCategory() == 10330)) 
                throw new PDODuplicateKeyException("Duplicate key", ce);
            else
                throw new PDOException("Unable to create object", ce);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException("Unable to create object", e);
        }
    }

    /**
     * One connection covers the whole batch, so every element is created under it.
     */
    public java.util.Collection create(java.util.Collection states)
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            Collection c = _create(states);
            return c;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException("Unable to create object", e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Creates one object per element in iteration order and returns them in that order in a new
     * list sized to the input; an empty collection yields an empty list.
     */
    public java.util.Collection _create(java.util.Collection states)
        throws PDOException
    {
        verifyInit();

        if (states == null) {
            throw new PDOException("null values not allowed for create parameters");
        }
        try {
            ArrayList rstates = new ArrayList(states.size());
            Object obj = null;
            Iterator iter = states.iterator();
            while (iter.hasNext()) {
                obj = iter.next();
                // An element that is not a BHGroupToUserState stops the loop with PDOException,
                // and objects created for earlier elements are not undone here. Example: for
                // states [s1, s2, "x"], s1 and s2 are created before the exception naming
                // java.lang.String.
                if (obj instanceof BHGroupToUserState) {
                    rstates.add(_create((BHGroupToUserState)obj));
                } else {
                    throw new PDOException("Invalid state object: " + obj.getClass().getName());
                }
            }
            return rstates;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException("Unable to create objects", e);
        }
    }

    /**
     * Looks the object up through the untyped key path and delegates deletion to the PDO itself;
     * if the lookup returns null, PDOObjectNotFoundException is raised instead.
     */
    public void remove(Object key)
        throws PDOException
    {
        PDO pdo = findByPrimaryKeyObject(key);
        if (pdo != null)
            pdo.remove();
        else 
            throw new PDOObjectNotFoundException("Unable to find object for removal");
    }

    public PDO findByPrimaryKeyObject(Object key) throws PDOException
    {
        // The cast accepts BHGroupToUserKey or null, and the finder rejects null with a
        // PDOException; any other key type throws ClassCastException.
        return findByPrimaryKey((BHGroupToUserKey)key);
    }

    public BHGroupToUser findByPrimaryKey(BHGroupToUserKey key)
        throws PDOException
    {
        BHGroupToUser pdo = null;
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            // Uses findSource 0, so this overload matches findByPrimaryKeyWithSource(key, 0).
            pdo = _findByPrimaryKeyWithSource(key, 0);
        } catch (PDOException pe) {
            // PDOException, including the not-found case, is rethrown as is, ahead of the generic
            // catch that would otherwise wrap it as "Unable to find object".
            throw pe;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException("Unable to find object", e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
        return pdo;
    }

    public BHGroupToUser findByPrimaryKeyWithSource(BHGroupToUserKey key, int findSource)
        throws PDOException
    {
        BHGroupToUser pdo = null;
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            pdo = _findByPrimaryKeyWithSource(key, findSource);
        } catch (PDOException pe) {
            throw pe;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException("Unable to find object", e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
        return pdo;
    }

    /**
     * Finds one object by its composite key. The group id and user id become two attribute nodes,
     * which go to queryKey together with findSource.
     */
    public BHGroupToUser _findByPrimaryKeyWithSource(BHGroupToUserKey key, int findSource)
        throws PDOException
    {
        verifyInit();

        if (key == null)
            throw new PDOException("Null key parameter");

        try {
            PDOConverter.getInstance();

            NativeAttrNode natGroupId = new NativeAttrNode(BHGroupToUserMDO.m_groupId, key.getGroupId());
            NativeAttrNode natUserId = new NativeAttrNode(BHGroupToUserMDO.m_userId, key.getUserId());
            NativeAttrNode[] keyAttrs = {natGroupId,natUserId};
 
            NativePObject nPObj = NativePObjectFactory.getInstance().queryKey(BHGroupToUserMDO.m_bHGroupToUser, keyAttrs, findSource);
            // A null result from queryKey becomes PDOObjectNotFoundException, so callers get an
            // exception rather than null when nothing matches.
            if (nPObj == null)
                throw new PDOObjectNotFoundException("Object not found");
            // The cast assumes the converter returns a BHGroupToUserImpl for this metadata class.
            BHGroupToUserImpl pObj = (BHGroupToUserImpl)
                PDOConverter.getInstance().convertToPDO(nPObj);
            return pObj;
        } catch (PDOException pe) {
            throw pe;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException("Unable to find object", e);
        }
    }

    public java.util.Collection findByJoin(String pClassAliases, String pArcNames, String from, String where)
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            // The join query runs under the connection opened just above.
            java.util.Collection c = _findByJoin(pClassAliases, pArcNames, from, where);
            return c;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException("Unable to find by join", e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * where and from are required; pClassAliases and pArcNames are passed on unchecked, nulls
     * included.
     */
    public java.util.Collection _findByJoin(String pClassAliases, String pArcNames, String from, String where)
        throws PDOException
    {
        verifyInit();

        if (where == null)
            throw new PDOException("Null where clause parameter");
        if (from == null)
            throw new PDOException("Null from clause parameter");

        try {
            // Results come back as a native enumeration and are converted into a collection of
            // PDOs in one step.
            NativeEnumeration natEnum = NativePObjectFactory.getInstance().queryJoin(BHGroupToUserMDO.m_bHGroupToUser, pClassAliases, pArcNames, from, where);
            return PDOConverter.getInstance().convertToPDOCollection(natEnum);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException("Unable to find by join", e);
        }
    }

    public java.util.Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement)
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            java.util.Collection c = _findByStoredProcedureJoin(pClassAliases, pArcNames, spStatement);
            return c;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException("Unable to find by stored procedure join", e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Only spStatement is checked for null; aliases and arc names go to queryJoinSP unchanged.
     */
    public java.util.Collection _findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement)
        throws PDOException
    {
        verifyInit();
        
        if (spStatement == null)
            throw new PDOException("Null stored procedure parameter");
        
        try {
            NativeEnumeration natEnum =  NativePObjectFactory.getInstance().queryJoinSP(BHGroupToUserMDO.m_bHGroupToUser, pClassAliases, pArcNames, spStatement);
            return PDOConverter.getInstance().convertToPDOCollection(natEnum);
        } catch (RuntimeException re) {
            throw re;
        }catch (Exception e) {
            throw new PDOException("Unable to find by stored procedure join", e);
        }

    }

    public java.util.Collection findByStoredProcedure(String spStatement)
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            java.util.Collection c = _findByStoredProcedure(spStatement);
            return c;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            // The failure message includes the statement text, appended right after the colon with
            // no space.
            throw new PDOException("Unable to find by stored procedure:" + spStatement, e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }


    /**
     * Runs the stored procedure statement for this metadata class and converts the returned
     * enumeration to PDOs; a null statement is rejected first.
     */
    public java.util.Collection _findByStoredProcedure(String spStatement)
        throws PDOException
    {
        verifyInit();
        
        if (spStatement == null)
            throw new PDOException("Null stored procedure parameter");
        
        try {
            NativeEnumeration natEnum =  NativePObjectFactory.getInstance().querySP(BHGroupToUserMDO.m_bHGroupToUser, spStatement);
            return PDOConverter.getInstance().convertToPDOCollection(natEnum);
        } catch (RuntimeException re) {
            throw re;
        }catch (Exception e) {
            throw new PDOException("Unable to find by stored procedure:" + spStatement, e);
        }

    }

    public java.util.Collection findAllInstances(boolean cacheOnly)
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            // Maps cacheOnly to findSource 1 when true and 0 when false, then takes the same path
            // as the int overload.
            java.util.Collection c = _findAllInstances(cacheOnly ? 1 : 0);
            return c;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException("Unable to find all instances: ", e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
        
    public java.util.Collection findAllInstances(int findSource)
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            java.util.Collection c = _findAllInstances(findSource);
            return c;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException("Unable to find all instances: ", e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    

    public java.util.Collection _findAllInstances(int findSource)
        throws PDOException
    {
        verifyInit();

        try {
            // There is no argument to check, so the query over every instance is issued directly
            // after verifyInit.
            NativeEnumeration natEnum =  NativePObjectFactory.getInstance().queryAllInstances(BHGroupToUserMDO.m_bHGroupToUser, findSource);
            return PDOConverter.getInstance().convertToPDOCollection(natEnum);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException("Unable to find all instances: ", e);
        }

    }

    public java.util.Collection findBySQLWhere(String whereClause)
        throws PDOException
    {
        // The default findSource is 0, the same value findByPrimaryKey uses.
        return findBySQLWhere(whereClause,0);
    }
        
    public java.util.Collection findBySQLWhere(String whereClause, int findSource)
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            java.util.Collection c = _findBySQLWhere(whereClause, findSource);
            return c;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException("Unable to find by SQL where: "+whereClause, e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public java.util.Collection _findBySQLWhere(String whereClause, int findSource)
        throws PDOException
    {
        verifyInit();

        // whereClause is required; it goes to querySQLWhere as given and also appears in the
        // failure message.
        if (whereClause == null)
            throw new PDOException("Null where clause parameter");

        try {
            NativeEnumeration natEnum =  NativePObjectFactory.getInstance().querySQLWhere(BHGroupToUserMDO.m_bHGroupToUser, whereClause, findSource);
            return PDOConverter.getInstance().convertToPDOCollection(natEnum);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException("Unable to find by SQL where: "+whereClause, e);
        }
        
    }

    public java.util.Collection findBySQLWhereWithHints(String whereClause, String sqlHints)
        throws PDOException
    {
        // The default findSource is 0, as in findBySQLWhere.
        return findBySQLWhereWithHints(whereClause, sqlHints, 0);
    }

    public java.util.Collection findBySQLWhereWithHints(String whereClause, String sqlHints, int findSource)
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            java.util.Collection c = _findBySQLWhereWithHints(whereClause, sqlHints, findSource);
            return c;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException("Unable to find by SQL where: "+whereClause, e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    public java.util.Collection _findBySQLWhereWithHints(String whereClause, String sqlHints, int findSource)
        throws PDOException
    {
        verifyInit();

        // Only whereClause is checked, so null sqlHints reach querySQLWhereWithHints unchanged.
        if (whereClause == null)
            throw new PDOException("Null where clause parameter");

        try {
            NativeEnumeration natEnum =  NativePObjectFactory.getInstance().querySQLWhereWithHints(BHGroupToUserMDO.m_bHGroupToUser, whereClause, sqlHints, findSource);
            return PDOConverter.getInstance().convertToPDOCollection(natEnum);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException("Unable to find by SQL where: "+whereClause, e);
        }
    }


    /**
     * Applies all states under one connection; checked failures are wrapped in PDOException with
     * no extra message.
     */
    public void setState(Collection states)
        throws PDOException
    {
        Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            _setState(states);
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Updates existing objects only. Each state's primary key is used to find the current object,
     * and the state is then applied to it through setState, so nothing is created here.
     */
    public void _setState(Collection states)
        throws PDOException
    {
        verifyInit();

        if (states == null)
            throw new PDOException("Null states parameter");

        try {
            if (states != null) {
                BHGroupToUserState state;
                Iterator iter = states.iterator();
                PDO pdo;
                Object stateobj;
                while (iter.hasNext()) {
                    stateobj = iter.next();
                    if (stateobj instanceof BHGroupToUserState) {
                        state = (BHGroupToUserState)stateobj;
                        // The key comes from the state, cast to BHGroupToUserKey, and findSource 0
                        // is used. If no object matches, PDOObjectNotFoundException ends the loop,
                        // and states already applied stay applied.
                        pdo = _findByPrimaryKeyWithSource((BHGroupToUserKey)state.getPrimaryKey(), 0);
                        pdo.setState(state);
                    } else {
                        throw new PDOException("Invalid state object: " + stateobj.getClass().getName());
                    }
                }
            }
        } catch (PDOException pe) {
            // PDOExceptions, such as the not-found case, keep their type instead of being wrapped.
            throw pe;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new PDOException(e);
        }
    }
    
    /**
     * Throws IllegalStateException when the BHGroupToUserMDO metadata is not marked initialized,
     * and does nothing otherwise. The message depends on the service manager: state 1 yields the
     * class loader message, while any other state or a null manager yields the not-initialized
     * message.
     */
    private void verifyInit() throws IllegalStateException
    {
        if(com.adobe.versioncue.edgextend.internal.BHGroupToUserMDO.m_initialized==false) {
            try  {
                DDCServiceMgr ddc = DDCServiceMgr.getInstance();
                if (ddc != null && ddc.getState() == 1)
                    throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
                throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
            } catch (IllegalStateException ise) {
                // IllegalStateException is itself an Exception, so without this rethrow the two
                // messages above would be replaced by the generic message in the next catch.
                throw ise;
            } catch (Exception e) {
                // Any other failure while querying DDCServiceMgr is reported as
                // IllegalStateException, carrying that failure's message.
                throw new IllegalStateException("EdgeXtend unable to determine initialization state: "+e.getMessage());
            }
        }
    }

}
