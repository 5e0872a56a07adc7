package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHChangelistMDO;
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
 * Each public method takes a connection, delegates to the matching _ method, and closes the
 * connection in finally. The _ methods do no connection handling of their own, so _setState can
 * call _findByPrimaryKeyWithSource inside the connection already held.
 */
public class BHChangelistHomeImpl extends BHChangelistHome
{
	// Public API 

	 public BHChangelist create(int id, String comment, Date submissionDate) throws PDOException
	{
		Object conn = null;
		try 
		{ 
			// If getConnection throws, conn stays null and closeConnection is still called with
			// null.
			conn = ConnectionFactoryHolder.getConnection();
			return _create(id, comment, submissionDate); 
		}
		catch (PDOException pe) 
		{ throw pe; }
		catch (RuntimeException re) 
		{ throw re; }
		catch (Exception exc) 
		{ throw new PDOException("Unable to create object", exc); }
		finally 
		{ ConnectionFactoryHolder.closeConnection(conn); }
	}
	// Implementation
	 public BHChangelist _create(int id, String comment, Date submissionDate) throws PDOException
	{
		try 
		{
			// Create the nodes to send down to the factory

			PDOConverter.getInstance();
			
			// id is a primitive and needs no null check. comment and submissionDate are checked
			// before any node reaches the factory, so a null creates nothing.
			NativeAttrNode idNode = new NativeAttrNode(BHChangelistMDO.m_id, id);
			
			if (comment == null)
			throw new PDOException("null values not allowed for create parameters");
			NativeAttrNode commentNode = new NativeAttrNode(BHChangelistMDO.m_comment, comment);
			
			if (submissionDate == null)
			throw new PDOException("null values not allowed for create parameters");
			NativeAttrNode submissionDateNode = new NativeAttrNode(BHChangelistMDO.m_submissionDate, submissionDate);
			
			// The attribute order is id, comment, submissionDate, the same order the state-based
			// _create builds.
			NativeAttrNode[] attrNodes = {idNode,commentNode,submissionDateNode};

			NativePObject pobj = NativePObjectFactory.getInstance().create(BHChangelistMDO.m_bHChangelist, attrNodes);
			return new BHChangelistImpl(pobj);
		}
		catch (ContainerException e)
		{
			// code/category pairs that signal a duplicate key
			if (
					(e.getCode() == 16005 && 
							e.getCategory() == 10000)
							||
					(e.getCode() == 4030 &&
							e.getCategory() == 10300)
							||
					(e.getCode() == 12001 &&
							e.getCategory() == 10320)
							||
					(e.getCode() == 14021 &&
							e.getCategory() == 10700)	
							||
					(e.getCode() == 13003 &&
							e.getCategory() == 10000) 
					||
					(e.getCode() == 13003 &&
							e.getCategory() == 10330)
							)
			{
				// Both code and category must match for a duplicate key. For example, code 13003
				// counts under category 10000 or 10330 but under no other category. Any other pair
				// becomes a plain PDOException. The same list appears in the state-based _create,
				// so the two must be kept in step.
				throw new PDODuplicateKeyException("Duplicate key", e);
			}
			else { throw new PDOException("Unable to create object", e); } 
		}                
		catch (RuntimeException re) 
		{ throw re; }
		catch (Exception exc) 
		{ throw new PDOException("Unable to create object", exc); }
	}
	
	/**
	 * Inserts a new row in the table matching a PDO state object.
	 * @param pState state used to insert a new row.
	 * @exception PDODuplicateKeyException if a duplicate key is found.
	 * @exception PDOException for any other error during insert.
	 */
	 public BHChangelist create(BHChangelistState pState) throws PDOException
	{
		Object conn = null;
		try 
		{ 
			conn = ConnectionFactoryHolder.getConnection();
			return _create(pState); 
		}
		catch (PDOException pe) 
		{ throw pe; }
		catch (RuntimeException re) 
		{ throw re; }
		catch (Exception exc) 
		{ throw new PDOException("Unable to create object", exc); }
		finally 
		{ ConnectionFactoryHolder.closeConnection(conn); }
	}
	// Implementation
	 public BHChangelist _create(BHChangelistState pState) throws PDOException
	{
		verifyInit();
		// verifyInit runs first. With uninitialized metadata, a null state therefore yields
		// IllegalStateException, not this PDOException.
		if (pState == null) throw new PDOException("null values not allowed for create parameters");
		
		try 
		{
			// Create the nodes to send down to the factory
			
			ArrayList nodelist = new ArrayList();
			
			// getId returns a wrapper, so it is checked for null before intValue unboxes it.
			if (pState.getId() == null)
			throw new PDOException("null values not allowed for create parameters");
			nodelist.add( new NativeAttrNode(BHChangelistMDO.m_id, pState.getId().intValue()));
			
			if (pState.getComment() == null)
			throw new PDOException("null values not allowed for create parameters");
			nodelist.add( new NativeAttrNode(BHChangelistMDO.m_comment, pState.getComment()));
			
			if (pState.getSubmissionDate() == null)
			throw new PDOException("null values not allowed for create parameters");
			nodelist.add( new NativeAttrNode(BHChangelistMDO.m_submissionDate, pState.getSubmissionDate()));
			
			// The list holds exactly three nodes here, one per attribute checked above.
			NativeAttrNode[] attrNodes = StateUtil.toNativeAttrNodeArray(nodelist);
			NativePObject pobj = NativePObjectFactory.getInstance().create(BHChangelistMDO.m_bHChangelist, attrNodes);
			
			return new BHChangelistImpl(pobj);
		}
		catch (ContainerException e)
		{
			// code/category pairs that signal a duplicate key
			if (
					(e.getCode() == 16005 && 
							e.getCategory() == 10000)
							||
					(e.getCode() == 4030 &&
							e.getCategory() == 10300)
							||
					(e.getCode() == 12001 &&
							e.getCategory() == 10320)
							||
					(e.getCode() == 14021 &&
							e.getCategory() == 10700)	
							||
					(e.getCode() == 13003 &&
							e.getCategory() == 10000) 
					||
					(e.getCode() == 13003 &&
							e.getCategory() == 10330)
							)
			{
				// This is the same code/category list as in the int-based _create. A change to one
				// list has to be made in the other as well.
				throw new PDODuplicateKeyException("Duplicate key", e);
			}
			else { throw new PDOException("Unable to create object", e); } 
		}
		catch (RuntimeException re) 
		{ throw re; }
		catch (Exception exc) 
		{ throw new PDOException("Unable to create object", exc); }
	}

	/**
	 * Inserts a collection of new rows, based on a collection of state objects.
	 * @param pStatecol collection of state objects used to create rows.
	 * @return a collection of BHChangelist instances.
	 */
	 public Collection create(Collection pStatecol) throws PDOException
	{
		Object conn = null;
		try 
		{ 
			conn = ConnectionFactoryHolder.getConnection();
			return _create(pStatecol); 
		}
		catch (PDOException pe) 
		{ throw pe; }
		catch (RuntimeException re) 
		{ throw re; }
		catch (Exception exc) 
		{ throw new PDOException("Unable to create object", exc); }
		finally 
		{ ConnectionFactoryHolder.closeConnection(conn); }
	}
	// Implementation
	 public Collection _create(Collection pStatecol) throws PDOException
	{
		verifyInit();
		if (pStatecol == null) throw new PDOException("null values not allowed for create parameters");
		
		try
		{
			// The list is presized to the input size, since one result is added per state.
			ArrayList results = new ArrayList(pStatecol.size());
			Object obj = null;
			BHChangelist instance = null;
			Iterator iter = pStatecol.iterator();
			
			while(iter.hasNext())
			{
				obj = iter.next();
				// Only BHChangelistState elements are accepted. Any other type stops the whole
				// batch.
				if (obj instanceof BHChangelistState == false)
				{
					throw new PDOException("Invalid state object: " + obj.getClass().getName());
				}
				
				// States are created one at a time. A failure on one element ends the loop and
				// drops the results list. Objects created for earlier elements are not undone
				// here.
				instance = _create((BHChangelistState)obj);
				
				results.add(instance);
			}
			
			// An empty collection returns an empty list without calling the factory.
			return results;
		}
		catch (PDOException pe) 
		{ throw pe; }
		catch (RuntimeException re) 
		{ throw re; }
		catch (Exception exc) 
		{ throw new PDOException("Unable to create objects", exc); }
	}
	
	/**
	 * Removes a corresponding row from the persistent table using a primary key object.
	 * If a row matching the given primary key does not exist, an exception is thrown.
	 * @param pKey key used to match the corresponding row to remove.
	 * @exception PDOObjectNotFoundException if the corresponding row cannot be found.
	 * @exception PDOException for any other error during find for removal.
	 */
	 public void remove(Object pKey) throws PDOException
	{
		// A missing row already raises PDOObjectNotFoundException inside the finder. This else
		// branch only handles a null result.
		PDO pdo = findByPrimaryKeyObject(pKey);
		if (pdo != null) {
			pdo.remove();
		} else {
			throw new PDOObjectNotFoundException("Unable to find object for removal");
		}
	}


	/**
	 * Provides generic access to primary key finders.
	 * @param pKey key to find.
	 * @return PDO instance matching the key.
	 * @exception PDOObjectNotFoundException if no object matches the key.
	 * @exception PDOException for any other error during find.
	 */
	 public PDO findByPrimaryKeyObject(Object pKey) throws PDOException
	{
		// A key of any other type throws ClassCastException rather than PDOException. A null key
		// passes the cast and is rejected later with "Null key parameter".
		return (PDO)findByPrimaryKey((BHChangelistKey)pKey);
	}
		
			
	 public BHChangelist findByPrimaryKey(BHChangelistKey pKey) throws PDOException
	{
		Object conn = null;
		// PDOException is rethrown as is, so PDOObjectNotFoundException reaches the caller without
		// being wrapped.
		try 
		{ 
			conn = ConnectionFactoryHolder.getConnection();
			return _findByPrimaryKeyWithSource(pKey, 0); 
		}
		catch (PDOException pe) 
		{ throw pe; }
		catch (RuntimeException re) 
		{ throw re; }
		catch (Exception exc) 
		{ throw new PDOException("Unable to find object", exc); }
		finally 
		{ ConnectionFactoryHolder.closeConnection(conn); }
	}
	 public BHChangelist findByPrimaryKeyWithSource(BHChangelistKey pKey, int findSource) throws PDOException
	{
		Object conn = null;
		try 
		{ 
			conn = ConnectionFactoryHolder.getConnection();
			return _findByPrimaryKeyWithSource(pKey, findSource); 
		}
		catch (PDOException pe) 
		{ throw pe; }
		catch (RuntimeException re) 
		{ throw re; }
		catch (Exception exc) 
		{ throw new PDOException("Unable to find object", exc); }
		finally 
		{ ConnectionFactoryHolder.closeConnection(conn); }
	}
	// Implementation
	 public BHChangelist _findByPrimaryKeyWithSource(BHChangelistKey pKey, int findSource) throws PDOException
	{
		verifyInit();
		if (pKey == null) throw new PDOException("Null key parameter");
		
		try 
		{
			// Create the nodes to send down to the factory
			
			PDOConverter.getInstance();
			
			// The key consists of the id attribute alone.
			NativeAttrNode idNode = new NativeAttrNode(BHChangelistMDO.m_id, pKey.getId());
			
			NativeAttrNode[] keyAttrs = {idNode};
			
			NativePObject pobj = NativePObjectFactory.getInstance().queryKey(BHChangelistMDO.m_bHChangelist, keyAttrs, findSource);
			// A null from queryKey is the only not-found signal here. Callers rely on the
			// exception, not on a null return.
			if (pobj == null) throw new PDOObjectNotFoundException("Object not found");
			
			// The converter's result is cast to BHChangelistImpl, so any other PDO type fails with
			// ClassCastException.
			return (BHChangelistImpl)PDOConverter.getInstance().convertToPDO(pobj);
		}
		catch (PDOException pe) 
		{ throw pe; }
		catch (RuntimeException re) 
		{ throw re; }
		catch (Exception exc) 
		{ throw new PDOException("Unable to find object", exc); }
	}
                    
	/**
	 * Performs a Join query. Returns a collection of BHChangelist instances.
	 * @param pClassAliases a list of class aliases. ex. "t1,t2"
	 * @param pArcNames a list of queryable arcnames. ex. "ct1,ct2"
	 * @param pFrom the FROM clause for the SQL query
	 * @param pWhere the WHERE clause for the SQL query
	 * @exception PDOException for any error during find
	 */
	 public Collection findByJoin(String pClassAliases, 
   								String pArcNames,
				                         String pFrom,
    				                         String pWhere) throws PDOException
	{
		Object conn = null;
		try 
		{ 
			conn = ConnectionFactoryHolder.getConnection();
			return _findByJoin(pClassAliases, pArcNames, pFrom, pWhere); 
		}
		catch (RuntimeException re) 
		{ throw re; }
		catch (Exception exc) 
		{ throw new PDOException("Unable to find by join", exc); }
		finally 
		{ ConnectionFactoryHolder.closeConnection(conn); }
	}
	// Implementation
	 public Collection _findByJoin(String pClassAliases, 
		         					String pArcNames,
			         	                         String pFrom,
			        	                         String pWhere) throws PDOException
	{
		verifyInit();
		// The where and from clauses are required. Aliases and arc names are passed through
		// unchecked, so they may be null.
		if (pWhere == null) throw new PDOException("Null where clause parameter");
		if (pFrom == null) throw new PDOException("Null from clause parameter");
	
		try
		{
			// Factory-Indirection          	
			NativeEnumeration enumeration = NativePObjectFactory.getInstance()
												.queryJoin(BHChangelistMDO.m_bHChangelist, 
														   pClassAliases, 
														   pArcNames, 
														   pFrom, 
														   pWhere);
							
			return PDOConverter.getInstance().convertToPDOCollection(enumeration);
		}
		catch (RuntimeException re) 
			{ throw re; }
		catch (Exception exc) 
			{ throw new PDOException("Unable to find by join", exc); }
	}


/**
 * Executes a stored procedure and returns a collection of BHChangelist instances.
 * @param pClassAliases a list of class aliases. ex. "t1,t2"
	 * @param pArcNames a list of queryable arcnames. ex. "ct1,ct2"
	* @param pSPStatement the stored procedure statement
	* @exception PDOException for any error during find
	*/
	 public Collection findByStoredProcedureJoin(String pClassAliases, 
													 String pArcNames,
													 String pSPStatement) throws PDOException
	{
		Object conn = null;
		try 
		{ 
			conn = ConnectionFactoryHolder.getConnection();
			return _findByStoredProcedureJoin(pClassAliases, pArcNames, pSPStatement); 
		}
		catch (RuntimeException re) 
		{ throw re; }
		catch (Exception exc) 
		{ throw new PDOException("Unable to find by stored procedure join", exc); }
		finally 
		{ ConnectionFactoryHolder.closeConnection(conn); }
	}
	// Implementation
	 public Collection _findByStoredProcedureJoin(String pClassAliases, 
														 String pArcNames,
														 String pSPStatement) throws PDOException
	{
		verifyInit();
		// Only the statement is required. Aliases and arc names go to the factory as given.
		if (pSPStatement == null) throw new PDOException("Null stored procedure parameter");

		try
		{
			// Factory-Indirection    
			NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryJoinSP(BHChangelistMDO.m_bHChangelist, pClassAliases, pArcNames, pSPStatement);

			return PDOConverter.getInstance().convertToPDOCollection(enumeration);
		}
		catch (RuntimeException re) 
			{ throw re; }
		catch (Exception exc) 
			{ throw new PDOException("Unable to find by stored procedure join", exc); }
	}
	/**
	 * Executes a stored procedure and returns a collection of BHChangelist instances.
	 * @param pSPStatement the stored procedure statement
	 * @exception PDOException for any error during find
	 */	   
	 public Collection findByStoredProcedure(String pSPStatement) throws PDOException
	{
		Object conn = null;
		try 
		{ 
			conn = ConnectionFactoryHolder.getConnection();
			// Failure messages include the full statement text.
			return _findByStoredProcedure(pSPStatement); 
		}
		catch (RuntimeException re) 
		{ throw re; }
		catch (Exception exc) 
		{ throw new PDOException("Unable to find by stored procedure:" + pSPStatement, exc); }
		finally 
		{ ConnectionFactoryHolder.closeConnection(conn); }
	}
	// Implementation
	 public Collection _findByStoredProcedure(String pSPStatement) throws PDOException
	{
		verifyInit();
		if (pSPStatement == null) throw new PDOException("Null stored procedure parameter");
	
		try
		{
			NativeEnumeration enumerator = NativePObjectFactory.getInstance().querySP(BHChangelistMDO.m_bHChangelist, pSPStatement);  

			return PDOConverter.getInstance().convertToPDOCollection(enumerator);
		}
		catch (RuntimeException re) 
			{ throw re; }
		catch (Exception exc) 
			{ throw new PDOException("Unable to find by stored procedure:" + pSPStatement, exc); }
	}

	/**
	 * Queries all BHChangelist instances, using find source 1
	 * when cacheOnly is true and find source 0 otherwise.
	 *
	 * @param cacheOnly whether to query the cache only
	 * @return Collection of BHChangelist instances
	 */
	 public Collection findAllInstances(boolean cacheOnly) throws PDOException
	{
		Object conn = null;
		try 
		{ 
			conn = ConnectionFactoryHolder.getConnection();
			// true maps to find source 1 and false to 0, as the javadoc above states.
			return _findAllInstances(cacheOnly ? 1 : 0); 
		}
		catch (RuntimeException re) 
		{ throw re; }
		catch (Exception exc) 
		{ throw new PDOException("Unable to find all instances: ", exc); }
		finally 
		{ ConnectionFactoryHolder.closeConnection(conn); }
	}

	/**
	 * Finds all Persistent Data Object instances, returns
	 * the instances in a Collection of BHChangelist
	 * @param findSource
	 */
	 public Collection findAllInstances(int findSource) throws PDOException
	{
		Object conn = null;
		try 
		{ 
			conn = ConnectionFactoryHolder.getConnection();
			return _findAllInstances(findSource);
		}
		catch (RuntimeException re) 
		{ throw re; }
		catch (Exception exc) 
		{ throw new PDOException("Unable to find all instances: ", exc); }
		finally 
		{ ConnectionFactoryHolder.closeConnection(conn); }
	}
	// Implementation
	 public Collection _findAllInstances(int findSource) throws PDOException
	{
		verifyInit();

		try 
		{
				NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryAllInstances(BHChangelistMDO.m_bHChangelist, findSource);

				return PDOConverter.getInstance().convertToPDOCollection(enumeration);
		}
		catch (RuntimeException re) 
		{ throw re; }
		catch (Exception exc) 
		{ throw new PDOException("Unable to find all instances: ", exc); }
	}

	/**
	 * Returns all persistent object instances that match the
	 * given SQL where clause.
	 * @param  pWhere the SQL where clause
	 * @throws PDOException
	 */
	 public Collection findBySQLWhere(String pWhere) throws PDOException
	{
		// This delegates through the public overload with source 0, so the connection is opened
		// only once, there.
		return findBySQLWhere(pWhere, 0);
	}
	
	/**
	 * Returns all persistent object instances that match the
	 * given SQL where clause.
	 * @param  pWhere Example: "ID &gt;= 998 ORDER BY ID"
	 * @throws PDOException
	 * @param findSource
	 */
	 public Collection findBySQLWhere(String pWhere, int findSource) throws PDOException
	{
		Object conn = null;
		try 
		{ 
			conn = ConnectionFactoryHolder.getConnection();
			return _findBySQLWhere(pWhere, findSource); 
		}
		catch (RuntimeException re) 
		{ throw re; }
		catch (Exception exc) 
		{ throw new PDOException("Unable to find by SQL where: " + pWhere, exc); }
		finally 
		{ ConnectionFactoryHolder.closeConnection(conn); }
	}
	// Implementation
	 public Collection _findBySQLWhere(String pWhere, int findSource) throws PDOException
	{
		verifyInit();
		if (pWhere == null) throw new PDOException("Null where clause parameter");
		
		try 
		{
			NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySQLWhere(BHChangelistMDO.m_bHChangelist, pWhere, findSource);

			return PDOConverter.getInstance().convertToPDOCollection(enumeration);	
		}
		catch (RuntimeException re) 
		{ throw re; }
		catch (Exception exc) 
		{ throw new PDOException("Unable to find by SQL where: " + pWhere, exc); }
	}

	/**
	 * Returns all persistent object instances that match the
	 * given SQL where clause.
	 * @param  pWhere Example: "where ID &gt;= 998 order by ID"
	 * @throws PDOException
	 */
	 public Collection findBySQLWhereWithHints(String pWhere, String pHints) throws PDOException
	{
		// This delegates through the public overload with source 0. pHints may be null; it is
		// passed on unchecked.
		return findBySQLWhereWithHints(pWhere, pHints, 0);
	}
	
	/**
	 * Returns all persistent object instances that match the
	 * given SQL where clause.
     *
	 * @param pWhere The SQL where clause Example: "where ID &gt;= 998 order by ID"
	 * @param pHints Optimizer hints
	 * @param findSource
	 * @throws PDOException
	 */
	 public Collection findBySQLWhereWithHints(String pWhere, String pHints, int findSource) throws PDOException
	{
		Object conn = null;
		try 
		{ 
			conn = ConnectionFactoryHolder.getConnection();
			return _findBySQLWhereWithHints(pWhere, pHints, findSource) ; 
		}
		catch (RuntimeException re) 
		{ throw re; }
		catch (Exception exc) 
		{ throw new PDOException("Unable to find by SQL where: " + pWhere, exc); }
		finally 
		{ ConnectionFactoryHolder.closeConnection(conn); }
	}
	// Implementation
	 public Collection _findBySQLWhereWithHints(String pWhere, String pHints, int findSource) throws PDOException
	{
		verifyInit();
		// Only the where clause is checked. pHints goes to the factory as given.
		if (pWhere == null) throw new PDOException("Null where clause parameter");
		
		try 
		{
			NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySQLWhereWithHints(BHChangelistMDO.m_bHChangelist, pWhere, pHints, findSource);

			return PDOConverter.getInstance().convertToPDOCollection(enumeration);	
		}
		catch (RuntimeException re) 
		{ throw re; }
		catch (Exception exc) 
		{ throw new PDOException("Unable to find by SQL where: " + pWhere, exc); }
	}

	/**
	 * Update a set of persistent object to match the set of state objects provided.
	 * @param pStateCol Collection of BHChangelistState instances. 
	 * @exception PDOException for any error during setState.
	 */
	 public void setState(Collection pStateCol) throws PDOException
	{
		Object conn = null;
		try 
		{ 
			conn = ConnectionFactoryHolder.getConnection();
			_setState(pStateCol); 
		}
		catch (RuntimeException re) 
		{ throw re; }
		catch (Exception exc) 
		{ throw new PDOException(exc); }
		finally 
		{ ConnectionFactoryHolder.closeConnection(conn); }
	}
	// Implementation
	 public void _setState(Collection pStateCol) throws PDOException
	{
		verifyInit();
		if (pStateCol == null) throw new PDOException("Null states parameter");
		
		try
		{
			if(pStateCol != null)
			{
				Iterator iter = pStateCol.iterator();
				
				while(iter.hasNext())
				{
					Object stateobj = iter.next();
					if (stateobj instanceof BHChangelistState == false)
					{
						throw new PDOException("Invalid state object: " + stateobj.getClass().getName());
					}
					
					BHChangelistState state = (BHChangelistState)stateobj;
					// Each state is matched to its row by primary key with find source 0. A
					// missing row raises PDOObjectNotFoundException and stops the loop. States
					// earlier in the collection have already been applied by then and stay
					// applied.
					PDO pdo = _findByPrimaryKeyWithSource((BHChangelistKey)state.getPrimaryKey(), 0);
					pdo.setState(state);
				}
			}
		}
		catch (PDOException pe) 
		{ throw pe; }
		catch (RuntimeException re) 
		{ throw re; }
		catch (Exception exc) 
		{ throw new PDOException(exc); }
	}
	
	// Auxilary
	
	/* just enough code to check whether initialization has succeeded */
	private void verifyInit() throws IllegalStateException
	{
		// This never returns normally while the metadata flag is false. Every _ method except the
		// int-based _create calls it before touching its arguments.
		if (!BHChangelistMDO.m_initialized)
		{
			try
			{
				DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
				// When the service manager exists and reports state 1, the message points at class
				// loader configuration. A null manager or any other state gives the
				// not-initialized message.
				if ((ddcServiceMgr != null) && (ddcServiceMgr.getState() == 1))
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
				// This rethrow keeps the two specific messages above. Without it, the general
				// Exception handler would replace them with the "unable to determine" message.
				throw ise;
			}
			catch (Exception e)
			{
				// Any other failure while querying the service manager also ends as
				// IllegalStateException. Only its message is carried over, not the exception
				// itself.
				throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
			}
		}
	}
	
	
}
