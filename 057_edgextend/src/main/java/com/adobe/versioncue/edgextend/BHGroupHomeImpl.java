/*
 * Creates, looks up, bulk-updates and removes BHGroup persistent objects. Each object has an
 * integer id as its key and a non-null name. Calls become attribute-node requests to
 * NativePObjectFactory, and the native objects it returns are wrapped by BHGroupImpl or
 * PDOConverter. Nearly every operation is a pair: a public method takes a connection from
 * ConnectionFactoryHolder, calls the matching underscore method and closes the connection in
 * finally, while the underscore method does the work. Most underscore methods first call
 * verifyInit, which blocks all work until BHGroupMDO reports initialized metadata.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHGroupMDO;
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

public class BHGroupHomeImpl extends BHGroupHome
{
	/**
	 * Holds a connection only while _create runs and releases it in finally on both return and
	 * throw. PDOException and RuntimeException are rethrown untouched, so a
	 * PDODuplicateKeyException from _create keeps its type; any other checked exception is
	 * wrapped.
	 */
	public BHGroup create(int id, String name) throws PDOException
	{
		 Object conn = null;
		 
		 try
		 {
		     conn = ConnectionFactoryHolder.getConnection();
		     return _create(id, name);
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
	 * Builds an id node and a name node and asks the factory to create a native BHGroup from them,
	 * then wraps the result in a BHGroupImpl. The id is a primitive, so only the name needs a null
	 * check.
	 */
	public BHGroup _create(int id, String name) throws PDOException
	{
		try
		{
			PDOConverter 	  converter = PDOConverter.getInstance();
			
			NativeAttrNode idNode = new NativeAttrNode(BHGroupMDO.m_id, id);
			NativeAttrNode nameNode = null;
			
			if (name == null)
			{
				// This is thrown inside the try and has no PDOException handler of its own, so the
				// catch-all below wraps it in a second PDOException whose cause carries this
				// message.
				throw new PDOException("null values not allowed for create parameters");
			}
			else
			{
				nameNode = new NativeAttrNode(BHGroupMDO.m_name, name);
			} 
			
			// The nodes go in the order id then name, which is the same order
			// _create(BHGroupState) uses.
			NativeAttrNode[] attrNodes = {idNode, nameNode};
			NativePObject pobj = NativePObjectFactory.getInstance().create(BHGroupMDO.m_bHGroup, attrNodes);
			return new BHGroupImpl(pobj);
		}
		catch (ContainerException e)
		{
			// Six exact code and category pairs from the container are mapped to
			// PDODuplicateKeyException, so callers can tell a key collision from other create
			// failures. Any other ContainerException becomes a plain PDOException. The same list
			// appears in _create(BHGroupState), and the two must stay in step.
			if ((e.getCode() == 16005 && e.getCategory() == 10000) ||
				 (e.getCode() == 4030 && e.getCategory() == 10300) ||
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
	 * Same connection handling as create(int, String), so a duplicate-key failure reaches the
	 * caller with its own type.
	 */
	public BHGroup create(BHGroupState state) throws PDOException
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
	 * Checks the object and its fields the same way as the int/String variant, but reads them from
	 * the state object. A null state is rejected before the try, so it arrives unwrapped. A null
	 * id or name is thrown inside the try and is wrapped by the catch-all.
	 */
	public BHGroup _create(BHGroupState state) throws PDOException
	{
		verifyInit();
		
		if (state == null)
		{
			throw new PDOException("null values not allowed for create parameters");
		}
		
		try
		{
			ArrayList 	nodelist  = new ArrayList();

			if (state.getId() == null)
			{
					throw new PDOException("null values not allowed for create parameters");
			}
			else
			{
				// getId returns a boxed value that is unboxed here, which is why it is
				// null-checked first.
				nodelist.add(new NativeAttrNode(BHGroupMDO.m_id, state.getId().intValue()));
			}
			
			if (state.getName() == null)
			{
					throw new PDOException("null values not allowed for create parameters");
			}
			else
			{
				nodelist.add(new NativeAttrNode(BHGroupMDO.m_name, state.getName()));
			}

			// The list always holds exactly two nodes at this point, id first and name second.
			NativeAttrNode[] attrNodes = StateUtil.toNativeAttrNodeArray(nodelist);

			NativePObject pobj = NativePObjectFactory.getInstance().create(BHGroupMDO.m_bHGroup, attrNodes);
			return new BHGroupImpl(pobj);
		}
		catch (ContainerException e)
		{
			if ((e.getCode() == 16005 && e.getCategory() == 10000) ||
				 (e.getCode() == 4030 && e.getCategory() == 10300) ||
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
	 * Creates one object per element by calling _create(BHGroupState), so each element gets the
	 * same validation and duplicate-key mapping. Results keep the iteration order, and an empty
	 * collection gives an empty list. A failure on any element stops the loop and throws, and the
	 * partly built result list is discarded.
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
			ArrayList results = new ArrayList(states.size());
			Object    obj     = null;
			
			Iterator iter = states.iterator();
			while (iter.hasNext())
			{
				obj = iter.next();
				
				if (obj instanceof BHGroupState)
				{
					results.add(_create((BHGroupState)obj));
				}
				else
				{
					// An element of any other type aborts the whole batch, and the message names
					// its class.
					throw new PDOException("Invalid state object: " + obj.getClass().getName());
				}
			}
			
			return results;
		}
		catch (PDOException pe)
		{
			// Rethrown as-is so a PDODuplicateKeyException from one element keeps its type.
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
	 * Looks the object up and then calls remove on it. The key must be a BHGroupKey, because
	 * findByPrimaryKeyObject casts it, and a lookup miss throws PDOObjectNotFoundException from
	 * the find itself.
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
	public PDO findByPrimaryKeyObject(Object key) throws PDOException
	{
		return findByPrimaryKey((BHGroupKey)key);
	}
	
	/**
	 * Always searches with findSource 0.
	 */
	public BHGroup findByPrimaryKey(BHGroupKey key) throws PDOException
	{
		Object conn = null;
		
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _findByPrimaryKeyWithSource(key, 0);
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
	
	public BHGroup findByPrimaryKeyWithSource(BHGroupKey key, int findSource) throws PDOException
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
	 * Queries by a single key node built from the key's id. A null key skips the block and falls
	 * through to the final throw. A null query result becomes PDOObjectNotFoundException, which
	 * the PDOException handler passes through unwrapped. The cast relies on the converter
	 * returning a BHGroupImpl for this class.
	 */
	public BHGroup _findByPrimaryKeyWithSource(BHGroupKey key, int findSource) throws PDOException
	{
		verifyInit();
		
		if (key != null)
		{
			try
			{
				PDOConverter 	  converter = PDOConverter.getInstance();
				
				NativeAttrNode idNode = new NativeAttrNode(BHGroupMDO.m_id, key.getId());
				
				NativeAttrNode[] keyAttrs = {idNode};
				NativePObject    pobj     = NativePObjectFactory.getInstance().queryKey(BHGroupMDO.m_bHGroup, keyAttrs, findSource);
				
				if (pobj == null)
					throw new PDOObjectNotFoundException("Object not found");
				
				return (BHGroupImpl)PDOConverter.getInstance().convertToPDO(pobj);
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
		
		throw new PDOException("Null key parameter");
	}
	
	/**
	 * There is no PDOException handler here, so any PDOException from _findByJoin, including its
	 * null-parameter errors, is caught by the Exception handler and wrapped in another
	 * PDOException. The public wrappers below that also lack that handler behave the same way.
	 */
	public Collection findByJoin(String pClassAliases,
										String pArcNames,
										String from,
										String where) throws PDOException
	{
		Object conn = null;
		
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _findByJoin(pClassAliases,pArcNames,from,where);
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
	 * Both where and from must be non-null, while the alias and arc-name strings are passed
	 * through unchecked. where is checked first, so when both are null the message is "Null where
	 * clause parameter".
	 */
	public Collection _findByJoin(String pClassAliases,
										String pArcNames,
										String from,
										String where) throws PDOException
	{
		verifyInit();
		
		if (where != null)
		{
			if (from != null)
			{
					try
					{
						NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryJoin(BHGroupMDO.m_bHGroup, pClassAliases,pArcNames,from,where);
						return PDOConverter.getInstance().convertToPDOCollection(enumeration);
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
			else
			{
				throw new PDOException("Null from clause parameter");
			}
		}
		
		throw new PDOException("Null where clause parameter");
	}
	
	public Collection findByStoredProcedureJoin(String pClassAliases,
														String pArcNames,
														String spStatement) throws PDOException
	{
		Object conn = null;
		
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _findByStoredProcedureJoin(pClassAliases,pArcNames,spStatement);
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
	 * Only the statement is null-checked; the alias and arc-name strings go to queryJoinSP as
	 * given.
	 */
	public Collection _findByStoredProcedureJoin(String pClassAliases,
														String pArcNames,
														String spStatement) throws PDOException
	{
		verifyInit();
		
		if (spStatement != null)
		{
			try
			{
				NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryJoinSP(BHGroupMDO.m_bHGroup, pClassAliases,pArcNames,spStatement);
				return PDOConverter.getInstance().convertToPDOCollection(enumeration);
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
		throw new PDOException("Null stored procedure parameter");
	}
	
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
			// The statement text is put into the message to help identify the failing call.
			throw new PDOException("Unable to find by stored procedure:" + spStatement, exc);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}
	
	/**
	 * Runs the given statement through querySP for the BHGroup class and turns the enumeration
	 * into a PDO collection.
	 */
	public Collection _findByStoredProcedure(String spStatement) throws PDOException
	{
		verifyInit();
		
		if (spStatement != null)
		{
			try
			{
				NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySP(BHGroupMDO.m_bHGroup, spStatement);
				return PDOConverter.getInstance().convertToPDOCollection(enumeration);
			}
			catch (RuntimeException re)
			{
				throw re;
			}
			catch (Exception exc)
			{
				throw new PDOException("Unable to find by stored procedure:" + spStatement, exc);
			}
		}
		
		throw new PDOException("Null stored procedure parameter");
	}
	
	/**
	 * Maps cacheOnly to findSource 1 when true and 0 when false. _findCacheByName passes the same
	 * value 1.
	 */
	public Collection findAllInstances(boolean cacheOnly) throws PDOException
	{
		Object conn = null;
		
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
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
	 * Takes no filter, so the only failures are an uninitialized state or errors from the factory
	 * or converter.
	 */
	public Collection _findAllInstances(int findSource) throws PDOException
	{
		verifyInit();

		try
		{
			NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryAllInstances(BHGroupMDO.m_bHGroup, findSource);
			return PDOConverter.getInstance().convertToPDOCollection(enumeration);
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
	 * Uses findSource 0 by default.
	 */
	public Collection findBySQLWhere(String whereClause) throws PDOException
	{
		return findBySQLWhere(whereClause, 0);
	}
	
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
			throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}
	
	public Collection _findBySQLWhere(String whereClause, int findSource) throws PDOException
	{
		verifyInit();
		
		if (whereClause != null)
		{
			try
			{
				NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySQLWhere(BHGroupMDO.m_bHGroup, whereClause, findSource);
				return PDOConverter.getInstance().convertToPDOCollection(enumeration);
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
		
		throw new PDOException("Null where clause parameter");
	}
	
	/**
	 * Uses findSource 0 by default; hints are passed through unchecked and may be null.
	 */
	public Collection findBySQLWhereWithHints(String whereClause, String hints) throws PDOException
	{
		return findBySQLWhereWithHints(whereClause, hints, 0);
	}
	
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
	
	public Collection _findBySQLWhereWithHints(String whereClause, String hints, int findSource) throws PDOException
	{
		verifyInit();
		
		if (whereClause != null)
		{
			try
			{
				NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySQLWhereWithHints(BHGroupMDO.m_bHGroup, whereClause, hints, findSource);
				return PDOConverter.getInstance().convertToPDOCollection(enumeration);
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
		
		throw new PDOException("Null where clause parameter");
	}
	
	/**
	 * Wraps checked failures without a message, so the cause carries the detail.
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
	 * For each state, loads the existing object by the state's primary key with findSource 0 and
	 * copies the state onto it. Every key must already exist: a missing one throws
	 * PDOObjectNotFoundException and stops the loop, after setState has already run for the
	 * earlier elements. An empty collection does nothing.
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
				Iterator iter = states.iterator();
				while (iter.hasNext())
				{
					Object stateobj = iter.next();
					
					if (stateobj instanceof BHGroupState)
					{
						BHGroupState state = (BHGroupState)stateobj;
						
						// getPrimaryKey is cast to BHGroupKey, so a state with a key of another
						// type fails here with ClassCastException.
						PDO pdo = _findByPrimaryKeyWithSource((BHGroupKey)state.getPrimaryKey(), 0);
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
	 * Uses findSource 0 through doNameQuery.
	 */
	public Collection findByName(String minName,
										String maxName) throws PDOException
	{
		Object conn = null;
		
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _findByName(minName,maxName);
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
	
	public Collection _findByName(String minName,
										String maxName) throws PDOException
	{
		verifyInit();
		
		return doNameQuery(minName,maxName,0);
	}	

	public Collection findByName(String minName,
										String maxName,
										int findSource) throws PDOException
	{
		Object conn = null;
		
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _findByName(minName,maxName,findSource);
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
	 * Passes findSource to doNameQuery unchanged.
	 */
	public Collection _findByName(String minName,
										String maxName,
										int findSource) throws PDOException
	{
		verifyInit();
		
		return doNameQuery(minName,maxName,findSource);
	}	

	public Collection findCacheByName(String minName,
										String maxName) throws PDOException
	{
		Object conn = null;
		
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _findCacheByName(minName,maxName);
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
	 * Uses findSource 1, the same value findAllInstances(true) uses.
	 */
	public Collection _findCacheByName(String minName,
										String maxName) throws PDOException
	{
		verifyInit();
		
		return doNameQuery(minName,maxName,1);
	}

	/**
	 * Requires at least one bound: ("a", null) and (null, "z") pass, while (null, null) throws. It
	 * builds a single range node on the name attribute with both bounds exactly as given, either
	 * of which may be null. That node is put in a one-element list, turned into an array, and sent
	 * to queryAttributeRangeList.
	 */
	private Collection doNameQuery(String minName,String maxName, int findSource) throws PDOException
	{
		if ((minName!= null) || (maxName!=null))
		{
			try
			{
				ArrayList aList = new ArrayList();
				
				NativeAttrRangeNode newNode = new NativeAttrRangeNode(BHGroupMDO.m_name,minName,maxName);
				aList.add(newNode);
				NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryAttributeRangeList(BHGroupMDO.m_bHGroup,NativeAttrRangeNode.toArray(aList),findSource);
				return PDOConverter.getInstance().convertToPDOCollection(enumeration);
			}
			catch (ContainerException e)
			{
				// A container failure is wrapped without adding text, so the cause holds the
				// container's own message.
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
		throw new PDOException("Null min and max parameter for Name");
	}
	/**
	 * Throws IllegalStateException whenever BHGroupMDO is not initialized and returns quietly
	 * otherwise. The message depends on whether the service manager exists and reports state 1.
	 * The inner ISE handler keeps the chosen message from being replaced by the catch-all. Any
	 * other exception gives the third message, which keeps only the original text and does not
	 * attach a cause.
	 */
	private void verifyInit() throws IllegalStateException
	{
		if (BHGroupMDO.m_initialized == false)
		{
			try
			{
				DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
				if ( (ddcServiceMgr != null)	&& (ddcServiceMgr.getState() == 1)) 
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
				throw ise;
			}
			catch (Exception e)
			{
				throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
			}
		}
	}
}
