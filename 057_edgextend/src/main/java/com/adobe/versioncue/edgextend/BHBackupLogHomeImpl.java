/*
 * Creates, finds, removes and updates BHBackupLog persistent objects by wrapping a native object
 * factory. Each public method opens a connection from ConnectionFactoryHolder, delegates to an
 * internal method prefixed with an underscore, and closes the connection in a finally block. The
 * internal methods call verifyInit to check the shared static BHBackupLogMDO metadata, check their
 * arguments, and build NativeAttrNode arrays keyed by MDO attribute descriptors. They then call
 * NativePObjectFactory and wrap the result as BHBackupLogImpl, either directly or through
 * PDOConverter. RuntimeExceptions pass through unchanged, and other exceptions are wrapped in
 * PDOException.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHBackupLogMDO;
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
*            Object Factory and finder implementation for persistent objects having class BHBackupLog.
*
*/
public class BHBackupLogHomeImpl extends BHBackupLogHome {

	/**
	 * Create method
	 */
	public BHBackupLog create(int id, int numRows) throws PDOException {
		// conn stays null if getConnection throws, so the finally block then hands null to
		// closeConnection.
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			// The internal create runs while the connection is held, and the finally block
			// releases it on both the return and the throw paths.
			return _create(id, numRows);
		} catch (RuntimeException re) {
			// RuntimeExceptions are rethrown as they are, so only other exception types reach the
			// generic wrapping clause below.
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to create object", exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Internal Create method
	 */
	public BHBackupLog _create(int id, int numRows)
			throws PDOException {
		// verify initialized
		verifyInit();
		NativePObject pobj;
		try {
			PDOConverter.getInstance();
			// Create node for each parameter
			NativeAttrNode ntvNode0 = new NativeAttrNode(BHBackupLogMDO.m_id, id);
			NativeAttrNode ntvNode1 = new NativeAttrNode(BHBackupLogMDO.m_numRows,
					numRows);
			// Make a list of nodes and call create on
			// NativePObjectFactory
			NativeAttrNode[] ntvAttrs = { ntvNode0, ntvNode1 };
			// The container builds the native object from the descriptor array; a rejected create
			// surfaces as ContainerException and is handled below.
			pobj = NativePObjectFactory.getInstance().create(
					BHBackupLogMDO.m_bHBackupLog, ntvAttrs);
			// Convert the NativePObject to a BHBackupLogImpl and return
			return new BHBackupLogImpl(pobj);
		} catch (ContainerException e) {
			// Both code and category must match one of the listed pairs for a duplicate-key
			// result; for example, code 13003 counts only with category 10000 or 10330, and code
			// 13003 with any other category falls through to the plain PDOException.
			if ((e.getCode() == 16005 && e.getCategory() == 10000)
					|| (e.getCode() == 4030 && e.getCategory() == 10300)
					|| (e.getCode() == 12001 && e.getCategory() == 10320)
					|| (e.getCode() == 14021 && e.getCategory() == 10700)
					|| (e.getCode() == 13003 && e.getCategory() == 10000)
					|| (e.getCode() == 13003 && e.getCategory() == 10330))
				throw new PDODuplicateKeyException("Duplicate key", e);
			throw new PDOException("Unable to create object", e);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to create object", exc);
		}
	}

	/**
	 * Create method
	 */
	public BHBackupLog create(BHBackupLogState state)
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
	 * Internal create method
	 */
	public BHBackupLog _create(BHBackupLogState state)
			throws PDOException {
		// verify initialized
		verifyInit();
		// A null state is rejected before any node is built, so nothing is created.
		if (state == null)
			throw new PDOException("null values not allowed for create parameters");
		NativePObject pobj;
		try {
			java.util.ArrayList nodelist = new java.util.ArrayList();
			// id and numRows are required and are unboxed to int, so a null Integer is rejected
			// here rather than failing inside intValue.
			if (state.getId() == null)
				throw new PDOException("null values not allowed for create parameters");
			nodelist.add(new NativeAttrNode(BHBackupLogMDO.m_id, state.getId()
					.intValue()));
			if (state.getNumRows() == null)
				throw new PDOException("null values not allowed for create parameters");
			nodelist.add(new NativeAttrNode(BHBackupLogMDO.m_numRows, state
					.getNumRows().intValue()));
			// Only the two required attributes go into the create call; the optional ones are
			// applied afterwards through _setState.
			NativeAttrNode[] ntvAttrs = StateUtil.toNativeAttrNodeArray(nodelist);
			pobj = NativePObjectFactory.getInstance().create(
					BHBackupLogMDO.m_bHBackupLog, ntvAttrs);
			BHBackupLogImpl result = new BHBackupLogImpl(pobj);
			// Build another state with only non-null attribute values to load data
			BHBackupLogState tmpState = new BHBackupLogState();
			tmpState.setIgnoreNulls(true);
			// updateState becomes true as soon as any optional attribute is copied into tmpState.
			boolean updateState = false;
			if (state.getType() != null) {
				tmpState.setType(state.getType());
				updateState = true;
			}
			if (state.getColumnDefintion() != null) {
				tmpState.setColumnDefintion(state.getColumnDefintion());
				updateState = true;
			}
			if (state.getLogData() != null) {
				tmpState.setLogData(state.getLogData());
				updateState = true;
			}
			if (state.getDateFirstEntry() != null) {
				tmpState.setDateFirstEntry(state.getDateFirstEntry());
				updateState = true;
			}
			if (state.getDateLastEntry() != null) {
				tmpState.setDateLastEntry(state.getDateLastEntry());
				updateState = true;
			}
			// Example: with id 7, numRows 3, logData set and the other optional fields null, the
			// object is created with 7 and 3, and tmpState then carries only logData; if all
			// optional fields are null, _setState is skipped.
			if (updateState) {
				result._setState(tmpState);
			}
			return result;
		} catch (ContainerException e) {
			// This uses the same code and category list as the int-based create, so both create
			// paths report duplicate keys the same way.
			if ((e.getCode() == 16005 && e.getCategory() == 10000)
					|| (e.getCode() == 4030 && e.getCategory() == 10300)
					|| (e.getCode() == 12001 && e.getCategory() == 10320)
					|| (e.getCode() == 14021 && e.getCategory() == 10700)
					|| (e.getCode() == 13003 && e.getCategory() == 10000)
					|| (e.getCode() == 13003 && e.getCategory() == 10330))
				throw new PDODuplicateKeyException("Duplicate key", e);
			throw new PDOException("Unable to create object", e);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to create object", exc);
		}
	}

	/**
	 * Create method
	 */
	public Collection create(Collection states) throws PDOException {
		// This follows the same connection pattern as the single-object creates; the collection is
		// processed while one connection is held.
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
	 * Internal create method
	 */
	public Collection _create(Collection states) throws PDOException {
		// verify initialized
		verifyInit();
		if (states == null)
			throw new PDOException("null values not allowed for create parameters");
		try {
			// The result list is sized to the input and filled in iteration order, so results line
			// up with the input order; an empty collection yields an empty list.
			ArrayList results = new ArrayList(states.size());
			Iterator iter = states.iterator();
			Object obj = null;
			while (iter.hasNext()) {
				obj = iter.next();
				// A non-state element stops the whole call with its class name, after earlier
				// elements have already passed through _create and their results have been
				// dropped.
				if (!(obj instanceof BHBackupLogState)) {
					throw new PDOException("Invalid state object: "
							+ obj.getClass().getName());
				}
				BHBackupLogState currentState = (BHBackupLogState) obj;
				// Each element goes through the state-based internal create, so the same null
				// checks and duplicate-key mapping apply per element.
				results.add(_create(currentState));
			}
			return results;
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to create objects", exc);
		}
	}

	/**
	 * Remove method
	 */
	public void remove(Object key) throws PDOException {
		// The key is resolved through findByPrimaryKeyObject, so it must be a BHBackupLogKey; the
		// PDO found then removes itself.
		PDO pdo = findByPrimaryKeyObject(key);
		if (pdo != null) {
			pdo.remove();
		} else {
			throw new PDOObjectNotFoundException(
					"Unable to find object for removal");
		}
	}

	/**
	 * PDO factory interface method
	 */
	public PDO findByPrimaryKeyObject(Object key) throws PDOException {
		// A key of any other type fails this cast with ClassCastException; a null key passes the
		// cast and is rejected later with "Null key parameter".
		return findByPrimaryKey((BHBackupLogKey) key);
	}

	/**
	 * Find by primary key method
	 */
	public BHBackupLog findByPrimaryKey(BHBackupLogKey key)
			throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			// Source 0 is used here, the same value findAllInstances(false) passes.
			return _findByPrimaryKeyWithSource(key, 0);
		} catch (PDOException pe) {
			// The PDOException clause comes before the Exception clause, so not-found and other
			// PDO errors reach the caller unchanged.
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
	 * Find by primary key with source method
	 */
	public BHBackupLog findByPrimaryKeyWithSource(
			BHBackupLogKey key, int findSource) throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			// This is the same as findByPrimaryKey except that the caller chooses the find source.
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
	 * Internal find by primary key with source method
	 */
	public BHBackupLog _findByPrimaryKeyWithSource(
			BHBackupLogKey key, int findSource) throws PDOException {
		// verify initialized
		verifyInit();
		if (key == null)
			throw new PDOException("Null key parameter");
		try {
			PDOConverter.getInstance();
			// Create node for each parameter
			NativeAttrNode ntvNode0 = new NativeAttrNode(BHBackupLogMDO.m_id, key
					.getId());
			// Make a list of nodes and call queryKey on
			// NativePObjectFactory
			NativeAttrNode[] ntvKey = { ntvNode0 };
			NativePObject pobj = NativePObjectFactory.getInstance().queryKey(
					BHBackupLogMDO.m_bHBackupLog, ntvKey, findSource);
			// A null result from queryKey becomes PDOObjectNotFoundException, so this finder never
			// returns null.
			if (pobj == null)
				throw new PDOObjectNotFoundException("Object not found");
			// Convert the NativePObject to a BHBackupLogImpl and return
			return (BHBackupLogImpl) PDOConverter.getInstance()
					.convertToPDO(pobj);
		} catch (PDOException pe) {
			// PDOExceptions raised above, including not-found, are rethrown before the generic
			// clause can rewrap them.
			throw pe;
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find object", exc);
		}
	}

	/**
	 * Find by join method
	 */
	public Collection findByJoin(String pClassAliases,
								 String pArcNames, String from, String where) throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			// Join results are returned as a collection built by the internal method.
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
	 * Internal find by join method
	 */
	public Collection _findByJoin(String pClassAliases,
								  String pArcNames, String from, String where) throws PDOException {
		// verify initialized
		verifyInit();
		// where and from must be non-null; pClassAliases and pArcNames are not checked and reach
		// queryJoin as given.
		if (where == null)
			throw new PDOException("Null where clause parameter");
		if (from == null)
			throw new PDOException("Null from clause parameter");
		try {
			NativeEnumeration enumeration = NativePObjectFactory.getInstance()
					.queryJoin(BHBackupLogMDO.m_bHBackupLog, pClassAliases,
							pArcNames, from, where);
			// Convert the NativeEnumeration to a collection of BHBackupLogImpl's
			// and return
			return PDOConverter.getInstance().convertToPDOCollection(enumeration);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find by join", exc);
		}
	}

	/**
	 * Find by stored procedure join method
	 */
	public Collection findByStoredProcedureJoin(
			String pClassAliases, String pArcNames, String spStatement)
			throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			// This follows the same connection and exception pattern as findByJoin, with a stored
			// procedure statement instead of from and where clauses.
			return _findByStoredProcedureJoin(pClassAliases, pArcNames,
					spStatement);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find by stored procedure join", exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Internal find by stored procedure join method
	 */
	public Collection _findByStoredProcedureJoin(
			String pClassAliases, String pArcNames, String spStatement)
			throws PDOException {
		// verify initialized
		verifyInit();
		// Only the statement is required; aliases and arc names are passed through unchecked.
		if (spStatement == null)
			throw new PDOException("Null stored procedure parameter");
		try {
			NativeEnumeration enumeration = NativePObjectFactory.getInstance()
					.queryJoinSP(BHBackupLogMDO.m_bHBackupLog, pClassAliases,
							pArcNames, spStatement);
			// Convert the NativeEnumeration to a collection of BHBackupLogImpl's
			// and return
			return (Collection) PDOConverter.getInstance().convertToPDOCollection(
					enumeration);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find by stored procedure join", exc);
		}
	}

	/**
	 * Find by stored procedure method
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
			// The failing statement text is included in the wrapped message.
			throw new PDOException("Unable to find by stored procedure:"
					+ spStatement, exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Internal find by stored procedure method
	 */
	public Collection _findByStoredProcedure(String spStatement)
			throws PDOException {
		// verify initialized
		verifyInit();
		// A null statement is rejected before the factory is called.
		if (spStatement == null)
			throw new PDOException("Null stored procedure parameter");
		try {
			// querySP runs the statement for the BHBackupLog class only, without join aliases.
			NativeEnumeration enumeration = NativePObjectFactory.getInstance()
					.querySP(BHBackupLogMDO.m_bHBackupLog, spStatement);
			// Convert the NativeEnumeration to a collection of BHBackupLogImpl's
			// and return
			return (Collection) PDOConverter.getInstance().convertToPDOCollection(
					enumeration);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find by stored procedure:"
					+ spStatement, exc);
		}
	}

	/**
	 * Find all instances method
	 */
	public Collection findAllInstances(boolean cacheOnly)
			throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			// 1 restricts the search to cached objects, 0 searches everywhere
			return _findAllInstances((cacheOnly ? 1 : 0));
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find all instances: ", exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Find all instances method
	 */
	public Collection findAllInstances(int findSource)
			throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			// The find source is passed through without any range check.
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
	 * Internal find all instances method
	 */
	public Collection _findAllInstances(int findSource)
			throws PDOException {
		// verify initialized
		verifyInit();
		try {
			// findSource is handed to queryAllInstances as given; the boolean overload maps true
			// to 1 and false to 0.
			NativeEnumeration enumeration = NativePObjectFactory.getInstance()
					.queryAllInstances(BHBackupLogMDO.m_bHBackupLog, findSource);
			// Convert the NativeEnumeration to a List of BHBackupLogImpl's
			// and return
			return (Collection) PDOConverter.getInstance().convertToPDOCollection(
					enumeration);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find all instances: ", exc);
		}
	}

	/**
	 * Find by SQL where method
	 */
	public Collection findBySQLWhere(String whereClause)
			throws PDOException {
		// This delegates to the public two-argument form, which opens the connection, with source
		// 0.
		return findBySQLWhere(whereClause, 0);
	}

	/**
	 * Find by SQL where method
	 */
	public Collection findBySQLWhere(String whereClause,
									 int findSource) throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _findBySQLWhere(whereClause, findSource);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			// The where clause text is included in the wrapped message.
			throw new PDOException("Unable to find by SQL where: " + whereClause,
					exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Internal find by SQL where method
	 */
	public Collection _findBySQLWhere(String whereClause,
									  int findSource) throws PDOException {
		// verify initialized
		verifyInit();
		// A null clause is rejected, but an empty string is passed through to querySQLWhere.
		if (whereClause == null)
			throw new PDOException("Null where clause parameter");
		try {
			NativeEnumeration enumeration = NativePObjectFactory.getInstance()
					.querySQLWhere(BHBackupLogMDO.m_bHBackupLog, whereClause,
							findSource);
			// Convert the NativeEnumeration to a List of BHBackupLogImpl's
			// and return
			return (Collection) PDOConverter.getInstance().convertToPDOCollection(
					enumeration);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find by SQL where: " + whereClause,
					exc);
		}
	}

	/**
	 * Find by SQL where with hints method
	 */
	public Collection findBySQLWhereWithHints(String whereClause,
											  String hints) throws PDOException {
		// This delegates to the public three-argument form with source 0.
		return findBySQLWhereWithHints(whereClause, hints, 0);
	}

	/**
	 * Find by SQL where with hints method
	 */
	public Collection findBySQLWhereWithHints(String whereClause,
											  String hints, int findSource) throws PDOException {
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _findBySQLWhereWithHints(whereClause, hints, findSource);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find by SQL where: " + whereClause,
					exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Internal find by SQL where with hints method
	 */
	public Collection _findBySQLWhereWithHints(
			String whereClause, String hints, int findSource)
			throws PDOException {
		// verify initialized
		verifyInit();
		// Only the where clause is checked; hints may be null and are passed to the factory as
		// given.
		if (whereClause == null)
			throw new PDOException("Null where clause parameter");
		try {
			NativeEnumeration enumeration = NativePObjectFactory.getInstance()
					.querySQLWhereWithHints(BHBackupLogMDO.m_bHBackupLog,
							whereClause, hints, findSource);
			// Convert the NativeEnumeration to a List of BHBackupLogImpl's
			// and return
			return (Collection) PDOConverter.getInstance().convertToPDOCollection(
					enumeration);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find by SQL where: " + whereClause,
					exc);
		}
	}

	/**
	 * Set state method
	 */
	public void setState(Collection states) throws PDOException {
		// Exceptions other than RuntimeException are wrapped without an added message, unlike the
		// other wrappers.
		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setState(states);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			// The cause is wrapped directly, so any message comes from the PDOException
			// constructor that takes an exception.
			throw new PDOException(exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Internal set state method
	 */
	public void _setState(Collection states) throws PDOException {
		// verify initialized
		verifyInit();
		// A null collection is rejected; an empty one completes without any lookups.
		if (states == null)
			throw new PDOException("Null states parameter");
		try {
			if (states != null) {
				Iterator iter = states.iterator();
				PDO pdo;
				Object stateobj;
				BHBackupLogState state;
				while (iter.hasNext()) {
					stateobj = iter.next();
					// A non-state element stops the loop with its class name, after earlier states
					// have already had setState called.
					if (!(stateobj instanceof BHBackupLogState))
						throw new PDOException("Invalid state object: "
								+ stateobj.getClass().getName());
					state = (BHBackupLogState) stateobj;
					// Each state's primary key is cast to BHBackupLogKey and looked up with source
					// 0, so a missing object throws PDOObjectNotFoundException and ends the loop.
					pdo = _findByPrimaryKeyWithSource(
							(BHBackupLogKey) state.getPrimaryKey(),
							0);
					// The state is applied to the object that was found, one object at a time in
					// iteration order.
					pdo.setState(state);
				}
			}
		} catch (PDOException pe) {
			// PDOExceptions such as not-found pass through unchanged instead of being rewrapped by
			// the last clause.
			throw pe;
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException(exc);
		}
	}

	/**
	 * Checks that MDO is initialized
	 */
	private void verifyInit() throws IllegalStateException {
		// The check reads the static flag on BHBackupLogMDO; BHBackupLogHome.getInstance also
		// refuses to build an instance while the flag is false.
		if (!BHBackupLogMDO.m_initialized) {
			try {
				DDCServiceMgr ddcServiceMgr = DDCServiceMgr
						.getInstance();
				// A service manager reporting state 1 yields the class loader message; a null
				// manager or any other state yields the not-initialized message below.
				if (ddcServiceMgr != null
						&& ddcServiceMgr.getState() == 1) {
					throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
				}
				throw new IllegalStateException(
						"EdgeXtend has not been initialized or initialization has failed");
			} catch (IllegalStateException ise) {
				// The two specific IllegalStateExceptions are rethrown here so the generic clause
				// below does not replace their messages.
				throw ise;
			} catch (Exception e) {
				// Any other failure while querying the service manager becomes an
				// IllegalStateException that carries the cause's message text.
				throw new IllegalStateException(
						"EdgeXtend unable to determine initialization state: "
								+ e.getMessage());
			}
		}
	}
}
