/*
 * Creates, finds, updates and removes BHPublishLog persistent objects through a native object
 * container. Each public method without a leading underscore takes a connection from
 * ConnectionFactoryHolder, delegates to the underscore method of the same shape, and closes the
 * connection in a finally block. The underscore methods expect the caller to manage the
 * connection. They build attribute nodes or pass query text to NativePObjectFactory, and they wrap
 * the results as BHPublishLogImpl or as PDOConverter collections. Most underscore methods first
 * call verifyInit, which throws IllegalStateException while the BHPublishLogMDO metadata is not
 * initialized. Runtime exceptions are rethrown unchanged, and other exceptions are wrapped in
 * PDOException.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHPublishLogMDO;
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

public class BHPublishLogHomeImpl extends BHPublishLogHome {

	/**
	 * Opens a connection scope around _create(int, int); the finally block closes it whether
	 * creation succeeds or fails.
	 */
	public BHPublishLog create(int id, int numRows) throws PDOException {

		Object conn = null;

		try {
			// If getConnection itself throws, conn is still null when the finally block hands it
			// to closeConnection.
			conn = ConnectionFactoryHolder.getConnection();
			return _create(id, numRows);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to create object", exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Builds one attribute node for id and one for numRows and asks the factory to create a native
	 * object of the BHPublishLog class with them, then wraps the object in a BHPublishLogImpl; the
	 * caller must already hold a connection.
	 */
	public BHPublishLog _create(int id, int numRows) throws PDOException {

		NativePObject pobj;
		PDOConverter converter;

		try {
			converter = PDOConverter.getInstance();
			NativeAttrNode idNode = new NativeAttrNode(BHPublishLogMDO.m_id, id);
			NativeAttrNode numRowsNode = new NativeAttrNode(BHPublishLogMDO.m_numRows, numRows);

			NativeAttrNode[] attrNodes = { idNode, numRowsNode };
			pobj = NativePObjectFactory.getInstance().create(BHPublishLogMDO.m_bHPublishLog, attrNodes);
			return new BHPublishLogImpl(pobj);
		} catch (ContainerException e) {
			// Container errors are classified by (code, category) pairs, and six pairs become
			// PDODuplicateKeyException; for example code 13003 with category 10000 or 10330 is a
			// duplicate key, while 13003 with any other category falls through to a plain
			// PDOException.
			if (((e.getCode() == 16005) && (e.getCategory() == 10000)) || ((e.getCode() == 4030) && (e.getCategory() == 10300)) || ((e.getCode() == 12001) && (e.getCategory() == 10320)) || ((e.getCode() == 14021) && (e.getCategory() == 10700))
					|| ((e.getCode() == 13003) && (e.getCategory() == 10000)) || ((e.getCode() == 13003) && (e.getCategory() == 10330)))
				throw new PDODuplicateKeyException("Duplicate key", e);
			else
				throw new PDOException("Unable to create object", e);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to create object", exc);
		}
	}

	/**
	 * Same connection wrapping as the int overload, but the new object's fields come from a state
	 * object.
	 */
	public BHPublishLog create(BHPublishLogState state) throws PDOException {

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
	 * Creates in two steps: the required id and numRows go into the native create, and the
	 * optional fields are then written onto the new object through its own _setState, only if at
	 * least one of them is set.
	 */
	public BHPublishLog _create(BHPublishLogState state) throws PDOException {
		verifyInit();

		// A null state is rejected before any node is built, so nothing reaches the container.
		if (state == null)
			throw new PDOException("null values not allowed for create parameters");

		try {
			ArrayList nodelist = new ArrayList();

			// id and numRows are both required; a null in either one aborts before the native
			// object exists, so no partial row is created.
			if (state.getId() == null)
				throw new PDOException("null values not allowed for create parameters");
			else
				nodelist.add(new NativeAttrNode(BHPublishLogMDO.m_id, state.getId().intValue()));

			if (state.getNumRows() == null)
				throw new PDOException("null values not allowed for create parameters");
			else
				nodelist.add(new NativeAttrNode(BHPublishLogMDO.m_numRows, state.getNumRows().intValue()));

			// The array keeps insertion order, id then numRows, which is the same node order that
			// the int overload uses.
			NativeAttrNode[] attrNodes = StateUtil.toNativeAttrNodeArray(nodelist);
			NativePObject pobj = NativePObjectFactory.getInstance().create(BHPublishLogMDO.m_bHPublishLog, attrNodes);
			BHPublishLogImpl result = new BHPublishLogImpl(pobj);
			// tmpState is marked with setIgnoreNulls(true), and only the optional fields found
			// non-null on the input are copied into it.
			BHPublishLogState tmpState = new BHPublishLogState();
			tmpState.setIgnoreNulls(true);

			// For example, a state with only logData set makes updateState true and leads to one
			// _setState call; a state with all optional fields null skips the second write
			// completely.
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

			// This calls _setState on the new BHPublishLogImpl instance, not the collection-based
			// _setState of this home.
			if (updateState)
				result._setState(tmpState);

			return result;
		} catch (ContainerException e) {
			// Applies the same duplicate-key classification as the int overload, so callers get
			// the same exception types from both create paths.
			if (((e.getCode() == 16005) && (e.getCategory() == 10000)) || ((e.getCode() == 4030) && (e.getCategory() == 10300)) || ((e.getCode() == 12001) && (e.getCategory() == 10320)) || ((e.getCode() == 14021) && (e.getCategory() == 10700))
					|| ((e.getCode() == 13003) && (e.getCategory() == 10000)) || ((e.getCode() == 13003) && (e.getCategory() == 10330)))
				throw new PDODuplicateKeyException("Duplicate key", e);
			else
				throw new PDOException("Unable to create object", e);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to create object", exc);
		}
	}

	/**
	 * The whole batch runs under a single connection opened here and closed after the last
	 * element.
	 */
	public Collection create(Collection states) throws PDOException {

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
	 * Creates one object per element, in iteration order, through _create(state), and returns them
	 * in a list in that same order; an empty collection yields an empty list.
	 */
	public Collection _create(Collection states) throws PDOException {
		verifyInit();

		if (states == null)
			throw new PDOException("null values not allowed for create parameters");

		try {
			// The list is presized to the input size, because each element produces exactly one
			// result or ends the loop by throwing.
			ArrayList results = new ArrayList(states.size());
			Object obj = null;
			BHPublishLogState state = null;
			Iterator iter = states.iterator();

			while (iter.hasNext()) {
				obj = iter.next();
				// Any element that is not a BHPublishLogState stops the loop; this method does not
				// remove the objects already created for earlier elements.
				if (obj instanceof BHPublishLogState)
					state = (BHPublishLogState) obj;
				else
					throw new PDOException(new StringBuffer().append("Invalid state object: ").append(obj.getClass().getName()).toString());
				results.add(_create(state));
				state = null;
			}

			return results;
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to create objects", exc);
		}
	}

	/**
	 * Looks the object up through findByPrimaryKeyObject, which opens and closes its own
	 * connection, and then calls remove on the returned PDO after that lookup has finished.
	 */
	public void remove(Object key) throws PDOException {
		PDO pdo = findByPrimaryKeyObject(key);

		if (pdo != null)
			pdo.remove();
		else
			throw new PDOObjectNotFoundException("Unable to find object for removal");
	}

	/**
	 * Casts to BHPublishLogKey, so a key of another type fails with ClassCastException; a null key
	 * passes the cast and is rejected later as "Null key parameter".
	 */
	public PDO findByPrimaryKeyObject(Object key) throws PDOException {

		return findByPrimaryKey((BHPublishLogKey) key);
	}

	/**
	 * Uses findSource 0. PDOException is caught first so that PDOObjectNotFoundException and the
	 * other PDO errors propagate as they are, instead of being rewrapped by the Exception clause.
	 */
	public BHPublishLog findByPrimaryKey(BHPublishLogKey key) throws PDOException {
		Object conn = null;

		try {
			conn = ConnectionFactoryHolder.getConnection();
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

	/**
	 * findSource is passed through unchanged to the container query; findAllInstances(boolean)
	 * shows the two values this class itself produces, 1 for cacheOnly and 0 otherwise.
	 */
	public BHPublishLog findByPrimaryKeyWithSource(BHPublishLogKey key, int findSource) throws PDOException {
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
	 * Builds a single key attribute from key.getId(), queries the container by key, and converts
	 * the native object through PDOConverter; a null query result becomes
	 * PDOObjectNotFoundException.
	 */
	public BHPublishLog _findByPrimaryKeyWithSource(BHPublishLogKey key, int findSource) throws PDOException {
		verifyInit();

		if (key == null) {
			throw new PDOException("Null key parameter");
		}

		try {
			NativePObject pobj;
			PDOConverter converter;

			converter = PDOConverter.getInstance();
			NativeAttrNode idNode = new NativeAttrNode(BHPublishLogMDO.m_id, key.getId());
			NativeAttrNode[] keyAttrs = { idNode };
			pobj = NativePObjectFactory.getInstance().queryKey(BHPublishLogMDO.m_bHPublishLog, keyAttrs, findSource);
			if (pobj == null) {
				throw new PDOObjectNotFoundException("Object not found");
			}
			// The converter's result is cast to BHPublishLogImpl, so it must return that class for
			// BHPublishLog native objects.
			return (BHPublishLogImpl) PDOConverter.getInstance().convertToPDO(pobj);
		} catch (PDOException pe) {
			throw pe;
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find object", exc);
		}
	}

	public Collection findByJoin(String pClassAliases, String pArcNames, String from, String where) throws PDOException {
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
	 * where and from are required, while pClassAliases and pArcNames are passed to queryJoin
	 * without a null check; the resulting enumeration is converted into a collection of PDOs.
	 */
	public Collection _findByJoin(String pClassAliases, String pArcNames, String from, String where) throws PDOException {
		verifyInit();

		if (where == null)
			throw new PDOException("Null where clause parameter");

		if (from == null)
			throw new PDOException("Null from clause parameter");

		try {
			NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryJoin(BHPublishLogMDO.m_bHPublishLog, pClassAliases, pArcNames, from, where);
			return PDOConverter.getInstance().convertToPDOCollection(enumeration);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find by join", exc);
		}
	}

	public Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement) throws PDOException {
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
	 * Only spStatement is checked; the alias and arc name strings go to queryJoinSP unchecked.
	 */
	public Collection _findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement) throws PDOException {
		verifyInit();

		if (spStatement == null)
			throw new PDOException("Null stored procedure parameter");

		try {
			NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryJoinSP(BHPublishLogMDO.m_bHPublishLog, pClassAliases, pArcNames, spStatement);
			return PDOConverter.getInstance().convertToPDOCollection(enumeration);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find by stored procedure join", exc);
		}
	}

	public Collection findByStoredProcedure(String spStatement) throws PDOException {
		Object conn = null;

		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _findByStoredProcedure(spStatement);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException(new StringBuffer().append("Unable to find by stored procedure:").append(spStatement).toString(), exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * The statement text is included in the failure message, so a failing call reports which
	 * procedure was run.
	 */
	public Collection _findByStoredProcedure(String spStatement) throws PDOException {
		verifyInit();

		if (spStatement == null)
			throw new PDOException("Null stored procedure parameter");

		try {
			NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySP(BHPublishLogMDO.m_bHPublishLog, spStatement);
			return PDOConverter.getInstance().convertToPDOCollection(enumeration);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException(new StringBuffer().append("Unable to find by stored procedure:").append(spStatement).toString(), exc);
		}
	}

	/**
	 * Maps the boolean onto the integer source: cacheOnly true becomes 1, false becomes 0.
	 */
	public Collection findAllInstances(boolean cacheOnly) throws PDOException {
		Object conn = null;

		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _findAllInstances(cacheOnly ? 1 : 0);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find all instances: ", exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	public Collection findAllInstances(int findSource) throws PDOException {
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
	 * Takes no other arguments to validate; the factory enumerates every instance of the
	 * BHPublishLog class from the given source.
	 */
	public Collection _findAllInstances(int findSource) throws PDOException {
		verifyInit();

		try {
			NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryAllInstances(BHPublishLogMDO.m_bHPublishLog, findSource);
			return PDOConverter.getInstance().convertToPDOCollection(enumeration);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to find all instances: ", exc);
		}
	}

	/**
	 * Defaults findSource to 0 and opens no connection itself, because the two-argument overload
	 * does that.
	 */
	public Collection findBySQLWhere(String whereClause) throws PDOException {

		return findBySQLWhere(whereClause, 0);
	}

	public Collection findBySQLWhere(String whereClause, int findSource) throws PDOException {
		Object conn = null;

		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _findBySQLWhere(whereClause, findSource);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException(new StringBuffer().append("Unable to find by SQL where: ").append(whereClause).toString(), exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * A null where clause is rejected before the factory is reached.
	 */
	public Collection _findBySQLWhere(String whereClause, int findSource) throws PDOException {
		verifyInit();

		if (whereClause == null) {
			throw new PDOException("Null where clause parameter");
		}

		try {
			NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySQLWhere(BHPublishLogMDO.m_bHPublishLog, whereClause, findSource);
			return PDOConverter.getInstance().convertToPDOCollection(enumeration);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException(new StringBuffer().append("Unable to find by SQL where: ").append(whereClause).toString(), exc);
		}
	}

	/**
	 * Defaults findSource to 0; hints is passed on as given and may be null, because only
	 * whereClause is checked.
	 */
	public Collection findBySQLWhereWithHints(String whereClause, String hints) throws PDOException {

		return findBySQLWhereWithHints(whereClause, hints, 0);
	}

	public Collection findBySQLWhereWithHints(String whereClause, String hints, int findSource) throws PDOException {
		Object conn = null;

		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _findBySQLWhereWithHints(whereClause, hints, findSource);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException(new StringBuffer().append("Unable to find by SQL where: ").append(whereClause).toString(), exc);
		} finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	public Collection _findBySQLWhereWithHints(String whereClause, String hints, int findSource) throws PDOException {
		verifyInit();

		if (whereClause == null) {
			throw new PDOException("Null where clause parameter");
		}

		try {
			NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySQLWhereWithHints(BHPublishLogMDO.m_bHPublishLog, whereClause, hints, findSource);
			return PDOConverter.getInstance().convertToPDOCollection(enumeration);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException(new StringBuffer().append("Unable to find by SQL where: ").append(whereClause).toString(), exc);
		}
	}

	/**
	 * Wraps failures with the cause-only PDOException constructor, so the message comes from the
	 * cause.
	 */
	public void setState(Collection states) throws PDOException {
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
	 * For each state, loads the existing object by the state's primary key from source 0 and
	 * applies the state to it; a missing object or a wrong element type stops the loop, and the
	 * updates already made to earlier elements are not reverted here.
	 */
	public void _setState(Collection states) throws PDOException {
		verifyInit();

		if (states == null) {
			throw new PDOException("Null states parameter");
		}

		try {
			if (states != null) {
				BHPublishLogState state;

				Iterator iter = states.iterator();
				while (iter.hasNext()) {
					Object stateobj = iter.next();
					if (stateobj instanceof BHPublishLogState) {
						state = (BHPublishLogState) stateobj;
						// getPrimaryKey must return a BHPublishLogKey, because the cast would
						// otherwise throw ClassCastException, which is rethrown unchanged.
						PDO pdo = _findByPrimaryKeyWithSource((BHPublishLogKey) state.getPrimaryKey(), 0);
						pdo.setState(state);
					} else {
						throw new PDOException(new StringBuffer().append("Invalid state object: ").append(stateobj.getClass().getName()).toString());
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
	 * Checks the shared m_initialized flag in BHPublishLogMDO and throws only when it is false;
	 * the service manager state chooses which message is used.
	 */
	private void verifyInit() throws IllegalStateException {
		if (!BHPublishLogMDO.m_initialized) {

			try {
				DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();

				// When the manager exists and reports state 1, the message points to class loader
				// configuration; otherwise it reports that initialization is missing or failed.
				if ((ddcServiceMgr != null) && (ddcServiceMgr.getState() == 1))
					throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
				else
					throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
			} catch (IllegalStateException ise) {
				// This rethrow keeps the two chosen messages from being replaced by the generic
				// one below, which covers failures from getInstance or getState themselves.
				throw ise;
			} catch (Exception e) {
				throw new IllegalStateException(new StringBuffer().append("EdgeXtend unable to determine initialization state: ").append(e.getMessage()).toString());
			}
		}
	}
}
