/*
 * Creates, looks up, removes and bulk-updates persistent objects keyed by a single integer id,
 * through a native persistence container whose class metadata comes from
 * BHProjectToPublishServerMDO. Each public method takes a connection from ConnectionFactoryHolder,
 * hands the work to its underscore-prefixed twin, and releases the connection in a finally block.
 * Most underscore methods first call verifyInit, which throws IllegalStateException unless the
 * metadata's initialized flag is set. Query methods get a native enumeration from
 * NativePObjectFactory and let PDOConverter turn it into a collection of objects. Create methods
 * wrap the new native object in a BHProjectToPublishServerImpl and turn container error codes into
 * duplicate-key exceptions.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHProjectToPublishServerMDO;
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
 * Implements the home operations declared by BHProjectToPublishServerHome. It keeps no fields of
 * its own, so each call depends only on the shared factory, the converter and the metadata
 * singletons.
 */
public class BHProjectToPublishServerHomeImpl extends BHProjectToPublishServerHome {


	//Implement methods from BHProjectToPublishServerHome
//--------------------------------------------------------------------

	public BHProjectToPublishServer create(int id)
	throws PDOException
	{

		// Declared outside the try so the finally block can release it. It is still null if
		// getConnection itself throws.
		Object conn = null;
		try {

			// The connection is not passed to _create. It is only held open for the length of the
			// call and closed in finally.
			conn = ConnectionFactoryHolder.getConnection();
			return _create(id);
		}
		catch (PDOException pe) {
			// Rethrown first so a PDOException, including the duplicate-key subtype, keeps its
			// type instead of being wrapped by the generic Exception clause below.
			throw pe;
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception exc) {
			// Any other checked failure is wrapped, so callers only ever see PDOException or an
			// unchecked exception.
			throw new PDOException("Unable to create object",exc);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}



	/**
	 * Creates a native object whose only attribute is the key id, with no other fields set, and
	 * wraps it in the Impl class. Unlike the state-based overload, it does not call verifyInit
	 * first.
	 */
	public BHProjectToPublishServer _create(int id)
	throws PDOException
	{
		// A ContainerException whose (code, category) pair matches one of the six listed pairs
		// becomes PDODuplicateKeyException. For example, code 4030 with category 10300 is a
		// duplicate key. The same code 4030 with category 10000 matches no pair, so it becomes a
		// plain PDOException.
		try {
			PDOConverter.getInstance();
			// insert keyAttrs
			NativeAttrNode node0 = new NativeAttrNode(BHProjectToPublishServerMDO.m_id,id);

			// The key is made of the id alone, so the array holds exactly one node.
			NativeAttrNode[] attrNodes = {node0};
			NativePObject pobj = NativePObjectFactory.getInstance().create(BHProjectToPublishServerMDO.m_bHProjectToPublishServer,attrNodes);
			BHProjectToPublishServerImpl result = new BHProjectToPublishServerImpl(pobj);
			return result;
		} catch (ContainerException e) {
			// error code/category pairs that signal a duplicate key
			if ((e.getCode() == 16005 && e.getCategory() == 10000) ||
			    (e.getCode() == 4030 && e.getCategory() == 10300) ||
			    (e.getCode() == 12001 && e.getCategory() == 10320) ||
			    (e.getCode() == 14021 && e.getCategory() == 10700) ||
			    (e.getCode() == 13003 && e.getCategory() == 10000) ||
			    (e.getCode() == 13003 && e.getCategory() == 10330) )
				throw new PDODuplicateKeyException("Duplicate key",e);
			else
				throw new PDOException("Unable to create object",e);
		} catch (RuntimeException re) {
			// Unchecked exceptions pass through unchanged. Without this clause the Exception
			// clause below would wrap them.
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to create object",exc);
		}
	}


	public BHProjectToPublishServer create(BHProjectToPublishServerState state)
	throws PDOException
	{

		Object conn = null;
		try {

			conn = ConnectionFactoryHolder.getConnection();
			return _create(state);
		}
		catch (PDOException pe) {
			throw pe;
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception exc) {
			throw new PDOException("Unable to create object",exc);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}



	/**
	 * Creates the object from its key first and then applies any other non-null fields through
	 * _setState on the new object. This makes creation a two-step write when relPathOnServer is
	 * set.
	 */
	public BHProjectToPublishServer _create(BHProjectToPublishServerState state)
	throws PDOException
	{
		verifyInit();

		// Both the state and its id are required, because the id is the only key attribute and the
		// create call needs it.
		if (state == null) {
			throw new PDOException("null values not allowed for create parameters");
		}
		try {
			ArrayList nodelist = new ArrayList();
			// insert keyAttrs
			if (state.getId() == null) {
				throw new PDOException("null values not allowed for create parameters");
			}
			// Unboxes the Integer id. The null check above is what keeps this from throwing
			// NullPointerException.
			nodelist.add(new NativeAttrNode(BHProjectToPublishServerMDO.m_id,state.getId().intValue()));
			// Converts the list of nodes to the array type that the factory's create call expects.
			NativeAttrNode[] attrNodes = StateUtil.toNativeAttrNodeArray(nodelist);
			NativePObject pobj = NativePObjectFactory.getInstance().create(BHProjectToPublishServerMDO.m_bHProjectToPublishServer,attrNodes);
			BHProjectToPublishServerImpl result = new BHProjectToPublishServerImpl(pobj);
			// The temporary state only carries fields that were non-null in the caller's state.
			// For example, a state with id 7 and a null relPathOnServer creates the object with
			// the key alone and never calls _setState.
			BHProjectToPublishServerState tmpState = new BHProjectToPublishServerState();
			tmpState.setIgnoreNulls(true);
			boolean updateState = false;
			if (state.getRelPathOnServer() != null) {
				tmpState.setRelPathOnServer(state.getRelPathOnServer());
				updateState = true;
			}
			// _setState is skipped when no field other than the key was supplied, which avoids an
			// extra update.
			if (updateState) result._setState(tmpState);
			return result;
		} catch (ContainerException e) {
			// error code/category pairs that signal a duplicate key
			if ((e.getCode() == 16005 && e.getCategory() == 10000) ||
			    (e.getCode() == 4030 && e.getCategory() == 10300) ||
			    (e.getCode() == 12001 && e.getCategory() == 10320) ||
			    (e.getCode() == 14021 && e.getCategory() == 10700) ||
			    (e.getCode() == 13003 && e.getCategory() == 10000) ||
			    (e.getCode() == 13003 && e.getCategory() == 10330) )
				throw new PDODuplicateKeyException("Duplicate key",e);
			else
				throw new PDOException("Unable to create object",e);
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to create object",exc);
		}
	}


	/**
	 * There is no PDOException clause here. A PDOException from _create is either rethrown by the
	 * RuntimeException clause or wrapped by the Exception clause, depending on its superclass.
	 */
	public Collection create(Collection states)
	throws PDOException
	{

		Object conn = null;
		try {

			conn = ConnectionFactoryHolder.getConnection();
			return _create(states);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception exc) {
			throw new PDOException("Unable to create object",exc);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}



	/**
	 * Creates one object per state, in the collection's iteration order, and returns them in that
	 * same order. A failure stops the loop, and objects created before it are not removed here.
	 */
	public Collection _create(Collection states)
	throws PDOException
	{
		verifyInit();

		if (states == null) {
			throw new PDOException("null values not allowed for create parameters");
		}
		try {
			// Sized to the input, because a successful run adds exactly one result per state.
			ArrayList results = new ArrayList(states.size());
			Object obj = null;
			Iterator iter = states.iterator();
			while (iter.hasNext()) {
				obj = iter.next();
				if (!(obj instanceof BHProjectToPublishServerState)) {
					// The whole batch is rejected when it reaches the first element that is not a
					// BHProjectToPublishServerState.
					throw new PDOException("Invalid state object: "+obj.getClass().getName());
				}
				results.add(_create((BHProjectToPublishServerState)obj));
			}
			return results;
		} catch (RuntimeException re) {
			throw re;
		} catch (Exception exc) {
			throw new PDOException("Unable to create objects",exc);
		}
	}



	/**
	 * Looks the object up by key and then removes it. A lookup failure surfaces as an exception
	 * from findByPrimaryKey.
	 */
	public void remove(Object key)
	throws PDOException
	{
		PDO pdo = findByPrimaryKeyObject(key);
		if (pdo != null) {
			pdo.remove();
		} else {
			throw new PDOObjectNotFoundException("Unable to find object for removal");
		}
	}


	public PDO findByPrimaryKeyObject(Object key)
	throws PDOException
	{
		// The key must be a BHProjectToPublishServerKey. Any other type fails the cast with
		// ClassCastException.
		return findByPrimaryKey((BHProjectToPublishServerKey)key);
	}


	public BHProjectToPublishServer findByPrimaryKey(BHProjectToPublishServerKey key)
	throws PDOException
	{

		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			// The plain key lookup always uses find source 0.
			return _findByPrimaryKeyWithSource(key,0);
		}
		catch (PDOException pe) {
			throw pe;
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception exc) {
			throw new PDOException("Unable to find object",exc);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}


	/**
	 * Same as findByPrimaryKey, except the caller chooses the find source, which is passed
	 * unchanged to the factory's queryKey.
	 */
	public BHProjectToPublishServer findByPrimaryKeyWithSource(BHProjectToPublishServerKey key, int findSource)
	throws PDOException
	{

		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _findByPrimaryKeyWithSource(key,findSource);
		}
		catch (PDOException pe) {
			throw pe;
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception exc) {
			throw new PDOException("Unable to find object",exc);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}


	/**
	 * Builds a one-node key from key.getId() and queries the container by key. When no object
	 * matches, it throws PDOObjectNotFoundException instead of returning null, so callers never
	 * get null back.
	 */
	public BHProjectToPublishServer _findByPrimaryKeyWithSource(BHProjectToPublishServerKey key, int findSource)
	throws PDOException
	{
		verifyInit();

		if (key == null) {
			throw new PDOException("Null key parameter");
		}

		try {
			PDOConverter.getInstance();
			// insert keyAttrs
			NativeAttrNode node0 = new NativeAttrNode(BHProjectToPublishServerMDO.m_id,key.getId());

			NativeAttrNode[] keyAttrs = {node0};
			NativePObject pobj = NativePObjectFactory.getInstance().queryKey(BHProjectToPublishServerMDO.m_bHProjectToPublishServer,keyAttrs,findSource);
			if (pobj == null) {
				throw new PDOObjectNotFoundException("Object not found");
			}
			// The converter's result is cast to the Impl class. This relies on the converter
			// producing that class for native objects of this metadata class.
			return (BHProjectToPublishServerImpl)(PDOConverter.getInstance().convertToPDO(pobj));
		}
		catch (PDOException pe) {
			throw pe;
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception exc) {
			throw new PDOException("Unable to find object",exc);
		}
	}


	public Collection findByJoin(String pClassAliases, String pArcNames, String from, String where)
	throws PDOException
	{

		Object conn = null;
		try {

			conn = ConnectionFactoryHolder.getConnection();
			return _findByJoin(pClassAliases,pArcNames,from,where);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception exc) {
			throw new PDOException("Unable to find by join",exc);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}



	/**
	 * The where and from clauses are required. The class aliases and arc names are passed to
	 * queryJoin without being checked.
	 */
	public Collection _findByJoin(String pClassAliases, String pArcNames, String from, String where)
	throws PDOException
	{
		verifyInit();

		if (where == null) {
			throw new PDOException("Null where clause parameter");
		}
		if (from == null) {
			throw new PDOException("Null from clause parameter");
		}

		try {
			NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryJoin(BHProjectToPublishServerMDO.m_bHProjectToPublishServer,pClassAliases,pArcNames,from,where);
			return PDOConverter.getInstance().convertToPDOCollection(enumeration);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception exc) {
			throw new PDOException("Unable to find by join",exc);
		}
	}


	public Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement)
	throws PDOException
	{

		Object conn = null;
		try {

			conn = ConnectionFactoryHolder.getConnection();
			return _findByStoredProcedureJoin(pClassAliases,pArcNames,spStatement);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception exc) {
			throw new PDOException("Unable to find by stored procedure join",exc);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}



	/**
	 * Only the stored procedure statement is checked here. The aliases and arc names are passed
	 * through as given.
	 */
	public Collection _findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement)
	throws PDOException
	{
		verifyInit();

		if (spStatement == null) {
			throw new PDOException("Null stored procedure parameter");
		}

		try {
			NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryJoinSP(BHProjectToPublishServerMDO.m_bHProjectToPublishServer,pClassAliases,pArcNames,spStatement);
			return PDOConverter.getInstance().convertToPDOCollection(enumeration);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception exc) {
			throw new PDOException("Unable to find by stored procedure join",exc);
		}
	}


	public Collection findByStoredProcedure(String spStatement)
	throws PDOException
	{

		Object conn = null;
		try {

			conn = ConnectionFactoryHolder.getConnection();
			return _findByStoredProcedure(spStatement);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception exc) {
			// The statement text is included in the message to help trace which procedure failed.
			throw new PDOException("Unable to find by stored procedure:"+spStatement,exc);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}



	public Collection _findByStoredProcedure(String spStatement)
	throws PDOException
	{
		verifyInit();

		if (spStatement == null) {
			throw new PDOException("Null stored procedure parameter");
		}

		try {
			NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySP(BHProjectToPublishServerMDO.m_bHProjectToPublishServer,spStatement);
			return PDOConverter.getInstance().convertToPDOCollection(enumeration);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception exc) {
			throw new PDOException("Unable to find by stored procedure:"+spStatement,exc);
		}
	}


	public Collection findAllInstances(boolean cacheOnly)
	throws PDOException {

		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			// Maps the flag to a find source. For example, cacheOnly true becomes 1 and false
			// becomes 0, the same value used by the default key lookup.
			return _findAllInstances(cacheOnly ? 1 : 0);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception exc) {
			throw new PDOException("Unable to find all instances: ",exc);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}


	public Collection findAllInstances(int findSource)
	throws PDOException {

		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _findAllInstances(findSource);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception exc) {
			throw new PDOException("Unable to find all instances: ",exc);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}


	public Collection _findAllInstances(int findSource)
	throws PDOException {
		verifyInit();


		try {
			NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryAllInstances(BHProjectToPublishServerMDO.m_bHProjectToPublishServer,findSource);
			return PDOConverter.getInstance().convertToPDOCollection(enumeration);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception exc) {
			throw new PDOException("Unable to find all instances: ",exc);
		}
	}


	public Collection findBySQLWhere(String whereClause)
	throws PDOException {
		// Uses find source 0, the same default as findByPrimaryKey.
		return findBySQLWhere(whereClause,0);
	}


	public Collection findBySQLWhere(String whereClause, int findSource)
	throws PDOException {

		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _findBySQLWhere(whereClause,findSource);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception exc) {
			throw new PDOException("Unable to find by SQL where: "+whereClause,exc);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}


	public Collection _findBySQLWhere(String whereClause, int findSource)
	throws PDOException {
		verifyInit();

		// The where clause is required. An empty string is not rejected here.
		if (whereClause == null) {
			throw new PDOException("Null where clause parameter");
		}

		try {
			NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySQLWhere(BHProjectToPublishServerMDO.m_bHProjectToPublishServer,whereClause,findSource);
			return PDOConverter.getInstance().convertToPDOCollection(enumeration);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception exc) {
			throw new PDOException("Unable to find by SQL where: "+whereClause,exc);
		}
	}


	public Collection findBySQLWhereWithHints(String whereClause, String hints)
	throws PDOException {
		// Uses the default find source 0.
		return findBySQLWhereWithHints(whereClause,hints,0);
	}


	public Collection findBySQLWhereWithHints(String whereClause, String hints, int findSource)
	throws PDOException {

		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			return _findBySQLWhereWithHints(whereClause,hints,findSource);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception exc) {
			throw new PDOException("Unable to find by SQL where: "+whereClause,exc);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}


	public Collection _findBySQLWhereWithHints(String whereClause, String hints, int findSource)
	throws PDOException {
		verifyInit();

		// Only the where clause is checked. The hints string may be null and is passed through.
		if (whereClause == null) {
			throw new PDOException("Null where clause parameter");
		}

		try {
			NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySQLWhereWithHints(BHProjectToPublishServerMDO.m_bHProjectToPublishServer,whereClause,hints,findSource);
			return PDOConverter.getInstance().convertToPDOCollection(enumeration);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception exc) {
			throw new PDOException("Unable to find by SQL where: "+whereClause,exc);
		}
	}


	public void setState(Collection states)
	throws PDOException
	{

		Object conn = null;
		try {
			conn = ConnectionFactoryHolder.getConnection();
			_setState(states);
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception exc) {
			// Wraps the cause without a message, unlike the other wrapper methods in this class.
			throw new PDOException(exc);
		}
		finally {
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * For each state, loads the existing object by the state's primary key using find source 0 and
	 * applies the state to it. The updates run one by one, so a failure partway through leaves the
	 * earlier states already applied.
	 */
	public void _setState(Collection states)
	throws PDOException
	{
		verifyInit();

		if (states == null) {
			throw new PDOException("Null states parameter");
		}
		try {
			if (states != null) {
				Iterator iter = states.iterator();
				while (iter.hasNext()) {
					Object stateobj = iter.next();
					if (!(stateobj instanceof BHProjectToPublishServerState)) {
						throw new PDOException("Invalid state object: "+stateobj.getClass().getName());
					}
					BHProjectToPublishServerState state = (BHProjectToPublishServerState)stateobj;
					// The lookup throws PDOObjectNotFoundException for a key with no stored
					// object, which stops the loop there. The primary key must be a
					// BHProjectToPublishServerKey, or the cast fails.
					PDO pdo = _findByPrimaryKeyWithSource((BHProjectToPublishServerKey)state.getPrimaryKey(),0);
					pdo.setState(state);
				}
			}
		}
		catch (PDOException pe) {
			throw pe;
		}
		catch (RuntimeException re) {
			throw re;
		}
		catch (Exception exc) {
			throw new PDOException(exc);
		}
	}



	/**
	 * Does nothing once the metadata is initialized. Otherwise it always throws, with a message
	 * that picks one of three causes.
	 */
	private void verifyInit() throws IllegalStateException {

		if (!BHProjectToPublishServerMDO.m_initialized) {
			try {
				DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
				// The service manager reporting state 1 leads to the class loader message. A
				// missing manager or any other state leads to the not-initialized message.
				if ((ddcServiceMgr != null) && (ddcServiceMgr.getState() == 1))
					throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
				else
					throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
			}
			catch(IllegalStateException ise) {
				// Rethrown so the specific messages above are not replaced by the generic message
				// in the clause below.
				throw ise;
			}
			catch (Exception e) {
				// Reached when looking up the service manager or reading its state fails. The
				// cause's message is kept, but the exception itself is not attached.
				throw new IllegalStateException("EdgeXtend unable to determine initialization state: "+e.getMessage());
			}
		}
	}
}
