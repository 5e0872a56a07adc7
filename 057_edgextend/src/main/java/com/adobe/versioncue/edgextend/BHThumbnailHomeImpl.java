/*
 * Provides create, find, remove and bulk-update operations for persisted thumbnail records, each
 * record holding an int id, type, width, height, format, storage type, an arc to an asset version
 * and optional binary values. Each public method without a leading underscore opens a connection
 * through ConnectionFactoryHolder, delegates to its underscore-prefixed counterpart and closes the
 * connection in a finally block. The underscore methods validate arguments, build NativeAttrNode
 * and NativeArcNode arrays keyed by BHThumbnailMDO fields, and call NativePObjectFactory. Single
 * results are wrapped in BHThumbnailImpl and query results go through PDOConverter. Runtime
 * exceptions pass through unchanged and other failures are wrapped in PDOException.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHThumbnailMDO;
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
 * <p><code>BHThumbnailHomeImpl</code> is the implementation class for
 * <code>BHThumbnailHome</code> intended to provide create and retrieve functionality for
 * persistent BHThumbnail objects in the EdgeXtend data store.</p>
 *
 * <p><code>BHThumbnailHome</code> performs create, findByPrimaryKey, and findAllInstances.</p>
 */
public class BHThumbnailHomeImpl extends BHThumbnailHome {

	/** Creates a new instance of BHThumbnailHomeImpl. */
	public BHThumbnailHomeImpl() {}

	/**
	 * Creates one thumbnail from separate values, holding a connection only for the length of the
	 * _create call.
	 */
	public BHThumbnail create(int id, String type, int width, int height, String format, int storageType, BHAssetVersion version) throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _create(id, type, width, height, format, storageType, version);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to create object", exc);
		} finally {
			// Runs on every path, including when getConnection itself failed and conn is still
			// null.
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * <p>Internal implementation of <code>BHThumbnailHome.create(int, String, int, int, String, int, BHAssetVersion)</code>.
	 * </p>
	 * 
	 * @see com.adobe.versioncue.edgextend.BHThumbnailHome#create(int, String, int, int, String, int, BHAssetVersion)
	**/
	public BHThumbnail _create(int id, String type, int width, int height, String format, int storageType, BHAssetVersion version) throws PDOException {
	// Builds one attribute node per scalar value and one arc node for the version, then asks the
	// native factory to persist a new object of the thumbnail class.
	try {
		// The returned converter is not used; only the call itself happens before the nodes are
		// built.
		PDOConverter.getInstance();

		NativeAttrNode idNode = new NativeAttrNode(BHThumbnailMDO.m_id, id);
		// Only the reference parameters type, format and version are null-checked; the int
		// parameters cannot be null, so any value, including zero or negatives, is passed through.
		if (type == null) throw new PDOException("null values not allowed for create parameters");
		NativeAttrNode typeNode = new NativeAttrNode(BHThumbnailMDO.m_type, type);
		NativeAttrNode widthNode = new NativeAttrNode(BHThumbnailMDO.m_width, width);
		NativeAttrNode heightNode = new NativeAttrNode(BHThumbnailMDO.m_height, height);
		if (format == null) throw new PDOException("null values not allowed for create parameters");
		NativeAttrNode formatNode = new NativeAttrNode(BHThumbnailMDO.m_format, format);
		NativeAttrNode storageTypeNode = new NativeAttrNode(BHThumbnailMDO.m_storageType, storageType);
		// The node order is id, type, width, height, format, storageType, the same order the
		// state-based _create uses.
		NativeAttrNode[] attrNodes = new NativeAttrNode[] {
			idNode,
			typeNode,
			widthNode,
			heightNode,
			formatNode,
			storageTypeNode,
		};

		if (version == null) throw new PDOException("null values not allowed for create parameters");
		// The version must be a PDOImpl so its underlying persistent object can be linked; any
		// other implementation fails with a ClassCastException, which the RuntimeException clause
		// rethrows unchanged.
		NativeArcNode versionNode = new NativeArcNode(BHThumbnailMDO.m_version, ((PDOImpl)version).getPObject());
		NativeArcNode[] arcNodes = new NativeArcNode[] {
			versionNode,
		};

		// This is the only call in the try block that can raise ContainerException, whose code and
		// category are examined below.
		NativePObject pobj = NativePObjectFactory.getInstance().create(BHThumbnailMDO.m_bHThumbnail, attrNodes, arcNodes);
		return new BHThumbnailImpl(pobj);
	} catch (ContainerException e) {
		/* error code / category pairs that signal a duplicate key */
		if (   (e.getCode() == 16005 && e.getCategory() == 10000)
		    || (e.getCode() == 4030 && e.getCategory() == 10300) 
		    || (e.getCode() == 12001 && e.getCategory() == 10320) 
		    || (e.getCode() == 14021 && e.getCategory() == 10700) 
		    || (e.getCode() == 13003 && e.getCategory() == 10000) 
		    || (e.getCode() == 13003 && e.getCategory() == 10330))				
		{
			// For example, code 4030 with category 10300 lands here, while code 4030 with category
			// 10000 matches no pair and falls to the generic exception.
			throw new PDODuplicateKeyException("Duplicate key", e);
		} else {
			throw new PDOException("Unable to create object", e);
		}
	} catch (RuntimeException re) {
		// Runtime exceptions, including ClassCastException from the version cast, are not wrapped.
		throw re;
	} catch (Exception exc) {
		throw new PDOException("Unable to create object", exc);
	}
}

	/**
	 * Creates one thumbnail from a state object; the connection handling matches the value-based
	 * create.
	 */
	public BHThumbnail create(BHThumbnailState state) throws PDOException {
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
	 * <p>Internal implementation of <code>BHThumbnailHome.create(BHThumbnailState)</code>.
	 * </p>
	 * 
	 * @see com.adobe.versioncue.edgextend.BHThumbnailHome#create(BHThumbnailState)
	**/
	public BHThumbnail _create(BHThumbnailState state) throws PDOException {
		// verifyInit runs before the null check, so an uninitialised store reports
		// IllegalStateException even when state is null.
		verifyInit();
		if (state == null) throw new PDOException("null values not allowed for create parameters");
		try {
			ArrayList nodelist = new ArrayList();
			// Fields are checked in order id, type, width, height, format, storageType and then
			// version, and the first null one stops creation before the factory is called.
			if (state.getId() == null) throw new PDOException("null values not allowed for create parameters");
			// Boxed state values are unboxed with intValue, so the state's Integer fields become
			// plain int attributes.
			nodelist.add(new NativeAttrNode(BHThumbnailMDO.m_id, state.getId().intValue()));
			if (state.getType() == null) throw new PDOException("null values not allowed for create parameters");
			nodelist.add(new NativeAttrNode(BHThumbnailMDO.m_type, state.getType()));
			if (state.getWidth() == null) throw new PDOException("null values not allowed for create parameters");
			nodelist.add(new NativeAttrNode(BHThumbnailMDO.m_width, state.getWidth().intValue()));
			if (state.getHeight() == null) throw new PDOException("null values not allowed for create parameters");
			nodelist.add(new NativeAttrNode(BHThumbnailMDO.m_height, state.getHeight().intValue()));
			if (state.getFormat() == null) throw new PDOException("null values not allowed for create parameters");
			nodelist.add(new NativeAttrNode(BHThumbnailMDO.m_format, state.getFormat()));
			if (state.getStorageType() == null) throw new PDOException("null values not allowed for create parameters");
			nodelist.add(new NativeAttrNode(BHThumbnailMDO.m_storageType, state.getStorageType().intValue()));
			// The list built above is turned into the array form the factory expects.
			NativeAttrNode[] attrNodes = StateUtil.toNativeAttrNodeArray(nodelist);

			if (state.getVersion() == null) throw new PDOException("null values not allowed for create parameters");
			// As in the value-based create, the version must be a PDOImpl to expose its persistent
			// object.
			NativeArcNode versionNode = new NativeArcNode(BHThumbnailMDO.m_version, ((PDOImpl)state.getVersion()).getPObject());
			NativeArcNode[] arcNodes = new NativeArcNode[] {
				versionNode,
			};

			// Creation happens before the optional binary fields are handled, so a duplicate key
			// fails before any binary data is written.
			NativePObject pobj = NativePObjectFactory.getInstance().create(BHThumbnailMDO.m_bHThumbnail, attrNodes, arcNodes);
			BHThumbnailImpl result = new BHThumbnailImpl(pobj);

			// A second, separate state carries only the optional binary values, which are not part
			// of the create call.
			BHThumbnailState tmpState = new BHThumbnailState();
			// With nulls ignored, a binary field left unset is not written; for example, a state
			// with binValue but no smallBinValue writes only binValue.
			tmpState.setIgnoreNulls(true);
			boolean updateState = false;
			if (state.getBinValue() != null) {
				tmpState.setBinValue(state.getBinValue());
				updateState = true;
			}
			if (state.getSmallBinValue() != null) {
				tmpState.setSmallBinValue(state.getSmallBinValue());
				updateState = true;
			}
			// _setState is called only when at least one binary value was present, so a state
			// without binary data costs no extra update.
			if (updateState) {
				result._setState(tmpState);
			}
			return result;
		} catch (ContainerException e) {
			/* error code / category pairs that signal a duplicate key */
			if (   (e.getCode() == 16005 && e.getCategory() == 10000)
			    || (e.getCode() == 4030 && e.getCategory() == 10300) 
			    || (e.getCode() == 12001 && e.getCategory() == 10320) 
			    || (e.getCode() == 14021 && e.getCategory() == 10700) 
			    || (e.getCode() == 13003 && e.getCategory() == 10000) 
			    || (e.getCode() == 13003 && e.getCategory() == 10330))				
			{
				// Uses the same six code and category pairs as the value-based _create.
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
	 * Bulk create; one connection covers the whole loop.
	 */
	public java.util.Collection create(java.util.Collection states) throws PDOException {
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
	 * <p>Internal implementation of <code>BHThumbnailHome.create(Collection)</code>.
	 * </p>
	 * 
	 * @see com.adobe.versioncue.edgextend.BHThumbnailHome#create(Collection)
	**/
	public java.util.Collection _create(java.util.Collection states) throws PDOException {

		// An initialised store and a non-null collection are required before anything is created.
		verifyInit();
		if (states == null) throw new PDOException("null values not allowed for create parameters");
		try {
			// The result list is sized to the input, and results keep the iteration order of the
			// input collection.
			ArrayList results = new java.util.ArrayList(states.size());
			Object obj = null;
			// The update clause runs after the loop body, so each element is type-checked in the
			// body before the update casts it and passes it to _create.
			for (Iterator iter = states.iterator(); iter.hasNext(); results.add(_create((BHThumbnailState)obj))) {
				obj = iter.next();
				if ( ! (obj instanceof BHThumbnailState)) {
					// Objects created for earlier elements stay in the results built so far, but
					// the list is not returned when this is thrown.
					throw new PDOException("Invalid state object: " + obj.getClass().getName());
				}
			}
			// For three valid states the list holds three BHThumbnail objects, one per state, in
			// order.
			return results;
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to create objects", exc);
		}
	}


	/**
	 * Removes the object for a key by looking it up first and calling remove on the found object.
	 */
	public void remove(Object key) throws PDOException {
		// The key must be a BHThumbnailKey, because findByPrimaryKeyObject casts it.
		PDO pdo = findByPrimaryKeyObject(key);
		if (pdo != null) {
			pdo.remove();
		} else throw new PDOObjectNotFoundException("Unable to find object for removal");
	}

	/**
	 * <p>Find object by primary key object.
	 * </p>
	 * 
	 * @see com.adobe.versioncue.edgextend.BHThumbnailHome#findByPrimaryKeyObject(Object)
	**/
	public PDO findByPrimaryKeyObject(Object key) throws PDOException {
		// A key of any other type raises ClassCastException here.
		return findByPrimaryKey((BHThumbnailKey)key);
	}

	/**
	 * <p>Find object by primary key from home interface.
	 * </p>
	 * 
	 * @see com.adobe.versioncue.edgextend.BHThumbnailHome#findByPrimaryKey(BHThumbnailKey)
	**/
	public BHThumbnail findByPrimaryKey(BHThumbnailKey key) throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			// Find source 0 is the source used when the caller gives none.
			return _findByPrimaryKeyWithSource(key, 0);
		} catch (PDOException pe) {
  		// PDOException from the lookup, including not-found, is rethrown as is rather than
  		// wrapped.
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
	 * <p>Find object by primary key with specified find source from home interface.
	 * </p>
	 * 
	 * @see com.adobe.versioncue.edgextend.BHThumbnailHome#findByPrimaryKeyWithSource(BHThumbnailKey, int)
	**/
	public BHThumbnail findByPrimaryKeyWithSource(BHThumbnailKey key, int findSource) throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			// Same as findByPrimaryKey but lets the caller choose the find source.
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
	 * <p>Internal implementation of <code>BHThumbnailHome.findByPrimaryKeyWithSource(BHThumbnailKey, int)</code>.
	 * </p>
	 * 
	 * @see com.adobe.versioncue.edgextend.BHThumbnailHome#findByPrimaryKeyWithSource(BHThumbnailKey, int)
	**/
	public BHThumbnail _findByPrimaryKeyWithSource(BHThumbnailKey key, int findSource) throws PDOException {
		verifyInit();
		// A null key is rejected before any query, with its own message.
		if (key == null) throw new PDOException("Null key parameter");
		try {
			PDOConverter.getInstance();
			// The query key is the id alone; no other attribute takes part in the lookup.
			NativeAttrNode idNode = new NativeAttrNode(BHThumbnailMDO.m_id, key.getId());
			NativeAttrNode[] keyAttrs = new NativeAttrNode[] {
				idNode,
			};
			// The factory returns null when no object matches the id and find source.
			NativePObject pobj = NativePObjectFactory.getInstance().queryKey(BHThumbnailMDO.m_bHThumbnail, keyAttrs, findSource);
			// A missing object is reported as an exception, so this method never returns null for
			// a query that came back empty.
			if (pobj == null) throw new PDOObjectNotFoundException("Object not found");
			// The converted object is cast to BHThumbnailImpl, which fails if the converter
			// returns another type.
			return (BHThumbnailImpl)PDOConverter.getInstance().convertToPDO(pobj);
		} catch (PDOException pe) {
  		throw pe;
		} catch (RuntimeException re) {
  		throw re;
		} catch (Exception exc) {
 			throw new PDOException("Unable to find object", exc);
		}
	}

	/**
   * <p>Find joined objects.
   * </p>
   * 
   * @see com.adobe.versioncue.edgextend.BHThumbnailHome#findByJoin(String, String, String, String)
  **/
  public java.util.Collection findByJoin(String pClassAliases, String pArcNames, String from, String where) throws PDOException {
  	Object conn = null;
  	try {
  		conn = ConnectionFactoryHolder.getConnection();
  		// The connection is held while the join query runs and the results are converted.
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
   * <p>Internal implementation of <code>BHThumbnailHome.findByJoin(String, String, String, String)</code>.
   * </p>
   * 
   * @see com.adobe.versioncue.edgextend.BHThumbnailHome#findByJoin(String, String, String, String)
  **/
  public java.util.Collection _findByJoin(String pClassAliases, String pArcNames, String from, String where) throws PDOException {
  	verifyInit();
  	// where is checked before from, so when both are null the where message is reported.
  	if (where == null) throw new PDOException("Null where clause parameter");
  	if (from == null) throw new PDOException("Null from clause parameter");
  	try {
  		// pClassAliases and pArcNames are not checked here and reach the factory as given, null
  		// included.
  		NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryJoin(BHThumbnailMDO.m_bHThumbnail, pClassAliases, pArcNames, from, where);
  		return PDOConverter.getInstance().convertToPDOCollection(enumeration);
  	} catch (RuntimeException re) {
  		throw re;
  	} catch (Exception exc) {
   		throw new PDOException("Unable to find by join", exc);
  	}
  }

  /**
   * <p>Find joined objects by stored procedure provided.
   * </p>
   * 
   * @see com.adobe.versioncue.edgextend.BHThumbnailHome#findByStoredProcedureJoin(String, String, String)
  **/
  public java.util.Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement) throws PDOException {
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
   * <p>Internal implementation of <code>BHThumbnailHome.findByStoredProcedureJoin(String, String, String)</code>.
   * </p>
   * 
   * @see com.adobe.versioncue.edgextend.BHThumbnailHome#findByStoredProcedureJoin(String, String, String)
  **/
  public java.util.Collection _findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement) throws PDOException {
  	verifyInit();
  	// Only the statement is required; the alias and arc name arguments may be null.
  	if (spStatement == null) throw new PDOException("Null stored procedure parameter");
  	try {
  		// The factory runs the statement as a join for the thumbnail class and returns an
  		// enumeration that PDOConverter turns into a collection.
  		NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryJoinSP(BHThumbnailMDO.m_bHThumbnail, pClassAliases, pArcNames, spStatement);
  		return PDOConverter.getInstance().convertToPDOCollection(enumeration);
  	} catch (RuntimeException re) {
  		throw re;
  	} catch (Exception exc) {
   		throw new PDOException("Unable to find by stored procedure join", exc);
  	}
  }

  /**
   * <p>Find objects by stored procedure provided.
   * </p>
   * 
   * @see com.adobe.versioncue.edgextend.BHThumbnailHome#findByStoredProcedure(String)
  **/
  public java.util.Collection findByStoredProcedure(String spStatement) throws PDOException {
  	Object conn = null;
  	try {
  		conn = ConnectionFactoryHolder.getConnection();
  		return _findByStoredProcedure(spStatement);
  	} catch (RuntimeException re) {
  		throw re;
  	} catch (Exception exc) {
   		// The statement text is included in the message to help trace which call failed.
   		throw new PDOException("Unable to find by stored procedure:" + spStatement, exc);
  	} finally {
  		ConnectionFactoryHolder.closeConnection(conn);
  	}
  }

  /**
   * <p>Internal implementation of <code>BHThumbnailHome.findByStoredProcedure(String)</code>.
   * </p>
   * 
   * @see com.adobe.versioncue.edgextend.BHThumbnailHome#findByStoredProcedure(String)
  **/
  public java.util.Collection _findByStoredProcedure(String spStatement) throws PDOException {
  	verifyInit();
  	if (spStatement == null) throw new PDOException("Null stored procedure parameter");
  	try {
  		// Unlike the join variant, no aliases or arc names are passed, only the class and the
  		// statement.
  		NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySP(BHThumbnailMDO.m_bHThumbnail, spStatement);
  		return PDOConverter.getInstance().convertToPDOCollection(enumeration);
  	} catch (RuntimeException re) {
  		throw re;
  	} catch (Exception exc) {
   		throw new PDOException("Unable to find by stored procedure:" + spStatement, exc);
  	}
  }

	/**
	 * <p>Find all instances of BHThumbnail.
	 * </p>
	 * 
	 * @see com.adobe.versioncue.edgextend.BHThumbnailHome#findAllInstances(boolean)
	**/
	public java.util.Collection findAllInstances(boolean cacheOnly) throws PDOException {
	  Object conn = null;
		try {
		  conn = ConnectionFactoryHolder.getConnection();
			// The flag is turned into a find source, true giving 1 and false giving 0, so
			// findAllInstances(true) behaves like findAllInstances(1).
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
	 * <p>Find all instances of BHThumbnail.
	 * </p>
	 * 
	 * @see com.adobe.versioncue.edgextend.BHThumbnailHome#findAllInstances(int)
	**/
	public java.util.Collection findAllInstances(int findSource) throws PDOException {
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
	 * <p>Internal implementation of <code>BHThumbnailHome.findAllInstances(int)</code>.
	 * </p>
	 * 
	 * @see com.adobe.versioncue.edgextend.BHThumbnailHome#findAllInstances(int)
	**/
	public java.util.Collection _findAllInstances(int findSource) throws PDOException {
		verifyInit();
		try {
			// All persisted thumbnails for the given find source are enumerated and converted into
			// PDO objects.
			NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryAllInstances(BHThumbnailMDO.m_bHThumbnail, findSource);
			return PDOConverter.getInstance().convertToPDOCollection(enumeration);
		} catch (RuntimeException re) {
    	throw re;
  	} catch (Exception exc) {
    	throw new PDOException("Unable to find all instances: ", exc);
		}
	}
	
	/**
	* <p>Find all objects meeting an SQL WHERE clause from home interface.
	* </p>
	* 
	* @see com.adobe.versioncue.edgextend.BHThumbnailHome#findBySQLWhere(String)
	**/
	public Collection findBySQLWhere(String whereClause) throws PDOException {
		// Uses find source 0, the same default as findByPrimaryKey.
		return findBySQLWhere(whereClause, 0);
	}

	/**
	 * <p>Find all objects meeting an SQL WHERE clause with specified find source from home interface.
	 * </p>
	 * 
	 * @see com.adobe.versioncue.edgextend.BHThumbnailHome#findBySQLWhere(String, int)
	**/
	public Collection findBySQLWhere(String whereClause, int nFindSource) throws PDOException {
		Object conn = null;
		try {
		  conn = ConnectionFactoryHolder.getConnection();
			return _findBySQLWhere(whereClause, nFindSource);
		} catch (RuntimeException re) {
    	throw re;
  	} catch (Exception exc) {
    	throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * <p>Internal implementation of <code>BHThumbnailHome.findBySQLWhere(String, int)</code>.
	 * </p>
	 * 
	 * @see com.adobe.versioncue.edgextend.BHThumbnailHome#findBySQLWhere(String, int)
	**/
	public Collection _findBySQLWhere(String whereClause, int nFindSource) throws PDOException {
		verifyInit();
		// Only the where clause is required; the find source is passed on unchecked.
		if (whereClause == null) throw new PDOException("Null where clause parameter");
  	try {
			NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySQLWhere(BHThumbnailMDO.m_bHThumbnail, whereClause, nFindSource);
			return PDOConverter.getInstance().convertToPDOCollection(enumeration);
  	} catch (RuntimeException re) {
    	throw re;
  	} catch (Exception exc) {
    	throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
  	}
	}
	
	/**
	* <p>Find all objects meeting an SQL WHERE clause from home interface.
	* </p>
	* 
	* @see com.adobe.versioncue.edgextend.BHThumbnailHome#findBySQLWhereWithHints(String, String)
	**/
	public Collection findBySQLWhereWithHints(String whereClause, String hints) throws PDOException {
		// Delegates with find source 0, matching findBySQLWhere(String).
		return findBySQLWhereWithHints(whereClause, hints, 0);
	}

	/**
	 * <p>Find all objects meeting an SQL WHERE clause with specified find source from home interface.
	 * </p>
	 * 
	 * @see com.adobe.versioncue.edgextend.BHThumbnailHome#findBySQLWhereWithHints(String, String, int)
	**/
	public Collection findBySQLWhereWithHints(String whereClause, String hints, int nFindSource) throws PDOException {
		Object conn = null;
		try {
		  conn = ConnectionFactoryHolder.getConnection();
			return _findBySQLWhereWithHints(whereClause, hints, nFindSource);
		} catch (RuntimeException re) {
    	throw re;
  	} catch (Exception exc) {
    	throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * <p>Internal implementation of <code>BHThumbnailHome.findBySQLWhereWithHints(String, String, int)</code>.
	 * </p>
	 * 
	 * @see com.adobe.versioncue.edgextend.BHThumbnailHome#findBySQLWhereWithHints(String, String, int)
	**/
	public Collection _findBySQLWhereWithHints(String whereClause, String hints, int nFindSource) throws PDOException {
		verifyInit();
		if (whereClause == null) throw new PDOException("Null where clause parameter");
  	try {
			// hints is not null-checked and goes to the factory as given.
			NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySQLWhereWithHints(BHThumbnailMDO.m_bHThumbnail, whereClause, hints, nFindSource);
			return PDOConverter.getInstance().convertToPDOCollection(enumeration);
  	} catch (RuntimeException re) {
    	throw re;
  	} catch (Exception exc) {
    	throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
  	}
	}

  
	/**
   * <p>setState
   * </p>
   * 
   * @see com.adobe.versioncue.edgextend.BHThumbnailHome#setState(Collection)
  **/
	public void setState(java.util.Collection states) throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			// Bulk state update; one connection covers all lookups and updates.
			_setState(states);
		} catch (RuntimeException re) {
			throw re;
  	} catch (Exception exc) {
			// Checked failures are wrapped with the cause alone, without a message of their own.
			throw new PDOException(exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Internal implementation of setState.
	**/
	public void _setState(java.util.Collection states) throws PDOException {
		verifyInit();
		// A null collection is rejected; an empty collection does nothing and returns normally.
		if (states == null) throw new PDOException("Null states parameter");
		PDO pdo = null;
		BHThumbnailState state;
		Object stateobj;
		try {
			if (states != null) {
				Iterator iter = states.iterator();
				while (iter.hasNext()) {
					stateobj = iter.next();
					if ( ! (stateobj instanceof BHThumbnailState)) {
						// States before this element have already been applied through setState.
						throw new PDOException("Invalid state object: " + stateobj.getClass().getName());
					}
					state = (BHThumbnailState)stateobj;
					// Each state is matched to its stored object by primary key with find source
					// 0, so a state whose key has no stored object ends the loop with the
					// not-found exception.
					pdo = _findByPrimaryKeyWithSource((BHThumbnailKey)state.getPrimaryKey(), 0);
					// The found object applies the state itself; this method does not check which
					// fields the state sets.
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

  /** Verify initialization of native metadata */
  private void verifyInit() throws IllegalStateException {
  	// When the metadata flag is set this method returns at once; otherwise it always throws,
  	// choosing only the message.
  	if (!BHThumbnailMDO.m_initialized) {
  		try {
	  		DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
	  		// Service manager state 1 yields the class loader message; a null manager or any other
	  		// state yields the not-initialised message.
	  		if (ddcServiceMgr != null && ddcServiceMgr.getState() == 1) {
	  			throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
		  	} else {
		  		throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
		  	}
  		} catch (IllegalStateException ise) {
			  // The IllegalStateException thrown above is rethrown unchanged so the next clause
			  // does not replace its message.
			  throw ise;
  		} catch (Exception e) {
  			// Any other failure while reading the service manager becomes an IllegalStateException
  			// carrying that failure's message.
  			throw new IllegalStateException("EdgeXtend unable to determine initialization state: "+e.getMessage());
  		}
	  }
  }
  
}
