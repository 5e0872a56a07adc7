/*
 * Creates, finds, updates and removes BHAssetVersion persistent objects by turning each call into
 * a create or query request on the NativePObjectFactory singleton. Most public operations open a
 * connection through ConnectionFactoryHolder, delegate to the underscore-prefixed method of the
 * same name, and close the connection in a finally block. The underscore methods check their
 * arguments, build attribute or range nodes keyed by BHAssetVersionMDO descriptors, and turn the
 * returned native objects or enumerations into PDOs through BHAssetVersionImpl or PDOConverter.
 * Container failures are rethrown as PDOException, and on create a fixed set of code and category
 * pairs is mapped to PDODuplicateKeyException.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHAssetVersionMDO;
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
 * The Home Object implementation for the class BHAssetVersion mapped to 
 * object BHAssetVersion.
 *
 */
public class BHAssetVersionHomeImpl extends com.adobe.versioncue.edgextend.BHAssetVersionHome {
	
	///////////////////////////////////////////////////////////////////////////
	// PUBLIC METHODS
	///////////////////////////////////////////////////////////////////////////
	
	/**
	 * Creates a new persistent object in the data source.
	 * 
	 * @return a new BHAssetVersion object with the given parameters
	 */
	public BHAssetVersion create(final int id, final int version, final short deleted, final short pending, final short reclaimable, final short readOnly) throws PDOException {
		// conn starts as null so the finally block can still hand it to closeConnection when
		// getConnection itself throws.
		Object conn = null;
		
		try {
			conn = ConnectionFactoryHolder.getConnection();
			
			// The connection is held only while the delegate runs. RuntimeExceptions pass through
			// unchanged, and any other exception is wrapped in a new PDOException with the
			// delegate's exception as its cause.
			return _create(id, version, deleted, pending, reclaimable, readOnly);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to create object", exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}
	
	/**
	 * Every argument is a primitive, so there are no null checks here. All six required columns
	 * are written in a single container create call.
	 */
	public BHAssetVersion _create(final int id, final int version, final short deleted, final short pending, final short reclaimable, final short readOnly) throws PDOException {
		try {
			PDOConverter.getInstance();
			
			final NativeAttrNode id_attr = new NativeAttrNode(BHAssetVersionMDO.m_id, id);
			
			final NativeAttrNode version_attr = new NativeAttrNode(BHAssetVersionMDO.m_version, version);
			
			final NativeAttrNode deleted_attr = new NativeAttrNode(BHAssetVersionMDO.m_deleted, deleted);
			
			final NativeAttrNode pending_attr = new NativeAttrNode(BHAssetVersionMDO.m_pending, pending);
			
			final NativeAttrNode reclaimable_attr = new NativeAttrNode(BHAssetVersionMDO.m_reclaimable, reclaimable);
			
			final NativeAttrNode readOnly_attr = new NativeAttrNode(BHAssetVersionMDO.m_readOnly, readOnly);
			
			// Holds the six required attributes id, version, deleted, pending, reclaimable and
			// readOnly, which are the same ones, in the same order, that the state-based _create
			// insists on.
			final NativeAttrNode [] attrNodes = {
				id_attr,
				version_attr,
				deleted_attr,
				pending_attr,
				reclaimable_attr,
				readOnly_attr};
			
			// m_bHAssetVersion selects the persistent class. The returned native object is wrapped
			// directly in BHAssetVersionImpl, whereas the finders build their results through
			// PDOConverter.
			final NativePObject pobj = NativePObjectFactory.getInstance().create(BHAssetVersionMDO.m_bHAssetVersion, attrNodes);
			return new BHAssetVersionImpl(pobj);
		} catch (ContainerException e) {
			// duplicate key error codes per data source category
			if ((e.getCode() == 16005 && e.getCategory() == 10000)|| 
				(e.getCode() == 4030  && e.getCategory() == 10300) ||
				(e.getCode() == 12001 && e.getCategory() == 10320)||
				(e.getCode() == 14021 && e.getCategory() == 10700) ||
				(e.getCode() == 13003 && e.getCategory() == 10000)||
				(e.getCode() == 13003 && e.getCategory() == 10330)) {
				// Only the six listed code and category pairs become PDODuplicateKeyException. For
				// example, code 13003 counts under category 10000 or 10330 but not under 10300,
				// where only code 4030 matches. Any other ContainerException becomes a plain
				// PDOException.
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
	 * Creates a new persistent object in the data source.
	 * 
	 * @return a new BHAssetVersion object with the given parameters or attributes
	 */
	public BHAssetVersion create(final BHAssetVersionState state) throws PDOException {
		Object conn = null;
		
		try {
			conn = ConnectionFactoryHolder.getConnection();
			
			// Uses the same connection-scoped wrapper as the six-argument create, but delegates to
			// the state-based _create.
			return _create(state);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to create object", exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}
	
	public BHAssetVersion _create(final BHAssetVersionState state) throws PDOException {
		// verifyInit runs before the null check, so an uninitialised runtime reports
		// IllegalStateException even when state is null.
		verifyInit();
		
		if (state == null) {
			throw new PDOException("null values not allowed for create parameters");
		}
		
		try {
			final ArrayList nodelist = new ArrayList();
			
			// Each required field is checked just before its node is added, in the order id,
			// version, deleted, pending, reclaimable, readOnly. The first null one aborts with
			// PDOException before the container create call, so nothing is written.
			if (state.getId() == null) {
				throw new PDOException("null values not allowed for create parameters");
			}
			// The boxed values are unboxed with intValue or shortValue to match the primitive
			// types that the six-argument _create passes for the same attributes.
			nodelist.add(new NativeAttrNode(BHAssetVersionMDO.m_id, state.getId().intValue()));

			if (state.getVersion() == null) {
				throw new PDOException("null values not allowed for create parameters");
			}
			nodelist.add(new NativeAttrNode(BHAssetVersionMDO.m_version, state.getVersion().intValue()));

			if (state.getDeleted() == null) {
				throw new PDOException("null values not allowed for create parameters");
			}
			nodelist.add(new NativeAttrNode(BHAssetVersionMDO.m_deleted, state.getDeleted().shortValue()));

			if (state.getPending() == null) {
				throw new PDOException("null values not allowed for create parameters");
			}
			nodelist.add(new NativeAttrNode(BHAssetVersionMDO.m_pending, state.getPending().shortValue()));

			if (state.getReclaimable() == null) {
				throw new PDOException("null values not allowed for create parameters");
			}
			nodelist.add(new NativeAttrNode(BHAssetVersionMDO.m_reclaimable, state.getReclaimable().shortValue()));

			if (state.getReadOnly() == null) {
				throw new PDOException("null values not allowed for create parameters");
			}
			nodelist.add(new NativeAttrNode(BHAssetVersionMDO.m_readOnly, state.getReadOnly().shortValue()));

			
			// Every null case has already thrown, so the list always holds exactly six nodes when
			// StateUtil converts it to the array form the factory takes.
			final NativeAttrNode [] attrNodes = StateUtil.toNativeAttrNodeArray(nodelist);
			final NativePObject pobj = NativePObjectFactory.getInstance().create(BHAssetVersionMDO.m_bHAssetVersion, attrNodes);
			final BHAssetVersionImpl result = new BHAssetVersionImpl(pobj);
			
			// optional attributes are applied after creation
			final BHAssetVersionState tmpState = new BHAssetVersionState();
			// The five optional fields are not part of the create call. They are copied into a
			// separate state that receives only the non-null ones, and that state gets
			// setIgnoreNulls(true) before it is applied to the new object.
			tmpState.setIgnoreNulls(true);
			
			// updateState records whether any optional field was copied. If physicalLoc,
			// creationDate, modificationDate, contentSize and mimetype are all null, the second
			// call is skipped and the object holds only its required values.
			boolean updateState = false;
			
			if (state.getPhysicalLoc() != null) {
				tmpState.setPhysicalLoc(state.getPhysicalLoc());
				updateState = true;
			}

			if (state.getCreationDate() != null) {
				tmpState.setCreationDate(state.getCreationDate());
				updateState = true;
			}

			if (state.getModificationDate() != null) {
				tmpState.setModificationDate(state.getModificationDate());
				updateState = true;
			}

			if (state.getContentSize() != null) {
				tmpState.setContentSize(state.getContentSize());
				updateState = true;
			}

			if (state.getMimetype() != null) {
				tmpState.setMimetype(state.getMimetype());
				updateState = true;
			}

			
			if (updateState) {
				// This runs after the container create has returned, so an exception thrown here
				// arrives after the object was already created.
				result._setState(tmpState);
			}
			
			return result;
		} catch (ContainerException e) {
			// duplicate key error codes per data source category
			if ((e.getCode() == 16005 && e.getCategory() == 10000)|| 
				(e.getCode() == 4030  && e.getCategory() == 10300) ||
				(e.getCode() == 12001 && e.getCategory() == 10320)||
				(e.getCode() == 14021 && e.getCategory() == 10700) ||
				(e.getCode() == 13003 && e.getCategory() == 10000)||
				(e.getCode() == 13003 && e.getCategory() == 10330)) {
				// This is the same code and category list as in the six-argument _create, so a
				// change to one list applies to both create paths only if both are edited.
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
	 * Creates the given persistent objects in the data source.
	 * 
	 * @return a Collection of new BHAssetVersion objects with the attributes for each element of given Collection of State objects.
	 */
	public Collection create(final Collection states) throws PDOException {
		Object conn = null;

		try {
			conn = ConnectionFactoryHolder.getConnection();
			
			// The whole batch runs under one connection that is opened here and closed in the
			// finally block.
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
	 * Creates the states one at a time, in iteration order, through the single-state _create, so
	 * the result list follows the input order. A failure stops the loop, and objects already
	 * created for earlier elements are not undone here. An empty collection returns an empty list.
	 */
	public Collection _create(final Collection states) throws PDOException {
		verifyInit();
		
		if (states == null) {
			throw new PDOException("null values not allowed for create parameters");
		}
		
		try {
			// The list is presized to the input count because each element yields at most one
			// result.
			final ArrayList results = new ArrayList(states.size());
			Object obj = null;
			
			for (Iterator iter = states.iterator(); iter.hasNext(); /* incremented in loop */) {
				obj = iter.next();
				
				// Each element must be a BHAssetVersionState; any other type throws PDOException
				// naming its class. A null element fails instanceof and then reaches
				// obj.getClass(), which throws NullPointerException.
				if (obj instanceof BHAssetVersionState) {
					results.add(this._create((BHAssetVersionState)obj));
				} else {
					throw new PDOException("Invalid state object: " + obj.getClass().getName());
				}
			}
			
			return results;
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to create objects", exc);
		}
	}
	
	
	/** 
	 * Removes the persistent object. 
	 *
	 * @param key The key for the persistent object. 
	 */
	public void remove(final Object key) throws PDOException {
		// The lookup goes through findByPrimaryKey, which opens and closes its own connection
		// before remove runs on the found object.
		final PDO pdo = findByPrimaryKeyObject(key);
		
		if (pdo != null) {
			pdo.remove();
		} else {
			throw new PDOObjectNotFoundException("Unable to find object for removal");
		}
	}
	
	/**
	 *  Finds an object by its primary key.  Returns the BHAssetVersion as a PDO.
	 */
	public PDO findByPrimaryKeyObject(final Object key) throws PDOException {
		// key must be a BHAssetVersionKey, because any other type fails this cast with
		// ClassCastException.
		return findByPrimaryKey((BHAssetVersionKey)key);
	}
	
	/** Finds an object by its primary key.
	 */
	public BHAssetVersion findByPrimaryKey(final BHAssetVersionKey key) throws PDOException {
		Object conn = null;
		
		try {
			conn = ConnectionFactoryHolder.getConnection();
			
			// Uses find source 0, the same value findAllInstances(false) passes and which its
			// javadoc describes as cache and store together.
			return _findByPrimaryKeyWithSource(key, 0);
		} catch (PDOException pe) {
			// PDOException is caught ahead of the general Exception clause, so subtypes such as
			// PDOObjectNotFoundException reach the caller as is instead of being wrapped again.
			throw pe;
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find object", exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}
	
	/** Finds an object by its primary key from the specified data source.
	 */
	public BHAssetVersion findByPrimaryKeyWithSource(final BHAssetVersionKey key, final int findSource) throws PDOException {
		Object conn = null;
		
		try {
			conn = ConnectionFactoryHolder.getConnection();
			
			// findSource is forwarded unchanged. The public wrapper only adds connection handling
			// around it.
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
	 * Looks up one object using its single key attribute, id, and passes findSource straight to
	 * queryKey. A null result throws PDOObjectNotFoundException; otherwise the converter's PDO is
	 * returned cast to BHAssetVersionImpl.
	 */
	public BHAssetVersion _findByPrimaryKeyWithSource(final BHAssetVersionKey key , final int findSource) throws PDOException {
		verifyInit();
		
		if (key == null) {
			throw new PDOException("Null key parameter");
		}
		
		try {
			final PDOConverter converter = PDOConverter.getInstance();
			
			// key attribute id
			final NativeAttrNode id = new NativeAttrNode(BHAssetVersionMDO.m_id, key.getId());
			
			// Only id goes into the key array, so no other field of BHAssetVersionKey affects the
			// lookup.
			final NativeAttrNode [] keyAttrs = {id };
			
			final NativePObject pobj = NativePObjectFactory.getInstance().queryKey(BHAssetVersionMDO.m_bHAssetVersion, keyAttrs, findSource);
			
			if (pobj == null) {
				throw new PDOObjectNotFoundException("Object not found");
			} else {
				return (BHAssetVersionImpl)converter.convertToPDO(pobj);
			}
		} catch (PDOException pe) {
			throw pe;
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find object", exc);
		}
	}
	
	
	/**
	 * Returns a collection for a join of the persistent class and another persistent class(es).
	 */
	public Collection findByJoin(final String pClassAliases, final String pArcNames, final String from, final String where) throws PDOException {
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
	 * from and where must be non-null, while pClassAliases and pArcNames are passed to queryJoin
	 * without any check. The resulting enumeration is converted into a PDO collection.
	 */
	public Collection _findByJoin(final String pClassAliases, final String pArcNames, final String from, final String where) throws PDOException {
		verifyInit();
		
		// where is checked before from, so when both are null the message names the where clause.
		if (where == null) {
			throw new PDOException("Null where clause parameter");
		}
		
		if (from == null) {
			throw new PDOException("Null from clause parameter");
		}
		
		try {
			final NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryJoin(BHAssetVersionMDO.m_bHAssetVersion, pClassAliases, pArcNames, from, where);
			
			return PDOConverter.getInstance().convertToPDOCollection(enumeration);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find by join", exc);
		}
	}
	
	
	/**
	 * Returns a collection for a join of the persistent class and another persistent class(es).
	 */
	public Collection findByStoredProcedureJoin(final String pClassAliases, final String pArcNames, final String spStatement)
	throws PDOException {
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
	 * Only the statement text is required; the alias and arc-name strings go to queryJoinSP
	 * unchecked.
	 */
	public Collection _findByStoredProcedureJoin(final String pClassAliases, final String pArcNames, final String spStatement)
	throws PDOException {
		verifyInit();
		
		if (spStatement == null) {
			throw new PDOException("Null stored procedure parameter");
		}
		
		try {
			final NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryJoinSP(BHAssetVersionMDO.m_bHAssetVersion, pClassAliases, pArcNames, spStatement);
			return PDOConverter.getInstance().convertToPDOCollection(enumeration);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find by stored procedure join", exc);
		}
	}
	
	
	/**
	 * Returns a collection for attribute value stored procedure query.
	 */
	public Collection findByStoredProcedure(final String spStatement) throws PDOException {
		Object conn = null;
		
		try {
			conn = ConnectionFactoryHolder.getConnection();
			
			return _findByStoredProcedure(spStatement);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			// The error message carries the full statement text, and the underlying exception is
			// kept as the cause.
			throw new PDOException("Unable to find by stored procedure:" + spStatement, exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}
	
	/**
	 * Runs the statement through querySP for the BHAssetVersion class. Unlike the join variant, it
	 * takes no alias or arc-name strings.
	 */
	public Collection _findByStoredProcedure(final String spStatement) throws PDOException {
		verifyInit();
		if (spStatement == null) {
			throw new PDOException("Null stored procedure parameter");
		}
		
		try {
			final NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySP(BHAssetVersionMDO.m_bHAssetVersion, spStatement);
			return PDOConverter.getInstance().convertToPDOCollection(enumeration);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find by stored procedure:" + spStatement, exc);
		}
	}

	
	/** 
	 * Return all instances of the class. 
	 *
	 * @param cacheOnly  true returns instances only in the cache, otherwise both cache and store instances
	 */
	public Collection findAllInstances(final boolean cacheOnly) throws PDOException {
		Object conn = null;
		
		try {
			conn = ConnectionFactoryHolder.getConnection();
			
			// Maps the flag onto find source values: true gives 1 and false gives 0. The int
			// overload below takes the value directly.
			return _findAllInstances(cacheOnly ? 1 : 0);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find all instances: ", exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}
	
	/** 
	 * Return all instances of the class. 
	 *
	 * @param findSource  source to find instances: cache only, store only, or both
	 */
	public Collection findAllInstances(final int findSource) throws PDOException {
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
	 * There are no arguments to validate, so only verifyInit guards the query, and findSource goes
	 * unchanged to queryAllInstances.
	 */
	public Collection _findAllInstances(final int findSource) throws PDOException {
		verifyInit();
		
		try {
			final NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryAllInstances(BHAssetVersionMDO.m_bHAssetVersion, findSource);
			return PDOConverter.getInstance().convertToPDOCollection(enumeration);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find all instances: ", exc);
		}
	}
	
	
	/** 
	 * Find objects by where clause criteria. 
	 *
	 * @param whereClause  a SQL where clause appropriate for the target data source
	 */
	public Collection findBySQLWhere(final String whereClause) throws PDOException {
		// Defaults to find source 0, the same value findByPrimaryKey uses.
		return findBySQLWhere(whereClause, 0);
	}
	
	public Collection findBySQLWhere(final String whereClause, final int findSource) throws PDOException {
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
	 * whereClause is passed as is to querySQLWhere, so it must suit the target data source. It is
	 * also included in the failure message.
	 */
	public Collection _findBySQLWhere(final String whereClause, final int findSource) throws PDOException {
		verifyInit();

		if (whereClause == null) {
			throw new PDOException("Null where clause parameter");
		}
		
		try {
			final NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySQLWhere(BHAssetVersionMDO.m_bHAssetVersion, whereClause, findSource);
			return PDOConverter.getInstance().convertToPDOCollection(enumeration);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
		}
	}
	

	/** 
	 * Find objects by where clause criteria, including SQL hints. 
	 *
	 * @param whereClause  a SQL where clause appropriate for the target data source
	 * @param hints the hints (if any) for retrieving the query result
	 */
	public Collection findBySQLWhereWithHints(final String whereClause, final String hints) throws PDOException {
		// Defaults to find source 0. hints is not null-checked on the way to
		// querySQLWhereWithHints.
		return findBySQLWhereWithHints(whereClause, hints, 0);
	}
	
	public Collection findBySQLWhereWithHints(final String whereClause, final String hints, final int findSource) throws PDOException {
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
	
	public Collection _findBySQLWhereWithHints(final String whereClause, final String hints, final int findSource) throws PDOException {
		verifyInit();
		
		if (whereClause == null) {
			throw new PDOException("Null where clause parameter");
		}
		
		try {
			final NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySQLWhereWithHints(BHAssetVersionMDO.m_bHAssetVersion, whereClause, hints, findSource);
			return PDOConverter.getInstance().convertToPDOCollection(enumeration);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
		}
	}
	
	
	/**
	 * Sets the collection of persistent objects from their states.
	 *
	 * @param states  states for the object
	 */
	public void setState(final Collection states) throws PDOException {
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
	 * Applies each state to the stored object with the same primary key, looked up with find
	 * source 0. Each state's getPrimaryKey() must be a BHAssetVersionKey. A missing object makes
	 * the finder throw PDOObjectNotFoundException, which is rethrown unchanged and stops the loop
	 * with earlier states already applied.
	 */
	public void _setState(final Collection states) throws PDOException {
		verifyInit();
		
		if (states == null) {
			throw new PDOException("Null states parameter");
		}
		
		try {
			if (states != null) {
				Object stateobj = null;
				BHAssetVersionState state = null;
				for (Iterator iter = states.iterator(); iter.hasNext(); /* incremented in loop */) {
					stateobj = iter.next();
					
					if (stateobj instanceof BHAssetVersionState) {
						state = (BHAssetVersionState)stateobj;
						final PDO pdo = this._findByPrimaryKeyWithSource((BHAssetVersionKey)state.getPrimaryKey(), 0);
						// The update goes through the found PDO's own setState, one object at a
						// time, rather than through a single batch call.
						pdo.setState(state);
					} else {
						// A null element fails instanceof and reaches stateobj.getClass(), which
						// throws NullPointerException instead of this PDOException.
						throw new PDOException("Invalid state object: " + stateobj.getClass().getName());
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
	 * Finds objects by ranges of assetId and version
	 */
	public Collection findByAssetIdAndVersion(final java.lang.Integer minAssetId, final java.lang.Integer maxAssetId, final Integer minVersion, final Integer maxVersion) throws PDOException {
		Object conn = null;
		
		try {
			conn = ConnectionFactoryHolder.getConnection();
			
			return _findByAssetIdAndVersion(minAssetId, maxAssetId, minVersion, maxVersion);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException(exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}
	
	/**
	 * Finds objects by ranges of assetId and version
	 */
	public Collection _findByAssetIdAndVersion(final java.lang.Integer minAssetId, final java.lang.Integer maxAssetId, final Integer minVersion, final Integer maxVersion) throws PDOException {
		// This overload uses find source 0.
		return doAssetIdAndVersionQuery(minAssetId, maxAssetId, minVersion, maxVersion, 0);
	}
	
	/**
	 * Finds objects by ranges of assetId and version
	 */
	public Collection findByAssetIdAndVersion(final java.lang.Integer minAssetId, final java.lang.Integer maxAssetId, final Integer minVersion, final Integer maxVersion, final int findSource) throws PDOException {
		Object conn = null;
		
		try {
			conn = ConnectionFactoryHolder.getConnection();
			
			return _findByAssetIdAndVersion(minAssetId, maxAssetId, minVersion, maxVersion, findSource);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException(exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}
	
	/**
	 * Finds objects by ranges of assetId and version
	 */
	public Collection _findByAssetIdAndVersion(final java.lang.Integer minAssetId, final java.lang.Integer maxAssetId, final Integer minVersion, final Integer maxVersion, final int findSource) throws PDOException {
		// This overload passes the caller's findSource unchanged.
		return doAssetIdAndVersionQuery(minAssetId, maxAssetId, minVersion, maxVersion, findSource);
	}
	
	
	/**
	 * Finds objects by ranges of assetId and version from cache
	 */
	public Collection findCacheByAssetIdAndVersion(final java.lang.Integer minAssetId, final java.lang.Integer maxAssetId, final Integer minVersion, final Integer maxVersion) throws PDOException {
		Object conn = null;
		
		try {
			conn = ConnectionFactoryHolder.getConnection();
			
			return _findCacheByAssetIdAndVersion(minAssetId, maxAssetId, minVersion, maxVersion);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException(exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}
	
	/**
	 * Finds objects by ranges of assetId and version from cache
	 */
	public Collection _findCacheByAssetIdAndVersion(final java.lang.Integer minAssetId, final java.lang.Integer maxAssetId, final Integer minVersion, final Integer maxVersion) throws PDOException {
		// Uses find source 1, the value findAllInstances(true) passes for cache-only lookups.
		return doAssetIdAndVersionQuery(minAssetId, maxAssetId, minVersion, maxVersion, 1);
	}
	
	/**
	 * Builds two range nodes, assetId first and then version, and sends both in one
	 * queryAttributeRangeList call. Version needs at least one bound, but the assetId bounds are
	 * not checked, so both of them may be null.
	 */
	private Collection doAssetIdAndVersionQuery(final java.lang.Integer minAssetId, final java.lang.Integer maxAssetId, final Integer minVersion, final Integer maxVersion, final int findSource) throws PDOException {
		verifyInit();
		
		
		// Example: minVersion 2 with maxVersion null passes this check, while both null throws
		// before any node is built.
		if (minVersion == null && maxVersion == null) {
			throw new PDOException("Null min and max parameter for Version");
		}
		try {
			final ArrayList aList = new ArrayList();
			final NativeAttrRangeNode newNode = new NativeAttrRangeNode(BHAssetVersionMDO.m_assetId, minAssetId, maxAssetId);
			
			
			aList.add(newNode);
			
			final NativeAttrRangeNode newNode0 = new NativeAttrRangeNode(BHAssetVersionMDO.m_version, minVersion, maxVersion);
			
			
			aList.add(newNode0);
			
			
			// NativeAttrRangeNode.toArray converts the two-element list into the array form the
			// factory query takes.
			final NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryAttributeRangeList(BHAssetVersionMDO.m_bHAssetVersion, NativeAttrRangeNode.toArray(aList), findSource);
			return PDOConverter.getInstance().convertToPDOCollection(enumeration); 
		} catch (ContainerException e) {
			// There is no duplicate-key mapping here: every ContainerException becomes a plain
			// PDOException.
			throw new PDOException(e);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException(exc);
		}
	}
	
	
	
	
	///////////////////////////////////////////////////////////////////////////
	// UTILITY METHODS
	///////////////////////////////////////////////////////////////////////////
	
	private void verifyInit() throws IllegalStateException {
		// Reads the static m_initialized flag of BHAssetVersionMDO. When the flag is set the
		// method returns at once; otherwise it always throws IllegalStateException.
		if (!BHAssetVersionMDO.m_initialized) {
			try {
				DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
				// A non-null service manager reporting state 1 gets the class-loader message. A
				// null manager, or any other state, gets the not-initialised message.
				if ((ddcServiceMgr != null) &&
					(ddcServiceMgr.getState() == 1) ) {
					throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
				} else {
					throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
				}
			} catch (IllegalStateException ise) {
				// This clause lets the two messages above escape unchanged; without it, the
				// general catch below would replace them.
				throw ise;
			} catch (Exception e) {
				// Any other exception raised while reading the service manager becomes an
				// IllegalStateException that carries only its message, not the exception as a
				// cause.
				throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
			}
		}
	}
}
