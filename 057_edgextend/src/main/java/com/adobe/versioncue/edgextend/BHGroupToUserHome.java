package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHGroupToUserMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;

/**
 * The BHGroupToUserHome factory.
 */
public abstract class BHGroupToUserHome
	implements PDOFactory
{
	/**
	 * Creates a new instance of BHGroupToUser.
	 *
	 * @param group PDO object of type BHGroup
	 * @param user PDO object of type BHUser
	 *
	 * @return BHGroupToUser
	 * @exception PDOException
	 */
	public abstract BHGroupToUser create(BHGroup group, BHUser user)
		throws PDOException;


	/**
	 * Creates a new instance of BHGroupToUser using the state passed in.
	 *
	 * @param state BHGroupToUserState
	 *
	 * @return BHGroupToUser
	 * @exception PDOException
	 */
	public abstract BHGroupToUser create(BHGroupToUserState state)
		throws PDOException;


	/**
	 * Creates BHGroupToUser objects using BHGroupToUserStates passed in.
	 *
	 * @param states Collection of BHGroupToUserState objects
	 *
	 * @return Collection of BHGroupToUser objects
	 * @exception PDOException
	 */
	public abstract Collection create(Collection states)
		throws PDOException;

	
	/**
	 * Find a persistent object by using a relational join.
	 * @param joinTable The table to join on.
	 * @param joinColumn The column to join on.
	 * @param whereClause The restricting clause.  Do not use the where keyword.
	 * @param orderBy The order by clause.  Do not use the order by keywords.
	 * @return A Collection of BHGroupToUser objects.
	 */
	public abstract Collection findByJoin(
							String joinTable,
							String joinColumn,
							String whereClause,
							String orderBy)
		throws PDOException;


	/**
	 * Find persistent objects using a combination of a relational join and stored procedure.
	 * @param procedure The stored procedure to execute.
	 * @param joinTable The table to join on.
	 * @param joinColumn The column to join on.
	 *
	 * @return A Collection of BHGroupToUser objects.
	 */
	public abstract Collection findByStoredProcedureJoin(
							String procedure,
							String joinTable,
							String joinColumn)
		throws PDOException;


	/**
	 * Find persistent objects using a stored procedure.
	 * @param procedure The stored procedure to execute.
	 *
	 * @return A Collection of BHGroupToUser objects.
	 */
	public abstract Collection findByStoredProcedure(
							String procedure)
		throws PDOException;


	/**
	 * Delete (or logically delete) the object using the primary key.
	 *
	 * @param primaryKey The key of the object to be deleted or flagged for deletion.
	 *
	 * @exception PDOException
	 */
	public abstract void remove(Object primaryKey)
		throws PDOException;


	/**
	 * Search for a BHGroupToUser instance using the primary key.
	 * @param primaryKey The key of the element to be found.
	 * @return The BHGroupToUser object found.
	 */
	public abstract BHGroupToUser findByPrimaryKey(BHGroupToUserKey primaryKey)
		throws PDOException;


	/**
	 * Search for a BHGroupToUser instance using the primary key.
	 * @param primaryKey The key of the element to be found.
	 * @param cacheUse The CacheUse flag.
	 * @return The BHGroupToUser object found.
	 */
	public abstract BHGroupToUser findByPrimaryKeyWithSource(BHGroupToUserKey primaryKey, int cacheUse)
		throws PDOException;


	/**
	 * Find all the BHGroupToUser instances.
	 *
	 * @param hasPK Boolean flag indicating if query needs primary key column(s)
     * only
	 *
	 * @return Collection of BHGroupToUser objects
	 */
	public abstract Collection findAllInstances(boolean hasPK)
		throws PDOException;

	
	/**
	 * Find all the BHGroupToUser instances with a CacheUse flag.
	 * @param cacheUse The CacheUse flag.
	 * @return Collection of BHGroupToUser objects
	 */
	public abstract Collection findAllInstances(int cacheUse)
		throws PDOException;


	/**
	 * Search the persistent attributes using a WHERE clause.
	 * The caller is responsible for properly formatting the Java string whereClause.
	 * @param whereClause The SQL WHERE clause.  Do not include the word 'where'.
	 * @return A Collection of BHGroupToUser objects.
	 */
	public abstract Collection findBySQLWhere(String whereClause)
		throws PDOException;


	/**
	 * Search the persistent attributes using a WHERE clause.
	 * The caller is responsible for properly formatting the Java string whereClause.
	 * @param whereClause The SQL WHERE clause.  Do not include the word 'where'.
	 * @param cacheUse Cache use flag.
	 * @return A Collection of BHGroupToUser objects.
	 */
	public abstract Collection findBySQLWhere(String whereClause, int cacheUse)
		throws PDOException;


	/**
	 * Search the persistent attributes using a WHERE clause and specified hints string.
	 * The caller is responsible for properly formatting the Java string whereClause.
	 * @param whereClause The SQL WHERE clause.  Do not include the word 'where'.
	 * @param sqlHints The SQL hints to augment the performance of the statement
     * using database specific syntax
	 * @return A Collection of BHGroupToUser objects.
	 */
	public abstract Collection findBySQLWhereWithHints(String whereClause, String sqlHints)
		throws PDOException;


	/**
	 * Search the persistent attributes using a WHERE clause and specified hints string.
	 * The caller is responsible for properly formatting the Java string whereClause.
	 * @param whereClause The SQL WHERE clause.  Do not include the word 'where'.
	 * @param sqlHints The SQL hints to augment the performance of the statement
     * using database specific syntax
	 * @param cacheUse Cache use flag.
	 * @return A Collection of BHGroupToUser objects.
	 */
	public abstract Collection findBySQLWhereWithHints(String whereClause, String sqlHints, int cacheUse)
		throws PDOException;


    /**
     * Set the object state of a set of PDOs using a collection of StateObjects.
     *
     * @param states a Collection of BHGroupToUserState objects
     */
	public abstract void setState(Collection states)
		throws PDOException;


	/**
	 * Return an instance of this factory object.
	 */
	public static BHGroupToUserHome getInstance()
		throws PDOException
	{
		// The implementation is built only on the first call and cached in _impl. Later calls
		// return it without repeating the reflective load or the hook setup.
		if (_impl == null)
		{
			// Loaded by name, so this class must be on the class path with an accessible
			// no-argument constructor, which Class.newInstance requires.
			String implName = "com.adobe.versioncue.edgextend.BHGroupToUserHomeImpl";
			BHGroupToUserHome impl;

			try
			{
				Class implClass = Class.forName(implName);
				impl = (BHGroupToUserHome)implClass.newInstance();
			}
			catch (ClassNotFoundException e)
			{
				throw new PDOException(
					"Unable to find class: " + implName, e);
			}
			catch (InstantiationException e)
			{
				throw new PDOException(
					"Unable to instantiate class: " + implName, e);
			}
			catch (IllegalAccessException e)
			{
				throw new PDOException(
					"Unable to access class: " + implName, e);
			}

			// Set up the Java hook methods.
			try
			{
				// Hook methods can be registered only after BHGroupToUserMDO metadata is
				// initialized; otherwise getInstance fails with PDOException. BHGroupToUserImpl is
				// named as the class carrying the Java hook methods.
				if (BHGroupToUserMDO.m_initialized)
				{
					BHGroupToUserMDO.m_bHGroupToUser.
						setJavaHookMethods(Class.forName("com.adobe.versioncue.edgextend.BHGroupToUserImpl"));
				}
				else
				{
					throw new PDOException("The class com.adobe.versioncue.edgextend.internal.BHGroupToUserMDO has not yet been initialized.");
				}
			}
			catch (ClassNotFoundException e)
			{
				throw new PDOException(
					"Unable to configure java hook methods on class, .BHGroupToUserImpl", e);
			}

			_impl = impl;
		}

		return _impl;
	}


	/**
	 * Replaces the cached instance. A non-null instance set here is returned by getInstance as is,
	 * with no reflective load or hook setup. Passing null makes the next getInstance build one
	 * again.
	 */
	public static void setInstance(BHGroupToUserHome newInstance)
	{
		_impl = newInstance;
	}


	/**
	 * One shared instance serves every caller of getInstance.
	 */
	private static BHGroupToUserHome _impl = null;
}
