/*
 * Creates, looks up, queries and updates persistent cache-item records through the native object
 * factory, and hands them back as BHAssetCacheItem objects. Each public method takes a connection
 * from ConnectionFactoryHolder, delegates to the underscore-prefixed method of the same name and
 * signature, and closes the connection in a finally block. The underscore methods first call
 * verifyInit, which throws IllegalStateException unless BHAssetCacheItemMDO reports initialized
 * metadata. They then build attribute and arc nodes from the MDO descriptors and call
 * NativePObjectFactory. Create paths wrap the returned native object in BHAssetCacheItemImpl,
 * finders convert results through PDOConverter, and runtime exceptions pass through unchanged
 * while other exceptions become PDOException.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHAssetCacheItemMDO;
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
* PDOHome implementation for Persistence Data Object (PDO) BHAssetCacheItem.
* This is a concrete implementation which contains instance finder and modifier methods.
*/
public class BHAssetCacheItemHomeImpl extends BHAssetCacheItemHome {


	// instance methods


	/**
	 * From the PDOHome interface.
	 * @see BHAssetCacheItemHome
	 */
	public BHAssetCacheItem create(
		int id, int basicCache, int metadataCache, int contentCache, int alternateCache, int versionsCache,
		BHAsset asset
		)
		throws PDOException {
		// conn starts as null so that the finally block can hand closeConnection whatever was
		// obtained, including null if getConnection itself threw.
		Object conn = null;
		try {
			// The connection stays open while _create runs and is released in finally, whether
			// creation returns or throws.
			conn = ConnectionFactoryHolder.getConnection();
			return _create(
				id, basicCache, metadataCache, contentCache, alternateCache, versionsCache, asset
			);
		} catch (RuntimeException re) {
			// Runtime exceptions are rethrown as they are, so the generic Exception clause below
			// does not wrap them.
			throw re;
		} catch (Exception exc) {
			// Any other exception from the create path is wrapped with the original kept as its
			// cause.
			throw new PDOException("Unable to create object", exc);
		} finally {
			// Runs on every exit path, so no connection taken here outlives the call.
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * From the PDOHome interface.
	 * @see BHAssetCacheItemHome
	 */
	public BHAssetCacheItem _create(
		int id, int basicCache, int metadataCache, int contentCache, int alternateCache, int versionsCache,
		BHAsset asset
		)
		throws PDOException {
		// verifyInit runs before any node is built, and its IllegalStateException leaves this
		// method unwrapped.
		verifyInit();
		try {
			PDOConverter.getInstance();

			// Each int parameter becomes one attribute node keyed by its descriptor in
			// BHAssetCacheItemMDO. All six are always sent, because an int cannot be absent.
			NativeAttrNode id_node = new  NativeAttrNode(BHAssetCacheItemMDO.m_id, id);
			NativeAttrNode basicCache_node = new  NativeAttrNode(BHAssetCacheItemMDO.m_basicCache, basicCache);
			NativeAttrNode metadataCache_node = new  NativeAttrNode(BHAssetCacheItemMDO.m_metadataCache, metadataCache);
			NativeAttrNode contentCache_node = new  NativeAttrNode(BHAssetCacheItemMDO.m_contentCache, contentCache);
			NativeAttrNode alternateCache_node = new  NativeAttrNode(BHAssetCacheItemMDO.m_alternateCache, alternateCache);
			NativeAttrNode versionsCache_node = new  NativeAttrNode(BHAssetCacheItemMDO.m_versionsCache, versionsCache);
			// The array lists the attributes in descriptor order, id through versionsCache, which
			// matches the order the state-based _create builds.
			NativeAttrNode[] attrNodes = new NativeAttrNode[]{id_node, basicCache_node, metadataCache_node, contentCache_node, alternateCache_node, versionsCache_node};

			NativeArcNode[] arcNodes;
			// asset is the only reference parameter and it is required. A null asset stops
			// creation with a PDOException before the factory is called.
			if (asset != null) {
				// The cast needs asset to be a PDOImpl backed by a native object. Any other
				// BHAsset implementation raises ClassCastException, which escapes through the
				// RuntimeException clause.
				NativeArcNode asset_node = new  NativeArcNode(BHAssetCacheItemMDO.m_asset, ((PDOImpl) asset).getPObject());
				arcNodes = new NativeArcNode[]{asset_node};
			} else {
				throw new PDOException("null values not allowed for create parameters");
			}

			// The factory builds the persistent object from the type descriptor, the six
			// attributes and the single arc that links it to the asset.
			NativePObject pobj = NativePObjectFactory.getInstance().create(BHAssetCacheItemMDO.m_bHAssetCacheItem, attrNodes, arcNodes);
			// The new native object is wrapped directly in BHAssetCacheItemImpl rather than passed
			// through PDOConverter as the finders do.
			return new BHAssetCacheItemImpl(pobj);
		} catch (ContainerException e) {
			// Six specific code and category pairs from the container are reported as a duplicate
			// key, and every other container failure becomes a plain PDOException. For example,
			// code 4030 in category 10300 gives PDODuplicateKeyException, while code 4030 in
			// category 10000 does not.
			if ((e.getCode() == 16005 && e.getCategory() == 10000) || (e.getCode() == 4030 && e.getCategory() == 10300) || (e.getCode() == 12001 && e.getCategory() == 10320) || (e.getCode() == 14021 && e.getCategory() == 10700) || (e.getCode() == 13003 && e.getCategory() == 10000) || (e.getCode() == 13003 && e.getCategory() == 10330)) {
				throw new PDODuplicateKeyException("Duplicate key", e);
			} else {
				throw new PDOException("Unable to create object", e);
			}
		} catch (RuntimeException re) {
			// Runtime exceptions, including ClassCastException from the asset cast, pass through
			// unwrapped.
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to create object", exc);
		}
	}

	/**
	 * From the PDOHome interface.
	 * @see BHAssetCacheItemHome
	 */
	public BHAssetCacheItem create(BHAssetCacheItemState state)
		throws PDOException {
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
	 * From the PDOHome interface.
	 * @see BHAssetCacheItemHome
	 */
	public BHAssetCacheItem _create(BHAssetCacheItemState state)
		throws PDOException {
		// The init check and the null check on state both run before the try, so their exceptions
		// are never wrapped.
		verifyInit();
		if (state == null)
			throw new PDOException("null values not allowed for create parameters");
		try {
			ArrayList nodelist = new ArrayList();
			NativeAttrNode[] attrNodes;
			// Each getter returns an Object that must be an Integer. A null field aborts with
			// PDOException, and a value of another type raises ClassCastException. The fields are
			// checked in order, so the first null field stops creation.
			if (state.getId() != null)
				nodelist.add(new NativeAttrNode(BHAssetCacheItemMDO.m_id, ((Integer)state.getId()).intValue()));
			else
				throw new PDOException("null values not allowed for create parameters");
			if (state.getBasicCache() != null)
				nodelist.add(new NativeAttrNode(BHAssetCacheItemMDO.m_basicCache, ((Integer)state.getBasicCache()).intValue()));
			else
				throw new PDOException("null values not allowed for create parameters");
			if (state.getMetadataCache() != null)
				nodelist.add(new NativeAttrNode(BHAssetCacheItemMDO.m_metadataCache, ((Integer)state.getMetadataCache()).intValue()));
			else
				throw new PDOException("null values not allowed for create parameters");
			if (state.getContentCache() != null)
				nodelist.add(new NativeAttrNode(BHAssetCacheItemMDO.m_contentCache, ((Integer)state.getContentCache()).intValue()));
			else
				throw new PDOException("null values not allowed for create parameters");
			if (state.getAlternateCache() != null)
				nodelist.add(new NativeAttrNode(BHAssetCacheItemMDO.m_alternateCache, ((Integer)state.getAlternateCache()).intValue()));
			else
				throw new PDOException("null values not allowed for create parameters");
			if (state.getVersionsCache() != null)
				nodelist.add(new NativeAttrNode(BHAssetCacheItemMDO.m_versionsCache, ((Integer)state.getVersionsCache()).intValue()));
			else
				throw new PDOException("null values not allowed for create parameters");
			// Once every check passes, the list always holds six nodes, in the same order as the
			// parameter-based _create.
			attrNodes = StateUtil.toNativeAttrNodeArray(nodelist);
			NativeArcNode asset_node;
			// As in the parameter form, the asset must be non-null and backed by PDOImpl so that
			// its native object can serve as the arc target.
			if (state.getAsset() != null) {
				asset_node = new  NativeArcNode(BHAssetCacheItemMDO.m_asset, ((PDOImpl) state.getAsset()).getPObject());
			} else {
				throw new PDOException("null values not allowed for create parameters");
			}
			NativeArcNode[] arcNodes = new NativeArcNode[]{asset_node};
			// Creation proceeds only after every field and the asset have passed the null checks
			// above.
			NativePObject pobj = NativePObjectFactory.getInstance().create(BHAssetCacheItemMDO.m_bHAssetCacheItem, attrNodes, arcNodes);
			return new BHAssetCacheItemImpl(pobj);
		} catch (ContainerException e) {
			// This is the same duplicate-key mapping as in the parameter-based _create, so keep
			// both lists in step when changing one of them.
			if ((e.getCode() == 16005 && e.getCategory() == 10000) || (e.getCode() == 4030 && e.getCategory() == 10300) || (e.getCode() == 12001 && e.getCategory() == 10320) || (e.getCode() == 14021 && e.getCategory() == 10700) || (e.getCode() == 13003 && e.getCategory() == 10000) || (e.getCode() == 13003 && e.getCategory() == 10330)) {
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
	 * From the PDOHome interface.
	 * @see BHAssetCacheItemHome 
	 */
	public Collection create(Collection states)
		throws PDOException {
		// The whole batch runs while this one connection is held, and it is closed once in
		// finally.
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
	 * From the PDOHome interface.
	 * @see BHAssetCacheItemHome 
	 */
	public Collection _create(Collection states)
		throws PDOException {
		// Both the init check and the null-collection check happen before any item is created.
		verifyInit();
		if (states == null)
			throw new PDOException("null values not allowed for create parameters");
		try {
			// The result list is presized to the input count, since each valid state yields
			// exactly one created item.
			ArrayList results = new ArrayList(states.size());
			Iterator iter = states.iterator();
			Object obj = null;
			// Items are processed in iteration order. The first failing item throws and ends the
			// loop, so the results for earlier items are not returned.
			while (iter.hasNext()) {
				BHAssetCacheItemState state = null;
				obj = iter.next();
				if (obj instanceof BHAssetCacheItemState) {
					state = (BHAssetCacheItemState) obj;
				} else {
					// An element that is not a BHAssetCacheItemState stops the batch, and the
					// message names its runtime class.
					throw new PDOException("Invalid state object: " + obj.getClass().getName());
				}
				// This calls the single-state underscore form, so no further connection is
				// requested for each item.
				results.add(_create(state));
			}
			return results;
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to create objects", exc);
		}
	}

	/**
	 * From the PDOHome interface.
	 * @see BHAssetCacheItemHome
	 */
	public void remove(Object key)
		throws PDOException {
		// The key must be a BHAssetCacheItemKey, because findByPrimaryKeyObject casts it.
		PDO pdo = findByPrimaryKeyObject(key);
		if (pdo != null) {
			// Removal is delegated to the found object's own remove method.
			pdo.remove();
		} else {
			// This branch is reached only if the lookup returns null instead of throwing.
			throw new PDOObjectNotFoundException("Unable to find object for removal");
		}
	}

	/**
	 * From the PDOHome interface.
	 * @see BHAssetCacheItemHome 
	 */
	public PDO findByPrimaryKeyObject(Object key)
		throws PDOException {
		// A key of any other type raises ClassCastException. The result is passed back as the
		// generic PDO type.
		return (PDO) findByPrimaryKey((BHAssetCacheItemKey) key);
	}

	/**
	 * From the PDOHome interface.
	 * @see BHAssetCacheItemHome
	 */
	public BHAssetCacheItem findByPrimaryKey(BHAssetCacheItemKey key)
		throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			// Passes 0 as findSource; findByPrimaryKeyWithSource is the variant that lets the
			// caller choose the scope.
			return _findByPrimaryKeyWithSource(key, 0);
		} catch (PDOException pe) {
			// PDOException is caught first so that it, including PDOObjectNotFoundException, is
			// rethrown unchanged rather than wrapped by the Exception clause.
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
	 * From the PDOHome interface.
	 *
	 * @see BHAssetCacheItemHome 
	 * @param key the primary key instance for this object
	 * @param findSource the scope to search in
	 */
	public BHAssetCacheItem findByPrimaryKeyWithSource(BHAssetCacheItemKey key, int findSource)
		throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			// Passes the caller's findSource through unchanged to the underscore method.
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
	 * From the PDOHome interface.
	 * @see BHAssetCacheItemHome
	 */
	public BHAssetCacheItem _findByPrimaryKeyWithSource(BHAssetCacheItemKey key, int findSource)
		throws PDOException {
		verifyInit();
		// A null key is rejected before the factory is called.
		if (key == null)
			throw new PDOException("Null key parameter");
		try {
			PDOConverter.getInstance();
			// Only the id attribute forms the key for the query.
			NativeAttrNode id_node = new  NativeAttrNode(BHAssetCacheItemMDO.m_id, key.getId());

			NativeAttrNode[] keyAttrs = new NativeAttrNode[]{id_node};
			// queryKey may return null when nothing matches, and that is turned into
			// PDOObjectNotFoundException. Callers therefore never receive null from this method.
			NativePObject pobj = NativePObjectFactory.getInstance().queryKey(BHAssetCacheItemMDO.m_bHAssetCacheItem, keyAttrs, findSource);
			if (pobj == null)
				throw new PDOObjectNotFoundException("Object not found");

			// The converter turns the native object into a PDO. The cast assumes that this type
			// converts to BHAssetCacheItemImpl.
			return (BHAssetCacheItemImpl) PDOConverter.getInstance().convertToPDO(pobj);
		} catch (PDOException pe) {
			// Keeps the not-found exception from being wrapped into a generic find failure.
			throw pe;
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find object", exc);
		}
	}

	/**
	 * From the PDOHome interface.
	 * @see BHAssetCacheItemHome 
	 */
	public Collection findByJoin(String pClassAliases, String pArcNames, String from, String where)
		throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			// The connection is held while the join query runs and its results are converted.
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
	 * From the PDOHome interface.
	 * @see BHAssetCacheItemHome 
	 */
	public Collection _findByJoin(String pClassAliases, String pArcNames, String from, String where)
		throws PDOException {
		verifyInit();
		// The where and from clauses are required. Class aliases and arc names go to the factory
		// as given, even when null.
		if (where == null)
			throw new PDOException("Null where clause parameter");
		if (from == null)
			throw new PDOException("Null from clause parameter");
		try {
			NativePObjectFactory pobjfactory = NativePObjectFactory.getInstance();
			// The join is issued against this type's descriptor, and the resulting enumeration is
			// converted into a collection of PDOs.
			NativeEnumeration ne = pobjfactory.queryJoin(BHAssetCacheItemMDO.m_bHAssetCacheItem, pClassAliases, pArcNames, from, where);
			return PDOConverter.getInstance().convertToPDOCollection(ne);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find by join", exc);
		}
	}

	/**
	 * From the PDOHome interface.
	 * @see BHAssetCacheItemHome 
	 */
	public Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement)
		throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			// Delegates to the underscore method and releases the connection in finally.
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
	 * From the PDOHome interface.
	 * @see BHAssetCacheItemHome 
	 */
	public Collection _findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement)
		throws PDOException {
		verifyInit();
		// Only the stored procedure statement is checked; aliases and arc names are not validated
		// here.
		if (spStatement == null)
			throw new PDOException("Null stored procedure parameter");
		try {
			NativePObjectFactory pobjfactory = NativePObjectFactory.getInstance();
			// The stored procedure join is run against this type's descriptor with the caller's
			// aliases and arc names.
			NativeEnumeration ne = pobjfactory.queryJoinSP(BHAssetCacheItemMDO.m_bHAssetCacheItem, pClassAliases, pArcNames, spStatement);
			return PDOConverter.getInstance().convertToPDOCollection(ne);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find by stored procedure join", exc);
		}
	}

	/**
	 * From the PDOHome interface.
	 * @see BHAssetCacheItemHome 
	 */
	public Collection findByStoredProcedure(String spStatement)
		throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _findByStoredProcedure(spStatement);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			// The statement text is included in the message to identify which call failed.
			throw new PDOException("Unable to find by stored procedure:" + spStatement, exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * From the PDOHome interface.
	 * @see BHAssetCacheItemHome 
	 */
	public Collection _findByStoredProcedure(String spStatement)
		throws PDOException {
		verifyInit();
		// A null statement is rejected before the factory is reached.
		if (spStatement == null)
			throw new PDOException("Null stored procedure parameter");
		try {
			NativePObjectFactory pobjfactory = NativePObjectFactory.getInstance();
			// The results of the stored procedure are converted in the same way as the join
			// queries.
			NativeEnumeration ne = pobjfactory.querySP(BHAssetCacheItemMDO.m_bHAssetCacheItem, spStatement);
			return PDOConverter.getInstance().convertToPDOCollection(ne);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find by stored procedure:" + spStatement, exc);
		}
	}

	/**
	 * From the PDOHome interface.
	 * @see BHAssetCacheItemHome
	 */
	public Collection findAllInstances(boolean cacheOnly)
		throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			// The boolean is mapped to findSource: true becomes 1 and false becomes 0.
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
	 * From the PDOHome interface.
	 *
	 * @see BHAssetCacheItemHome
	 * @param findSource the scope to search in
	 */
	public Collection findAllInstances(int findSource)
		throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			// The int overload passes findSource straight through without mapping it.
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
	 * From the PDOHome interface.
	 * @see BHAssetCacheItemHome
	 */
	public Collection _findAllInstances(int findSource)
		throws PDOException {
		verifyInit();
		try {
			NativePObjectFactory pobjfactory = NativePObjectFactory.getInstance();
			// Every instance in the chosen scope is requested, with no filter applied.
			NativeEnumeration ne = pobjfactory.queryAllInstances(BHAssetCacheItemMDO.m_bHAssetCacheItem, findSource);
			return PDOConverter.getInstance().convertToPDOCollection(ne);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find all instances: ", exc);
		}
	}

	/**
	 * From the PDOHome interface.
	 * @see BHAssetCacheItemHome
	 */
	public Collection findBySQLWhere(String whereClause)
		throws PDOException {
		// Delegates with findSource 0; the two-argument overload handles the connection.
		return findBySQLWhere(whereClause, 0);
	}

	/**
	 * From the PDOHome interface.
	 *
	 * @see BHAssetCacheItemHome
	 * @param findSource the scope to search in
	 */
	public Collection findBySQLWhere(String whereClause, int findSource)
		throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			// The connection is held while the where query runs and its results are converted.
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
	 * From the PDOHome interface.
	 * @see BHAssetCacheItemHome
	 */
	public Collection _findBySQLWhere(String whereClause, int findSource)
		throws PDOException {
		verifyInit();
		// The where clause is required. It is passed to the factory as a fragment and not parsed
		// here.
		if (whereClause == null)
			throw new PDOException("Null where clause parameter");
		try {
			NativePObjectFactory pobjfactory = NativePObjectFactory.getInstance();
			// Results are returned as a PDO collection converted from the native enumeration.
			NativeEnumeration ne = pobjfactory.querySQLWhere(BHAssetCacheItemMDO.m_bHAssetCacheItem, whereClause, findSource);
			return PDOConverter.getInstance().convertToPDOCollection(ne);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
		}
	}

	/**
	 * From the PDOHome interface.
	 * @see BHAssetCacheItemHome
	 */
	public Collection findBySQLWhereWithHints(String whereClause, String hints)
		throws PDOException {
		// Delegates with findSource 0, in the same way as findBySQLWhere.
		return findBySQLWhereWithHints(whereClause, hints, 0);
	}

	/**
	 * From the PDOHome interface.
	 *
	 * @see BHAssetCacheItemHome
	 * @param findSource the scope to search in
	 */
	public Collection findBySQLWhereWithHints(String whereClause, String hints, int findSource)
		throws PDOException {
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

	/**
	 * From the PDOHome interface.
	 * @see BHAssetCacheItemHome
	 */
	public Collection _findBySQLWhereWithHints(String whereClause, String hints, int findSource)
		throws PDOException {
		verifyInit();
		// Only whereClause is checked; hints goes to the factory as given.
		if (whereClause == null)
			throw new PDOException("Null where clause parameter");
		try {
			NativePObjectFactory pobjfactory = NativePObjectFactory.getInstance();
			// The hints string is passed along with the where clause and the scope.
			NativeEnumeration ne = pobjfactory.querySQLWhereWithHints(BHAssetCacheItemMDO.m_bHAssetCacheItem, whereClause, hints, findSource);
			return PDOConverter.getInstance().convertToPDOCollection(ne);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
		}
	}

	/**
	 * From the PDOHome interface.
	 *
	 * Applies each state object to the object with the same primary key.
	 *
	 * @see BHAssetCacheItemHome 
	 */
	public void setState(Collection states)
		throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setState(states);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			// Checked failures are wrapped without a message of their own; the cause carries the
			// detail.
			throw new PDOException(exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * From the PDOHome interface.
	 *
	 * Applies each state object to the object with the same primary key.
	 *
	 * @see BHAssetCacheItemHome 
	 */
	public void _setState(Collection states)
		throws PDOException {
		verifyInit();
		// A null collection is rejected before the loop starts.
		if (states == null)
			throw new PDOException("Null states parameter");
		try {
			if (states != null) {
				// States are applied one at a time in iteration order. If an object is not found
				// or a state is invalid, the loop stops there and later states are not applied.
				for (Iterator iter = states.iterator(); iter.hasNext();) {
					Object  stateobj = iter.next();
					BHAssetCacheItemState state = null;
					if (stateobj instanceof BHAssetCacheItemState) {
						state = (BHAssetCacheItemState) stateobj;
					} else {
						throw new PDOException("Invalid state object: " + stateobj.getClass().getName());
					}
					// Each state's primary key must be a BHAssetCacheItemKey. The lookup uses
					// findSource 0 and throws PDOObjectNotFoundException for a missing object, so
					// pdo is never null on the next line.
					PDO pdo = _findByPrimaryKeyWithSource((BHAssetCacheItemKey) state.getPrimaryKey(), 0);
					// The state is applied through the found object's own setState method.
					pdo.setState(state);
				}
			}
		} catch (PDOException pe) {
			// The not-found and invalid-state PDOExceptions are rethrown unchanged rather than
			// wrapped.
			throw pe;
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException(exc);
		}
	}

	/**
	 * verifyInit only reads the initialization flag and never initializes anything. Every
	 * underscore method calls it first.
	 */
	private void verifyInit()
		throws IllegalStateException {
		if (!BHAssetCacheItemMDO.m_initialized) {
			try {
				DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
				// A service manager in state 1 produces the class-loader message. A null manager
				// or any other state falls through to the not-initialized message.
				if (ddcServiceMgr != null && ddcServiceMgr.getState() == 1) {
					throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
				}
				throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
			} catch (IllegalStateException ise) {
				throw ise;
			} catch (Exception e) {
				// Any other failure while reading the service manager state is replaced with a
				// message that includes the cause's text, but not the cause itself.
				throw new IllegalStateException("EdgeXtend unable to determine initialization state: " +  e.getMessage());
			}
		}
	}
}
