package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHSettingsMDO;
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
import com.persistence.ddc.state.StateUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * BHSettingsHomeImpl is a class that contains the logic to
 * implement the operations
 * on the PDO for The BHSettings entity.
 */
public class BHSettingsHomeImpl extends BHSettingsHome
{
	
	/**
	 * create
	 * 
	 * Creation of an object of the PDO
	 * 
	 * @param  id  identity attribute
	 * @exception PDODuplicateKeyException unable to create duplicate object
	 */
	public BHSettings create(int id)
			throws PDOException
	{
		Object conn = null;
		try
		{
			conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
			return _create(id);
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
			throw new PDOException("Unable to create object", exc);
		}
		finally
		{
			com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
		}
	}
	
	/**
	 * _create
	 * 
	 * Creation of an object of the PDO  - the implementation.
	 * 
	 * @param  id  identity attribute
	 * @exception PDODuplicateKeyException unable to create duplicate object
	 */
	public BHSettings _create(int id)
			throws PDOException
	{
		try
		{
			PDOConverter.getInstance();

			NativeAttrNode pdoNode0 = new NativeAttrNode(BHSettingsMDO.m_id, id);

			NativeAttrNode[] pdoAttrNodes = new NativeAttrNode[] {	pdoNode0 };

			NativePObject pobj = NativePObjectFactory.getInstance().create(
					BHSettingsMDO.m_bHSettings, pdoAttrNodes);
			return new BHSettingsImpl(pobj);
		}
		catch (ContainerException e)
		{
			// check for other ContainerExceptions that also indicate a duplicate key 
			// exception. In these cases, roll the exception into a duplicate key
			// and throw the appropriate PDODuplicateKeyException
			if (((e.getCode() == 16005 && e.getCategory() == 10000)
				||
				(e.getCode() == 4030 && e.getCategory() == 10300)
				||
				(e.getCode() == 12001 && e.getCategory() == 10320)
				||
				(e.getCode() == 14021 && e.getCategory() == 10700)
				||
				(e.getCode() == 13003 && e.getCategory() == 10000)
				||
				(e.getCode() == 13003 && e.getCategory() == 10330))
				)
			{
				throw new PDODuplicateKeyException("Duplicate key", e);
			}
			throw new PDOException("Unable to create object", e);
		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception exc)
		{
			throw new PDOException("Unable to create object", exc);
		}
	}
	
	/**
	 * create
	 * 
	 * Create a PDO with an entire persistent state of the PDO
	 * 
	 * @param state - BHSettings State
	 * @exception PDOException problem with state
	 */
	public BHSettings create(BHSettingsState state)
			throws PDOException
	{
		Object conn = null;
		try
		{
			conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
			return _create(state);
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
			throw new PDOException("Unable to create object", exc);
		}
		finally
		{
			com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
		}
	}
	
	/**
	 * _create
	 * 
	 * Create a PDO with an entire persistent state of the PDO - implementation
	 * 
	 * @param state - BHSettings State
	 * @exception PDOException problem with state
	 */
	public BHSettings _create(BHSettingsState state)
			throws PDOException
	{
		verifyInit();
		if (state == null)
		{
			throw new PDOException("null values not allowed for create parameters");
		}
		try
		{
			ArrayList nodelist = new ArrayList();
			if (state.getId() == null)
			{
				throw new PDOException("null values not allowed for create parameters");
			}
			nodelist.add(new NativeAttrNode(BHSettingsMDO.m_id, state.getId().intValue()));

			NativeAttrNode[] pdoAttrNodes = StateUtil.toNativeAttrNodeArray(nodelist);

			NativePObject pobj = NativePObjectFactory.getInstance().create(
					BHSettingsMDO.m_bHSettings, pdoAttrNodes);
			return new BHSettingsImpl(pobj);
		}
		catch (ContainerException e)
		{
			// check for other ContainerExceptions that also indicate a duplicate key 
			// exception. In these cases, roll the exception into a duplicate key
			// and throw the appropriate PDODuplicateKeyException
			if (((e.getCode() == 16005 && e.getCategory() == 10000)
				||
				(e.getCode() == 4030 && e.getCategory() == 10300)
				||
				(e.getCode() == 12001 && e.getCategory() == 10320)
				||
				(e.getCode() == 14021 && e.getCategory() == 10700)
				||
				(e.getCode() == 13003 && e.getCategory() == 10000)
				||
				(e.getCode() == 13003 && e.getCategory() == 10330))
				)
			{
				throw new PDODuplicateKeyException("Duplicate key", e);
			}
			throw new PDOException("Unable to create object", e);
		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception exc)
		{
			throw new PDOException("Unable to create object", exc);
		}
	}
	
	/**
	 * create
	 * 
	 * Creates a collection of objects of the PDO from a
	 * collection of states.
	 * 
	 * @param states - collection of states
	 */
	public Collection create(Collection states)
			throws PDOException
	{
		Object conn = null;
		try
		{
			conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
			return _create(states);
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
			throw new PDOException("Unable to create object", exc);
		}
		finally
		{
			com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
		}
	}
	
	/**
	 * _create
	 * 
	 * Creates a collection of objects of the PDO from a
	 * collection of states - implementation
	 * 
	 * @param states - collection of states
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
			ArrayList results = new ArrayList(states.size());
			Object obj = null;

			Iterator iter = states.iterator();
			while (iter.hasNext())
			{
				obj = iter.next();
				if (! (obj instanceof BHSettingsState))
				{
					throw new PDOException("Invalid state object: " + obj.getClass().getName());
				}

				results.add(_create((BHSettingsState) obj));
			}

			return results;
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
			throw new PDOException("Unable to create objects", exc);
		}
	}

	/**
	 * remove
	 * 
	 * Remove an object of the PDO for a given key
	 * 
	 * @param key - Key of the PDO
	 * @exception PDOObjectNotFoundException Unable to find object 
	 *          to remove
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
	 * findByPrimaryKeyObject
	 * 
	 * Find an object of the PDO for the key in object form.
	 *  This simply is a passthrough to findByPrimaryKey.
	 * 
	 * @param key - Key of the PDO in Object form.
	 * @exception PDOException Unable to find object for given primary key.
	 */
	public PDO findByPrimaryKeyObject(Object key)
			throws PDOException
	{
		return findByPrimaryKey((BHSettingsKey) key);
	}

	/**
	 * findByPrimaryKey
	 *
	 * Find an object of the PDO for the given primary key.
	 * 
	 * @param key - Key of the PDO.
	 * @exception PDOException Unable to find object for given primary key.
	 */
	public BHSettings findByPrimaryKey(BHSettingsKey key)
			throws PDOException
	{
		Object conn = null;
		try
		{
			conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
			return _findByPrimaryKeyWithSource(key, 0);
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
			throw new PDOException("Unable to find object", exc);
		}
		finally
		{
			com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
		}
	}
	
	/**
	 * findByPrimaryKeyWithSource
	 *
	 * Find an object of the PDO for the given primary key.
	 * 
	 * @param key - Key of the PDO.
	 * @param findSource - Find source
	 * @exception PDOException Unable to find object for given primary key.
	 */
	public BHSettings findByPrimaryKeyWithSource(BHSettingsKey key, int findSource)
			throws PDOException
	{
		Object conn = null;
		try
		{
			conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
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
		catch (Exception exc)
		{
			throw new PDOException("Unable to find object", exc);
		}
		finally
		{
			com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
		}
	}

	/**
	 * _findByPrimaryKeyWithSource
	 *
	 * Find an object of the PDO for the given primary key  - implementation
	 * 
	 * @param key - Key of the PDO.
	 * @param findSource - Find source
	 * @exception PDOException Unable to find object for given primary key.
	 */
	public BHSettings _findByPrimaryKeyWithSource(BHSettingsKey key, int findSource)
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
			NativeAttrNode pdoNode0 = new NativeAttrNode(BHSettingsMDO.m_id, key.getId());

			NativeAttrNode[] pdoAttrNodes = new NativeAttrNode[] {	pdoNode0 };

			NativePObject pobj = NativePObjectFactory.getInstance().queryKey(
					BHSettingsMDO.m_bHSettings, pdoAttrNodes, findSource);

			if (pobj == null)
			{
				throw new PDOObjectNotFoundException("Object not found");
			}

			return (BHSettingsImpl) PDOConverter.getInstance().convertToPDO(pobj);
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
			throw new PDOException("Unable to find object", exc);
		}
	}
	
	/**
	 * findByJoin 
	 * 
	 * @param pClassAliases - Class alias. Prefix for attributes in conditions
	 * @param pArcNames - Arc names corresponding to the class alias.
	 * @param from - From Clause 
	 * @param where - Where Clause 
	 * @exception PDOException unable to find by join.
	 */
	public Collection findByJoin(String pClassAliases, String pArcNames, String from, String where)
			throws PDOException
	{
		Object conn = null;
		try
		{
			conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
			return _findByJoin(pClassAliases, pArcNames, from, where);
		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception exc)
		{
			throw new PDOException("Unable to find by join", exc);
		}
		finally
		{
			com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
		}
	}
	
	/**
	 * _findByJoin 
	 * 
	 * @param pClassAliases - Class alias. Prefix for attributes in conditions
	 * @param pArcNames - Arc names corresponding to the class alias.
	 * @param from - From Clause 
	 * @param where - Where Clause 
	 * @exception PDOException unable to find by join.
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
			NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryJoin(
					BHSettingsMDO.m_bHSettings, pClassAliases, pArcNames, from, where);
			return PDOConverter.getInstance().convertToPDOCollection(enumeration);
		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception exc)
		{
			throw new PDOException("Unable to find by join", exc);
		}
	}
	
	/**
	 * findByStoredProcedureJoin 
	 * 
	 * @param pClassAliases - Class alias. Prefix for attributes in conditions
	 * @param pArcNames - Arc names corresponding to the class alias.
	 * @param spStatement - Stored procedure statement
	 * @exception PDOException unable to find by join.
	 */
	public Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement)
			throws PDOException
	{
		Object conn = null;
		try
		{
			conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
			return _findByStoredProcedureJoin(pClassAliases, pArcNames, spStatement);
		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception exc)
		{
			throw new PDOException("Unable to find by stored procedure join", exc);
		}
		finally
		{
			com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
		}
	}
	
	/**
	 * _findByStoredProcedureJoin 
	 * 
	 * @param pClassAliases - Class alias. Prefix for attributes in conditions
	 * @param pArcNames - Arc names corresponding to the class alias.
	 * @param spStatement - Stored procedure statement
	 * @exception PDOException unable to find by join.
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
			NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryJoinSP(
					BHSettingsMDO.m_bHSettings, pClassAliases, pArcNames, spStatement);
			return PDOConverter.getInstance().convertToPDOCollection(enumeration);
		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception exc)
		{
			throw new PDOException("Unable to find by stored procedure join", exc);
		}
	}
	
	/**
	 * findByStoredProcedure 
	 * 
	 * @param spStatement - Stored procedure statement
	 * @exception PDOException unable to find by stored procedure
	 */
	public Collection findByStoredProcedure(String spStatement)
			throws PDOException
	{
		Object conn = null;
		try
		{
			conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
			return _findByStoredProcedure(spStatement);
		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception exc)
		{
			throw new PDOException("Unable to find by stored procedure:" + spStatement, exc);
		}
		finally
		{
			com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
		}
	}
	
	/**
	 * _findByStoredProcedure 
	 * 
	 * @param spStatement - Stored procedure statement
	 * @exception PDOException unable to find by stored procedure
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
			NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySP(
					BHSettingsMDO.m_bHSettings, spStatement);
			return PDOConverter.getInstance().convertToPDOCollection(enumeration);
		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception exc)
		{
			throw new PDOException("Unable to find by stored procedure:" + spStatement, exc);
		}
	}
	
	/**
	 * findAllInstances 
	 * 
	 * @param cacheOnly - true to use find source 1, false for 0
	 * @exception PDOException unable to find all instances
	 */
	public Collection findAllInstances(boolean cacheOnly)
			throws PDOException
	{
		Object conn = null;
		try
		{
			conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
			return _findAllInstances(cacheOnly ? 1 : 0);
		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception exc)
		{
			throw new PDOException("Unable to find all instances: ", exc);
		}
		finally
		{
			com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
		}
	}
	
	
	/**
	 * findAllInstances 
	 * 
	 * @param findSource - Find source
	 * @exception PDOException unable to find all instances
	 */
	public Collection findAllInstances(int findSource)
			throws PDOException
	{
		Object conn = null;
		try
		{
			conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
			return _findAllInstances(findSource);
		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception exc)
		{
			throw new PDOException("Unable to find all instances: ", exc);
		}
		finally
		{
			com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
		}
	}
	
	/**
	 * _findAllInstances 
	 * 
	 * @param findSource - Find source
	 * @exception PDOException unable to find all instances
	 */
	public Collection _findAllInstances(int findSource)
			throws PDOException
	{
		verifyInit();
		try
		{
			NativeEnumeration enumeration = NativePObjectFactory.getInstance().queryAllInstances(
					BHSettingsMDO.m_bHSettings, findSource);
			return PDOConverter.getInstance().convertToPDOCollection(enumeration);
		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception exc)
		{
			throw new PDOException("Unable to find all instances: ", exc);
		}
	}
	
	
	/**
	 * findBySQLWhere 
	 * 
	 * @param whereClause - Where Clause
	 * @exception PDOException unable to find by SQL where.
	 */
	public Collection findBySQLWhere(String whereClause)
			throws PDOException
	{
		return findBySQLWhere(whereClause, 0);
	}
	
	
	/**
	 * findBySQLWhere 
	 * 
	 * @param whereClause - Where Clause
	 * @param findSource - Find source
	 * @exception PDOException unable to find by SQL where.
	 */
	public Collection findBySQLWhere(String whereClause, int findSource)
			throws PDOException
	{
		Object conn = null;
		try
		{
			conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
			return _findBySQLWhere(whereClause, findSource);
		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception exc)
		{
			throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
		}
		finally
		{
			com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
		}
	}
	
	/**
	 * _findBySQLWhere 
	 * 
	 * @param whereClause - Where Clause
	 * @param findSource - Find source
	 * @exception PDOException unable to find by SQL where.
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
			NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySQLWhere(
					BHSettingsMDO.m_bHSettings, whereClause, findSource);
			return PDOConverter.getInstance().convertToPDOCollection(enumeration);
		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception exc)
		{
			throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
		}
	}
	
	/**
	 * findBySQLWhereWithHints 
	 * 
	 * @param whereClause - Where Clause
	 * @param hints - Hints
	 * @exception PDOException unable to find by SQL where.
	 */
	public Collection findBySQLWhereWithHints(String whereClause, String hints)
			throws PDOException
	{
		return findBySQLWhereWithHints(whereClause, hints, 0);
	}
	
	/**
	 * findBySQLWhereWithHints 
	 * 
	 * @param whereClause - Where Clause
	 * @param hints - Hints
	 * @param findSource - Find source
	 * @exception PDOException unable to find by SQL where.
	 */
	public Collection findBySQLWhereWithHints(String whereClause, String hints, int findSource)
			throws PDOException
	{
		Object conn = null;
		try
		{
			conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
			return _findBySQLWhereWithHints(whereClause, hints, findSource);
		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception exc)
		{
			throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
		}
		finally
		{
			com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
		}
	}
	
	/**
	 * _findBySQLWhereWithHints 
	 * 
	 * @param whereClause - Where Clause
	 * @param hints - Hints
	 * @param findSource - Find source
	 * @exception PDOException unable to find by SQL where.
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
			NativeEnumeration enumeration = NativePObjectFactory.getInstance().querySQLWhereWithHints(
					BHSettingsMDO.m_bHSettings, whereClause, hints, findSource);
			return PDOConverter.getInstance().convertToPDOCollection(enumeration);
		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception exc)
		{
			throw new PDOException("Unable to find by SQL where: " + whereClause, exc);
		}
	}

	/**
	 * setState
	 *
	 * Set the state into the PDO  
	 * 
	 * @param states - collection of states
	 * @exception PDOException Unable to set the state into the PDO 
	 */
	public void setState(Collection states)
			throws PDOException
	{
		Object conn = null;
		try
		{
			conn = com.persistence.ddc.ra.ConnectionFactoryHolder.getConnection();
			_setState(states);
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
			throw new PDOException(exc);
		}
		finally
		{
			com.persistence.ddc.ra.ConnectionFactoryHolder.closeConnection(conn);
		}
	}
	
	/**
	 * _setState
	 *
	 * Set the state into the PDO  - implementation
	 * 
	 * @param states - collection of states
	 * @exception PDOException Unable to set the state into the PDO 
	 */
	public void _setState(Collection states)
			throws PDOException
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
					if (! (stateobj instanceof BHSettingsState))
					{
						throw new PDOException("Invalid state object: " + stateobj.getClass().getName());
					}

					BHSettingsState state = (BHSettingsState) stateobj;
					PDO pdo = _findByPrimaryKeyWithSource((BHSettingsKey) state.getPrimaryKey(), 0);
					pdo.setState(state);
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
			throw new PDOException(exc);
		}
	}
	
	/**
	 * verifyInit
	 *
	 * Verify that EdgeXtend has been initialized.
	 * 
	 * @exception IllegalStateException
	 */
	private void verifyInit()
		throws IllegalStateException
	{
		// check whether it has been initialized
		if (!BHSettingsMDO.m_initialized)
		{
			try
			{
				DDCServiceMgr ddcServiceMgr = DDCServiceMgr.getInstance();
				if (ddcServiceMgr != null && (ddcServiceMgr.getState() == 1))
				{
					// EdgeXtend was started but the metadata hasn't been initialized -- this is 
					// most probably a class loader config problem 
					throw new IllegalStateException("EdgeXtend unable to access initialized metadata: check class loader configuration");
				}
				else
				{
					throw new IllegalStateException("EdgeXtend has not been initialized or initialization has failed");
				}
			}
			catch(IllegalStateException ise)
			{
				throw ise;
			}
			catch (Exception e)
			{
				throw new IllegalStateException("EdgeXtend unable to determine initialization state: " + e.getMessage());
			}
		}
	}

}
