/*
 * Implements the home (factory and finder) for BHSettingsSection objects on top of the native
 * persistence layer. Each public method gets a connection from ConnectionFactoryHolder, calls the
 * matching underscore method, and closes the connection in a finally block. The underscore methods
 * turn PDO-level values into NativeAttrNode arrays or query strings and pass them to
 * NativePObjectFactory. They then wrap the native results as BHSettingsSectionImpl objects, one at
 * a time or as a collection through PDOConverter. Apart from _create(int, String), every
 * underscore method first calls verifyInit, so nothing reaches the native layer before the
 * BHSettingsSectionMDO metadata is initialized.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHSettingsSectionMDO;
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
* Home implementation for class com.adobe.versioncue.edgextend.BHSettingsSection
*/
public class BHSettingsSectionHomeImpl extends BHSettingsSectionHome
{

	/**
	 * Creates an object from its two key and required fields, id and name, under a connection that
	 * stays open for the whole of _create.
	 */
	public BHSettingsSection create( int id, String name)
		throws PDOException
	{
		Object conn = null;
		try
		{
			// The connection is held only for the call; the result is not used here.
			conn = ConnectionFactoryHolder.getConnection();
			return _create( id, name);
		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception exc)
		{
			throw new PDOException( "Unable to create object", exc);
		}
		finally
		{
			// Runs on success and on every exception, so the connection is released even when
			// _create throws.
			ConnectionFactoryHolder.closeConnection( conn);
		}
	}

	/**
	 * Does the creation on the caller's connection; any failure is reported as a PDOException or a
	 * RuntimeException.
	 */
	public BHSettingsSection _create( int id, String name)
		throws PDOException
	{
		try
		{
		// convert from PDO to Native Types for each parameter
		PDOConverter.getInstance();
		// The int id needs no null check, unlike name.
		NativeAttrNode idNode = new NativeAttrNode(BHSettingsSectionMDO.m_id, id);
		NativeAttrNode nameNode = null;
		// A null name stops creation before the native factory is reached.
		if ( name != null)
		{
			nameNode = new NativeAttrNode(BHSettingsSectionMDO.m_name, name);
		}
		else
		{
			throw new PDOException("null values not allowed for create parameters");
		}
		// The order of this array, id then name, matches the order _create(state) builds for the
		// same two attributes.
		NativeAttrNode attrNodes[] = {idNode, nameNode };
		// get a new instance of this object
		NativePObject pobj = NativePObjectFactory.getInstance().create(BHSettingsSectionMDO.m_bHSettingsSection,attrNodes);

		return (BHSettingsSection) new BHSettingsSectionImpl(pobj);
		}
		catch (ContainerException e)
		{
			// These specific code and category pairs from the container layer are reported as
			// PDODuplicateKeyException; any other ContainerException becomes a plain PDOException
			// with the same cause.
			if (
				(e.getCode() == 16005 && e.getCategory() == 10000)
				|| (e.getCode() == 4030 && e.getCategory() == 10300)
				|| (e.getCode() == 12001 && e.getCategory() == 10320)
				|| (e.getCode() == 14021 && e.getCategory() == 10700)
				|| (e.getCode() == 13003 && e.getCategory() == 10000)
				|| (e.getCode() == 13003 && e.getCategory() == 10330)
			)
			{
				throw new PDODuplicateKeyException("Duplicate key",e);
			}
			else
			{
				throw new PDOException( "Unable to create object", e);
			}
		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception exc)
		{
			throw new PDOException( "Unable to create object", exc);
		}
	}
	
	/**
	 * Creates one object from a state bean under a new connection; see _create(state) for which
	 * fields are required.
	 */
	public BHSettingsSection create(final BHSettingsSectionState state)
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
		catch (Exception exc)
		{
			throw new PDOException( "Unable to create object", exc);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection( conn);
		}
	}

	/**
	 * Builds the object in two steps: it creates the native object from the required id and name,
	 * then copies the optional string fields through _setState. For example, a state with id 7,
	 * name "a", stringValue "s" and a null longStringValue creates the object from id and name,
	 * then sets only stringValue.
	 */
	public BHSettingsSection _create(final BHSettingsSectionState state)
		throws PDOException
	{
		// Runs outside the try, so the IllegalStateException from verifyInit reaches the caller
		// unwrapped.
		verifyInit();
		if ( state == null )
		{
			throw new PDOException("null values not allowed for create parameters");
		}
		
		try
		{
			// convert from PDO to Native Types for each parameter 
			ArrayList nodelist = new ArrayList();
			
			// Id and name are both required, so a state that lacks either one fails before any
			// native object exists.
			if ( state.getId() != null )
			{
				nodelist.add(new NativeAttrNode(BHSettingsSectionMDO.m_id, state.getId().intValue()));
			}
			else
			{
				throw new PDOException("null values not allowed for create parameters");
			}
			
			if ( state.getName() != null )
			{
				nodelist.add(new NativeAttrNode(BHSettingsSectionMDO.m_name, state.getName()));
			}
			else
			{
				throw new PDOException("null values not allowed for create parameters");
			}
		
			// The list holds exactly the id node followed by the name node at this point.
			NativeAttrNode[] attrNodes = StateUtil.toNativeAttrNodeArray(nodelist);
			
			// get a new native instance of this object
			final NativePObject pobj = NativePObjectFactory.getInstance().create( BHSettingsSectionMDO.m_bHSettingsSection, attrNodes);
			
		
			// wrap the native object with a PDO
			final BHSettingsSectionImpl result = new BHSettingsSectionImpl(pobj);
			
			// update remaining state, skipping null values
			final BHSettingsSectionState tmpState = new BHSettingsSectionState();
			// With ignoreNulls set, the fields left unset on tmpState are skipped rather than
			// written as null over the new object.
			tmpState.setIgnoreNulls( true);
			boolean updateState = false;
			
			// Only stringValue and longStringValue are copied from the caller's state; any other
			// fields it carries are not applied here.
			if ( state.getStringValue() != null)
			{
				tmpState.setStringValue(state.getStringValue());
				updateState = true;
			}
			if ( state.getLongStringValue() != null)
			{
				tmpState.setLongStringValue(state.getLongStringValue());
				updateState = true;
			}
			
			// If both optional strings are null, the second write is skipped and the object holds
			// only id and name.
			if ( updateState )
			{
				result._setState(tmpState);
			}
			
			return result;
		}
		catch (ContainerException e)
		{
			if (
				(e.getCode() == 16005 && e.getCategory() == 10000)
				|| (e.getCode() == 4030 && e.getCategory() == 10300)
				|| (e.getCode() == 12001 && e.getCategory() == 10320)
				|| (e.getCode() == 14021 && e.getCategory() == 10700)
				|| (e.getCode() == 13003 && e.getCategory() == 10000)
				|| (e.getCode() == 13003 && e.getCategory() == 10330)
			)
			{
				throw new PDODuplicateKeyException("Duplicate key",e);
			}
			else
			{
				throw new PDOException( "Unable to create object", e);
			}
		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception exc)
		{
			throw new PDOException( "Unable to create object", exc);
		}
	}

	/**
	 * Creates one object per state in the collection, all under one connection, because
	 * _create(Collection) calls the underscore _create for each element.
	 */
	public Collection create(final Collection states)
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
		catch (Exception exc)
		{
			throw new PDOException( "Unable to create object", exc);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection( conn);
		}
	}

	/**
	 * Processes states in iterator order and returns the new objects in that same order; an empty
	 * collection yields an empty list.
	 */
	public Collection _create(final Collection states)
		throws PDOException
	{
		verifyInit();
		if ( states == null )
		{
			throw new PDOException("null values not allowed for create parameters");
		}

		try
		{
			// Sized to the input, since each valid state adds exactly one result.
			final ArrayList results = new ArrayList(states.size());
			Object obj=null;

			Iterator iter = states.iterator();
			while( iter.hasNext() )
			{
				obj = iter.next();

				// Any element that is not a BHSettingsSectionState stops the loop with a
				// PDOException; objects created for earlier elements are not returned.
				if ( obj instanceof BHSettingsSectionState)
				{
					final BHSettingsSectionState state = (BHSettingsSectionState)obj;
					
					// A duplicate key on one element surfaces from here as
					// PDODuplicateKeyException and ends the batch.
					results.add( _create(state));
				}
				else
				{
					throw new PDOException( new StringBuffer().append("Invalid state object: ").append(obj.getClass().getName()).toString());
				}
			}
			return results;
		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception exc)
		{
			throw new PDOException( "Unable to create objects", exc);
		}
	}
   

	/**
	 * Removes the object found for the key; the lookup opens and closes its own connection through
	 * findByPrimaryKey.
	 */
	public void remove(Object key) throws PDOException
	{
		PDO pdo = findByPrimaryKeyObject(key);
		if ( pdo != null )
		{
			pdo.remove();
		}
		else
		{
			throw new PDOObjectNotFoundException( "Unable to find object for removal");
		}
	}
	
	/**
	 * The key must be a BHSettingsSectionKey; the cast throws ClassCastException for any other
	 * type before any lookup starts.
	 */
	public PDO findByPrimaryKeyObject(Object key)
		throws PDOException
	{
		return findByPrimaryKey( (com.adobe.versioncue.edgextend.BHSettingsSectionKey)key);
	}
	
	/**
	 * Looks up by primary key with find source 0, the same source used by _setState and the
	 * one-argument findBySQLWhere.
	 */
	public BHSettingsSection findByPrimaryKey(BHSettingsSectionKey key)
		throws PDOException
	{
		Object conn = null;

		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			// A missing object reaches the caller as the PDOObjectNotFoundException thrown by
			// _findByPrimaryKeyWithSource.
			return _findByPrimaryKeyWithSource( key, 0);
		}
		catch (PDOException pe)
		{
			// PDOException is caught first so that not-found and other PDO failures pass through
			// with their own type and message, not wrapped as "Unable to find object".
			throw pe;
		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception exc)
		{
			throw new PDOException( "Unable to find object", exc);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection( conn);
		}
	}
	
	/**
	 * Same as findByPrimaryKey but lets the caller choose the find source passed to queryKey.
	 */
	public BHSettingsSection findByPrimaryKeyWithSource(BHSettingsSectionKey key, int findSource)
		throws PDOException
	{
		Object conn = null;

		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _findByPrimaryKeyWithSource( key, findSource);
		}
		catch (PDOException pe)
		{
			throw pe;
		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception exc)
		{
			throw new PDOException( "Unable to find object", exc);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection( conn);
		}
	}
	

	/**
	 * Builds a one-node key from key.getId() and asks the native factory for the single matching
	 * object, converting it through PDOConverter.
	 */
	public BHSettingsSection _findByPrimaryKeyWithSource(BHSettingsSectionKey key, int findSource)
		throws PDOException
	{
		verifyInit();

		// A null key is rejected before any native query.
		if (key == null)
		{
			throw new PDOException( "Null key parameter");
		}

		try
		{
			// convert from PDO types to native types
			PDOConverter.getInstance();
			NativeAttrNode idNode = new NativeAttrNode(BHSettingsSectionMDO.m_id, key.getId());

			NativeAttrNode attrNodes[] = {idNode };
			// findSource goes to queryKey unchanged; no range check is made here.
			NativePObject pobj = NativePObjectFactory.getInstance().queryKey( BHSettingsSectionMDO.m_bHSettingsSection,attrNodes, findSource);
			
			// A null from queryKey means no match and becomes PDOObjectNotFoundException, so
			// callers never get null back from this method.
			if ( pobj != null )
			{
				return (BHSettingsSectionImpl) PDOConverter.getInstance().convertToPDO( pobj);
			}
			else
			{
				throw new PDOObjectNotFoundException( "Object not found");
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
		catch (Exception exc)
		{
			throw new PDOException( "Unable to find object", exc);
		}
	}
		
	/**
	 * Runs a join query under its own connection; argument checks happen in _findByJoin.
	 */
	public Collection findByJoin (String pClassAliases, String pArcNames, String from, String where)
		throws PDOException
	{
		Object conn = null;
		
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _findByJoin( pClassAliases, pArcNames, from, where);
		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception exc)
		{
			throw new PDOException( "Unable to find by join", exc);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection( conn);
		}
	}

	/**
	 * Only where and from are required; pClassAliases and pArcNames go to queryJoin as given,
	 * without checks.
	 */
	public Collection _findByJoin (String pClassAliases, String pArcNames, String from, String where)
		throws PDOException
	{
		verifyInit();

		// The where clause is checked before from, so when both are null the message names the
		// where clause.
		if (where == null)
		{
			throw new PDOException( "Null where clause parameter");
		}
		if (from == null)
		{
			throw new PDOException( "Null from clause parameter");
		}
		
		try
		{
			// The query strings are passed unchanged to the native layer, and the resulting
			// enumeration is converted into a collection of PDOs.
			NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryJoin( BHSettingsSectionMDO.m_bHSettingsSection, pClassAliases, pArcNames, from, where);
			
			return PDOConverter.getInstance().convertToPDOCollection( enumeration);
		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception exc)
		{
			throw new PDOException( "Unable to find by join", exc);
		}
	}
	
	/**
	 * Join query driven by a stored procedure statement, run under its own connection.
	 */
	public Collection findByStoredProcedureJoin (String pClassAliases, String pArcNames, String spStatement)
		throws PDOException
	{
		Object conn = null;
		
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _findByStoredProcedureJoin( pClassAliases, pArcNames, spStatement);
		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception exc)
		{
			throw new PDOException( "Unable to find by stored procedure join", exc);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection( conn);
		}
	}

	/**
	 * Only spStatement is required; the alias and arc-name strings go to queryJoinSP as given.
	 */
	public Collection _findByStoredProcedureJoin (String pClassAliases, String pArcNames, String spStatement)
		throws PDOException
	{
		verifyInit();

		if (spStatement == null)
		{
			throw new PDOException( "Null stored procedure parameter");
		}

		try
		{
			NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryJoinSP( BHSettingsSectionMDO.m_bHSettingsSection, pClassAliases, pArcNames, spStatement);
			
			return PDOConverter.getInstance().convertToPDOCollection( enumeration);
		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception exc)
		{
			throw new PDOException( "Unable to find by stored procedure join", exc);
		}
	}
	
	/**
	 * Stored procedure query for this class under its own connection; the statement text is added
	 * to the error message on failure.
	 */
	public Collection findByStoredProcedure(String spStatement)
		throws PDOException
	{
		Object conn = null;
		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _findByStoredProcedure( spStatement);
		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception exc)
		{
			// The message includes spStatement itself, so a null statement appears as "null" here.
			throw new PDOException( new StringBuffer().append("Unable to find by stored procedure:").append(spStatement).toString(), exc);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection( conn);
		}
	}

	/**
	 * Rejects a null statement, then converts the querySP results into a PDO collection.
	 */
	public Collection _findByStoredProcedure(String spStatement)
		throws PDOException
	{
		verifyInit();

		if (spStatement == null)
		{
			throw new PDOException( "Null stored procedure parameter");
		}
		
		try
		{
			NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySP( BHSettingsSectionMDO.m_bHSettingsSection, spStatement);
			
			return PDOConverter.getInstance().convertToPDOCollection( enumeration);
		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception exc)
		{
			throw new PDOException( new StringBuffer().append("Unable to find by stored procedure:").append(spStatement).toString(), exc);
		}
	}
	
	/**
	 * Maps the flag to a find source: true becomes 1 and false becomes 0.
	 */
	public Collection findAllInstances(boolean cacheOnly)
		throws PDOException
	{
		Object conn = null;

		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _findAllInstances( cacheOnly ? 1 : 0);
		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception exc)
		{
			throw new PDOException( "Unable to find all instances: ", exc);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection( conn);
		}
	}
	
	/**
	 * Passes the find source through unchanged, unlike the boolean overload, which allows only 0
	 * or 1.
	 */
	public Collection findAllInstances(int findSource)
		throws PDOException
	{
		Object conn = null;

		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _findAllInstances( findSource);
		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception exc)
		{
			throw new PDOException( "Unable to find all instances: ", exc);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection( conn);
		}
	}

	/**
	 * Returns all instances of the class for the given source, with no filtering.
	 */
	public Collection _findAllInstances(int findSource)
		throws PDOException
	{
		verifyInit();

		try
		{
			NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryAllInstances( BHSettingsSectionMDO.m_bHSettingsSection, findSource);
			
			return PDOConverter.getInstance().convertToPDOCollection( enumeration);
		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception exc)
		{
			throw new PDOException( "Unable to find all instances: ", exc);
		}
	}
	
	/**
	 * Uses find source 0.
	 */
	public Collection findBySQLWhere(String whereClause)
		throws PDOException
	{
		return findBySQLWhere( whereClause, 0);
	}
	
	public Collection findBySQLWhere(String whereClause, int findSource)
		throws PDOException
	{
		Object conn = null;

		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _findBySQLWhere( whereClause, findSource);
		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception exc)
		{
			throw new PDOException( new StringBuffer().append("Unable to find by SQL where: ").append(whereClause).toString(), exc);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection( conn);
		}
	}

	/**
	 * Rejects a null where clause, then passes it unchanged to querySQLWhere and converts the
	 * results into PDOs.
	 */
	public Collection _findBySQLWhere(String whereClause, int findSource)
		throws PDOException
	{
		verifyInit();
		
		if (whereClause == null)
		{
			throw new PDOException( "Null where clause parameter");
		}

		try
		{
			NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySQLWhere( BHSettingsSectionMDO.m_bHSettingsSection, whereClause, findSource);
			
			return PDOConverter.getInstance().convertToPDOCollection( enumeration);
		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception exc)
		{
			throw new PDOException( new StringBuffer().append("Unable to find by SQL where: ").append( whereClause).toString(), exc);
		}
	}

	/**
	 * Uses find source 0.
	 */
	public Collection findBySQLWhereWithHints(String whereClause,  String hints)
		throws PDOException
	{
		return findBySQLWhereWithHints( whereClause, hints, 0);
	}
	
	public Collection findBySQLWhereWithHints(String whereClause,  String hints, int findSource)
		throws PDOException
	{
		Object conn = null;

		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			return _findBySQLWhereWithHints( whereClause, hints, findSource);
		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception exc)
		{
			throw new PDOException( new StringBuffer().append("Unable to find by SQL where: ").append( whereClause).toString(), exc);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection( conn);
		}
	}

	/**
	 * Only the where clause is checked; hints may be null and go to querySQLWhereWithHints as
	 * given.
	 */
	public Collection _findBySQLWhereWithHints(String whereClause,  String hints, int findSource)
		throws PDOException
	{
		verifyInit();
		
		if (whereClause == null)
		{
			throw new PDOException( "Null where clause parameter");
		}

		try
		{
			NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySQLWhereWithHints( BHSettingsSectionMDO.m_bHSettingsSection, whereClause, hints, findSource);
			
			return PDOConverter.getInstance().convertToPDOCollection( enumeration);
		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception exc)
		{
			throw new PDOException( new StringBuffer().append("Unable to find by SQL where: ").append( whereClause).toString(), exc);
		}
	}


   /**
	* applies each state to the object found by its primary key
	*/
	public void setState(Collection states)    throws PDOException
	{
		// One connection covers every lookup and update in the batch, because _setState uses only
		// underscore methods.
		Object conn = null;

		try
		{
			conn = ConnectionFactoryHolder.getConnection();
			_setState( states);
		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception exc)
		{
			throw new PDOException( exc);
		}
		finally
		{
			ConnectionFactoryHolder.closeConnection( conn);
		}
	}

   /**
	* applies each state to the object found by its primary key
	*/
	public void _setState(Collection states)    throws PDOException
	{
		// Runs outside the try, so an uninitialized state surfaces as IllegalStateException and
		// not as a PDOException.
		verifyInit();
		
		if (states == null)
		{
			throw new PDOException( "Null states parameter");
		}

		try
		{
			PDO pdo = null;
			
			if ( states != null )
			{
				Iterator iter = states.iterator();

				while ( iter.hasNext())
				{
					Object obj = iter.next();

					if ( obj instanceof BHSettingsSectionState)
					{
						BHSettingsSectionState state = (BHSettingsSectionState) obj;
						
						// Each state must carry its own primary key; the object is looked up with
						// find source 0, and a missing one throws PDOObjectNotFoundException.
						pdo = _findByPrimaryKeyWithSource( (BHSettingsSectionKey)state.getPrimaryKey(), 0);
						
						// States are applied in iteration order, and a failure ends the loop after
						// the earlier states have already been written.
						pdo.setState( state);
					}
					else
					{
						throw new PDOException( new StringBuffer().append("Invalid state object: ").append(obj.getClass().getName()).toString());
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
		catch (Exception exc)
		{
			throw new PDOException( exc);
		}
	}

	/**
	 * Returns silently once BHSettingsSectionMDO.m_initialized is true; otherwise it always throws
	 * IllegalStateException, and only the message varies.
	 */
	private void verifyInit()
		throws IllegalStateException
   	{
   		// Every path through this block throws, so callers never continue with uninitialized
   		// metadata.
   		if ( !BHSettingsSectionMDO.m_initialized )
   		{
	   		try
	   		{
	   			DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
	   			
	   			// When the service manager exists and reports state 1, the message points to class
	   			// loader configuration; when it is absent or in any other state, the message
	   			// reports that initialization is missing or failed.
	   			if ( ddcServiceMgr != null && ddcServiceMgr.getState() == 1 )
	   			{
	   				throw new IllegalStateException( "EdgeXtend unable to access initialized metadata: check class loader configuration");
	   			}
	   			else
	   			{
	   				throw new IllegalStateException( "EdgeXtend has not been initialized or initialization has failed");
	   			}
	   		}
	   		catch ( IllegalStateException ise)
	   		{
	   			throw ise;
	   		}
	   		catch (Exception e)
	   		{
	   			// Any other exception raised while checking the manager is turned into
	   			// IllegalStateException, and only its message is kept.
	   			throw new IllegalStateException( new StringBuffer().append("EdgeXtend unable to determine initialization state: ").append(e.getMessage()).toString());
	   		}
	   	}
	}
}
