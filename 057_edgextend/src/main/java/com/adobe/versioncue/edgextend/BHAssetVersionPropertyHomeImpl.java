/*
 * Creates, looks up, removes and bulk-updates persistent BHAssetVersionProperty objects through
 * the native persistence object factory. Each public method opens a connection through
 * ConnectionFactoryHolder, hands the work to an underscore-prefixed twin and closes the connection
 * in a finally block, so the twins expect their caller to manage the connection. The twins build
 * NativeAttrNode arrays keyed by the BHAssetVersionPropertyMDO attribute descriptors, call
 * NativePObjectFactory, and wrap the native results as PDOs, either directly in
 * BHAssetVersionPropertyImpl or through PDOConverter. Runtime exceptions pass through unchanged,
 * other failures are wrapped in PDOException, and certain container error code and category pairs
 * become PDODuplicateKeyException.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHAssetVersionPropertyMDO;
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
 * Home implementation for accessing persistent objects of type BHAssetVersionProperty.
 */
public class BHAssetVersionPropertyHomeImpl extends BHAssetVersionPropertyHome {

	/**
	 * Creates an object from the four required attribute values, holding one connection for the
	 * duration of the underscore variant.
	 */
	public BHAssetVersionProperty create(int id, int category,
			String name, short isSticky)
		throws PDOException
	{
		// Starts as null so the finally block has a defined value to pass to closeConnection even
		// when getConnection itself throws.
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _create(id, category, name, isSticky);
		} catch (RuntimeException re) {
			// Runtime exceptions are caught first so they reach the caller as they are instead of
			// being wrapped by the generic Exception handler below.
			throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to create object", exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
	}
	
	/**
	 * Unlike the state-based overload, this variant does not call verifyInit before building
	 * nodes; the primitive parameters cannot be null, so name is the only argument checked.
	 */
	public BHAssetVersionProperty _create(int id, int category,
			String name, short isSticky) throws PDOException 
	{
		try {
			PDOConverter.getInstance();
			NativeAttrNode _id = new NativeAttrNode(BHAssetVersionPropertyMDO.m_id, id);
			NativeAttrNode _category = new NativeAttrNode(BHAssetVersionPropertyMDO.m_category, category);
			// The id and category nodes are already built when this check runs; they are simply
			// dropped if name is null.
			if (name == null)
				throw new PDOException("null values not allowed for create parameters");
			NativeAttrNode _name = new NativeAttrNode(BHAssetVersionPropertyMDO.m_name, name);
			NativeAttrNode _isSticky = new NativeAttrNode(BHAssetVersionPropertyMDO.m_isSticky, isSticky);


			// Node order is id, category, name, isSticky, the same order the state-based overload
			// adds them to its list; the trailing comma is legal Java array-initializer syntax.
			NativeAttrNode[] attrNodes = new NativeAttrNode[]{ _id,_category,_name,_isSticky,};
			// The native object comes back from the factory and is wrapped directly in a new Impl
			// rather than passed through PDOConverter as the finder methods do.
			NativePObject pobj = NativePObjectFactory.getInstance().create(BHAssetVersionPropertyMDO.m_bHAssetVersionProperty, attrNodes);
			BHAssetVersionPropertyImpl impl = new BHAssetVersionPropertyImpl(pobj);
			return impl;
		} catch (ContainerException e) {
			// Six code and category pairs are read as a duplicate key; because && binds tighter
			// than ||, the unparenthesized first pair still groups correctly. For example, code
			// 13003 with category 10330 yields PDODuplicateKeyException, while code 13003 with
			// category 10300 matches no pair and yields a plain PDOException.
			if ((e.getCode() == 16005) && (e.getCategory() == 10000)
					|| ((e.getCode() == 4030) && (e.getCategory() == 10300))
					|| ((e.getCode() == 12001) && (e.getCategory() == 10320))
					|| ((e.getCode() == 14021) && (e.getCategory() == 10700))
					|| ((e.getCode() == 13003) && (e.getCategory() == 10000))
					|| ((e.getCode() == 13003) && (e.getCategory() == 10330))) {
				// The container exception is kept as the cause, so its code and category stay
				// available to callers.
				throw new PDODuplicateKeyException("Duplicate key", e);
			} else {
				throw new PDOException("Unable to create object", e);
			}
		} catch (RuntimeException re) {
			throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to create object", exc);
        }
		
	}

	/**
	 * Creates an object from a state holder, which may also carry optional attribute values, under
	 * one held connection.
	 */
	public BHAssetVersionProperty create(BHAssetVersionPropertyState state)
		throws PDOException
	{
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
	 * Works in two phases: the four required attributes go into the factory create call, then any
	 * optional attributes are written with a separate _setState call on the new object.
	 */
	public BHAssetVersionProperty _create(BHAssetVersionPropertyState state)
		throws PDOException 
	{
		
		verifyInit();
	
	    // This check sits outside the try block, so the exception reaches the caller without
	    // passing through the container-error mapping below.
	    if(state == null) {
		    throw new PDOException("null values not allowed for create parameters");
		}
		try {
			
			ArrayList nodelist = new ArrayList();


			//add a node for id to the list

			if(state.getId() == null) {
				throw new PDOException("null values not allowed for create parameters");
			}
			// The state stores id as a boxed value; intValue unboxes it only after the null check
			// above, so a missing id never reaches this line.
			nodelist.add(new NativeAttrNode(BHAssetVersionPropertyMDO.m_id, state.getId().intValue()));


			//add a node for category to the list

			if(state.getCategory() == null) {
				throw new PDOException("null values not allowed for create parameters");
			}
			nodelist.add(new NativeAttrNode(BHAssetVersionPropertyMDO.m_category, state.getCategory().intValue()));


			//add a node for name to the list

			if(state.getName() == null) {
				throw new PDOException("null values not allowed for create parameters");
			}
			nodelist.add(new NativeAttrNode(BHAssetVersionPropertyMDO.m_name, state.getName()));


			//add a node for isSticky to the list

			if(state.getIsSticky() == null) {
				throw new PDOException("null values not allowed for create parameters");
			}
			nodelist.add(new NativeAttrNode(BHAssetVersionPropertyMDO.m_isSticky, state.getIsSticky().shortValue()));


			// The list is turned into the array the factory expects; its order matches the fixed
			// array built in the primitive overload.
			NativeAttrNode[] attrNodes = StateUtil.toNativeAttrNodeArray(nodelist);
			
			NativePObject pobj = NativePObjectFactory.getInstance().create(BHAssetVersionPropertyMDO.m_bHAssetVersionProperty, attrNodes);
			BHAssetVersionPropertyImpl impl = new BHAssetVersionPropertyImpl(pobj);
			
			// Collects only the optional attributes so they can be applied after the object
			// exists; ignore-nulls is set on this holder before anything is copied into it, and
			// fields left unset stay null.
			BHAssetVersionPropertyState tmpState = new BHAssetVersionPropertyState();
			tmpState.setIgnoreNulls(true);
			// Stays false when every optional getter returns null. For example, a state carrying
			// only id, category, name and isSticky creates the object and skips the second write.
			boolean updateState = false;

			if(state.getType() != null) {
				tmpState.setType(state.getType());
				updateState = true;
			}


			if(state.getIntValue() != null) {
				tmpState.setIntValue(state.getIntValue());
				updateState = true;
			}


			if(state.getStringValue() != null) {
				tmpState.setStringValue(state.getStringValue());
				updateState = true;
			}


			if(state.getSmallStringValue() != null) {
				tmpState.setSmallStringValue(state.getSmallStringValue());
				updateState = true;
			}


			if(state.getMd5sum() != null) {
				tmpState.setMd5sum(state.getMd5sum());
				updateState = true;
			}


			if(state.getDateValue() != null) {
				tmpState.setDateValue(state.getDateValue());
				updateState = true;
			}


			if(state.getBooleanValue() != null) {
				tmpState.setBooleanValue(state.getBooleanValue());
				updateState = true;
			}


			if(state.getFloatValue() != null) {
				tmpState.setFloatValue(state.getFloatValue());
				updateState = true;
			}


			if(state.getBinValue() != null) {
				tmpState.setBinValue(state.getBinValue());
				updateState = true;
			}


			if(state.getSmallBinValue() != null) {
				tmpState.setSmallBinValue(state.getSmallBinValue());
				updateState = true;
			}


			// The second write runs only when at least one optional attribute was copied, so the
			// plain create path costs a single factory call.
			if(updateState) impl._setState(tmpState);
			
			return impl;
		} catch (ContainerException e) {
			if ((e.getCode() == 16005) && (e.getCategory() == 10000)
					|| ((e.getCode() == 4030) && (e.getCategory() == 10300))
					|| ((e.getCode() == 12001) && (e.getCategory() == 10320))
					|| ((e.getCode() == 14021) && (e.getCategory() == 10700))
					|| ((e.getCode() == 13003) && (e.getCategory() == 10000))
					|| ((e.getCode() == 13003) && (e.getCategory() == 10330))) {
				throw new PDODuplicateKeyException("Duplicate key", e);
			} else {
				throw new PDOException("Unable to create object", e);
			}
		} catch (RuntimeException re) {
			throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to create object", exc);
        }
		
	}

	/**
	 * Batch create under one connection that is shared by every element's creation.
	 */
	public Collection create(Collection states)
		throws PDOException
	{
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
	 * Elements are created one at a time in iteration order and the results list follows that
	 * order; an empty collection yields an empty list. The first element that fails stops the
	 * loop, and this method does not undo objects already created for earlier elements.
	 */
	public Collection _create(Collection states) throws PDOException 
	{
		verifyInit();

        if(states == null) {
		    throw new PDOException("null values not allowed for create parameters");
		}
		try {
	        Object obj = null;
	        // Presized to the input size because exactly one result is added per element on
	        // success.
	        ArrayList results = new ArrayList(states.size());
	        for(Iterator iter = states.iterator(); iter.hasNext(); ) {
	            // The instanceof test guards the cast on the next line; an element of any other
	            // class ends the batch with a PDOException naming that class.
	            if(!((obj = iter.next()) instanceof BHAssetVersionPropertyState)) {
	                throw new PDOException("Invalid state object: " + 
	                    obj.getClass().getName());
	            }
	            results.add(_create((BHAssetVersionPropertyState)obj));
	        }
	        return results;
		} catch (RuntimeException re) {
			throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to create objects", exc);
        }
	}
				

	/**
	* Removes the PDO identified by the key object.
	* @param key The key to identify the PDO to be removed.
	* @throws PDOException 
	*/
	public void remove(Object key) throws PDOException {
        // The lookup opens and closes its own connection before returning, so remove runs on the
        // found PDO after that connection has already been closed.
        PDO pdo = findByPrimaryKeyObject(key);
        if(pdo != null) {
		    pdo.remove();
        } else {
            throw new PDOObjectNotFoundException("Unable to find object for removal");
        }

	}

    public PDO findByPrimaryKeyObject(Object key) throws PDOException
    {
        // The untyped key is cast to BHAssetVersionPropertyKey; a key of another type raises
        // ClassCastException, which is a runtime exception and is not wrapped.
        return findByPrimaryKey((BHAssetVersionPropertyKey)key);
    }
    
	public BHAssetVersionProperty findByPrimaryKey(BHAssetVersionPropertyKey key)
		throws PDOException
	{
		Object conn = null;
        try {
			conn = ConnectionFactoryHolder.getConnection();
			// Passes findSource 0, the same value findAllInstances sends when cacheOnly is false.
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

    
	public BHAssetVersionProperty findByPrimaryKeyWithSource(BHAssetVersionPropertyKey key, int findSource)
		throws PDOException
	{
		Object conn = null;
        try {
			conn = ConnectionFactoryHolder.getConnection();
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
	 * Checks initialization and the key, queries by a single id attribute with the given find
	 * source, and converts the native hit into a PDO; a missing object throws rather than
	 * returning null.
	 */
	public BHAssetVersionProperty _findByPrimaryKeyWithSource(BHAssetVersionPropertyKey key, int findSource) throws PDOException
	{
		verifyInit();
		
		if(key == null) {
            throw new PDOException("Null key parameter");
        }

		try {
			PDOConverter.getInstance();

			// The key consists of the id attribute alone, so only key.getId() takes part in the
			// lookup.
			NativeAttrNode _id = new NativeAttrNode(BHAssetVersionPropertyMDO.m_id, key.getId());
			NativeAttrNode[] keyAttrs = new NativeAttrNode[]{ _id,};

			NativePObject pobj = NativePObjectFactory.getInstance().queryKey(BHAssetVersionPropertyMDO.m_bHAssetVersionProperty, 
				                       keyAttrs, findSource);
			// A null result from queryKey is reported as PDOObjectNotFoundException, which the
			// PDOException handler below passes on unchanged.
			if(pobj == null) {
				throw new PDOObjectNotFoundException("Object not found");
			}
			// The converter's result is cast to the Impl type; if it returned any other PDO class,
			// a ClassCastException would escape through the runtime handler.
			return (BHAssetVersionPropertyImpl) PDOConverter.getInstance().convertToPDO(pobj);
		} catch (PDOException pe) {
			throw pe;
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
            throw new PDOException("Unable to find object", exc);
        }
	}
	
	
	/** Finds objects by a join query and converts the results
	* to a set of persistence application objects.
	*
	* @param pClassAliases Referenced class aliases separated by ","
	* @param pArcNames Names of arcs used in the join
	* @param from FROM clause of the query
	* @param where Where clause of the query
	* @return Collection of persistence application objects matching query criteria
	*/
	public Collection findByJoin(String pClassAliases, String pArcNames, String from, String where)
		throws PDOException
	{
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
	 * Only where and from are required; where is checked first, and pClassAliases and pArcNames go
	 * to the factory without any null check.
	 */
	public Collection _findByJoin(String pClassAliases, String pArcNames, String from, String where) throws PDOException
	{
		verifyInit();
		
		if(where == null) {
            throw new PDOException("Null where clause parameter");
        }
        if(from == null) {
            throw new PDOException("Null from clause parameter");
        }
		try {
			NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryJoin(BHAssetVersionPropertyMDO.m_bHAssetVersionProperty, 
				                pClassAliases, pArcNames, from, where);
			
			// The enumeration of native hits is turned into a collection of PDOs by the shared
			// converter, the same final step used by every collection finder here.
			return PDOConverter.getInstance().convertToPDOCollection(enumeration);
		} catch (RuntimeException re) {
			throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find by join", exc);
        } 
	}
    
	
	/** Finds objects by a stored procedure join and converts the results
	* to a set of persistence application objects.
	*
	* @param pClassAliases Referenced class aliases separated by ","
	* @param pArcNames Names of arcs used in the join
	* @param spStatement SQL Query
	* @return Collection of persistence application objects matching query criteria
	*/
	public Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement)
		throws PDOException
	{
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
	 * Only the statement is checked; the alias and arc-name strings are passed through as given.
	 */
	public Collection _findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement) throws PDOException
	{
		verifyInit();
		
		if(spStatement == null) {
            throw new PDOException("Null stored procedure parameter");
        }
		try {
			NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryJoinSP(BHAssetVersionPropertyMDO.m_bHAssetVersionProperty, 
				                pClassAliases, pArcNames,  spStatement);
			
			return PDOConverter.getInstance().convertToPDOCollection(enumeration);
		} catch (RuntimeException re) {
			throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find by stored procedure join", exc);
        } 
	}
    
	
	/** Finds objects by a stored procedure and converts the results
	* to a set of persistence application objects.
	*
	* @param spStatement SQL Query
	* @return Collection of persistence application objects matching query criteria
	*/
	public Collection findByStoredProcedure(String spStatement)
		throws PDOException
	{
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _findByStoredProcedure(spStatement);

        } catch (RuntimeException re) {
			throw re;
        } catch (Exception exc) {
            // The statement text is placed in the message so the failing query can be identified
            // from the exception alone.
            throw new PDOException("Unable to find by stored procedure:" + spStatement, exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
	}
	
	/**
	 * Runs the stored-procedure statement against this persistent class and converts the returned
	 * enumeration; a null statement is rejected before any query is made.
	 */
	public Collection _findByStoredProcedure(String spStatement) throws PDOException
	{
		verifyInit();
		
		if(spStatement == null) {
            throw new PDOException("Null stored procedure parameter");
        }
		try {
			NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySP(BHAssetVersionPropertyMDO.m_bHAssetVersionProperty, 
				                spStatement);
			
			return PDOConverter.getInstance().convertToPDOCollection(enumeration);
		} catch (RuntimeException re) {
			throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find by stored procedure:" + spStatement, exc);
        } 
	}
	
	/**
	 * Retrieves all instances of the pdo.
	 * @param cacheOnly Whether to return only instances in the cache.
	 * @return The collection of instances.
	 */
	 public Collection findAllInstances(boolean cacheOnly) throws PDOException {
		Object conn = null;
	 	try {
			conn = ConnectionFactoryHolder.getConnection();
			// Maps the flag onto a find source: cacheOnly true passes 1 and false passes 0, the
			// same value the key lookup uses by default.
			return _findAllInstances(cacheOnly ? 1 : 0);
        } catch (RuntimeException re) {
			throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find all instances: ", exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
	 }
	 
	public Collection findAllInstances(int findSource) throws PDOException
	{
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
	 * Has no parameter to validate, so after the initialization check it goes straight to the
	 * factory query for every instance of the class.
	 */
	public Collection _findAllInstances(int findSource) throws PDOException
	{
		verifyInit();

        NativeEnumeration enumeration;
		try {
			enumeration = NativePObjectFactory.getInstance().queryAllInstances(
					BHAssetVersionPropertyMDO.m_bHAssetVersionProperty,
				    findSource);
			return PDOConverter.getInstance().convertToPDOCollection(enumeration);
		} catch (RuntimeException re) {
			throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find all instances: ", exc);
        }
	}

	/**
	 * Retrieve objects using the supplied sql where clause.
	 * @param whereClause The where clause.
	 * @return The collection of objects.
	 */
	public Collection findBySQLWhere(String whereClause)
		throws PDOException
	{
		// Defaults findSource to 0, matching the non-cache value used by findAllInstances(false).
		return findBySQLWhere(whereClause, 0);
	}
	
	public Collection findBySQLWhere(String whereClause, int findSource)
		throws PDOException
	{
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _findBySQLWhere(whereClause, findSource);

        } catch (RuntimeException re) {
			throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
	}
	
	/**
	 * The where clause is required; findSource goes to the factory unchanged, with no range check
	 * here.
	 */
	public Collection _findBySQLWhere(String whereClause, int findSource) throws PDOException
	{
		verifyInit();
		
		if(whereClause == null) {
            throw new PDOException("Null where clause parameter");
        }
		try {
			NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySQLWhere(
					BHAssetVersionPropertyMDO.m_bHAssetVersionProperty, whereClause, findSource);
			
			return PDOConverter.getInstance().convertToPDOCollection(enumeration);
		} catch (RuntimeException re) {
			throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
        } 
	}
	
	/**
	 * Retrieve objects using the supplied sql where clause and hint
	 * @param whereClause the where clause
	 * @param hints the hints
	 * @return The collection of objects.
	 */
	public Collection findBySQLWhereWithHints(String whereClause, String hints)
		throws PDOException
	{
		// Defaults findSource to 0; hints may be null because neither this method nor its
		// underscore twin checks it.
		return findBySQLWhereWithHints(whereClause, hints, 0);
	}
	
	public Collection findBySQLWhereWithHints(String whereClause, String hints, int findSource)
		throws PDOException
	{
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _findBySQLWhereWithHints(whereClause, hints, findSource);

        } catch (RuntimeException re) {
			throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
	}
	
	public Collection _findBySQLWhereWithHints(String whereClause, String hints, int findSource) throws PDOException
	{
		verifyInit();
		
		// Only the where clause is validated; hints is passed to querySQLWhereWithHints exactly as
		// received.
		if(whereClause == null) {
            throw new PDOException("Null where clause parameter");
        }
		try {
			NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySQLWhereWithHints(
					BHAssetVersionPropertyMDO.m_bHAssetVersionProperty, whereClause, hints, findSource);
			
			return PDOConverter.getInstance().convertToPDOCollection(enumeration);
		} catch (RuntimeException re) {
			throw re;
        } catch (Exception exc) {
            throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
        } 
	}
	
	/**
     * For each state in the collection, finds the PDO by the state's primary key
     * and sets the state information into it.
	 * @param states Collection of states to persist.
	 */
	public void setState(Collection states)
		throws PDOException
	{
		Object conn = null;
        try {
            conn = ConnectionFactoryHolder.getConnection();
            // The whole batch of lookups and updates shares this single connection.
            _setState(states);
        } catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
            // Here the checked failure is wrapped with its cause only and no message, unlike the
            // other public methods.
            throw new PDOException(exc);
        } finally {
            ConnectionFactoryHolder.closeConnection(conn);
        }
    }
    
    /**
     * For each state in iteration order, looks up the existing object by the state's primary key
     * with find source 0 and copies the state into it; an invalid element or a missing object
     * stops the loop, and updates already applied to earlier elements are not undone here.
     */
    public void _setState(Collection states) throws PDOException
    {
        verifyInit();
        
        if(states == null) {
            throw new PDOException("Null states parameter");
        }
        
        try {
            if(states != null) 
            {
                Iterator iter = states.iterator();
                while(iter.hasNext()) 
				{
                    Object stateobj = iter.next();
                    if(!(stateobj instanceof BHAssetVersionPropertyState)) {
                        throw new PDOException("Invalid state object: " + 
                                               stateobj.getClass().getName());
                    }

                    BHAssetVersionPropertyState state = 
                        (BHAssetVersionPropertyState)stateobj;
                    // The state's primary key is cast to the key type, and the lookup throws
                    // PDOObjectNotFoundException when no object matches, so pdo is never null on
                    // the next line.
                    PDO pdo = _findByPrimaryKeyWithSource((BHAssetVersionPropertyKey)state.getPrimaryKey(), 
                        0);
                    pdo.setState(state);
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

  ////////////////////////////////////////////////////////////////////
  //    HELPER METHODS
  ///////////////////////////////////////////////////////////////////

    /**
     * Verifies that the bootstrap process has completed and the metadata is available
     * 
     * @throws IllegalStateException when initialization failed or not completed yet
     *
     */
    private void verifyInit() throws IllegalStateException
    {
        // Reads only the static initialized flag; when it is false the method throws in every
        // case, and the manager state just decides the message. State 1 selects the class-loader
        // message, and any other state or a null manager selects the not-initialized message.
        if (!BHAssetVersionPropertyMDO.m_initialized)
        {
            // Attempt to determine if it is a timing issue (called too early) or a loader issue
            // but the baseline assumption is that it is a coding mistake
            DDCServiceMgr ddcServiceMgr;
            try
            {
                ddcServiceMgr = DDCServiceMgr.getInstance();
                if (ddcServiceMgr != null && ddcServiceMgr.getState() == 1)
                    throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
                else
                    throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
            }
            catch (IllegalStateException ise)
            {
                // Catching IllegalStateException here lets the two deliberate exceptions above
                // escape unchanged instead of falling into the generic handler below.
                throw ise;  // rethrow definitive ones
            }
            catch (Exception e)
            {
                // Covers failures from getInstance or getState; only the message text of the
                // original exception is kept, not the exception itself as a cause.
                throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
            }
        }
    }
}
