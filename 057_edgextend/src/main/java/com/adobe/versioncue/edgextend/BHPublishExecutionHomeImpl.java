/*
 * Creates, finds, updates and removes BHPublishExecution persistent objects on top of the native
 * container layer. Each public method without a leading underscore takes a connection from
 * ConnectionFactoryHolder, delegates to its underscore twin and closes the connection in a finally
 * block. The underscore methods check that the class metadata is initialised, validate arguments,
 * and build NativeAttrNode arrays keyed by BHPublishExecutionMDO attribute descriptors. They then
 * call NativePObjectFactory and turn native results into BHPublishExecution objects, either by
 * wrapping them in BHPublishExecutionImpl or through PDOConverter. Batch methods call the
 * underscore variants directly, so only the outer wrapper calls getConnection.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHPublishExecutionMDO;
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

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Concrete home for BHPublishExecution; every query is bound to the
 * BHPublishExecutionMDO.m_bHPublishExecution class descriptor, so the results only ever concern
 * that one persistent class.
 */
public class BHPublishExecutionHomeImpl extends BHPublishExecutionHome
{

	/**
	 * Creates one object from explicit attribute values by calling _create inside a connection
	 * scope; the arguments are passed through in the same order.
	 */
	public BHPublishExecution create(
				int id, 
				int type, 
				short wasCanceled, 
				int filesToTransfer, 
				int filesTransferred, 
				BigDecimal bytesTransferred, 
				int filesTransferredError, 
				String connectionUrl, 
				String connectionRelPath, 
				String connectionOptions, 
				String pluginOptions)
						throws PDOException
	{							 
		// conn stays null if getConnection throws, and that null is what the finally block passes
		// to closeConnection.
		Object conn = null;
		try
		{		
			conn = ConnectionFactoryHolder.getConnection();
			return _create(id,type,wasCanceled,filesToTransfer,filesTransferred,bytesTransferred,filesTransferredError,connectionUrl,connectionRelPath,connectionOptions,pluginOptions);
		}
		catch (RuntimeException re)
		{		
			// Unchecked exceptions are rethrown as they are, before the generic Exception handler,
			// so they are not turned into a PDOException.
			throw re;
		}
		catch (Exception e)
		{
			throw new PDOException("Unable to create object", e);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Builds one attribute node per parameter in a fixed order; primitives cannot be null, so only
	 * the BigDecimal and the four Strings are checked. A null argument stops the method before
	 * anything reaches the native factory. Unlike the other underscore methods, this one does not
	 * call verifyInit first.
	 */
	public BHPublishExecution _create(
				int id, 
				int type, 
				short wasCanceled, 
				int filesToTransfer, 
				int filesTransferred, 
				BigDecimal bytesTransferred, 
				int filesTransferredError, 
				String connectionUrl, 
				String connectionRelPath, 
				String connectionOptions, 
				String pluginOptions)
						throws PDOException
	{
		try
		{
			
			PDOConverter.getInstance();
            	NativeAttrNode	idNode = new NativeAttrNode(BHPublishExecutionMDO.m_id, id);
              	NativeAttrNode	typeNode = new NativeAttrNode(BHPublishExecutionMDO.m_type, type);
              	NativeAttrNode	wasCanceledNode = new NativeAttrNode(BHPublishExecutionMDO.m_wasCanceled, wasCanceled);
              	NativeAttrNode	filesToTransferNode = new NativeAttrNode(BHPublishExecutionMDO.m_filesToTransfer, filesToTransfer);
              	NativeAttrNode	filesTransferredNode = new NativeAttrNode(BHPublishExecutionMDO.m_filesTransferred, filesTransferred);
    			if (bytesTransferred == null)
    			{
    				throw new PDOException("null values not allowed for create parameters");
    			}
              	NativeAttrNode	bytesTransferredNode = new NativeAttrNode(BHPublishExecutionMDO.m_bytesTransferred, bytesTransferred);
              	NativeAttrNode	filesTransferredErrorNode = new NativeAttrNode(BHPublishExecutionMDO.m_filesTransferredError, filesTransferredError);
    			if (connectionUrl == null)
    			{
    				throw new PDOException("null values not allowed for create parameters");
    			}
              	NativeAttrNode	connectionUrlNode = new NativeAttrNode(BHPublishExecutionMDO.m_connectionUrl, connectionUrl);
    			if (connectionRelPath == null)
    			{
    				throw new PDOException("null values not allowed for create parameters");
    			}
              	NativeAttrNode	connectionRelPathNode = new NativeAttrNode(BHPublishExecutionMDO.m_connectionRelPath, connectionRelPath);
    			if (connectionOptions == null)
    			{
    				throw new PDOException("null values not allowed for create parameters");
    			}
              	NativeAttrNode	connectionOptionsNode = new NativeAttrNode(BHPublishExecutionMDO.m_connectionOptions, connectionOptions);
    			if (pluginOptions == null)
    			{
    				throw new PDOException("null values not allowed for create parameters");
    			}
              	NativeAttrNode	pluginOptionsNode = new NativeAttrNode(BHPublishExecutionMDO.m_pluginOptions, pluginOptions);



			// The array starts with idNode, the key attribute, followed by the other ten
			// attributes; together these eleven values are the complete set needed for a create.
			NativeAttrNode[] attrNodes = new NativeAttrNode[] {	idNode, 
																typeNode, 
																wasCanceledNode, 
																filesToTransferNode, 
																filesTransferredNode, 
																bytesTransferredNode, 
																filesTransferredErrorNode, 
																connectionUrlNode, 
																connectionRelPathNode, 
																connectionOptionsNode, 
																pluginOptionsNode};
			// A single native create call stores all attributes; the native object is wrapped
			// directly in BHPublishExecutionImpl, whereas the finders go through PDOConverter.
			NativePObject pobj = NativePObjectFactory.getInstance().create(BHPublishExecutionMDO.m_bHPublishExecution, attrNodes);
			return new BHPublishExecutionImpl(pobj);
		}
		catch (ContainerException ce)
		{
			// A pair matches only when both code and category agree; for example, code 13003 with
			// category 10330 becomes PDODuplicateKeyException, while code 13003 with category
			// 10300 matches no pair and falls through to the generic wrap below.
			if ((ce.getCode() == 16005 && ce.getCategory() == 10000) ||
				(ce.getCode() == 4030 && ce.getCategory() == 10300) ||
				(ce.getCode() == 12001 && ce.getCategory() == 10320) ||
				(ce.getCode() == 14021 && ce.getCategory() == 10700) ||
				(ce.getCode() == 13003 && ce.getCategory() == 10000) ||
				(ce.getCode() == 13003 && ce.getCategory() == 10330))
			{
						throw new PDODuplicateKeyException("Duplicate key", ce);
			}
			// In all other cases wrap the exception
			throw new PDOException("Unable to create object", ce);					
		}
		catch (RuntimeException re)
		{		
			throw re;
		}
		catch (Exception e)
		{
			throw new PDOException("Unable to create object", e);
		}
	}
	
	/**
	 * State-object form of create; it opens a connection and delegates to _create(state).
	 */
	public BHPublishExecution create(BHPublishExecutionState state) 
						throws PDOException
	{
				
		Object conn = null;				
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _create(state);
		}
		catch (RuntimeException re)
		{	
			throw re;
		}
		catch (Exception e)
		{
			throw new PDOException("Unable to create object", e);
		}
		finally 
		{
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}
	
	/**
	 * Creates an object from a BHPublishExecutionState. The required attributes are written in the
	 * create call and the optional start date, end date and pending flag are written by a later
	 * state update. verifyInit runs first and throws an unchecked IllegalStateException when the
	 * metadata is missing.
	 */
	public BHPublishExecution _create(BHPublishExecutionState state) 
						throws PDOException
	{
		verifyInit();        
		if (state == null)
		{
			throw new PDOException("null values not allowed for create parameters");
		}
		try 
		{
			// Nodes are collected in a raw list and converted to an array by StateUtil once every
			// required value has passed its check.
			ArrayList nodelist = new ArrayList();
    			// Each required getter is checked before intValue, shortValue or the object value
    			// is read, because unboxing a null wrapper would fail with a NullPointerException
    			// instead of this clearer PDOException.
    			if (state.getId() == null)
    			{
    				throw new PDOException("null values not allowed for create parameters");
    			}
              	nodelist.add(new NativeAttrNode(BHPublishExecutionMDO.m_id, state.getId().intValue()));
    			if (state.getType() == null)
    			{
    				throw new PDOException("null values not allowed for create parameters");
    			}
              	nodelist.add(new NativeAttrNode(BHPublishExecutionMDO.m_type, state.getType().intValue()));
    			if (state.getWasCanceled() == null)
    			{
    				throw new PDOException("null values not allowed for create parameters");
    			}
              	// wasCanceled is read as a short, matching the short parameter of the value-based
              	// create.
              	nodelist.add(new NativeAttrNode(BHPublishExecutionMDO.m_wasCanceled, state.getWasCanceled().shortValue()));
    			if (state.getFilesToTransfer() == null)
    			{
    				throw new PDOException("null values not allowed for create parameters");
    			}
              	nodelist.add(new NativeAttrNode(BHPublishExecutionMDO.m_filesToTransfer, state.getFilesToTransfer().intValue()));
    			if (state.getFilesTransferred() == null)
    			{
    				throw new PDOException("null values not allowed for create parameters");
    			}
              	nodelist.add(new NativeAttrNode(BHPublishExecutionMDO.m_filesTransferred, state.getFilesTransferred().intValue()));
    			if (state.getBytesTransferred() == null)
    			{
    				throw new PDOException("null values not allowed for create parameters");
    			}
              	nodelist.add(new NativeAttrNode(BHPublishExecutionMDO.m_bytesTransferred, state.getBytesTransferred()));
    			if (state.getFilesTransferredError() == null)
    			{
    				throw new PDOException("null values not allowed for create parameters");
    			}
              	nodelist.add(new NativeAttrNode(BHPublishExecutionMDO.m_filesTransferredError, state.getFilesTransferredError().intValue()));
    			if (state.getConnectionUrl() == null)
    			{
    				throw new PDOException("null values not allowed for create parameters");
    			}
              	nodelist.add(new NativeAttrNode(BHPublishExecutionMDO.m_connectionUrl, state.getConnectionUrl()));
    			if (state.getConnectionRelPath() == null)
    			{
    				throw new PDOException("null values not allowed for create parameters");
    			}
              	nodelist.add(new NativeAttrNode(BHPublishExecutionMDO.m_connectionRelPath, state.getConnectionRelPath()));
    			if (state.getConnectionOptions() == null)
    			{
    				throw new PDOException("null values not allowed for create parameters");
    			}
              	nodelist.add(new NativeAttrNode(BHPublishExecutionMDO.m_connectionOptions, state.getConnectionOptions()));
    			if (state.getPluginOptions() == null)
    			{
    				throw new PDOException("null values not allowed for create parameters");
    			}
              	nodelist.add(new NativeAttrNode(BHPublishExecutionMDO.m_pluginOptions, state.getPluginOptions()));

			
			// The order of the nodes is the order in which they were added: id, type, wasCanceled
			// and so on, the same as in the value-based create.
			NativeAttrNode[] attrNodes = StateUtil.toNativeAttrNodeArray(nodelist); 	
			NativePObject pobj = NativePObjectFactory.getInstance().create(BHPublishExecutionMDO.m_bHPublishExecution, attrNodes);
			BHPublishExecutionImpl result = new BHPublishExecutionImpl(pobj); 	
			// Optional attributes are applied in a second step
			BHPublishExecutionState tmpState = new BHPublishExecutionState();
			// tmpState receives only the non-null optional values, and setIgnoreNulls(true) is set
			// so that the fields it leaves unset are flagged as nulls to ignore during the update.
			tmpState.setIgnoreNulls(true);
			// updateState skips the second write when none of the three optional values is set;
			// for example, a state with only endDate set produces one _setState call carrying only
			// endDate.
			boolean updateState = false;
			if (state.getStartDate() != null)
			{
				tmpState.setStartDate(state.getStartDate());
				updateState = true;
			}
			if (state.getEndDate() != null)
			{
				tmpState.setEndDate(state.getEndDate());
				updateState = true;
			}
			if (state.getIsPending() != null)
			{
				tmpState.setIsPending(state.getIsPending());
				updateState = true;
			}
			
			if (updateState)
			{
				// The object already exists by this point, so an exception thrown here reaches the
				// caller even though the native create step has already run.
				result._setState(tmpState);
			}
			return result;
		}
		catch (ContainerException ce)
		{
			// Uses the same code and category table as the value-based create, so both create
			// paths report duplicate keys the same way.
			if ((ce.getCode() == 16005 && ce.getCategory() == 10000) ||
				(ce.getCode() == 4030 && ce.getCategory() == 10300) ||
				(ce.getCode() == 12001 && ce.getCategory() == 10320) ||
				(ce.getCode() == 14021 && ce.getCategory() == 10700) ||
				(ce.getCode() == 13003 && ce.getCategory() == 10000) ||
				(ce.getCode() == 13003 && ce.getCategory() == 10330))
			{
				throw new PDODuplicateKeyException("Duplicate key", ce);
			}
			// In all other cases wrap the exception
			throw new PDOException("Unable to create object", ce);					
		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception e)
		{
			throw new PDOException("Unable to create object", e);
		}
	}

	/**
	 * Batch create that opens one connection around the whole collection.
	 */
	public Collection create(Collection states) 
					throws PDOException
	{
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
        	return _create(states);
		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception e)
		{
			throw new PDOException("Unable to create object", e);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Creates one object per element in iteration order, and the results list keeps that order. If
	 * an element that is not a BHPublishExecutionState appears, or one of the creates fails, the
	 * loop stops with an exception; the elements before it have already been created and are not
	 * undone here.
	 */
	public Collection _create(Collection states) 
					throws PDOException
	{
		verifyInit();
		if (states == null)
		{
			throw new PDOException("null values not allowed for create parameters");
		}            
		try
		{
			// The result list is presized to the input size because each valid element yields
			// exactly one result.
			ArrayList results = new ArrayList(states.size());
			Object obj = null;
			Iterator iter = states.iterator();
			while (iter.hasNext())
			{
				obj = iter.next();
				if (obj instanceof BHPublishExecutionState)
	    		{
	    			results.add(_create((BHPublishExecutionState)obj));	
	    		}
	    		else
	    		{
				 	throw new PDOException("Invalid state object: " + obj.getClass().getName());
				}					
			}
			return results;
		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception e)
		{
			throw new PDOException("Unable to create objects", e);
		}		
	}

	/**
	 * Removes the object with the given key by loading it first; the lookup opens and closes its
	 * own connection through findByPrimaryKeyObject.
	 */
	public void remove(Object key) 
					throws PDOException
	{
		PDO pdo = findByPrimaryKeyObject(key);
		if (pdo != null)
		{
			pdo.remove();
		}
		else
		{
			throw new PDOObjectNotFoundException("Unable to find object for removal");
		}
	} 
	
	/**
	 * Untyped key lookup; a key that is not a BHPublishExecutionKey fails the cast with a
	 * ClassCastException, which is unchecked.
	 */
	public PDO findByPrimaryKeyObject(Object key)
					throws PDOException
	{
		return findByPrimaryKey((BHPublishExecutionKey)key);
	}
	
	/**
	 * Looks up by key with find source 0, the same default that findAllInstances(false) uses.
	 */
	public BHPublishExecution findByPrimaryKey(BHPublishExecutionKey key) 
							throws PDOException
	{
		Object conn = null;							
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _findByPrimaryKeyWithSource(key, 0);
		}
		catch (PDOException pe)
		{
			// PDOException is caught before Exception so that a not-found or other PDO error
			// reaches the caller unwrapped.
			throw pe;
		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception e)
		{
			throw new PDOException("Unable to find object", e);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Same as findByPrimaryKey, except that the caller chooses the find source passed to the
	 * native query.
	 */
	public BHPublishExecution findByPrimaryKeyWithSource(BHPublishExecutionKey key, int findSource) 
							throws PDOException
	{
		Object conn = null;							
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _findByPrimaryKeyWithSource(key, findSource);
		}
		catch (PDOException pe)
		{
			throw pe;
		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception e)
		{
			throw new PDOException("Unable to find object", e);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}
	
	/**
	 * Builds a single-attribute key from key.getId() and asks the native factory for the matching
	 * object.
	 */
	public BHPublishExecution _findByPrimaryKeyWithSource(BHPublishExecutionKey key, int findSource) 
							throws PDOException
	{
		verifyInit();
		if (key == null)
		{
			throw new PDOException("Null key parameter");
		}
		try
		{
			
			PDOConverter.getInstance();
            	NativeAttrNode	idNode = new NativeAttrNode(BHPublishExecutionMDO.m_id, key.getId());


			NativeAttrNode[] keyAttrs = new NativeAttrNode[] {	idNode};

			// queryKey returns null when nothing matches; the null check below turns that into an
			// exception, so this method never returns null.
			NativePObject pobj = NativePObjectFactory.getInstance().queryKey(BHPublishExecutionMDO.m_bHPublishExecution, keyAttrs, findSource);
			if (pobj == null)
			{
				throw new PDOObjectNotFoundException("Object not found");
			}
			// PDOConverter converts the native object, and the cast relies on the converter
			// producing a BHPublishExecutionImpl for this class descriptor.
			return (BHPublishExecutionImpl)PDOConverter.getInstance().convertToPDO(pobj);
		}
		catch (PDOException pe)
		{
			// no translation needed
			throw pe;
		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception e)
		{
			throw new PDOException("Unable to find object", e);
		}
	}

	/**
	 * Join query wrapper; it opens a connection and delegates to _findByJoin.
	 */
	public Collection findByJoin(String pClassAliases, String pArcNames, String from, String where)
						throws PDOException
	{
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _findByJoin(pClassAliases, pArcNames, from, where);				
		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception e)
		{
			throw new PDOException("Unable to find by join", e);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Runs a native join query. from and where must be non-null, while the class aliases and arc
	 * names are passed to the native factory unchecked, nulls included.
	 */
	public Collection _findByJoin(String pClassAliases, String pArcNames, String from, String where)
						throws PDOException
	{
		verifyInit();
		if (where == null)
		{
			throw new PDOException("Null where clause parameter");
		}
		if (from == null)
		{
			throw new PDOException("Null from clause parameter");
		}
		try
		{
			// The strings are handed to the native join query exactly as given; this method does
			// no parsing or escaping.
			NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryJoin(BHPublishExecutionMDO.m_bHPublishExecution, pClassAliases, pArcNames, from, where);				
			return PDOConverter.getInstance().convertToPDOCollection(enumeration);
		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception e)
		{
			throw new PDOException("Unable to find by join", e);
		}
	}

	/**
	 * Stored-procedure join wrapper around _findByStoredProcedureJoin.
	 */
	public Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement)
						throws PDOException
	{
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _findByStoredProcedureJoin(pClassAliases, pArcNames, spStatement);				
		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception e)
		{
			throw new PDOException("Unable to find by stored procedure join", e);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Only spStatement is required; aliases and arc names go to queryJoinSP unchecked, and the
	 * native enumeration is converted to a collection of PDOs.
	 */
	public Collection _findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement)
						throws PDOException
	{
		verifyInit();
		if (spStatement == null)
		{
			throw new PDOException("Null stored procedure parameter");
		}
		try
		{
			NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryJoinSP(BHPublishExecutionMDO.m_bHPublishExecution, pClassAliases, pArcNames, spStatement);				
			return PDOConverter.getInstance().convertToPDOCollection(enumeration);
		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception e)
		{
			throw new PDOException("Unable to find by stored procedure join", e);
		}	
	}

	/**
	 * Stored-procedure query wrapper; its error message includes the statement text.
	 */
	public Collection findByStoredProcedure(String spStatement)
						throws PDOException
	{
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _findByStoredProcedure(spStatement);				
		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception e)
		{
			throw new PDOException("Unable to find by stored procedure:" + spStatement, e);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * Runs spStatement through querySP for this class and converts the resulting enumeration; a
	 * null statement is rejected before any native call.
	 */
	public Collection _findByStoredProcedure(String spStatement)
						throws PDOException
	{
		verifyInit();
		if (spStatement == null)
		{
			throw new PDOException("Null stored procedure parameter");
		}
		try
		{
			NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySP(BHPublishExecutionMDO.m_bHPublishExecution, spStatement);				
			return PDOConverter.getInstance().convertToPDOCollection(enumeration);
		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception e)
		{
			throw new PDOException("Unable to find by stored procedure:" + spStatement, e);
		}			
	}
        
        /**
         * Boolean form of the all-instances query; for example, cacheOnly=true passes find source
         * 1 to _findAllInstances.
         */
        public Collection findAllInstances(boolean cacheOnly)
                        throws PDOException
        {
            Object conn = null;
            try
            {
                conn = ConnectionFactoryHolder.getConnection();
                // find source 1 restricts the lookup to the cache, 0 is the default
                return _findAllInstances(cacheOnly ? 1 : 0);
            }
            catch (RuntimeException re)
            {
                throw re;
            }
            catch (Exception e)
            {
                throw new PDOException("Unable to find all instances: ", e);
            }
            finally
            {
                ConnectionFactoryHolder.closeConnection(conn);
            }
        }

        /**
         * Same query, but with the find source chosen directly by the caller.
         */
        public Collection findAllInstances(int findSource)
                        throws PDOException
        {
            Object conn = null;
            try
            {
                conn = ConnectionFactoryHolder.getConnection();
                return _findAllInstances(findSource);
            }
            catch (RuntimeException re)
            {
                throw re;
            }
            catch (Exception e)
            {
                throw new PDOException("Unable to find all instances: ", e);
            }
            finally
            {
                ConnectionFactoryHolder.closeConnection(conn);
            }
        }
        
        /**
         * Fetches every instance of the class from the given source and converts the enumeration
         * into a collection of PDOs.
         */
        public Collection _findAllInstances(int findSource)
                        throws PDOException
        {
            verifyInit();
            try
            {
                NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryAllInstances(BHPublishExecutionMDO.m_bHPublishExecution, findSource);
                return PDOConverter.getInstance().convertToPDOCollection(enumeration);
            }
            catch (RuntimeException re)
            {
                throw re;
            }
            catch (Exception e)
            {
                throw new PDOException("Unable to find all instances: ", e);
            }
        }
        
        public Collection findBySQLWhere(String whereClause)
                        throws PDOException
        {
            // Passes find source 0 through the two-argument overload, so the connection handling
            // lives in one place.
            return findBySQLWhere(whereClause, 0);
        }
        
        public Collection findBySQLWhere(String whereClause, int findSource)
                        throws PDOException
        {
            Object conn = null;
            try
            {
                conn = ConnectionFactoryHolder.getConnection();
                return _findBySQLWhere(whereClause, findSource);
            }
            catch (RuntimeException re)
            {
                throw re;
            }
            catch (Exception e)
            {
                throw new PDOException("Unable to find by SQL where: " + whereClause, e);
            }
            finally
            {
                ConnectionFactoryHolder.closeConnection(conn);
            }
        }
        
        /**
         * A null where clause is rejected; any other text goes straight to querySQLWhere along
         * with the find source.
         */
        public Collection _findBySQLWhere(String whereClause, int findSource)
                        throws PDOException
        {
            verifyInit();
            if (whereClause == null)
            {
                throw new PDOException("Null where clause parameter");
            }
            try
            {
                NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySQLWhere(BHPublishExecutionMDO.m_bHPublishExecution, whereClause, findSource);				
                return PDOConverter.getInstance().convertToPDOCollection(enumeration);
            }
            catch (RuntimeException re)
            {
                throw re;
            }
            catch (Exception e)
            {
                throw new PDOException("Unable to find by SQL where: " + whereClause, e);
            }
        }
        
        public Collection findBySQLWhereWithHints(String whereClause, String hints)
                        throws PDOException
        {
            // Uses find source 0, the same default as findBySQLWhere.
            return findBySQLWhereWithHints(whereClause, hints, 0);
        }
        
        public Collection findBySQLWhereWithHints(String whereClause, String hints, int findSource)
                        throws PDOException
        {
            Object conn = null;
            try
            {
                conn = ConnectionFactoryHolder.getConnection();
                return _findBySQLWhereWithHints(whereClause, hints, findSource);
            }
            catch (RuntimeException re)
            {
                throw re;
            }
            catch (Exception e)
            {
                throw new PDOException("Unable to find by SQL where: " + whereClause, e);
            }
            finally
            {
                ConnectionFactoryHolder.closeConnection(conn);
            }
        }
        
        /**
         * Only whereClause is null-checked; hints, including null, are passed to
         * querySQLWhereWithHints unchanged.
         */
        public Collection _findBySQLWhereWithHints(String whereClause, String hints, int findSource)
                        throws PDOException
        {
            verifyInit();
            if (whereClause == null)
            {
                throw new PDOException("Null where clause parameter");
            }
            try
            {
                NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySQLWhereWithHints(BHPublishExecutionMDO.m_bHPublishExecution, whereClause, hints, findSource);				
                return PDOConverter.getInstance().convertToPDOCollection(enumeration);
            }
            catch (RuntimeException re)
            {
                throw re;
            }
            catch (Exception e)
            {
                throw new PDOException("Unable to find by SQL where: " + whereClause, e);
            }
        }

	/**
	 * Batch update wrapper; unlike the other wrappers, it wraps checked failures in a PDOException
	 * with no message of its own.
	 */
	public void setState(Collection states) throws PDOException
	{
		Object conn = null;
        try
        {
			conn = ConnectionFactoryHolder.getConnection();
			_setState(states);
        }
        catch (RuntimeException re)
        {
        	throw re;
        }
 		catch (Exception e)
 		{
 			throw new PDOException(e);
 		}
 		finally
 		{
 			ConnectionFactoryHolder.closeConnection(conn);
 		}
	}

	/**
	 * Applies each state in iteration order to the object found by that state's primary key. A
	 * non-state element or a missing object stops the loop, and the updates already applied to
	 * earlier elements remain.
	 */
	public void _setState(Collection states) throws PDOException
	{
	    verifyInit();
		if (states == null)
		{
			throw new PDOException("Null states parameter");
		}
		try
		{
			if (states != null)
			{
				Iterator iter = states.iterator();
				while (iter.hasNext())
				{
					Object stateobj = iter.next();
		    		if (stateobj instanceof BHPublishExecutionState)
		    		{
                    			BHPublishExecutionState state = (BHPublishExecutionState)stateobj; 
						// The lookup always uses find source 0, and the state's primary key must
						// be a BHPublishExecutionKey for the cast to succeed.
						PDO pdo = _findByPrimaryKeyWithSource((BHPublishExecutionKey)state.getPrimaryKey(), 0);
						pdo.setState(state);
		    		}
		    		else
		    		{
					 	throw new PDOException("Invalid state object: " + stateobj.getClass().getName());
					}					
				}
			}
		}
		catch (PDOException pe)
		{
			throw pe;
		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception e)
		{
			throw new PDOException(e);
		}		
	}
    
       /**
        * Guards every underscore method except the value-based _create. It throws an unchecked
        * IllegalStateException whose message separates two cases: the metadata flag being unset
        * while the service manager reports state 1, and any other uninitialised case.
        */
       private void verifyInit()
            throws IllegalStateException
        {
            // m_initialized is a static flag on the metadata class, so this check reads the flag
            // of whichever copy of that class this code is linked against.
            if (!BHPublishExecutionMDO.m_initialized)
            {
                // This can only happen if the JVM is misconfigured such that multiple
                // copies of the EdgeXtend jar are loaded by separate class loaders, 
                // and this PDO implementation is using a different metadata class 
                // than was used at initialization time.  As a verification step, 
                // confirm that the DDC service manager has been booted, and if so,
                // this is the configuration problem.
                try 
                {
                    DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
                    // A non-null manager in state 1 gives the class-loader message; a null manager
                    // or any other state gives the not-initialised message below.
                    if (ddcServiceMgr != null && ddcServiceMgr.getState() == 1)
                    {
                        throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
                    }
                    throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
                }
                catch (IllegalStateException ise)
                {
                    // Both IllegalStateExceptions above are thrown inside this try, so this catch
                    // passes them on rather than letting the generic handler replace their
                    // messages.
                    throw ise;
                }
                catch (Exception e)
                {
                    // Any other failure while querying the service manager becomes an
                    // IllegalStateException that carries only the original message, not the cause.
                    throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
                }
                
            }
        }
}
