package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHSchemaVersionMDO;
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
 * Home for BHSchemaVersion objects. Each public method takes a connection from
 * ConnectionFactoryHolder, delegates to its underscore twin and releases the connection in
 * finally. The underscore methods take no connection themselves, so _create(Collection) and
 * _setState run a whole batch under the single connection taken by their wrapper.
 */
public class BHSchemaVersionHomeImpl extends BHSchemaVersionHome
{


	/**
	 * factory method
	 */
	public BHSchemaVersion create(int id, String version, Date creationDate)
		throws PDOException
	{
		Object conn = null;
		try {
			// If getConnection throws, conn is still null when the finally block hands it to
			// closeConnection.
			conn = ConnectionFactoryHolder.getConnection();
			return _create(id, version, creationDate);
		} catch (PDOException pe) {
			throw pe;
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to create object", exc);
		} finally {
			// Release the connection.
			ConnectionFactoryHolder.closeConnection(conn);
		}

	}

	/**
	 * factory method
	 */
	public BHSchemaVersion _create(int id, String version, Date creationDate)
		throws PDOException
	{
		try {
			// obtain the converter instance
			PDOConverter.getInstance();
			// create database attribute nodes
			NativeAttrNode id_node = new NativeAttrNode(BHSchemaVersionMDO.m_id,
						 id);
			
			// The id is a primitive and needs no check. Version and creation date must be
			// non-null, and each check sits after the nodes built before it.
			if (version == null)
				throw new PDOException("null values not allowed for create parameters"
									   );
			 
			NativeAttrNode version_node = new NativeAttrNode(BHSchemaVersionMDO.m_version,
						 version);
			
			if (creationDate == null)
				throw new PDOException("null values not allowed for create parameters"
									   );
			 
			NativeAttrNode creationDate_node = new NativeAttrNode(BHSchemaVersionMDO.m_creationDate,
						 creationDate);
			// Node order is id, version, creation date, the same order
			// _create(BHSchemaVersionState) builds.
			NativeAttrNode[] nodes = new NativeAttrNode[]
														 {
														 id_node, version_node, creationDate_node};
			// create a new native view of the object
			NativePObject nobj = NativePObjectFactory.getInstance()
				.create(BHSchemaVersionMDO.m_bHSchemaVersion, nodes);
			// convert the native view to a PDO
			return (BHSchemaVersionImpl) new BHSchemaVersionImpl(nobj);
		} catch (ContainerException e) {
			// Only these six code and category pairs from the container are reported as
			// PDODuplicateKeyException. Any other ContainerException becomes a plain PDOException.
			// The same list appears in both _create overloads, so change both together.
			if (e.getCode() == 16005 && e.getCategory() == 10000 ||
				e.getCode() == 4030 && e.getCategory() == 10300 ||
				e.getCode() == 12001 && e.getCategory() == 10320 ||
				e.getCode() == 14021 && e.getCategory() == 10700 ||
				e.getCode() == 13003 && e.getCategory() == 10000 ||
				e.getCode() == 13003 && e.getCategory() == 10330) {
				throw new PDODuplicateKeyException("Duplicate key", e);
			}
			throw new PDOException("Unable to create object", e);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to create object", exc);
		}

	}

	/**
	 * factory method
	 */
	public BHSchemaVersion create(BHSchemaVersionState state)
		throws PDOException
	{
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _create(state);
		} catch (PDOException pe) {
			throw pe;
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to create object", exc);
		} finally {
			// Release the connection.
			ConnectionFactoryHolder.closeConnection(conn);
		}

	}

	/**
	 * factory method
	 */
	public BHSchemaVersion _create(BHSchemaVersionState state)
		throws PDOException
	{
		verifyInit();
		if (state == null)
			throw new PDOException("null values not allowed for create parameters");
		try {
			ArrayList list = new ArrayList();
			// Checks run in the order id, version, creation date, and the first null field aborts
			// before anything is created. The id check comes before intValue() so unboxing never
			// meets a null.
			if (state.getId() == null)
				throw new PDOException("null values not allowed for create parameters"
									   );
			 list.add(new NativeAttrNode(BHSchemaVersionMDO.m_id,
										 state.getId().intValue()));
			if (state.getVersion() == null)
				throw new PDOException("null values not allowed for create parameters"
									   );
			 list.add(new NativeAttrNode(BHSchemaVersionMDO.m_version,
										 (String)state.getVersion()));
			if (state.getCreationDate() == null)
				throw new PDOException("null values not allowed for create parameters"
									   );
			 list.add(new NativeAttrNode(BHSchemaVersionMDO.m_creationDate,
										 state.getCreationDate()));
			// create database attribute nodes from the state fields
			NativeAttrNode[] nodes = StateUtil.toNativeAttrNodeArray(list);
			// create a new native view of the object
			NativePObject nobj = NativePObjectFactory.getInstance()
				.create(BHSchemaVersionMDO.m_bHSchemaVersion, nodes);
			// convert the native view to a PDO
			return (BHSchemaVersionImpl) new BHSchemaVersionImpl(nobj);
		} catch (ContainerException e) {
			// Same duplicate-key mapping as the other _create overload. Keep the two lists
			// identical.
			if (e.getCode() == 16005 && e.getCategory() == 10000 ||
				e.getCode() == 4030 && e.getCategory() == 10300 ||
				e.getCode() == 12001 && e.getCategory() == 10320 ||
				e.getCode() == 14021 && e.getCategory() == 10700 ||
				e.getCode() == 13003 && e.getCategory() == 10000 ||
				e.getCode() == 13003 && e.getCategory() == 10330) {
				throw new PDODuplicateKeyException("Duplicate key", e);
			}
			throw new PDOException("Unable to create object", e);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to create object", exc);
		}

	}

	/**
	 * factory method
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
			// Release the connection.
			ConnectionFactoryHolder.closeConnection(conn);
		}

	}

	/**
	 * factory method
	 */
	public Collection _create(Collection states)
		throws PDOException
	{
		verifyInit();
		if (states == null)
			throw new PDOException("null values not allowed for create parameters"
								   );
		try {

			// The list is presized to the input, and its results follow the collection's iteration
			// order.
			ArrayList pdos = new ArrayList(states.size());
			Object obj = null;
			Iterator iter = states.iterator();

			while (iter.hasNext()) {
				obj = iter.next();
				// An element of any other type stops the batch. A null element fails instanceof
				// and then throws NullPointerException from getClass(), which is rethrown
				// unwrapped. Objects already created for earlier elements are kept, because
				// nothing here undoes them. An empty collection yields an empty list.
				if (obj instanceof BHSchemaVersionState)
					pdos.add(_create((BHSchemaVersionState)obj));
				else
					throw new PDOException("Invalid state object: " + obj.getClass().getName());
			}
			return pdos;
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to create objects", exc);
		}

	}


	/**
	 * remove by primary key
	 */
	public void remove(Object key)
		throws PDOException
	{
		// The cast in findByPrimaryKeyObject means any key that is not a BHSchemaVersionKey fails
		// with ClassCastException. A missing object normally arrives as PDOObjectNotFoundException
		// from the finder, and the else branch covers a finder returning null.
		PDO pdo = findByPrimaryKeyObject(key);
		if (pdo != null)
			pdo.remove();
		else
			throw new PDOObjectNotFoundException("Unable to find object for removal");
	}

	/**
	 * finder method
	 */
	public PDO findByPrimaryKeyObject(Object key)
		throws PDOException
	{
		return (PDO)findByPrimaryKey((BHSchemaVersionKey)key);
	}

	/**
	 * This finder method looks for the object using the parameters of the primary key.
	 */
	public BHSchemaVersion findByPrimaryKey(BHSchemaVersionKey key)
		throws PDOException
	{
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			// Uses the default find source 0.
			return _findByPrimaryKeyWithSource(key, 0);
		} catch (PDOException pe) {
			throw pe;
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find object", exc);
		} finally {
			// Release the connection.
			ConnectionFactoryHolder.closeConnection(conn);
		}

	}

	/**
	 * This finder method looks for the object using the parameters of the primary key.
	 * This method also provides a way to switch the storage source
	 */
	public BHSchemaVersion findByPrimaryKeyWithSource(BHSchemaVersionKey key,
						  int findSource)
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
			// Release the connection.
			ConnectionFactoryHolder.closeConnection(conn);
		}

	}

	/**
	 * This finder method looks for the object using the parameters of the primary key.
	 */
	public BHSchemaVersion _findByPrimaryKeyWithSource(BHSchemaVersionKey key,
						int findSource)
		throws PDOException
	{
		verifyInit();
		if (key == null)
			throw new PDOException("Null key parameter");
		try {
			// obtain the converter instance
			PDOConverter.getInstance();
			// create database attribute nodes for the keyed fields
			NativeAttrNode id_node = new NativeAttrNode(BHSchemaVersionMDO.m_id,
						 key.getId());
			NativeAttrNode[] key_nodes = new NativeAttrNode[]
										 {
										 id_node};
			// create a new native view of the object
			NativePObject nobj = NativePObjectFactory.getInstance()
				.queryKey(BHSchemaVersionMDO.m_bHSchemaVersion, key_nodes, findSource);
			// A key with no matching object is an error here, so this finder never returns null
			// for a missing object.
			if (nobj == null)
				throw new PDOObjectNotFoundException("Object not found");
			// convert the native view to a PDO
			return (BHSchemaVersionImpl)PDOConverter.getInstance()
				.convertToPDO((NativePObject)nobj);
		} catch (PDOException pe) {
			throw pe;
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find object", exc);
		}

	}

	/**
	 * finder method for a table join */
	public Collection findByJoin(String pClassAliases,
								 String pArcNames,
								 String from,
								 String where)
		throws PDOException
	{
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _findByJoin(pClassAliases,
							   pArcNames,
							   from,
							   where);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find by join", exc);
		} finally {
			// Release the connection.
			ConnectionFactoryHolder.closeConnection(conn);
		}

	}

	/**
	 * finder method for a table join */
	public Collection _findByJoin(String pClassAliases,
								  String pArcNames,
								  String from,
								  String where)
		throws PDOException
	{
		verifyInit();
		// Both the from and where clauses are required. pClassAliases and pArcNames are passed to
		// queryJoin without any check, null included.
		if (where == null)
			throw new PDOException("Null where clause parameter");
		if (from == null)
			throw new PDOException("Null from clause parameter");
		try {
			// return native objects that match
			NativeEnumeration en = NativePObjectFactory
				.getInstance().queryJoin(BHSchemaVersionMDO.m_bHSchemaVersion,
										 pClassAliases,
										 pArcNames,
										 from,
										 where);
			// convert native view to PDO set
			return (Collection)PDOConverter.getInstance()
				.convertToPDOCollection(en);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find by join", exc);
		}

	}

	/**
	 * finder method for a join through a stored procedure */
	public Collection findByStoredProcedureJoin(String pClassAliases,
												String pArcNames,
												String spStatement)
		throws PDOException
	{
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _findByStoredProcedureJoin(pClassAliases,
											  pArcNames,
											  spStatement);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find by stored procedure join", exc);
		} finally {
			// Release the connection.
			ConnectionFactoryHolder.closeConnection(conn);
		}

	}

	/**
	 * finder method for a join through a stored procedure */
	public Collection _findByStoredProcedureJoin(String pClassAliases,
												 String pArcNames,
												 String spStatement)
		throws PDOException
	{
		verifyInit();
		// Only the statement is required. The alias and arc-name arguments are passed on
		// unchecked.
		if (spStatement == null)
			throw new PDOException("Null stored procedure parameter");
		try {
			// return native objects that match
			NativeEnumeration en = NativePObjectFactory
				.getInstance()
				.queryJoinSP(BHSchemaVersionMDO.m_bHSchemaVersion, pClassAliases, pArcNames, spStatement);
			// convert native view to PDO set
			return (Collection)PDOConverter.getInstance()
				.convertToPDOCollection(en);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find by stored procedure join", exc);
		}

	}

	/**
	 * returns the set of objects returned by the stored procedure specified */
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
			// The statement text is part of the message, so a failure shows which call failed.
			throw new PDOException("Unable to find by stored procedure:" + spStatement,
								   exc);
		} finally {
			// Release the connection.
			ConnectionFactoryHolder.closeConnection(conn);
		}

	}

	/**
	 * returns the set of objects returned by the stored procedure specified */
	public Collection _findByStoredProcedure(String spStatement)
		throws PDOException
	{
		verifyInit();
		if (spStatement == null)
			throw new PDOException("Null stored procedure parameter");
		try {
			// return native objects that match
			NativeEnumeration en = NativePObjectFactory
				.getInstance().querySP(BHSchemaVersionMDO.m_bHSchemaVersion,
									   spStatement);
			// convert native view to PDO set
			return (Collection)PDOConverter.getInstance()
				.convertToPDOCollection(en);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find by stored procedure:" + spStatement,
								   exc);
		}

	}

	/**
	 * This method finds all instances of this object in the database. 
	 */
	public Collection findAllInstances(boolean cacheOnly)
		throws PDOException
	{
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			// find source 1 restricts the search to the cache, 0 is the default source
			return _findAllInstances( cacheOnly ? 1 : 0 );
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find all instances: ", exc);
		} finally {
			// Release the connection.
			ConnectionFactoryHolder.closeConnection(conn);
		}

	}

	/**
	 * This method finds all instances of this object in the database. */
	public Collection findAllInstances(int findSource)
		throws PDOException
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
			// Release the connection.
			ConnectionFactoryHolder.closeConnection(conn);
		}

	}

	/**
	 * This method finds all instances of this object in the database.
	 */
	public Collection _findAllInstances(int findSource)
		throws PDOException
	{
		// No argument checks are needed. findSource is passed through unchanged, with 0 as the
		// default and 1 for cache only.
		verifyInit();
		try {
			// return native objects in the database
			NativeEnumeration en = NativePObjectFactory
				.getInstance().queryAllInstances(BHSchemaVersionMDO.m_bHSchemaVersion,
												 findSource);
			return PDOConverter.getInstance()
				.convertToPDOCollection(en);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find all instances: ", exc);
		}

	}

	/**
	 * Returns the set of objects that match the where clause specified. This method
	 * uses the default find source for the query */
	public Collection findBySQLWhere(String whereClause)
		throws PDOException
	{
		// Delegates with find source 0. The connection is taken only in the two-argument overload.
		return findBySQLWhere(whereClause,
			  0);
	}

	/**
	 * returns the set of objects that match the where clause specified */
	public Collection findBySQLWhere(String whereClause,
									 int findSource)
		throws PDOException
	{
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _findBySQLWhere(whereClause,
								   findSource);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find by SQL where: " +
								   whereClause, exc);
		} finally {
			// Release the connection.
			ConnectionFactoryHolder.closeConnection(conn);
		}

	}

	/**
	 * returns the set of objects that match the where clause specified */
	public Collection _findBySQLWhere(String whereClause,
									  int findSource)
		throws PDOException
	{
		verifyInit();
		// whereClause is passed to the factory as given, and the same text appears in any failure
		// message.
		if (whereClause == null)
			throw new PDOException("Null where clause parameter");
		try {
			// return native objects that match
			NativeEnumeration en = NativePObjectFactory
				.getInstance()
				.querySQLWhere(BHSchemaVersionMDO.m_bHSchemaVersion, whereClause,
							   findSource);
			// convert native view to PDO set
			return (Collection)PDOConverter.getInstance()
				.convertToPDOCollection(en);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find by SQL where: " +
								   whereClause, exc);
		}

	}

	/**
	 * Returns the set of objects that match the where clause specified. This method
	 * uses the default find source for the query */
	public Collection findBySQLWhereWithHints(String whereClause,
											  String hints)
		throws PDOException
	{
		// Delegates with find source 0. hints may be null, because only the where clause is
		// checked.
		return findBySQLWhereWithHints(whereClause,
									   hints,
									   0);
	}

	/**
	 * returns the set of objects that match the where clause specified */
	public Collection findBySQLWhereWithHints(String whereClause,
											  String hints,
											  int findSource)
		throws PDOException
	{
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _findBySQLWhereWithHints(whereClause,
											hints,
											findSource);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find by SQL where: " +
								   whereClause, exc);
		} finally {
			// Release the connection.
			ConnectionFactoryHolder.closeConnection(conn);
		}

	}

	/**
	 * returns the set of objects that match the where clause specified */
	public Collection _findBySQLWhereWithHints(String whereClause,
											   String hints,
											   int findSource)
		throws PDOException
	{
		verifyInit();
		if (whereClause == null)
			throw new PDOException("Null where clause parameter");
		try {
			// return native objects that match
			NativeEnumeration en = NativePObjectFactory
				.getInstance()
				.querySQLWhereWithHints(BHSchemaVersionMDO.m_bHSchemaVersion, whereClause,
										hints, findSource);
			// convert native view to PDO set
			return (Collection)PDOConverter.getInstance()
				.convertToPDOCollection(en);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find by SQL where: " +
								   whereClause, exc);
		}

	}

	/**
	 * applies each state in the collection to the object with its primary key */
	public void setState(Collection states)
		throws PDOException
	{
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setState(states);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			// Wraps the cause without a message of its own, unlike the other wrappers.
			throw new PDOException(exc);
		} finally {
			// Release the connection.
			ConnectionFactoryHolder.closeConnection(conn);
		}

	}

	/**
	 * applies each state in the collection to the object with its primary key */
	public void _setState(Collection states)
		throws PDOException
	{
		verifyInit();
		// A null collection is rejected here, so the non-null test further down always holds.
		if (states == null)
			throw new PDOException("Null states parameter");
		try {
			if (states != null) {
				Iterator iter = states.iterator();
				while (iter.hasNext()) {
					// States are applied in iteration order. The first invalid element or missing
					// object stops the loop, and states applied before it stay applied.
					Object stateobj = iter.next();
					if (stateobj instanceof BHSchemaVersionState) {
						BHSchemaVersionState state = (BHSchemaVersionState)stateobj;
						// Every state is matched against the default find source 0, whatever
						// source the caller used elsewhere.
						PDO pdo = (BHSchemaVersionImpl) _findByPrimaryKeyWithSource(
							(BHSchemaVersionKey) state.getPrimaryKey(),
							0
						);
						pdo.setState(state);
					} else
						throw new PDOException("Invalid state object: " + stateobj.getClass().getName());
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

	private void verifyInit()
		throws IllegalStateException
	{
		// Throws only when the metadata flag is unset. A service manager in state 1 with the flag
		// still unset gives the class loader message. A missing manager or any other state gives
		// the not-initialized message.
		if (!BHSchemaVersionMDO.m_initialized) {
			try {
				DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
				// state 1: the service manager reports itself initialized
				if (ddcServiceMgr != null && ddcServiceMgr.getState() == 1) {
					throw new IllegalStateException(
						"EdgeXtend unable to access initialized metadata: check class loader configuration");
				} else {
					throw new IllegalStateException(
						"EdgeXtend has not been initialized or initialization has failed");
				}
			} catch (IllegalStateException ise) {
				throw ise;
			} catch (Exception e) {
				throw new IllegalStateException(
					"EdgeXtend unable to determine initialization state: " +
					e.getMessage());
			}
		}
	}

}
