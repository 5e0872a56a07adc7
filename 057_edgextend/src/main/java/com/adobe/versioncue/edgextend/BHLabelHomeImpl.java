package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHLabelMDO;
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

public class BHLabelHomeImpl extends BHLabelHome
{
	/**
	 * Create a single BHLabel
	 * @param BHLabel primitive parameters
	 * @return BHLabel
	 * @throws PDOException indicating creation failure
	 */
	public BHLabel create(int id, java.lang.String name, java.lang.String comment, java.util.Date submissionDate) throws PDOException
	{
		// If getConnection throws, conn is still null when the finally block passes it to
		// closeConnection.
		Object conn = null;
		try
		{
			// get a pooled connection to bind to this thread
			conn = ConnectionFactoryHolder.getConnection();

			return _create(id, name, comment, submissionDate);
		}
		catch (PDOException pe) { throw pe; }
		catch (RuntimeException re) { throw re; }
		catch (Exception exc) { throw new PDOException("Unable to create object", exc); }
		finally
		{
			// release the pooled connection
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Create a single BHLabel - non-transaction wrapper
	 * @param BHLabel primitive parameters
	 * @return BHLabel
	 * @throws PDOException indicating creation failure
	 */
	public BHLabel _create(int id, java.lang.String name, java.lang.String comment, java.util.Date submissionDate) throws PDOException
	{
		// Unlike the other underscore methods, this overload does not call verifyInit. It goes
		// straight to the factory.
		try
		{
			NativePObjectFactory factory = NativePObjectFactory.getInstance();
			PDOConverter.getInstance();

			// populate a collection of attrnodes with data converted from the inputs
			NativeAttrNode idAttrNode = new NativeAttrNode(BHLabelMDO.m_id, id);

			// note: null values are not allowed for created PDO parameters
			if (name == null) throw new PDOException("null values not allowed for create parameters");
			NativeAttrNode nameAttrNode = new NativeAttrNode(BHLabelMDO.m_name, name);

			// note: null values are not allowed for created PDO parameters
			if (comment == null) throw new PDOException("null values not allowed for create parameters");
			NativeAttrNode commentAttrNode = new NativeAttrNode(BHLabelMDO.m_comment, comment);

			// note: null values are not allowed for created PDO parameters
			if (submissionDate == null) throw new PDOException("null values not allowed for create parameters");
			NativeAttrNode submissionDateAttrNode = new NativeAttrNode(BHLabelMDO.m_submissionDate, submissionDate);

			// Attribute order is id, name, comment, submissionDate. The state-based _create builds
			// its nodes in the same order.
			NativeAttrNode[] attrNodes = new NativeAttrNode[] 
			{
				idAttrNode, nameAttrNode, commentAttrNode, submissionDateAttrNode
			};

			NativePObject pobj = factory.create(BHLabelMDO.m_bHLabel, attrNodes);
			BHLabelImpl pdo = new BHLabelImpl(pobj);

			return (BHLabel)pdo;
		}
		catch (ContainerException ce) 
		{
			// detect duplicate-key exceptions from any underlying container
			if (((ce.getCode() == 16005) && (ce.getCategory() == 10000)) ||
				((ce.getCode() == 4030) && (ce.getCategory() == 10300)) ||
				((ce.getCode() == 12001) && (ce.getCategory() == 10320)) ||
				((ce.getCode() == 14021) && (ce.getCategory() == 10700)) ||
				((ce.getCode() == 13003) && (ce.getCategory() == 10000)) ||
				((ce.getCode() == 13003) && (ce.getCategory() == 10330)) ||
				false)
			{ throw new PDODuplicateKeyException("Duplicate key", ce); }
			throw new PDOException("Unable to create object", ce);
		}
		catch (RuntimeException re) { throw re; }
		catch (Exception exc) { throw new PDOException("Unable to create object", exc); }
	}

	/**
	 * Create a single BHLabel given a BHLabelState
	 * @param BHLabelState state data
	 * @return BHLabel
	 * @throws PDOException indicating creation failure
	 */
	public BHLabel create(BHLabelState state) throws PDOException
	{
		Object conn = null;
		try
		{
			// get a pooled connection to bind to this thread
			conn = ConnectionFactoryHolder.getConnection();

			return _create(state);
		}
		catch (RuntimeException re) { throw re; }
		catch (Exception exc) { throw new PDOException("Unable to create object", exc); }
		finally
		{
			// release the pooled connection
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Create a single BHLabel - non-transaction wrapper
	 * @param BHLabelState state data
	 * @return BHLabel
	 * @throws PDOException indicating creation failure
	 */
	public BHLabel _create(BHLabelState state) throws PDOException
	{
		verifyInit();

		// A null state is rejected before the try block, so this PDOException is thrown directly
		// and is never wrapped.
		if (state == null) throw new PDOException("null values not allowed for create parameters");

		try
		{
			NativePObjectFactory factory = NativePObjectFactory.getInstance();

			ArrayList nodelist = new ArrayList();

			// note: null values are not allowed for created PDO parameters
			if (state.getId() == null) throw new PDOException("null values not allowed for create parameters");
			nodelist.add(new NativeAttrNode(BHLabelMDO.m_id, state.getId().intValue()));

			// note: null values are not allowed for created PDO parameters
			if (state.getName() == null) throw new PDOException("null values not allowed for create parameters");
			nodelist.add(new NativeAttrNode(BHLabelMDO.m_name, state.getName()));

			// note: null values are not allowed for created PDO parameters
			if (state.getComment() == null) throw new PDOException("null values not allowed for create parameters");
			nodelist.add(new NativeAttrNode(BHLabelMDO.m_comment, state.getComment()));

			// note: null values are not allowed for created PDO parameters
			if (state.getSubmissionDate() == null) throw new PDOException("null values not allowed for create parameters");
			nodelist.add(new NativeAttrNode(BHLabelMDO.m_submissionDate, state.getSubmissionDate()));

			// The list is built only from checked non-null values, so every node in the array is
			// populated.
			NativeAttrNode[] attrNodes = StateUtil.toNativeAttrNodeArray(nodelist);

			NativePObject pobj = factory.create(BHLabelMDO.m_bHLabel, attrNodes);
			BHLabelImpl pdo = new BHLabelImpl(pobj);

			return (BHLabel)pdo;
		}
		catch (ContainerException ce) 
		{
			// detect duplicate-key exceptions from any underlying container
			if (((ce.getCode() == 16005) && (ce.getCategory() == 10000)) ||
				((ce.getCode() == 4030) && (ce.getCategory() == 10300)) ||
				((ce.getCode() == 12001) && (ce.getCategory() == 10320)) ||
				((ce.getCode() == 14021) && (ce.getCategory() == 10700)) ||
				((ce.getCode() == 13003) && (ce.getCategory() == 10000)) ||
				((ce.getCode() == 13003) && (ce.getCategory() == 10330)) ||
				false)
			{ throw new PDODuplicateKeyException("Duplicate key", ce); }
			throw new PDOException("Unable to create object", ce);
		}
		catch (RuntimeException re) { throw re; }
		catch (Exception exc) { throw new PDOException("Unable to create object", exc); }
	}

	/**
	 * Create a collection of BHLabels from a collection of BHLabelState objects.
	 * @param Collection containing BHLabelState objects
	 * @return Collection of BHLabel objects
	 * @throws PDOException indicating creation failure
	 */
	public Collection create(Collection states) throws PDOException
	{
		Object conn = null;
		try
		{
			// get a pooled connection to bind to this thread
			conn = ConnectionFactoryHolder.getConnection();

			return _create(states);
		}
		catch (RuntimeException re) { throw re; }
		catch (Exception exc) { throw new PDOException("Unable to create object", exc); }
		finally
		{
			// release the pooled connection
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Create a collection of BHLabels from a collection of BHLabelState objects.
	 * This is a non-transactional wrapper of the create operation.
	 * @param Collection containing BHLabelState objects
	 * @return Collection of BHLabel objects
	 * @throws PDOException indicating creation failure
	 */
	public Collection _create(Collection states) throws PDOException
	{
		verifyInit();

		if (states == null) throw new PDOException("null values not allowed for create parameters");

		try
		{
			// The result list is presized to the input size. On success, results keep the
			// iteration order of states.
			ArrayList results = new ArrayList(states.size());
			Object obj = null;
			Iterator iter = states.iterator();
			while(iter.hasNext())
			{
				obj = iter.next();
				// The first element that is not a BHLabelState stops the whole batch, and the
				// partial results are not returned. Elements before it have already gone through
				// _create.
				if (!(obj instanceof BHLabelState)) throw new PDOException("Invalid state object: " + obj.getClass().getName());

				// The per-item _create maps container duplicate keys to PDODuplicateKeyException
				// and checks each state for null fields.
				results.add(_create((BHLabelState)obj));
			}
		
			return results;
		}
		catch (RuntimeException re) { throw re; }
		catch (Exception exc) { throw new PDOException("Unable to create objects", exc); }
	}

	/**
	 * Remove the object matching a given primary key
	 * @param Object primary key
	 * @throws PDOException indicating failure during removal
	 */
	public void remove(Object key) throws PDOException
	{
		// Missing objects are reported as PDOObjectNotFoundException, whether it comes from the
		// lookup or from the else branch.
		PDO pdo = findByPrimaryKeyObject(key);
		if (pdo != null) pdo.remove();
		else throw new PDOObjectNotFoundException("Unable to find object for removal");
	}

	/**
	 * Find a single BHLabel object using a primary key parameter.
	 * @param Object primary key
	 * @return PDO primary data object
	 * @throws PDOException indicating find failure
	 */
	public PDO findByPrimaryKeyObject(Object key) throws PDOException
	{
		// The key must be a BHLabelKey. Any other type fails here with ClassCastException, which
		// is not wrapped in PDOException.
		return findByPrimaryKey((BHLabelKey)key);
	}

	/**
	 * Find a single BHLabel using a primary key parameter.
	 * Use this primary key find method (rather than the primary key object find method) since it will avoid primary key class cast costs.
	 * @param BHLabelKey primary key
	 * @return BHLabel
	 * @throws PDOException indicating find failure
	 */
	public BHLabel findByPrimaryKey(BHLabelKey key) throws PDOException
	{
		Object conn = null;
		try
		{
			// get a pooled connection to bind to this thread
			conn = ConnectionFactoryHolder.getConnection();

			// Uses find source 0, the same default that findBySQLWhere and findBySQLWhereWithHints
			// pass.
			return _findByPrimaryKeyWithSource(key, 0);
		}
		catch (PDOException pe) { throw pe; }
		catch (RuntimeException re) { throw re; }
		catch (Exception exc) { throw new PDOException("Unable to find object", exc); }
		finally
		{
			// release the pooled connection
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Find a single BHLabel using a primary key parameter.
	 * Use this primary key find method (rather than the primary key object find method) since it will avoid primary key class cast costs.
	 * @param BHLabelKey primary key
	 * @param integer find source (see NativePObjectFactory)
	 * @return BHLabel
	 * @throws PDOException indicating find failure
	 */
	public BHLabel findByPrimaryKeyWithSource(BHLabelKey key, int findSource) throws PDOException
	{
		Object conn = null;
		try
		{
			// get a pooled connection to bind to this thread
			conn = ConnectionFactoryHolder.getConnection();

			return _findByPrimaryKeyWithSource(key, findSource);
		}
		catch (PDOException pe) { throw pe; }
		catch (RuntimeException re) { throw re; }
		catch (Exception exc) { throw new PDOException("Unable to find object", exc); }
		finally
		{
			// release the pooled connection
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Find a single BHLabel using a primary key parameter.
	 * Use this primary key find method (rather than the primary key object find method) since it will avoid primary key class cast costs.
	 * @param BHLabelKey primary key
	 * @param integer find source (see NativePObjectFactory)
	 * @return BHLabel
	 * @throws PDOException indicating find failure
	 */
	public BHLabel _findByPrimaryKeyWithSource(BHLabelKey key, int findSource) throws PDOException
	{
		verifyInit();

		// A null key is rejected with a plain PDOException, not PDOObjectNotFoundException.
		if (key == null) throw new PDOException("Null key parameter");

		try
		{
			PDOConverter.getInstance();

			// Only the id attribute forms the key for this lookup.
			NativeAttrNode idAttrNode = new NativeAttrNode(BHLabelMDO.m_id, key.getId());

			NativeAttrNode[] keyAttrs = new NativeAttrNode[]
			{ 
				idAttrNode
			};
			NativePObject pobj = NativePObjectFactory.getInstance().queryKey(BHLabelMDO.m_bHLabel, keyAttrs, findSource);
			// A missing object always surfaces as PDOObjectNotFoundException, so this method never
			// returns null.
			if (pobj == null) throw new PDOObjectNotFoundException("Object not found");

			// The converter's result is cast to BHLabelImpl. An object of another type fails with
			// ClassCastException.
			BHLabelImpl pdo = (BHLabelImpl)PDOConverter.getInstance().convertToPDO(pobj);
			return (BHLabel)pdo;
		}
		catch (PDOException pe) { throw pe; }
		catch (RuntimeException re) { throw re; }
		catch (Exception exc) { throw new PDOException("Unable to find object", exc); }
	}

	/**
	 * Find a collection of BHLabels using a SQL join clause
	 * @param String class aliases - comma delimited list of extra table references with aliases
	 * @param String arc names - comma delimited list of valid arc names
	 * @param String from clause
	 * @param String where clause
	 * @return collection of BHLabels
	 * @throws PDOException indicating find failure
	 */
	public Collection findByJoin(String pClassAliases, String pArcNames, String from, String where) throws PDOException
	{
		Object conn = null;
		try
		{
			// get a pooled connection to bind to this thread
			conn = ConnectionFactoryHolder.getConnection();

			return _findByJoin(pClassAliases, pArcNames, from, where);
		}
		catch (RuntimeException re) { throw re; }
		catch (Exception exc) { throw new PDOException("Unable to find by join", exc); }
		finally
		{
			// release the pooled connection
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Find a collection of BHLabels using a SQL join clause
	 * @param String class aliases - comma delimited list of extra table
	 * references with aliases
	 * @param String arc names - comma delimited list of valid arc names
	 * @param String from clause
	 * @param String where clause
	 * @return collection of BHLabels
	 * @throws PDOException indicating find failure
	 */
	public Collection _findByJoin(String pClassAliases, 
									 String pArcNames,
									 String from,
									 String where) throws PDOException
	{
		verifyInit();

		// The where clause is checked before the from clause, so when both are null the message
		// names the where clause. pClassAliases and pArcNames are not checked here and are passed
		// through as given.
		if (where == null) throw new PDOException("Null where clause parameter");
		if (from == null) throw new PDOException("Null from clause parameter");

		try
		{
			NativePObjectFactory factory = NativePObjectFactory.getInstance();

			// The factory receives the caller's SQL fragments as given. Nothing in this method
			// validates or escapes them.
			NativeEnumeration enumeration = factory.queryJoin(BHLabelMDO.m_bHLabel, pClassAliases, pArcNames, from, where);

			Collection results = PDOConverter.getInstance().convertToPDOCollection(enumeration);
			return results;
		}
		catch (RuntimeException re) { throw re; }
		catch (Exception exc)
		{
			throw new PDOException("Unable to find by join", exc);
		}
	}

	/**
	 * Find a collection of BHLabels using a SQL join stored procedure
	 * @param String class aliases - comma delimited list of extra table references with aliases
	 * @param String arc names - comma delimited list of valid arc names
	 * @param String stored procedure statement
	 * @return collection of BHLabels
	 * @throws PDOException indicating find failure
	 */
	public Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement) throws PDOException
	{
		Object conn = null;
		try
		{
			// get a pooled connection to bind to this thread
			conn = ConnectionFactoryHolder.getConnection();

			return _findByStoredProcedureJoin(pClassAliases, pArcNames, spStatement);
		}
		catch (RuntimeException re) { throw re; }
		catch (Exception exc) { throw new PDOException("Unable to find by stored procedure join", exc); }
		finally
		{
			// release the pooled connection
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Find a collection of BHLabels using a SQL join stored procedure
	 * @param String class aliases - comma delimited list of extra table
	 * references with aliases
	 * @param String arc names - comma delimited list of valid arc names
	 * @param String stored procedure statement
	 * @return collection of BHLabels
	 * @throws PDOException indicating find failure
	 */
	public Collection _findByStoredProcedureJoin(String pClassAliases,
													String pArcNames,
													String spStatement) throws PDOException
	{
		verifyInit();

		// pClassAliases and pArcNames are not checked and may reach queryJoinSP as null.
		if (spStatement == null) throw new PDOException("Null stored procedure parameter");

		try
		{
			NativePObjectFactory factory = NativePObjectFactory.getInstance();

			NativeEnumeration enumeration = factory.queryJoinSP(BHLabelMDO.m_bHLabel, pClassAliases, pArcNames, spStatement);

			Collection results = PDOConverter.getInstance().convertToPDOCollection(enumeration);
			return results;
		}
		catch (RuntimeException re) { throw re; }
		catch (Exception exc)
		{
			throw new PDOException("Unable to find by stored procedure join", exc);
		}
	}

	/**
	 * Find a collection of instances using a stored procedure
	 * @param String stored procedure statement
	 * @return collection of instances
	 * @throws PDOException indicating find failure
	 */
	public Collection findByStoredProcedure(String spStatement) throws PDOException
	{
		Object conn = null;
		try
		{
			// get a pooled connection to bind to this thread
			conn = ConnectionFactoryHolder.getConnection();

			return _findByStoredProcedure(spStatement);
		}
		catch (RuntimeException re) { throw re; }
		catch (Exception exc)
		{
			// The message includes the full statement text, which also appears in logs that record
			// this exception.
			throw new PDOException("Unable to find by stored procedure:" + spStatement, exc);
		}
		finally
		{
			// release the pooled connection
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Find a collection of instances using a stored procedure
	 * @param String stored procedure statement
	 * @return collection of instances
	 * @throws PDOException indicating find failure
	 */
	public Collection _findByStoredProcedure(String spStatement) throws PDOException
	{
		verifyInit();

		if (spStatement == null) throw new PDOException("Null stored procedure parameter");

		try
		{
			NativePObjectFactory factory = NativePObjectFactory.getInstance();

			NativeEnumeration enumeration = factory.querySP(BHLabelMDO.m_bHLabel, spStatement);

			Collection results = PDOConverter.getInstance().convertToPDOCollection(enumeration);
			return results;
		}
		catch (RuntimeException re) { throw re; }
		catch (Exception exc)
		{
			throw new PDOException("Unable to find by stored procedure:" + spStatement, exc);
		}
	}

	/**
	 * Find a collection of all instances of BHLabel.
	 * @param cacheOnly indicates if only the natively cached instances should be returned
	 * @return collection of BHLabels
	 * @throws PDOException indicating find failure
	 */
	public Collection findAllInstances(boolean cacheOnly) throws PDOException
	{
		Object conn = null;
		try
		{
			// get a pooled connection to bind to this thread
			conn = ConnectionFactoryHolder.getConnection();

			// true becomes find source 1 and false becomes 0. The int overload below passes its
			// value through unchanged.
			return _findAllInstances(cacheOnly ? 1 : 0);
		}
		catch (RuntimeException re) { throw re; }
		catch (Exception exc)
		{
			throw new PDOException("Unable to find all instances: ", exc);
		}
		finally
		{
			// release the pooled connection
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Find a collection of all instances of BHLabel.
	 * @param findSource indicates where to find the instances {@link com.persistence.container.internal.NativePObjectFactory}
	 * @return collection of BHLabels
	 * @throws PDOException indicating find failure
	 */
	public Collection findAllInstances(int findSource) throws PDOException
	{
		Object conn = null;
		try
		{
			// get a pooled connection to bind to this thread
			conn = ConnectionFactoryHolder.getConnection();

			return _findAllInstances(findSource);
		}
		catch (RuntimeException re) { throw re; }
		catch (Exception exc)
		{
			throw new PDOException("Unable to find all instances: ", exc);
		}
		finally
		{
			// release the pooled connection
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Find a collection of all instances of BHLabel.
	 * @param findSource indicates where to find the instances {@link com.persistence.container.internal.NativePObjectFactory}
	 * @return collection of BHLabels
	 * @throws PDOException indicating find failure
	 */
	public Collection _findAllInstances(int findSource) throws PDOException
	{
		verifyInit();

		try
		{
			NativePObjectFactory factory = NativePObjectFactory.getInstance();

			// findSource is not range-checked here. Its meaning is defined by
			// NativePObjectFactory.
			NativeEnumeration enumeration = factory.queryAllInstances(BHLabelMDO.m_bHLabel, findSource);

			Collection results = PDOConverter.getInstance().convertToPDOCollection(enumeration);
			return results;
		}
		catch (RuntimeException re) { throw re; }
		catch (Exception exc)
		{
			throw new PDOException("Unable to find all instances: ", exc);
		}
	}

	/**
	 * Find a collection of BHLabels by a SQL WHERE clause
	 * @param String WHERE clause
	 * @return collection of BHLabels
	 * @throws PDOException indicating find failure
	 */
	public Collection findBySQLWhere(String whereClause) throws PDOException
	{
		// Delegates with find source 0. The overload it calls acquires and releases the pooled
		// connection.
		return findBySQLWhere(whereClause, 0);
	}

	/**
	 * Find a collection of BHLabels by a SQL WHERE clause
	 * @param String WHERE clause
	 * @param int find source (see NativePObjectFactory)
	 * @return collection of BHLabels
	 * @throws PDOException indicating find failure
	 */
	public Collection findBySQLWhere(String whereClause, int findSource) throws PDOException
	{
		Object conn = null;
		try
		{
			// get a pooled connection to bind to this thread
			conn = ConnectionFactoryHolder.getConnection();

			return _findBySQLWhere(whereClause, findSource);
		}
		catch (RuntimeException re) { throw re; }
		catch (Exception exc)
		{ 
			// The where clause text is included in the message so the failing query can be
			// identified.
			throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
		}
		finally
		{
			// release the pooled connection
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Find a collection of BHLabels by a SQL WHERE clause - non-transaction wrapper
	 * @param String WHERE clause
	 * @param int find source (see NativePObjectFactory)
	 * @return collection of BHLabels
	 * @throws PDOException indicating find failure
	 */
	public Collection _findBySQLWhere(String whereClause, int findSource) throws PDOException
	{
		verifyInit();

		if (whereClause == null) throw new PDOException("Null where clause parameter");

		try
		{
			NativePObjectFactory factory = NativePObjectFactory.getInstance();

			NativeEnumeration enumeration = factory.querySQLWhere(BHLabelMDO.m_bHLabel, whereClause, findSource);

			Collection results = PDOConverter.getInstance().convertToPDOCollection(enumeration);
			return results;
		}
		catch (RuntimeException re) { throw re; }
		catch (Exception exc)
		{ 
			throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
		}
	}

	/**
	 * Find a collection of BHLabels by a SQL WHERE clause
	 * @param String WHERE clause
	 * @param String query hints
	 * @return collection of BHLabels
	 * @throws PDOException indicating find failure
	 */
	public Collection findBySQLWhereWithHints(String whereClause, String hints) throws PDOException
	{
		// Delegates with find source 0. hints may be null and is not checked.
		return findBySQLWhereWithHints(whereClause, hints, 0);
	}

	/**
	 * Find a collection of BHLabels by a SQL WHERE clause
	 * @param String WHERE clause
	 * @param String query hints
	 * @param int find source (see NativePObjectFactory)
	 * @return collection of BHLabels
	 * @throws PDOException indicating find failure
	 */
	public Collection findBySQLWhereWithHints(String whereClause, String hints, int findSource) throws PDOException
	{
		Object conn = null;
		try
		{
			// get a pooled connection to bind to this thread
			conn = ConnectionFactoryHolder.getConnection();

			return _findBySQLWhereWithHints(whereClause, hints, findSource);
		}
		catch (RuntimeException re) { throw re; }
		catch (Exception exc)
		{ 
			throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
		}
		finally
		{
			// release the pooled connection
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Find a collection of BHLabels by a SQL WHERE clause - non-transaction wrapper
	 * @param String WHERE clause
	 * @param String query hints
	 * @param int find source (see NativePObjectFactory)
	 * @return collection of BHLabels
	 * @throws PDOException indicating find failure
	 */
	public Collection _findBySQLWhereWithHints(String whereClause, String hints, int findSource) throws PDOException
	{
		verifyInit();

		if (whereClause == null) throw new PDOException("Null where clause parameter");

		try
		{
			NativePObjectFactory factory = NativePObjectFactory.getInstance();

			// Only whereClause is null-checked. hints goes through to the factory as given.
			NativeEnumeration enumeration = factory.querySQLWhereWithHints(BHLabelMDO.m_bHLabel, whereClause, hints, findSource);

			Collection results = PDOConverter.getInstance().convertToPDOCollection(enumeration);
			return results;
		}
		catch (RuntimeException re) { throw re; }
		catch (Exception exc)
		{ 
			throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
		}
	}

	/**
	 * Set collection of BHLabel object states
	 * @param collection of BHLabelState objects
	 * @throws PDOException indicating exception
	 */
	public void setState(Collection states) throws PDOException
	{
		Object conn = null;
		try
		{
			// get a pooled connection to bind to this thread
			conn = ConnectionFactoryHolder.getConnection();

			_setState(states);
		}
		catch (RuntimeException re) { throw re; }
		catch (Exception exc)
		{
			// Unlike the other wrappers, this wraps the exception with no message of its own.
			throw new PDOException(exc);
		}
		finally
		{
			// release the pooled connection
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Set collection of BHLabel object states
	 * @param collection of BHLabelState objects
	 * @throws PDOException indicating exception
	 */
	public void _setState(Collection states) throws PDOException
	{
		verifyInit();

		// A null collection is rejected with its own message before any lookup runs.
		if (states == null) throw new PDOException("Null states parameter");

		try
		{
			if (states != null)
			{
				Iterator iter = states.iterator();
				Object stateobj = null;
				BHLabelState state = null;
				PDO pdo = null;
				while(iter.hasNext())
				{
					stateobj = iter.next();
					// The first element of a wrong type stops the loop. States earlier in the
					// collection have already been passed to setState.
					if (!(stateobj instanceof BHLabelState)) throw new PDOException("Invalid state object: " + stateobj.getClass().getName());
					state = (BHLabelState)stateobj;

					// Each state is matched to its stored object by primary key with find source
					// 0. A state with no stored object throws PDOObjectNotFoundException and stops
					// the remaining updates.
					pdo = _findByPrimaryKeyWithSource((BHLabelKey)state.getPrimaryKey(), 0);
					// The object found by key receives the whole state. The key inside the state
					// selects the target, not the position in the collection.
					pdo.setState(state);
				}
			}
		}
		catch (PDOException pe) { throw pe; }
		catch (RuntimeException re) { throw re; }
		catch (Exception exc)
		{
			throw new PDOException(exc);
		}
	}

	/**
	 * Throws IllegalStateException, unchecked, rather than PDOException, so callers that catch
	 * only PDOException do not catch an uninitialized-metadata failure.
	 */
	private void verifyInit() throws IllegalStateException
	{
		if (!BHLabelMDO.m_initialized)
		{
			try
			{
				DDCServiceMgr mgr = DDCServiceMgr.getInstance();
				// A manager that exists and reports state 1 gets the class loader message. A null
				// manager or any other state gets the not-initialized message.
				if (mgr != null && mgr.getState() == 1) throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
				else throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
			}
			catch (IllegalStateException ise) { throw ise; }
			catch (Exception e)
			{
				// Only the message of the underlying exception is kept. The original exception is
				// not attached as a cause.
				throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
			}
		}
	}
}
