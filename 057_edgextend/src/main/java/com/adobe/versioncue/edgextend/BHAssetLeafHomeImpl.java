/*
 * Creates, looks up, updates and removes BHAssetLeaf persistent objects. Arguments become
 * NativeAttrNode or NativeAttrRangeNode values, which are handed to the NativePObjectFactory
 * singleton under the BHAssetLeafMDO.m_bHAssetLeaf descriptor; single results are wrapped as
 * BHAssetLeafImpl and query enumerations are turned into collections by PDOConverter. Most
 * operations come in pairs: a public method takes a connection from ConnectionFactoryHolder, calls
 * the matching underscore-prefixed method, and closes the connection in a finally block, while the
 * underscore method does the work. Every working path calls verifyInit before touching the
 * factory. Container failures become PDOException, create maps six code/category pairs to
 * PDODuplicateKeyException, and runtime exceptions propagate unchanged.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHAssetLeafMDO;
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

/**
 * Declares no fields of its own, so all shared state lives in the BHAssetLeafMDO statics and in
 * the factory and converter singletons. Instances can be used from several call paths without any
 * per-instance setup.
 */
public class BHAssetLeafHomeImpl extends BHAssetLeafHome
{
        /**
         * Public entry for field-by-field creation: it brackets _create between getConnection and
         * closeConnection. If getConnection throws, conn stays null and the finally block still
         * calls closeConnection with that null.
         */
        public BHAssetLeaf create(int id, String unionType, int type, String name, short deleted, int accessRight)
         throws PDOException
    {
        Object conn = null;
        try
        {
           conn = ConnectionFactoryHolder.getConnection();
           return _create(id, unionType, type, name, deleted, accessRight);
        }
        catch (PDOException pe)
        {
            // Caught before the generic Exception clause so that a PDODuplicateKeyException raised
            // by _create keeps its own type instead of being wrapped in a new PDOException.
            throw pe;
        }
        catch (RuntimeException re)
        {
            // PDOException and unchecked exceptions pass through unwrapped; only other checked
            // ones are wrapped in PDOException.
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to create object",exc);
        }
        finally
        {
           // Runs on the normal return and on every exception path, so the connection is released
           // whether _create succeeds or fails.
           ConnectionFactoryHolder.closeConnection(conn);
        }
    }


	/**
	 * Builds one NativeAttrNode per column from the arguments, asks the factory to create the
	 * persistent object, and wraps the result in a BHAssetLeafImpl. Only the two String arguments
	 * are checked for null; the int and short values are used as given, including zero or negative
	 * numbers.
	 */
	public BHAssetLeaf _create(int id, String unionType, int type, String name, short deleted, int accessRight)
         throws PDOException
	{
        // Must run before any BHAssetLeafMDO attribute is read. Its IllegalStateException is a
        // RuntimeException, so it leaves through the RuntimeException clause below unchanged.
        verifyInit();
        try
        {
            PDOConverter.getInstance();
            NativeAttrNode idNode = new NativeAttrNode(BHAssetLeafMDO.m_id, id);

            if (unionType == null)
            {
                throw new PDOException("null values not allowed for create parameters");
            }
            NativeAttrNode unionTypeNode = new NativeAttrNode(BHAssetLeafMDO.m_unionType, unionType);

            NativeAttrNode typeNode = new NativeAttrNode(BHAssetLeafMDO.m_type, type);

            if (name == null)
            {
                throw new PDOException("null values not allowed for create parameters");
            }
            NativeAttrNode nameNode = new NativeAttrNode(BHAssetLeafMDO.m_name, name);

            NativeAttrNode deletedNode = new NativeAttrNode(BHAssetLeafMDO.m_deleted, deleted);

            NativeAttrNode accessRightNode = new NativeAttrNode(BHAssetLeafMDO.m_accessRight, accessRight);

            // The factory receives the six nodes in this fixed order: id, unionType, type, name,
            // deleted, accessRight.
            NativeAttrNode[] attrNodes =new NativeAttrNode[6];
            attrNodes[0] = idNode;
            attrNodes[1] = unionTypeNode;
            attrNodes[2] = typeNode;
            attrNodes[3] = nameNode;
            attrNodes[4] = deletedNode;
            attrNodes[5] = accessRightNode;
            // The factory call is where key conflicts surface, as a ContainerException handled
            // below.
            NativePObject pobj = NativePObjectFactory.getInstance().create(BHAssetLeafMDO.m_bHAssetLeaf,
                               attrNodes);
            return new BHAssetLeafImpl(pobj);
        }
        catch (ContainerException e)
        {
            // Six code/category pairs become PDODuplicateKeyException, and a pair matches only
            // when both values are equal. Code 13003 appears twice, once with category 10000 and
            // once with 10330. For example, code 13003 with category 10700 matches none of the
            // pairs and falls through to the plain PDOException at the end.
            if ( (e.getCode() == 16005)
              && (e.getCategory() == 10000))
            {
                throw new PDODuplicateKeyException("Duplicate key",e);
            }
            if ( (e.getCode() == 4030)
              && (e.getCategory() == 10300))
            {
                throw new PDODuplicateKeyException("Duplicate key",e);
            }
            if ( (e.getCode() == 12001)
              && (e.getCategory() == 10320))
            {
                throw new PDODuplicateKeyException("Duplicate key",e);
            }
            if ( (e.getCode() == 14021)
              && (e.getCategory() == 10700))
            {
                throw new PDODuplicateKeyException("Duplicate key",e);
            }
            if ( (e.getCode() == 13003)
              && (e.getCategory() == 10000))
            {
                throw new PDODuplicateKeyException("Duplicate key",e);
            }
          if ( (e.getCode() == 13003)
              && (e.getCategory() == 10330))
            {
                throw new PDODuplicateKeyException("Duplicate key",e);
            }
            throw new PDOException("Unable to create object",e);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to create object",exc);
        }
    }

    /**
     * Same connection bracketing as the field-argument create, here around the state-based
     * _create.
     */
    public BHAssetLeaf create(BHAssetLeafState state) throws PDOException
    {
        Object conn = null;
        try
        {
           conn = ConnectionFactoryHolder.getConnection();
           return _create(state);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to create object",exc);
        }
        finally
        {
           ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Creates from a BHAssetLeafState whose getters return boxed values that may be null. Each of
     * the six required values is checked before it is unboxed, so a missing value ends in a
     * PDOException rather than a NullPointerException from intValue or shortValue.
     */
    public BHAssetLeaf _create(BHAssetLeafState state) throws PDOException
    {
        verifyInit();
        if (state == null)
        {
            throw new PDOException("null values not allowed for create parameters");
        }
        try
        {
            // Nodes are collected in the same order as the field-argument form, then StateUtil
            // turns the list into the array the factory expects.
            ArrayList nodelist = new ArrayList();
            if (state.getId() == null)
            {
                throw new PDOException("null values not allowed for create parameters");
            }
            // The boxed Integer is unboxed here; the null check above is what keeps this call safe
            // from a NullPointerException.
            NativeAttrNode idNode = new NativeAttrNode(BHAssetLeafMDO.m_id, state.getId().intValue());
            nodelist.add(idNode);

            if (state.getUnionType() == null)
            {
                throw new PDOException("null values not allowed for create parameters");
            }
            NativeAttrNode unionTypeNode = new NativeAttrNode(BHAssetLeafMDO.m_unionType, state.getUnionType());
            nodelist.add(unionTypeNode);

            if (state.getType() == null)
            {
                throw new PDOException("null values not allowed for create parameters");
            }
            NativeAttrNode typeNode = new NativeAttrNode(BHAssetLeafMDO.m_type, state.getType().intValue());
            nodelist.add(typeNode);

            if (state.getName() == null)
            {
                throw new PDOException("null values not allowed for create parameters");
            }
            NativeAttrNode nameNode = new NativeAttrNode(BHAssetLeafMDO.m_name, state.getName());
            nodelist.add(nameNode);

            if (state.getDeleted() == null)
            {
                throw new PDOException("null values not allowed for create parameters");
            }
            // The deleted flag is stored as a short, so the boxed value is narrowed with
            // shortValue.
            NativeAttrNode deletedNode = new NativeAttrNode(BHAssetLeafMDO.m_deleted, state.getDeleted().shortValue());
            nodelist.add(deletedNode);

            if (state.getAccessRight() == null)
            {
                throw new PDOException("null values not allowed for create parameters");
            }
            NativeAttrNode accessRightNode = new NativeAttrNode(BHAssetLeafMDO.m_accessRight, state.getAccessRight().intValue());
            nodelist.add(accessRightNode);

            NativeAttrNode[] attrNodes = StateUtil.toNativeAttrNodeArray(nodelist);
            NativePObject pobj = NativePObjectFactory.getInstance().create(BHAssetLeafMDO.m_bHAssetLeaf,
                               attrNodes);
            // The object already exists at this point. Everything below only adds optional values
            // to it.
            BHAssetLeafImpl result = new BHAssetLeafImpl(pobj);
            // Creation and modification dates are not part of the factory create call. They are
            // copied into a separate state object and applied to the new object through _setState.
            // Example: creationDate set and modificationDate null gives a tmpState holding only
            // the creation date, updateState becomes true, and _setState is called once.
            BHAssetLeafState tmpState = new BHAssetLeafState();
            // The temporary state is flagged to ignore nulls, because at most two of its fields
            // are ever filled here.
            tmpState.setIgnoreNulls(true);
            boolean updateState = false;

            if (state.getCreationDate() != null)
            {
                tmpState.setCreationDate(state.getCreationDate());
                updateState = true;
            }

            if (state.getModificationDate() != null)
            {
                tmpState.setModificationDate(state.getModificationDate());
                updateState = true;
            }

            // Skips the extra _setState call entirely when neither date was supplied.
            if (updateState)
            {
                result._setState(tmpState);
            }

            return result;
        }
        catch (ContainerException e)
        {
            // The same six code/category pairs as in the field-argument _create are mapped to
            // PDODuplicateKeyException. Any other ContainerException becomes a generic creation
            // failure.
            if ( (e.getCode() == 16005)
              && (e.getCategory() == 10000))
            {
                throw new PDODuplicateKeyException("Duplicate key",e);
            }
            if ( (e.getCode() == 4030)
              && (e.getCategory() == 10300))
            {
                throw new PDODuplicateKeyException("Duplicate key",e);
            }
            if ( (e.getCode() == 12001)
              && (e.getCategory() == 10320))
            {
                throw new PDODuplicateKeyException("Duplicate key",e);
            }
            if ( (e.getCode() == 14021)
              && (e.getCategory() == 10700))
            {
                throw new PDODuplicateKeyException("Duplicate key",e);
            }
            if ( (e.getCode() == 13003)
              && (e.getCategory() == 10000))
            {
                throw new PDODuplicateKeyException("Duplicate key",e);
            }
          if ( (e.getCode() == 13003)
              && (e.getCategory() == 10330))
            {
                throw new PDODuplicateKeyException("Duplicate key",e);
            }
            throw new PDOException("Unable to create object",e);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to create object",exc);
        }
    }

    /**
     * Bulk creation under a single connection bracket. The inner _create calls do not open
     * connections of their own.
     */
    public Collection create(Collection states) throws PDOException
    {
        Object conn = null;
        try
        {
           conn = ConnectionFactoryHolder.getConnection();
           return _create(states);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to create object",exc);
        }
        finally
        {
           ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Creates one object per element, in iteration order, and returns the results in that same
     * order. An empty collection yields an empty list. An element that is not a BHAssetLeafState
     * stops the loop with a PDOException, and objects already created for earlier elements are not
     * removed by this method.
     */
    public Collection _create(Collection states) throws PDOException
    {
        verifyInit();
        if (states == null)
        {
            throw new PDOException("null values not allowed for create parameters");
        }
        try
        {
            // The list is presized to the input size, since a successful run adds exactly one
            // result per element.
            ArrayList results = new ArrayList(states.size());
            Object obj = null;
            Iterator iter = states.iterator();
            while (iter.hasNext())
            {
                obj = iter.next();
                if (obj instanceof BHAssetLeafState)
                {
                    results.add(_create((BHAssetLeafState) obj));
                }
                else
                {
                    throw new PDOException("Invalid state object: " + obj.getClass().getName());
                }

            }
            return results;
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to create objects",exc);
        }
    }

    /**
     * Looks the object up through findByPrimaryKeyObject and then calls remove on the found
     * object. The lookup opens and closes its own connection, and a key with no matching object
     * ends in PDOObjectNotFoundException either from that lookup or from the branch below.
     */
    public void remove(Object key) throws PDOException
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
     * The key arrives untyped. A key of any other type than BHAssetLeafKey fails with
     * ClassCastException before any lookup is made.
     */
    public PDO findByPrimaryKeyObject(Object key) throws PDOException
    {
        return findByPrimaryKey((BHAssetLeafKey) key);
    }

    /**
     * Uses find source 0, the same value passed by findBySQLWhere without a source argument and by
     * the non-cache range finders.
     */
    public BHAssetLeaf findByPrimaryKey(
    BHAssetLeafKey key)
         throws PDOException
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
            throw new PDOException("Unable to find object",exc);
        }
        finally
        {
           ConnectionFactoryHolder.closeConnection(conn);
        }
    }

    /**
     * Same as findByPrimaryKey, except that the caller chooses the find source, which is passed
     * through unchanged.
     */
    public BHAssetLeaf findByPrimaryKeyWithSource(
    BHAssetLeafKey key, int findSource)
         throws PDOException
    {
        Object conn = null;
        try
        {
           conn = ConnectionFactoryHolder.getConnection();
           return _findByPrimaryKeyWithSource(key ,findSource);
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
            throw new PDOException("Unable to find object",exc);
        }
        finally
        {
           ConnectionFactoryHolder.closeConnection(conn);
        }
    }


	/**
	 * Looks up exactly one object by its id attribute. A missing key is turned into
	 * PDOObjectNotFoundException rather than returned as null.
	 */
	public BHAssetLeaf _findByPrimaryKeyWithSource(
    BHAssetLeafKey key,int findSource)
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
            // The key contributes only its id, so the lookup uses a one-element attribute array.
            NativeAttrNode idNode = new NativeAttrNode(BHAssetLeafMDO.m_id, key.getId());
            NativeAttrNode[] keyAttrs =new NativeAttrNode[1];
            keyAttrs[0] = idNode;

            NativePObject pobj = NativePObjectFactory.getInstance().queryKey(BHAssetLeafMDO.m_bHAssetLeaf,
                               keyAttrs,findSource);

			// A null result from queryKey is how a miss shows up here. It is converted into an
			// exception so that callers never receive null.
			if (pobj == null)
			{
				throw new PDOObjectNotFoundException("Object not found");
			}
			// The converter result is cast to BHAssetLeafImpl. A PDO of any other class would fail
			// here with ClassCastException.
			return (BHAssetLeafImpl) PDOConverter.getInstance().convertToPDO(pobj);
		}
		catch (PDOException pe)
        {
            // Keeps PDOObjectNotFoundException and any other PDOException intact instead of
            // letting the generic clause wrap them.
            throw pe;
        }
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception exc)
        {
            throw new PDOException("Unable to find object",exc);
        }
	}

    /**
     * Connection-bracketed form of the join query. All four strings are passed through unchanged.
     */
    public Collection findByJoin(String pClassAliases, String pArcNames, String from
    ,String where) throws PDOException
	{
        Object conn = null;
        try
        {
           conn = ConnectionFactoryHolder.getConnection();
           return _findByJoin(pClassAliases ,pArcNames ,from	,where);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by join",exc);
        }
        finally
        {
           ConnectionFactoryHolder.closeConnection(conn);
        }
    }


	/**
	 * Requires where and from to be non-null. pClassAliases and pArcNames are not checked here and
	 * reach the factory as given. The join is always rooted at the BHAssetLeaf descriptor.
	 */
	public Collection _findByJoin(String pClassAliases, String pArcNames, String from
    ,String where)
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
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryJoin(BHAssetLeafMDO.m_bHAssetLeaf,pClassAliases
            ,pArcNames
            ,from
            ,where);
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
		catch (Exception exc)
        {
            throw new PDOException("Unable to find by join",exc);
        }
	}

    /**
     * Connection-bracketed form of the stored-procedure join.
     */
    public Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement)
     throws PDOException
	{
        Object conn = null;
        try
        {
           conn = ConnectionFactoryHolder.getConnection();
           return _findByStoredProcedureJoin(pClassAliases ,pArcNames ,spStatement);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by stored procedure join",exc);
        }
        finally
        {
           ConnectionFactoryHolder.closeConnection(conn);
        }
    }


	/**
	 * Only spStatement is required. The alias and arc-name strings go to queryJoinSP as given.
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
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryJoinSP(BHAssetLeafMDO.m_bHAssetLeaf,pClassAliases
            ,pArcNames
            ,spStatement);
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
		catch (Exception exc)
        {
            throw new PDOException("Unable to find by stored procedure join",exc);
        }
	}

    /**
     * Failure messages include the stored-procedure text, so an empty or wrong statement is
     * visible in the error.
     */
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
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by stored procedure:" + spStatement,exc);
        }
        finally
        {
           ConnectionFactoryHolder.closeConnection(conn);
        }
    }


	/**
	 * Runs the statement through querySP against the BHAssetLeaf descriptor and converts every row
	 * the enumeration yields.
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
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySP(BHAssetLeafMDO.m_bHAssetLeaf, spStatement);
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
		catch (Exception exc)
        {
            throw new PDOException("Unable to find by stored procedure:" + spStatement,exc);
        }
	}
    /**
     * Maps cacheOnly onto a find source: true becomes 1 and false becomes 0. The cache-named range
     * finders also pass 1.
     */
    public Collection findAllInstances(boolean cacheOnly) throws PDOException
    {
        Object conn = null;
        try
        {
           conn = ConnectionFactoryHolder.getConnection();
           return _findAllInstances((cacheOnly)?1:0);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find all instances: ",exc);
        }
        finally
        {
           ConnectionFactoryHolder.closeConnection(conn);
        }
    }

	/**
	 * Accepts a raw find source and forwards it unchanged, with no range check.
	 */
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
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find all instances: ",exc);
        }
        finally
        {
           ConnectionFactoryHolder.closeConnection(conn);
        }
    }


	/**
	 * Takes no filter, so every instance the factory yields for the chosen source is converted
	 * into the returned collection.
	 */
	public Collection _findAllInstances(int findSource)
		throws PDOException
	{
        verifyInit();

        try
        {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryAllInstances(BHAssetLeafMDO.m_bHAssetLeaf,findSource);
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
		catch (Exception exc)
        {
            throw new PDOException("Unable to find all instances: ",exc);
        }
	}

    /**
     * Defaults the find source to 0. The cast on the result has no effect, because the overload
     * already returns a Collection.
     */
    public Collection findBySQLWhere(String whereClause)
         throws PDOException
	{
        return (Collection) findBySQLWhere(whereClause,0);
    }

	/**
	 * Failure messages embed the where clause text.
	 */
	public Collection findBySQLWhere(String whereClause,int findSource)
         throws PDOException
	{
        Object conn = null;
        try
        {
           conn = ConnectionFactoryHolder.getConnection();
           return _findBySQLWhere(whereClause ,findSource);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by SQL where: " + whereClause,exc);
        }
        finally
        {
           ConnectionFactoryHolder.closeConnection(conn);
        }
    }


	/**
	 * A null where clause is rejected. The text itself is handed to querySQLWhere as given,
	 * without any inspection.
	 */
	public Collection _findBySQLWhere(String whereClause,int findSource)
		throws PDOException
	{
        verifyInit();
    	if (whereClause == null)
    	{
    		throw new PDOException("Null where clause parameter");
    	}
        try
        {
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySQLWhere(BHAssetLeafMDO.m_bHAssetLeaf,whereClause,findSource);
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
		catch (Exception exc)
        {
            throw new PDOException("Unable to find by SQL where: " + whereClause,exc);
        }
	}

    /**
     * Defaults the find source to 0, like the plain findBySQLWhere.
     */
    public Collection findBySQLWhereWithHints(String whereClause, String hints) throws PDOException
    {
        return (Collection) findBySQLWhereWithHints(whereClause, hints,0);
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
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by SQL where: " + whereClause,exc);
        }
        finally
        {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }


    /**
     * Only the where clause is null-checked. hints may be null and is forwarded as given.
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
            NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySQLWhereWithHints(
                                  BHAssetLeafMDO.m_bHAssetLeaf,
                                  whereClause,
                                  hints,
                                  findSource);
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        }
        catch (RuntimeException re)
        {
            throw re;
        }
        catch (Exception exc)
        {
            throw new PDOException("Unable to find by SQL where: " + whereClause,exc);
        }
    }

    /**
     * Applies a batch of states under one connection bracket. The states are not applied as one
     * unit: a failure partway leaves earlier states already applied.
     */
    public void setState(Collection states) throws PDOException
    {
        Object conn = null;
        try
        {
           conn = ConnectionFactoryHolder.getConnection();
           _setState(states);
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
     * For each element, it finds the existing object by the state's primary key, always with find
     * source 0, and applies the state to it.
     */
    public void _setState(Collection states) throws PDOException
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
                BHAssetLeafState state = null;
                PDO tmpPDO = null;
                Object stateobj = null;
                Iterator iter = states.iterator();
                while (iter.hasNext())
                {
                    stateobj = iter.next();
                    // Any non-BHAssetLeafState element stops the loop. States processed before
                    // that element stay applied.
                    if (stateobj instanceof BHAssetLeafState)
                    {
                        state = (BHAssetLeafState) stateobj;
                    }
                    else
                    {
                        throw new PDOException("Invalid state object: " + stateobj.getClass().getName());
                    }

                    // A state whose key has no stored object ends the loop with
                    // PDOObjectNotFoundException from this lookup. The key returned by
                    // getPrimaryKey must be a BHAssetLeafKey, otherwise the cast throws
                    // ClassCastException.
                    tmpPDO = _findByPrimaryKeyWithSource((BHAssetLeafKey)
                            state.getPrimaryKey(),0);

                    tmpPDO.setState(state);
                }
            }
            return;
        }
        catch (PDOException pe)
        {
            // PDOException subtypes from the lookup or from setState are rethrown as they are, so
            // a not-found case stays distinguishable.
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
     * Range query on parent id and name together, with find source 0, under a connection bracket.
     */
    public Collection findByParentIdName(Integer minParentId, Integer maxParentId,
                      String  minName, String  maxName) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByParentIdName(minParentId,maxParentId,minName,maxName);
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
     * Fixes the find source at 0.
     */
    public Collection _findByParentIdName(Integer minParentId, Integer maxParentId,
                      String  minName, String  maxName) throws PDOException
    {
        return doParentIdNameQuery(minParentId,maxParentId,minName,maxName,0);
    }


    /**
     * Same range query as above, except that the caller chooses the find source.
     */
    public Collection findByParentIdName(Integer minParentId, Integer maxParentId,
                      String  minName, String  maxName,int findSource) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByParentIdName(minParentId,maxParentId,minName,maxName,findSource);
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

    public Collection _findByParentIdName(Integer minParentId, Integer maxParentId,
                      String  minName, String  maxName,int findSource) throws PDOException
    {
        return doParentIdNameQuery(minParentId,maxParentId,minName,maxName,findSource);
    }


    public Collection findCacheByParentIdName(Integer minParentId, Integer maxParentId,
                      String  minName, String  maxName) throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _findCacheByParentIdName(minParentId,maxParentId,minName,maxName);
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
     * Passes find source 1, the same value findAllInstances uses when cacheOnly is true.
     */
    public Collection _findCacheByParentIdName(Integer minParentId, Integer maxParentId,
                      String  minName, String  maxName) throws PDOException
    {
        return doParentIdNameQuery(minParentId,maxParentId,minName,maxName,1);
    }


    /**
     * Builds two range nodes, one for parentId and one for name, and passes both in a single
     * queryAttributeRangeList call.
     */
    private Collection doParentIdNameQuery(Integer minParentId, Integer maxParentId,
                      String  minName, String  maxName,int findSource) throws PDOException
    {
        verifyInit();
        // At least one name bound is required, but either one alone is accepted. Both parentId
        // bounds may be null, because they are not checked. Example: minParentId 5, maxParentId 5,
        // minName null and maxName "m" passes this check and queries with both ranges.
        if ( (minName == null) && (maxName == null))
        {
            throw new PDOException("Null min and max parameter for Name");
        }
        try
        {
            ArrayList aList = new ArrayList();
            // The casts repeat the parameter types and convert nothing.
            NativeAttrRangeNode newNode =
                    new NativeAttrRangeNode(BHAssetLeafMDO.m_parentId,
                    (Integer) minParentId,(Integer)maxParentId);
            aList.add(newNode);
            NativeAttrRangeNode newNode1 =
                    new NativeAttrRangeNode(BHAssetLeafMDO.m_name,
                    (String) minName,(String)maxName);
            aList.add(newNode1);
            NativeEnumeration enumeration =
            NativePObjectFactory.getInstance().queryAttributeRangeList(BHAssetLeafMDO.m_bHAssetLeaf
            ,NativeAttrRangeNode.toArray(aList),findSource);
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        }
        catch (ContainerException e)
        {
            throw new PDOException(e);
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
    public Collection findByParentId(Integer minParentId, Integer maxParentId)
    throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByParentId(minParentId,maxParentId);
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
     * Find source 0 variant of the parent-id range query.
     */
    public Collection _findByParentId(Integer minParentId,Integer maxParentId)
    throws PDOException
    {
            return doParentIdQuery(minParentId,maxParentId,0);
    }


    public Collection findByParentId(Integer minParentId, Integer maxParentId,int findSource)
    throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByParentId(minParentId,maxParentId,findSource);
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
     * The caller chooses the find source, which is passed through unchanged.
     */
    public Collection _findByParentId(Integer minParentId,Integer maxParentId,int findSource)
    throws PDOException
    {
            return doParentIdQuery(minParentId,maxParentId,findSource);
    }

    public Collection findCacheByParentId(Integer minParentId, Integer maxParentId)
    throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _findCacheByParentId(minParentId,maxParentId);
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
     * Find source 1 variant, the value also used by the other cache-named finders.
     */
    public Collection _findCacheByParentId(Integer minParentId, Integer maxParentId)
    throws PDOException
    {
            return doParentIdQuery(minParentId,maxParentId,1);
    }


    /**
     * Queries on the parentId range alone. Neither bound is null-checked, so any combination of
     * null and non-null bounds is forwarded to the factory.
     */
    private Collection doParentIdQuery(Integer minParentId, Integer maxParentId,int findSource)
    throws PDOException
    {
        verifyInit();
        try
        {
            ArrayList aList = new ArrayList();
            NativeAttrRangeNode newNode =
                    new NativeAttrRangeNode(BHAssetLeafMDO.m_parentId,(Integer)minParentId,(Integer)maxParentId);
            aList.add(newNode);
            NativeEnumeration enumeration =
            NativePObjectFactory.getInstance().queryAttributeRangeList(BHAssetLeafMDO.m_bHAssetLeaf
            ,NativeAttrRangeNode.toArray(aList),findSource);
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        }
        catch (ContainerException e)
        {
            throw new PDOException(e);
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
    public Collection findByProjectId(Integer minProjectId, Integer maxProjectId)
    throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByProjectId(minProjectId,maxProjectId);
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

    public Collection _findByProjectId(Integer minProjectId,Integer maxProjectId)
    throws PDOException
    {
            // Find source 0 variant of the project-id range query.
            return doProjectIdQuery(minProjectId,maxProjectId,0);
    }


    public Collection findByProjectId(Integer minProjectId, Integer maxProjectId,int findSource)
    throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _findByProjectId(minProjectId,maxProjectId,findSource);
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

    public Collection _findByProjectId(Integer minProjectId,Integer maxProjectId,int findSource)
    throws PDOException
    {
            // The caller's find source is forwarded unchanged.
            return doProjectIdQuery(minProjectId,maxProjectId,findSource);
    }

    public Collection findCacheByProjectId(Integer minProjectId, Integer maxProjectId)
    throws PDOException
    {
        Object conn = null;
        try
        {
            conn = ConnectionFactoryHolder.getConnection();
            return _findCacheByProjectId(minProjectId,maxProjectId);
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

    public Collection _findCacheByProjectId(Integer minProjectId, Integer maxProjectId)
    throws PDOException
    {
            // Find source 1 variant, matching the other cache-named finders.
            return doProjectIdQuery(minProjectId,maxProjectId,1);
    }


    /**
     * Same shape as doParentIdQuery, but the single range node targets the projectId attribute.
     * Null bounds are forwarded unchecked.
     */
    private Collection doProjectIdQuery(Integer minProjectId, Integer maxProjectId,int findSource)
    throws PDOException
    {
        verifyInit();
        try
        {
            ArrayList aList = new ArrayList();
            NativeAttrRangeNode newNode =
                    new NativeAttrRangeNode(BHAssetLeafMDO.m_projectId,(Integer)minProjectId,(Integer)maxProjectId);
            aList.add(newNode);
            NativeEnumeration enumeration =
            NativePObjectFactory.getInstance().queryAttributeRangeList(BHAssetLeafMDO.m_bHAssetLeaf
            ,NativeAttrRangeNode.toArray(aList),findSource);
            return PDOConverter.getInstance().convertToPDOCollection(enumeration);
        }
        catch (ContainerException e)
        {
            throw new PDOException(e);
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
     * Guard called before any BHAssetLeafMDO attribute or descriptor is used. It does nothing once
     * BHAssetLeafMDO.m_initialized is true, and otherwise always throws IllegalStateException with
     * a message chosen from the service manager's state.
     */
    private void verifyInit()
        throws IllegalStateException
    {
        if (!BHAssetLeafMDO.m_initialized)
        {
            try
            {
                DDCServiceMgr ddcServiceMgr =
                                    DDCServiceMgr.getInstance();
                // A null service manager skips the state check and falls through to the generic
                // message below.
                if (ddcServiceMgr != null)
                {
                    // Manager state 1 gets a distinct message that points at class loader
                    // configuration instead of failed initialization.
                    if (ddcServiceMgr.getState() == 1)
                    {
                        throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
                    }
                }
                throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
            }
            catch (IllegalStateException ise)
            {
                // Rethrown as is so that the specific messages above are not replaced by the
                // generic wrapper in the next clause.
                throw ise;
            }
            catch (Exception e)
            {
                // Any other exception raised while asking the service manager for its state is
                // reported only through its message text, and the original exception is not
                // attached as a cause.
                throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
            }
         }
     }

}
