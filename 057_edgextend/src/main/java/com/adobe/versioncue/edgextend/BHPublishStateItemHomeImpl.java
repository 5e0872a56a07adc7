package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHPublishStateItemMDO;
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
 * Home for BHPublishStateItem objects. Each public method opens a connection from
 * ConnectionFactoryHolder, delegates to the matching underscore method, and closes the connection
 * in a finally block, so the close happens on failure too. The underscore methods open no
 * connection of their own. Call them only while a connection is already held, as the public
 * methods and the batch methods here do.
 */
public class BHPublishStateItemHomeImpl extends BHPublishStateItemHome
{

    /**
     * Create a new persistent object.
     * @param            id                  int
     * @param            assetVersionGeneration  int
     * @param            assetVersionUrl                    String
     * @return           A newly created persistent object.
     * @exception        PDOException        An error occurred creating the persistent object.
     * @exception        PDODuplicateKeyException    Unable to create, key already exists
     */

    public BHPublishStateItem create(int id, int assetVersionGeneration, String assetVersionUrl) throws PDOException
    {
        Object conn = null;

        try
        {
            conn = ConnectionFactoryHolder.getConnection();

            return _create(id, assetVersionGeneration, assetVersionUrl);
        }
        catch (PDOException pe)
        {
            throw pe;
        }
        catch (RuntimeException re)
        {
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
     * This is the implementation method of create().
     * @see #create(int , int , String )
     */
    public BHPublishStateItem _create(int id, int assetVersionGeneration, String assetVersionUrl) throws PDOException
    {
        try
        {
            PDOConverter converter = PDOConverter.getInstance();
            NativeAttrNode idNode = new NativeAttrNode(BHPublishStateItemMDO.m_id,
                                   id);
            NativeAttrNode assetVersionGenerationNode = new NativeAttrNode(BHPublishStateItemMDO.m_assetVersionGeneration,
                                   assetVersionGeneration);
	        // The null check happens before the factory call, so a null URL never reaches the
	        // container. An id or generation of 0 is accepted; only the URL can be null here.
	        if (assetVersionUrl == null) throw new PDOException("null values not allowed for create parameters");
            NativeAttrNode assetVersionUrlNode = new NativeAttrNode(BHPublishStateItemMDO.m_assetVersionUrl,
                                   assetVersionUrl);
            NativeAttrNode attrNodes[] = {
                idNode,assetVersionGenerationNode,assetVersionUrlNode            };

            NativePObject pobj = NativePObjectFactory.getInstance().create(BHPublishStateItemMDO.m_bHPublishStateItem, attrNodes);
            BHPublishStateItem pdo = new BHPublishStateItemImpl(pobj);
            return pdo;

        }
        catch (ContainerException e)
        {
            // Only these exact code/category pairs become PDODuplicateKeyException. Any other
            // ContainerException is reported as a plain PDOException. The same list appears in the
            // other _create. Change both together, or the two create paths will classify duplicate
            // keys differently.
            if ((e.getCode() == 16005 && e.getCategory() == 10000) ||
                (e.getCode() == 4030  && e.getCategory() == 10300) ||
                (e.getCode() == 12001 && e.getCategory() == 10320) ||
                (e.getCode() == 14021 && e.getCategory() == 10700) ||
                (e.getCode() == 13003 && e.getCategory() == 10000) ||
                (e.getCode() == 13003 && e.getCategory() == 10330))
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
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to create object", exc);
        }
    }

    /**
     * Create a new persistent object with specified state.
     * @param            state             State to use in creating the persistent object.
     * @return           A newly created persistent object.
     * @exception        PDOException      An error occurred creating the persistent object.
     * @exception        PDODuplicateKeyException  Unable to create, key already exists
     */
    public BHPublishStateItem create(BHPublishStateItemState state) throws PDOException
    {
        Object conn = null;

        try
        {
            conn = ConnectionFactoryHolder.getConnection();

            return _create(state);
        }
        catch (PDOException pe)
        {
            throw pe;
        }
        catch (RuntimeException re)
        {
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
     * This is the implementation method of create().
     * @see #create(BHPublishStateItemState)
     */
    public BHPublishStateItem _create(BHPublishStateItemState state) throws PDOException
    {
        verifyInit();
        if (state == null) throw new PDOException("null values not allowed for create parameters");

        try
        {
            // the required attributes are passed at create, the others are set afterwards
            ArrayList nodelist = new ArrayList();
            // Each required field is checked before it is unboxed with intValue(). Without the
            // check a missing value would throw NullPointerException instead of PDOException. All
            // checks run before NativePObjectFactory.create, so a state with any missing required
            // field creates nothing.
            if (state.getId() == null)
                throw new PDOException("null values not allowed for create parameters");
            nodelist.add(new NativeAttrNode(BHPublishStateItemMDO.m_id, state.getId().intValue()));
            if (state.getAssetVersionGeneration() == null)
                throw new PDOException("null values not allowed for create parameters");
            nodelist.add(new NativeAttrNode(BHPublishStateItemMDO.m_assetVersionGeneration, state.getAssetVersionGeneration().intValue()));
            if (state.getAssetVersionUrl() == null)
                throw new PDOException("null values not allowed for create parameters");
            nodelist.add(new NativeAttrNode(BHPublishStateItemMDO.m_assetVersionUrl, state.getAssetVersionUrl()));
            NativeAttrNode attrNodes[] = StateUtil.toNativeAttrNodeArray(nodelist);

            NativePObject pobj = NativePObjectFactory.getInstance().create(BHPublishStateItemMDO.m_bHPublishStateItem, attrNodes);
            BHPublishStateItemImpl pdo = new BHPublishStateItemImpl(pobj);
           
            // code to assign state values based on value of m_ignoreNulls
            BHPublishStateItemState tmpState = new BHPublishStateItemState();
            tmpState.setIgnoreNulls(true);
            // updateState skips the extra _setState call when there is no optional value to apply.
            // A state with a null deployUrl therefore costs only the create call.
            boolean updateState = false;
	        if (state.getDeployUrl() != null)
            {
                tmpState.setDeployUrl(state.getDeployUrl());
                updateState = true;
            }
	        if (updateState) pdo._setState(tmpState);

            return pdo;

        }
        catch (ContainerException e)
        {
            // Keep this list identical to the one in _create(int, int, String), so a duplicate key
            // is classified the same way on both create paths.
            if ((e.getCode() == 16005 && e.getCategory() == 10000) ||
                (e.getCode() == 4030  && e.getCategory() == 10300) ||
                (e.getCode() == 12001 && e.getCategory() == 10320) ||
                (e.getCode() == 14021 && e.getCategory() == 10700) ||
                (e.getCode() == 13003 && e.getCategory() == 10000) ||
                (e.getCode() == 13003 && e.getCategory() == 10330))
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
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to create object", exc);
        }
    }


    /**
     * Create new persistent objects with specified states.
     * @param            states             Collection of states to use in creating the persistent objects.
     * @return           A newly created collection of persistent objects in the same order as the state objects in the input collection.
     * @exception        PDOException      An error occurred creating one or more persistent objects.
     * @exception        PDODuplicateKeyException  Unable to create, key already exists
     */
    public Collection create(Collection states) throws PDOException
    {
        Object conn = null;

        try
        {
            conn = ConnectionFactoryHolder.getConnection();

            return _create(states);
        }
        catch (PDOException pe)
        {
            throw pe;
        }
        catch (RuntimeException re)
        {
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
     * This is the implementation method of create().
     * @see #create(Collection states)
     */
    public Collection _create(Collection states) throws PDOException
    {
        // verifyInit runs before the null check, so an uninitialized system reports
        // IllegalStateException even when states is null.
        verifyInit();
        if (states == null) throw new PDOException("null values not allowed for create parameters");

        try
        {
            ArrayList results = new ArrayList(states.size());
            Object obj = null;

            // Calling _create rather than create keeps the whole batch on the connection opened by
            // create(Collection). Results are added in iteration order, so they line up with the
            // input. An empty collection returns an empty list. Processing stops at the first
            // element that is not a BHPublishStateItemState, after earlier elements have already
            // been passed to _create.
            for (Iterator iter = states.iterator(); iter.hasNext(); )
            {
                obj = iter.next();
                if (obj instanceof BHPublishStateItemState)
                {
                    results.add(_create((BHPublishStateItemState)obj));
                }
                else
                {
                    throw new  PDOException("Invalid state object: " + obj.getClass().getName());
                }
            }

            return results;
        }
        catch (PDOException pe)
        {
            throw pe;
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to create objects", exc);
        }
    }

    /**
     * Removes the persistent object identified by the key
     * @param            key    primary key object of the object to be removed
     * @exception        PDOException     no object found matching key parameter
     */
    public void remove(Object key) throws PDOException
    {
        // findByPrimaryKeyObject takes its own connection for the lookup, and pdo.remove() runs
        // after that lookup has returned.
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
     * Find a persistent object using its primary key object.
     * @param            key            primary key object of the desired persistent object
     * @return           persistent object matching the given key parameter
     * @exception        PDOException    no object found matching key parameter or unable to search for object
     */
    public PDO findByPrimaryKeyObject(Object key) throws PDOException
    {
        // A key of any other type fails this cast with ClassCastException, which reaches the
        // caller unwrapped.
        return findByPrimaryKey((BHPublishStateItemKey)key);
    }

    /**
     * Find a persistent object using its primary key.
     * @param            key            BHPublishStateItemKey
     * @return           persistent object matching the given key parameter
     * @exception        PDOException    no object found matching key parameter or unable to search for object
     */
    public BHPublishStateItem findByPrimaryKey(BHPublishStateItemKey key) throws PDOException
    {
        Object conn = null;

        try
        {
            conn = ConnectionFactoryHolder.getConnection();

            return _findByPrimaryKeyWithSource(key,0);
        }
        catch (PDOException pe)
        {
            throw pe;
        }
        catch (RuntimeException re)
        {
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
     * Find a persistent object using its primary key.
     * @param            key            BHPublishStateItemKey
     * @param            findSource     where search will occur
     * @return           persistent object matching the given key parameter
     * @exception        PDOException    no object found matching key parameter or unable to search for object
     */
    public BHPublishStateItem findByPrimaryKeyWithSource(BHPublishStateItemKey key, int findSource) throws PDOException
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
     * This is the implementation method of findByPrimaryKeyWithSource().
     * @see #findByPrimaryKeyWithSource(BHPublishStateItemKey, int)
     */
    public BHPublishStateItem _findByPrimaryKeyWithSource(BHPublishStateItemKey key, int findSource) throws PDOException
    {
        // The lookup matches on id only, the single key attribute.
        verifyInit();
        if (key == null) throw new PDOException("Null key parameter");

        try
        {
            PDOConverter converter = PDOConverter.getInstance();
            NativeAttrNode idNode = new NativeAttrNode(BHPublishStateItemMDO.m_id,
                                   key.getId());
            NativeAttrNode keyAttrs[] = { idNode };

            NativePObject pobj = NativePObjectFactory.getInstance().queryKey(
                                                                            BHPublishStateItemMDO.m_bHPublishStateItem,
                                                                            keyAttrs,
                                                                            findSource );
            // A miss is reported by PDOObjectNotFoundException rather than by returning null.
            // Callers such as _setState rely on this to stop on an unknown key.
            if (pobj == null)
            {
                throw new PDOObjectNotFoundException("Object not found");
            }

            return (BHPublishStateItemImpl)(PDOConverter.getInstance().convertToPDO(pobj));
        }
        catch (PDOException pe)
        {
            throw pe;
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find object", exc);
        }
    }

    /**
     * Find a collection of persistent objects using a JOIN FROM clause and a WHERE clause.
     * @param            pClassAliases       class aliases used in the query.
     * @param            pArcNames           arc names used in the query.
     * @param            from                JOIN FROM clause.
     * @param            where               WHERE clause identifying the objects you desire.
     * @return           result set of persistent objects
     * @exception        PDOException    unable to perform joins
     */

    public Collection findByJoin(String pClassAliases, String pArcNames, String from, String where)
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
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by join", exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * This is the implementation method of findByJoin(String pClassAliases, String pArcNames, String from, String where).
     * @see #findByJoin(String pClassAliases, String pArcNames, String from, String where)
     */

    public Collection _findByJoin(String pClassAliases, String pArcNames, String from, String where)
         throws PDOException
    {
        verifyInit();
        // where and from are required. pClassAliases and pArcNames are passed through without a
        // check.
        if (where == null) throw new PDOException("Null where clause parameter");
        if (from == null) throw new PDOException("Null from clause parameter");
        try
        {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryJoin(
                            BHPublishStateItemMDO.m_bHPublishStateItem,
                            pClassAliases,
                            pArcNames,
                            from,
                            where);

            Collection instances = PDOConverter.getInstance().convertToPDOCollection(enumeration);

            return instances;
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by join", exc);
        }

    }


   /**
     * Find a collection of persistent objects using a stored procedure statement with joins.
     * @param            pClassAliases             class aliases used in the statement.
     * @param            pArcNames                 arc names used in the statement.
     * @param            spStatement               stored procedure statement.
     * @return           result set of persistent objects
     * @exception        PDOException              unable to perform the stored procedure join
     */
    public Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement) throws PDOException
    {
        Object conn = null;
        
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByStoredProcedureJoin(pClassAliases, pArcNames, spStatement);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by stored procedure join", exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }


    /**
     * This is the implementation method of findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement).
     * @see #findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement)
     */
    public Collection _findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement) throws PDOException
    {
        verifyInit();
        // Only the statement is required. pClassAliases and pArcNames go to queryJoinSP as given.
        if (spStatement == null) throw new PDOException("Null stored procedure parameter");

        try
        {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryJoinSP(
                            BHPublishStateItemMDO.m_bHPublishStateItem,
                            pClassAliases,
                            pArcNames,
                            spStatement);
            Collection instances = PDOConverter.getInstance().convertToPDOCollection(enumeration);

            return instances;
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by stored procedure join", exc);
        }

    }


    /**
     * Find a collection of persistent objects using a stored procedure statement.
     * @param            spStatement    stored procedure statement
     * @return           result set of persistent objects
     * @exception        PDOException    unable to perform the stored procedure query
     */
    public Collection findByStoredProcedure(String spStatement) throws PDOException
    {
        Object conn = null;
        
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByStoredProcedure(spStatement);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            // The failure message includes the statement text, to help diagnosis.
            throw new PDOException("Unable to find by stored procedure" + ":" + spStatement, exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }


    /**
     * This is the implementation method of findByStoredProcedure(String spStatement).
     * @see #findByStoredProcedure(String spStatement)
     */
    public Collection _findByStoredProcedure(String spStatement) throws PDOException
    {
        verifyInit();
        if (spStatement == null) throw new PDOException("Null stored procedure parameter");

        try
        {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySP(
                            BHPublishStateItemMDO.m_bHPublishStateItem,
                            spStatement);

            Collection instances = PDOConverter.getInstance().convertToPDOCollection(enumeration);

            return instances;
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by stored procedure" + ":" + spStatement, exc);
        }

    }


    /**
     * Find all persistent BHPublishStateItem objects
     * @param            cacheOnly          search only in the cache if true
     * @return           A collection of all BHPublishStateItem objects.
     * @exception        PDOException    unable to find all BHPublishStateItem objects
     */
    public Collection findAllInstances(boolean cacheOnly) throws PDOException
    {
        Object conn = null;
        
        try
        {
            conn = ConnectionFactoryHolder.getConnection();

            // cacheOnly true is passed on as find source 1, false as find source 0.
            return _findAllInstances(cacheOnly ? 1 : 0);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find all instances: ", exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

   /**
     * Find all persistent BHPublishStateItem objects
     * @param            findSource   where search will occur
     * @return           A collection of all BHPublishStateItem objects.
     * @exception        PDOException    unable to find all BHPublishStateItem objects
     */
    public Collection findAllInstances(int findSource) throws PDOException
    {
        Object conn = null;
        
        try
        {
            conn = ConnectionFactoryHolder.getConnection();

            return _findAllInstances(findSource);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find all instances: ", exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * This is the implementation method of findAllInstances(int findSource).
     * @see #findAllInstances(int)
     */
    public Collection _findAllInstances(int findSource) throws PDOException
    {
        verifyInit();
        try
        {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryAllInstances(
                                                                                BHPublishStateItemMDO.m_bHPublishStateItem,
                                                                                findSource);

            Collection instances = PDOConverter.getInstance().convertToPDOCollection(enumeration);
            return instances;
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find all instances: ", exc);
        }
    }

    /**
     * Find a collection of persistent objects using a custom
     * WHERE clause.
     * @param            whereClause    fragment of a SQL query
     * @return           result set of persistent objects
     * @exception        PDOException    unable to perform query 
     */

    public Collection findBySQLWhere(String whereClause) throws PDOException
    {
        // Defaults to find source 0, the same default used by findByPrimaryKey and _setState.
        return findBySQLWhere(whereClause,0);
    }

   /**
     * Find a collection of persistent objects using a custom
     * WHERE clause.
     * @param            whereClause    fragment of a SQL query
     * @param            findSource      where search will occur
     * @return           result set of persistent objects
     * @exception        PDOException    unable to perform query 
     */
    public Collection findBySQLWhere(String whereClause, int findSource) throws PDOException
    {
        Object conn = null;
        
        try
        {
            conn = ConnectionFactoryHolder.getConnection();

            return _findBySQLWhere(whereClause, findSource);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            // The failure message includes the WHERE clause text, to help diagnosis.
            throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * This is the implementation method of   findBySQLWhere(String whereClause, int findSource)
     * @see #findBySQLWhere(String whereClause, int findSource) 
     */

    public Collection _findBySQLWhere(String whereClause, int findSource) throws PDOException
    {
        verifyInit();
        if (whereClause == null) throw new PDOException("Null where clause parameter");

        try
        {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySQLWhere(
                                                                                BHPublishStateItemMDO.m_bHPublishStateItem,
                                                                                whereClause,findSource);

            Collection instances = PDOConverter.getInstance().convertToPDOCollection(enumeration);

            return instances;
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
        }
    }

    /**
     * Find a collection of persistent objects using a custom
     * WHERE clause with SQL hints.
     * @param            whereClause    fragment of a SQL query
     * @param            hints          optional SQL hint
     * @return           result set of persistent objects
     * @exception        PDOException    unable to perform query 
     */

    public Collection findBySQLWhereWithHints(String whereClause, String hints) throws PDOException
    {
        // Defaults to find source 0, the same default used by findBySQLWhere(String).
        return findBySQLWhereWithHints(whereClause,hints,0);
    }

    /**
     * Find a collection of persistent objects using a custom
     * WHERE clause with SQL hints.
     * @param            whereClause    fragment of a SQL query
     * @param            hints          optional SQL hint
     * @param            findSource      where search will occur
     * @return           result set of persistent objects
     * @exception        PDOException    unable to perform query 
     */
    public Collection findBySQLWhereWithHints(String whereClause, String hints, int findSource) throws PDOException
    {
        Object conn = null;
        
        try
        {
            conn = ConnectionFactoryHolder.getConnection();

            return _findBySQLWhereWithHints(whereClause, hints, findSource);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * This is the implementation method of   findBySQLWhereWithHints(String whereClause, String hints, int findSource)
     * @see #findBySQLWhereWithHints(String whereClause, String hints, int findSource) 
     */

    public Collection _findBySQLWhereWithHints(String whereClause, String hints, int findSource) throws PDOException
    {
        verifyInit();
        // Only whereClause is required. hints is passed through to the factory without a check, so
        // it may be null.
        if (whereClause == null) throw new PDOException("Null where clause parameter");

        try
        {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySQLWhereWithHints(
                                                                                BHPublishStateItemMDO.m_bHPublishStateItem,
                                                                                whereClause,hints,findSource);

            Collection instances = PDOConverter.getInstance().convertToPDOCollection(enumeration);

            return instances;
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
        }

    }

    /**
     * Set states of a collection of persistent objects.
     * @param           states            states to set
     * @exception        PDOException      problem setting persistent objects
     */

    public void setState(Collection states) throws PDOException 
    {
        Object conn = null;
        
        try
        {
            conn = ConnectionFactoryHolder.getConnection();

            _setState(states);
        }
        catch (PDOException pe)
        {
            throw pe;
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException(exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * This is the implementation method of   setState (Collection states)
     * @see #setState(Collection states) 
     */

    public void _setState(Collection states) throws PDOException 
    {
        verifyInit();
        if (states == null) throw new PDOException("Null states parameter");

        try
        {
            Object stateobj;
            BHPublishStateItemState state;
            PDO pdo;

            if (states != null)
            {
                for (Iterator iter = states.iterator(); iter.hasNext(); )
                {
                    stateobj = iter.next();
                    if (stateobj instanceof BHPublishStateItemState)
                    {
                        state = (BHPublishStateItemState)stateobj;
                        // Every state must carry the primary key of an existing object. The lookup
                        // uses find source 0, the same default as findByPrimaryKey. A key with no
                        // match throws PDOObjectNotFoundException, which the PDOException catch
                        // below passes on unchanged. Processing stops there, and states earlier in
                        // the collection have already been applied.
                        pdo = _findByPrimaryKeyWithSource((BHPublishStateItemKey)state.getPrimaryKey(),0);
                        pdo.setState(state);
                    }
                    else
                    {
                        throw new PDOException("Invalid state object: " + stateobj.getClass().getName());
                    }
                }
            }
        }
        catch (PDOException pe)
        {
            throw pe;
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException(exc);
        }
    }

    /**
     * If metadata not initialized, check to see why.
     */
    private void verifyInit() throws IllegalStateException
    {
        // Every underscore method except _create(int, int, String) calls this first. It turns an
        // uninitialized metadata flag into an IllegalStateException that explains the likely
        // cause.
        if (!BHPublishStateItemMDO.m_initialized)
        {
            try
            {
                DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
                // A non-null service manager in state 1 gives the class loader message. A null
                // manager or any other state gives the not-initialized message.
                if (ddcServiceMgr != null && ddcServiceMgr.getState() == 1)
                {
                    throw new java.lang.IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
                }
                else
                {
                    throw new java.lang.IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
                }
            }
            catch (IllegalStateException ise)
            {
                throw ise;
            }
            catch (Exception e)
            {
                throw new java.lang.IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
            }
        }
    }

}
