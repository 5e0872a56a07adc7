package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHXMPPropertyMDO;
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
 * Home implementation for BHXMPProperty. Each public method without an underscore gets a
 * connection from ConnectionFactoryHolder, delegates to its underscore twin and closes the
 * connection in finally, even on failure. The underscore methods never acquire a connection, so
 * code that already holds one can call them, as _create(Collection) and _setState do.
 * RuntimeExceptions pass through unchanged; other exceptions are wrapped in a PDOException.
 */
public class BHXMPPropertyHomeImpl extends BHXMPPropertyHome
{
	public  BHXMPProperty create(int pId, int pCategory, String pName) 
															throws PDOException
	{
		Object conn = null;

		try
		{
			// If getConnection throws, conn is still null when closeConnection runs in the finally
			// block.
			conn = ConnectionFactoryHolder.getConnection();
			return _create(pId, pCategory, pName);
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
	 * Creates the object from its three key attributes only. A null name throws before the native
	 * create is attempted, so nothing is created.
	 */
	public  BHXMPProperty _create(int pId, int pCategory, String pName) 
															throws PDOException
	{
 		try
 		{
 			NativeAttrNode attrId        = null;
 			NativeAttrNode attrCategory  = null;
 			NativeAttrNode attrName      = null;
 			PDOConverter.getInstance();
 			attrId = new NativeAttrNode
 												(
 													BHXMPPropertyMDO.m_id,
 													pId
 												);

 			attrCategory = new NativeAttrNode
 												(
 													BHXMPPropertyMDO.m_category,
 													pCategory
 												);

 			if (pName == null)
 			{
 				throw new PDOException("null values not allowed for create parameters");
 			}
 			else
 			{
 				attrName = new NativeAttrNode
 													(
 														BHXMPPropertyMDO.m_name,
 														pName
 													);
 			}

			// Attribute order is id, category, name, the same order the state-based _create adds
			// them to its node list.
			NativeAttrNode[] attrNodes =
			{
				attrId,  attrCategory,  attrName                    	};
 			NativePObject pobj = NativePObjectFactory.getInstance().create
											(BHXMPPropertyMDO.m_bHXMPProperty, attrNodes);
 			return new BHXMPPropertyImpl(pobj);
 		}
	 	catch (ContainerException e)
 		{
 			// Code/category pairs that signal a duplicate key
 			if (
                    (e.getCode() == 16005 &&
                        e.getCategory() == 10000) ||
                    (e.getCode() == 4030 &&
                    	e.getCategory() == 10300) ||
                    (e.getCode() == 12001 &&
                    	e.getCategory() == 10320) ||
                    (e.getCode() == 14021 &&
                    	e.getCategory() == 10700) ||
                    (e.getCode() == 13003 &&
                    	e.getCategory() == 10000) ||
                    (e.getCode() == 13003 &&
                    	e.getCategory() == 10330))
               {
                    // Only the six code/category pairs above become PDODuplicateKeyException; any
                    // other ContainerException becomes a plain PDOException.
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

	public BHXMPProperty create(BHXMPPropertyState pBHXMPPropertyState)
					throws PDOException
	{
		Object conn = null;

		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _create(pBHXMPPropertyState);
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
	 * Creation happens in two steps. Id, category and name are required and go into the native
	 * create; every other field is applied afterwards through _setState. For example, a state with
	 * id 7, category 2, name "x" and only a string value set is created from three attribute nodes
	 * and then updated with a state holding just that string value.
	 */
	public BHXMPProperty _create(BHXMPPropertyState pBHXMPPropertyState)
		throws PDOException
	{
		verifyInit();

		if (pBHXMPPropertyState == null)
		{
			throw new PDOException("null values not allowed for create parameters");
		}

		try
		{
			NativeAttrNode attrId        = null;
    		NativeAttrNode attrCategory  = null;
    		NativeAttrNode attrName      = null;
			ArrayList nodelist = new ArrayList();

			// Each required field is checked before the native create, so a null id, category or
			// name leaves nothing created.
			if (pBHXMPPropertyState.getId() == null)
			{
				throw new PDOException("null values not allowed for create parameters");
			}
			else
			{
				attrId = new NativeAttrNode
								(
									BHXMPPropertyMDO.m_id,
									pBHXMPPropertyState.getId().intValue()
								);
				nodelist.add(attrId);
			}

			if (pBHXMPPropertyState.getCategory() == null)
			{
				throw new PDOException("null values not allowed for create parameters");
			}
			else
			{
				attrCategory = new NativeAttrNode
								(
									BHXMPPropertyMDO.m_category,
									pBHXMPPropertyState.getCategory().intValue()
								);
				nodelist.add(attrCategory);
			}

			if (pBHXMPPropertyState.getName() == null)
			{
				throw new PDOException("null values not allowed for create parameters");
			}
			else
			{
				attrName = new NativeAttrNode
								(
									BHXMPPropertyMDO.m_name,
									pBHXMPPropertyState.getName()
								);
				nodelist.add(attrName);
			}

 			NativeAttrNode[] attrNodes = StateUtil.toNativeAttrNodeArray(nodelist);
 			NativePObject pobj = NativePObjectFactory.getInstance().create
        								(BHXMPPropertyMDO.m_bHXMPProperty, attrNodes);
			BHXMPPropertyImpl result =  new BHXMPPropertyImpl(pobj);
			// So here, we need to create another state object that contains only the values
			// we haven't already handled, set the ignore nulls
        	BHXMPPropertyState tmpState = new BHXMPPropertyState();
        	tmpState.setIgnoreNulls( true );
			boolean updateState = false;

			if (pBHXMPPropertyState.getType() != null)
			{
				tmpState.setType(pBHXMPPropertyState.getType());
				updateState = true;
			}

			if (pBHXMPPropertyState.getIntValue() != null)
			{
				tmpState.setIntValue(pBHXMPPropertyState.getIntValue());
				updateState = true;
			}

			if (pBHXMPPropertyState.getStringValue() != null)
			{
				tmpState.setStringValue(pBHXMPPropertyState.getStringValue());
				updateState = true;
			}

			if (pBHXMPPropertyState.getSmallStringValue() != null)
			{
				tmpState.setSmallStringValue(pBHXMPPropertyState.getSmallStringValue());
				updateState = true;
			}

			if (pBHXMPPropertyState.getMd5sum() != null)
			{
				tmpState.setMd5sum(pBHXMPPropertyState.getMd5sum());
				updateState = true;
			}

			if (pBHXMPPropertyState.getDateValue() != null)
			{
				tmpState.setDateValue(pBHXMPPropertyState.getDateValue());
				updateState = true;
			}

			if (pBHXMPPropertyState.getBooleanValue() != null)
			{
				tmpState.setBooleanValue(pBHXMPPropertyState.getBooleanValue());
				updateState = true;
			}

			if (pBHXMPPropertyState.getFloatValue() != null)
			{
				tmpState.setFloatValue(pBHXMPPropertyState.getFloatValue());
				updateState = true;
			}

			if (pBHXMPPropertyState.getBinValue() != null)
			{
				tmpState.setBinValue(pBHXMPPropertyState.getBinValue());
				updateState = true;
			}

			if (pBHXMPPropertyState.getSmallBinValue() != null)
			{
				tmpState.setSmallBinValue(pBHXMPPropertyState.getSmallBinValue());
				updateState = true;
			}

			// If any further attributes were set, apply them to the new object
			// otherwise just return the newly created object
			if (updateState)
			{
				 // The native object already exists at this point, so an exception from _setState
				 // leaves a created object behind while this method still reports failure.
				 result._setState(tmpState);
			}

			 return result;

		}
 		catch (ContainerException e)
 		{
 			// Code/category pairs that signal a duplicate key
 			if (
                    (e.getCode() == 16005 &&
                        e.getCategory() == 10000) ||
                    (e.getCode() == 4030 &&
                    	e.getCategory() == 10300) ||
                    (e.getCode() == 12001 &&
                    	e.getCategory() == 10320) ||
                    (e.getCode() == 14021 &&
                    	e.getCategory() == 10700) ||
                    (e.getCode() == 13003 &&
                    	e.getCategory() == 10000) ||
                    (e.getCode() == 13003 &&
                    	e.getCategory() == 10330))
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

	public Collection create(Collection pBHXMPPropertyStateColl)
					throws PDOException
	{
		Object conn = null;

		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _create(pBHXMPPropertyStateColl);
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
	 * Elements are created in iteration order and the results keep that order. Objects created
	 * before a failing element are not removed here.
	 */
	public Collection _create(Collection pBHXMPPropertyStateColl)
		throws PDOException
	{
		verifyInit();

		if (pBHXMPPropertyStateColl == null)
		{
			throw new PDOException("null values not allowed for create parameters");
		}

		try
		{
			ArrayList results = new ArrayList(pBHXMPPropertyStateColl.size());
			Iterator iter  = pBHXMPPropertyStateColl.iterator();

			while (iter.hasNext())
			{
				Object obj = null;
				// A null element fails the instanceof test; obj.getClass() then throws
				// NullPointerException, which passes through unwrapped.
				if ((obj = iter.next()) instanceof BHXMPPropertyState)
				{
					// The underscore variant is used so every element shares the one connection
					// opened by create(Collection).
					results.add(_create((BHXMPPropertyState)obj));
				}
				else
				{
					throw new PDOException("Invalid state object: " +
												obj.getClass().getName());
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
 			throw new PDOException("Unable to create objects", exc);
 		}
	}

	public  void remove (Object pKey) 
															throws PDOException
	{
		// The key must be a BHXMPPropertyKey; findByPrimaryKeyObject casts it and throws
		// ClassCastException for any other type.
		PDO pdo = findByPrimaryKeyObject(pKey);
		if (pdo != null)
		{
			pdo.remove();
		}
		else
		{
			throw new PDOObjectNotFoundException("Unable to find object for removal");
		}

	}

	public  PDO findByPrimaryKeyObject(Object pKey)
															throws PDOException
	{
		// The cast is unchecked, so a key of another type fails here with ClassCastException
		// rather than PDOException.
		return (findByPrimaryKey((BHXMPPropertyKey)pKey));

	}

 	public  BHXMPProperty findByPrimaryKey(BHXMPPropertyKey pKey)
															throws PDOException
 	{
		Object conn = null;

		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			// Looks up with source 0, the same value findBySQLWhere(String) and
			// findBySQLWhereWithHints(String, String) pass by default.
			return _findByPrimaryKeyWithSource(pKey, 0);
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
	 * Returns the object with the given key, looked up in the
	 * specified data source.
	 * @param pKey The key to be used to find the object
	 * @param source The source used for finding the object.
	 * @return The object itself
	 * @exception PDOObjectNotFoundException If no object has the given key
	 * @exception PDOException Generic PDO instance exception
	 */
  	public BHXMPProperty findByPrimaryKeyWithSource(BHXMPPropertyKey pKey, int source) throws PDOException
	 {
		Object conn = null;

		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _findByPrimaryKeyWithSource(pKey, source);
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
	 * Returns the object with the given key, looked up in the
	 * specified data source.
	 * @param pKey The key to be used to find the object
	 * @param source The source used for finding the object.
	 * @return The object itself
	 * @exception PDOObjectNotFoundException If no object has the given key
	 * @exception PDOException Generic PDO instance exception
	 */
  	public  BHXMPProperty _findByPrimaryKeyWithSource(BHXMPPropertyKey pKey, int source)
							throws PDOException
  	{
		verifyInit();

		if (pKey == null)
		{
			throw new PDOException("Null key parameter");
		}

		try
		{
			NativeAttrNode keyId   = null;
			PDOConverter.getInstance();
					// The key has a single attribute, the id; category and name play no part in
					// the lookup.
					keyId = new NativeAttrNode
													(
														BHXMPPropertyMDO.m_id,
														pKey.getId()
													);

			NativeAttrNode[] keyAttrs =
			{
				keyId			};

			NativePObject pobj = NativePObjectFactory.getInstance().queryKey(BHXMPPropertyMDO.m_bHXMPProperty,
				keyAttrs, source);

			if (pobj == null)
			{
				// A missing object is reported by exception, so callers never receive null from
				// this method.
				throw new PDOObjectNotFoundException("Object not found");
			}
			else
			{
				// The converted PDO is cast to BHXMPPropertyImpl, so the converter must return
				// that type for this class.
				return (BHXMPPropertyImpl)PDOConverter.getInstance().convertToPDO(pobj);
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
 			throw new PDOException("Unable to find object", exc);
 		}
	}


	/**
	 * Find objects matching on other objects through relations.
	 * @return A collection of matching objects.
	 * @exception PDOException Generic PDO instance exception
	 */

	public  Collection findByJoin
								(String pClassAliases, String pArcNames,
								 String pClassNames, String pWhereClause)
									throws PDOException
	{
		Object conn = null;

		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _findByJoin(pClassAliases, pArcNames, pClassNames, pWhereClause);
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
	 * Find objects matching on other objects through relations.
	 * @return A collection of matching objects.
	 * @exception PDOException Generic PDO instance exception
	 */

	public  Collection _findByJoin
								(String pClassAliases, String pArcNames,
								 String pClassNames, String pWhereClause)
																throws PDOException
	{
		verifyInit();

		// Only the where clause and class names are required; aliases and arc names are passed on
		// even when null.
		if (pWhereClause == null)
		{
			throw new PDOException("Null where clause parameter");
		}

		if (pClassNames == null)
		{
			throw new PDOException("Null from clause parameter");
		}

		try
		{
			NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryJoin
															(
																BHXMPPropertyMDO.m_bHXMPProperty,
																pClassAliases, pArcNames,

																pClassNames, pWhereClause
															);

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

	/**
	 * Find objects matching on other objects through relations using
	 * stored procedures
	 * @return A collection of matching objects.
	 * @exception PDOException Generic PDO instance exception
	 */

	public  Collection findByStoredProcedureJoin
								(String pClassNames, String pArcNames,
								 String spStatement)
									throws PDOException
	{
		Object conn = null;

		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _findByStoredProcedureJoin(pClassNames, pArcNames, spStatement);
		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception exc)
		{
			throw new PDOException("Unable to find by stored procedure join",
																exc);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Find objects matching on other objects through relations using
	 * stored procedures
	 * @return A collection of matching objects.
	 * @exception PDOException Generic PDO instance exception
	 */

	public Collection _findByStoredProcedureJoin
								(String pClassNames, String pArcNames,
								 String spStatement)
									throws PDOException
	{
		verifyInit();

		// Only the statement is checked; class and arc names are passed on as given, including
		// null.
		if (spStatement == null)
		{
			throw new PDOException("Null stored procedure parameter");
		}

		try
		{	
			NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryJoinSP
																(
																 BHXMPPropertyMDO.m_bHXMPProperty,
																 pClassNames, pArcNames,
																 spStatement
																);

		return PDOConverter.getInstance().convertToPDOCollection(enumeration);
		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception exc)
		{
			throw new PDOException("Unable to find by stored procedure join",
																exc);
		}
	}

	/**
	 * Find objects through the use of a stored procedure
	 * @return A collection of matching objects.
	 * @exception PDOException Generic PDO instance exception
	 */

	public  Collection findByStoredProcedure(String spStatement)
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
			// The exception message carries the full stored procedure text.
			throw new PDOException("Unable to find by stored procedure:"
										+ spStatement, exc);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Find objects through the use of a stored procedure
	 * @return A collection of matching objects.
	 * @exception PDOException Generic PDO instance exception
	 */

	public  Collection _findByStoredProcedure(String spStatement)
												throws PDOException
	{
		verifyInit();

		if (spStatement == null)
		{
			throw new PDOException("Null stored procedure parameter");
		}

		try
		{
			NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySP
																(
 																 BHXMPPropertyMDO.m_bHXMPProperty,
 																 spStatement
																);

			return PDOConverter.getInstance().convertToPDOCollection(enumeration);
		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception exc)
		{
			throw new PDOException("Unable to find by stored procedure:"
													+ spStatement, exc);
		}
	}

	/**
	 * Find all instances of this class
	 * @param cacheOnly return cached objects only
	 * @return A collection of matching objects.
	 * @exception PDOException Generic PDO instance exception
	 */

	public  Collection findAllInstances(boolean cacheOnly) throws PDOException
	{
		Object conn = null;

		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			// Maps true to loading source 1 and false to 0.
			return _findAllInstances(cacheOnly?1:0);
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
	 * Find all instances of this class
	 * @param loadingSource Source to load objects from when instancing them
	 * @return A collection of matching objects.
	 * @exception PDOException Generic PDO instance exception
	 */

	public  Collection findAllInstances(int loadingSource) throws PDOException
	{
		Object conn = null;

		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _findAllInstances(loadingSource);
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
	 * Find all instances of this class
	 * @param loadingSource Source to load objects from when instancing them
	 * @return A collection of matching objects.
	 * @exception PDOException Generic PDO instance exception
	 */

	public  Collection _findAllInstances(int loadingSource)
												throws PDOException
	{
		verifyInit();

		try
		{
			NativeEnumeration enumeration = NativePObjectFactory.getInstance().
																queryAllInstances(BHXMPPropertyMDO.m_bHXMPProperty, loadingSource);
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
	 * Find objects by SQL "where" clause
	 * @param whereClause WhereClause containing "where" clause SQL/OID to use
	 * @return A collection of matching objects.
	 * @exception PDOException Generic PDO instance exception
	 */

	public  Collection findBySQLWhere(String whereClause) throws PDOException
	{
		// Delegates with loading source 0.
		return findBySQLWhere (whereClause, 0);
	}

	/**
	 * Find objects by SQL "where" clause
	 * @param whereClause WhereClause containing "where" clause SQL/OID to use
	 * @param loadingSource Source to load objects from when instancing them
	 * @return A collection of matching objects.
	 * @exception PDOException Generic PDO instance exception
	 */

	public  Collection findBySQLWhere(String whereClause, int loadingSource) throws PDOException
	{
		Object conn = null;

		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _findBySQLWhere(whereClause, loadingSource);
		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception exc)
		{
			// The exception message carries the full where clause.
			throw new PDOException("Unable to find by SQL where: "
										+ whereClause, exc);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Find objects by SQL "where" clause
	 * @param whereClause WhereClause containing "where" clause SQL/OID to use
	 * @param loadingSource Source to load objects from when instancing them
	 * @return A collection of matching objects.
	 * @exception PDOException Generic PDO instance exception
	 */

	public  Collection _findBySQLWhere(String whereClause, int loadingSource)
												throws PDOException
	{
		verifyInit();

		if (whereClause == null)
		{
			throw new PDOException("Null where clause parameter");
		}

		try
		{
			NativeEnumeration enumeration = NativePObjectFactory.getInstance().
								querySQLWhere(BHXMPPropertyMDO.m_bHXMPProperty, whereClause, loadingSource);
			return PDOConverter.getInstance().convertToPDOCollection(enumeration);
		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception exc)
		{
			throw new PDOException("Unable to find by SQL where: "
										+ whereClause, exc);
		}
	}

	/**
	 * Find objects by SQL "where" clause plus hints
	 * @param whereClause WhereClause containing "where" clause SQL/OID to use
	 * @param optgroupNameBolNum Query hints passed on with the query
	 * @return A collection of matching objects.
	 * @exception PDOException Generic PDO instance exception
	 */

	public  Collection findBySQLWhereWithHints(String whereClause,
										String optgroupNameBolNum)
												throws PDOException
	{
		// Delegates with loading source 0.
		return findBySQLWhereWithHints (whereClause, optgroupNameBolNum,
										0);
	}

	/**
	 * Find objects by SQL "where" clause plus hints,
	 * also specifying how to load PDO objects into memory
	 * @param whereClause WhereClause containing "where" clause SQL/OID to use
	 * @param optgroupNameBolNum Query hints passed on with the query
	 * @param loadingSource Source to load objects from when instancing them
	 * @return A collection of matching objects.
	 * @exception PDOException Generic PDO instance exception
	 */

	public  Collection findBySQLWhereWithHints(String whereClause,
        				String optgroupNameBolNum, int loadingSource)
												throws PDOException
	{
		Object conn = null;

		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _findBySQLWhereWithHints(whereClause, optgroupNameBolNum,
											loadingSource);
		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception exc)
		{
			throw new PDOException("Unable to find by SQL where: "
										+ whereClause, exc);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Find objects by SQL "where" clause plus hints,
	 * also specifying how to load PDO objects into memory
	 * @param whereClause WhereClause containing "where" clause SQL/OID to use
	 * @param optgroupNameBolNum Query hints passed on with the query
	 * @param loadingSource Source to load objects from when instancing them
	 * @return A collection of matching objects.
	 * @exception PDOException Generic PDO instance exception
	 */

	public  Collection _findBySQLWhereWithHints(String whereClause,
				String optgroupNameBolNum, int loadingSource)
												throws PDOException
	{
		verifyInit();

		if (whereClause == null)
		{
			throw new PDOException("Null where clause parameter");
		}

		try
		{
			NativeEnumeration enumeration = NativePObjectFactory.getInstance().
									querySQLWhereWithHints(BHXMPPropertyMDO.m_bHXMPProperty,
            										whereClause,
            										optgroupNameBolNum,
            										loadingSource);
			return PDOConverter.getInstance().convertToPDOCollection(enumeration);
		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception exc)
		{
			throw new PDOException("Unable to find by SQL where: "
										+ whereClause, exc);
		}
	}

	public void setState(Collection pStatesCollection) throws PDOException
	{
		Object conn = null;

		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			_setState(pStatesCollection);
		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception exc)
		{
			// Wraps the cause without a message of its own.
			throw new PDOException(exc);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Applies each state to the existing object with the same primary key. Processing stops at the
	 * first bad element or missing object, and states before it have already been applied.
	 */
	public void _setState(Collection pStatesCollection) throws PDOException
	{
		verifyInit();

		if (pStatesCollection == null)
		{
			throw new PDOException("Null states parameter");
		}

		try
		{
			if (pStatesCollection != null)
			{
				Iterator iter = pStatesCollection.iterator();
				while (iter.hasNext())
				{
					BHXMPPropertyState state;
					Object stateobj;

					if ((stateobj = iter.next()) instanceof BHXMPPropertyState)
					{
						state = (BHXMPPropertyState) stateobj;
						// The underscore finder reuses the caller's connection instead of opening
						// one per state. A key that matches nothing throws
						// PDOObjectNotFoundException, so pdo is never null here.
						PDO pdo = _findByPrimaryKeyWithSource ((BHXMPPropertyKey)
							state.getPrimaryKey(), 0);
						pdo.setState(state);
					}
					else
					{
						throw new PDOException("Invalid state object: " +
							stateobj.getClass().getName());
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
	 * Guard at the start of most underscore methods. If the metadata flag is unset it always
	 * throws IllegalStateException and never returns normally.
	 */
	private void verifyInit() throws IllegalStateException
	{
		if (!(BHXMPPropertyMDO.m_initialized))
		{
			try
            {
                DDCServiceMgr sm = DDCServiceMgr.getInstance();
                // Both branches throw; the service manager's state only chooses which message is
                // used.
                if (sm != null && sm.getState() == 1)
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
			// Final catch-all for something unexpected
			catch (Exception e)
			{
				// Only the message of the unexpected exception is kept; the exception itself is
				// not attached as a cause.
				throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
			}
		}
	}

}
