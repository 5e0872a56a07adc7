package com.adobe.versioncue.edgextend;

import com.persistence.ddc.pdo.PDOException;

/**
 * PDOFactory for the BHResult type.
 */
public abstract class BHResultHome implements com.persistence.ddc.pdo.PDOFactory, BHPDOHome
{
	/**
	 * Method that passes FactoryImpl into the FactoryFactory.
	 *
	 * @param newInstance the PDOFactoryImpl containing the created instances
	 */
	public static void setInstance(BHResultHome newInstance)
	{
		// Replaces any current instance. getInstance configures hook methods only while _impl is
		// null, so an instance set here is returned without that configuration or the BHResultMDO
		// check.
		_impl = newInstance;
	}


	/**
	 * The actual Impl class.
	 */
	private static BHResultHome _impl = null;


	/**
	 * Factory factory
	 */
	public static BHResultHome getInstance() throws com.persistence.ddc.pdo.PDOException
	{
		// The lookup and hook setup run only while no instance is held. Later calls return the
		// held one.
		if (_impl == null)
		{
			// Attempt to instantiate the factory implementation.
			String implName = "com.adobe.versioncue.edgextend.BHResultHomeImpl";
			BHResultHome impl;

			try
			{
				Class implClass = Class.forName(implName);
				// newInstance needs an accessible no-argument constructor on BHResultHomeImpl.
				// Each reflective failure becomes a PDOException naming the class, with the
				// original exception as its cause. _impl is set only after the hook setup below
				// succeeds, so if that check throws, later calls repeat the check.
				impl = (BHResultHome) implClass.newInstance();
			}
			catch (ClassNotFoundException cnfe)
			{
				throw new com.persistence.ddc.pdo.PDOException("Unable to find class: " + implName, cnfe);
			}
			catch (InstantiationException ie1)
			{
				throw new com.persistence.ddc.pdo.PDOException("Unable to instantiate class: " + implName, ie1);
			}
			catch (IllegalAccessException ie2)
			{
				throw new com.persistence.ddc.pdo.PDOException("Unable to access class: " + implName, ie2);
			}

			// Now we need to configure the java hook methods.
			try
			{
				// BHResultMDO must be initialized before the first getInstance. Otherwise this
				// throws and no hooks are set.
				if (!com.adobe.versioncue.edgextend.internal.BHResultMDO.m_initialized)
				{
					throw new com.persistence.ddc.pdo.PDOException("The class com.adobe.versioncue.edgextend.internal.BHResultMDO has not yet been initialized.");
				}

				// Hook methods are bound by class name, so renaming BHResultImpl breaks this at
				// run time, not at compile time.
				com.adobe.versioncue.edgextend.internal.BHResultMDO.m_bHResult.setJavaHookMethods(Class.forName("com.adobe.versioncue.edgextend.BHResultImpl"));
			}
			catch (ClassNotFoundException cnfe)
			{
				throw new com.persistence.ddc.pdo.PDOException("Unable to configure java hook methods on class, .BHResultImpl", cnfe);
			}

			_impl = impl;
		}

		// Never null: setInstance(null) makes the next call create and configure a fresh instance.
		return _impl;
	}

	/**
	 * Method which creates a new instance using the key.
	 * @param id id int
	 */
	public abstract BHResult create(int id) throws com.persistence.ddc.pdo.PDOException;

	/**
	 * Method to create new BHResultImpl instance from a BHResultState.
	 *
	 * @param state BHResultState
	 */
	public abstract BHResult create(BHResultState state) throws com.persistence.ddc.pdo.PDOException;

	/**
	 * Method to get a create a group of BHResult entities.
	 * @param states Collection of BHResultEntityStates
	 * @return Collection of BHResult entities
	 */
	public abstract java.util.Collection create(java.util.Collection states) throws com.persistence.ddc.pdo.PDOException;

	/**
	 * Method which finds all the BHResult entities 
	 * by joining their table with other tables.
	 * @param joinClause SQL Join Clause
	 * @param whereClause String
	 * @param orderByClause String
	 * @param queryHints java.lang.String query hints for this operation.
	 * @return Collection of BHResult entities
	 */
	public abstract java.util.Collection findByJoin(java.lang.String joinClause, java.lang.String whereClause, java.lang.String orderByClause, java.lang.String queryHints) throws com.persistence.ddc.pdo.PDOException;

	/**
	 * Method which finds all the BHResult entities using only the columns selected via STORED PROCEDURE
	 * @param procedure String
	 * @param columns Names of the columns to be included in the WHERE clause.
	 * @param parameters Parameters of the query.
	 * @return Collection of BHResult entities
	 */
	public abstract java.util.Collection findByStoredProcedureJoin(String procedure, String columns, String parameters) throws com.persistence.ddc.pdo.PDOException;

	/**
	 * Method which finds all the BHResult entities using only the columns selected via STORED PROCEDURE
	 * @param procedure String
	 * @return Collection of BHResult entities
	 */
	public abstract java.util.Collection findByStoredProcedure(String procedure) throws com.persistence.ddc.pdo.PDOException;

	/**
	 * Method which deletes an object from the database
	 * @param pkValue primary key of the entity to delete
	 */
	public abstract void remove(Object pkValue) throws com.persistence.ddc.pdo.PDOException;

	/**
	 * Method to findByPrimaryKey
	 * @param pk Primary key
	 * @return Found BHResult entity
	 */
	public abstract BHResult findByPrimaryKey(BHResultKey pk) throws com.persistence.ddc.pdo.PDOException;

	/**
	 * Method to findByPrimaryKey
	 * @param pk Primary key
	 * @return Found BHResult entity
	 */
	public abstract BHResult findByPrimaryKeyWithSource(BHResultKey pk, int source) throws com.persistence.ddc.pdo.PDOException;

	/**
	 * Method to findAllInstances
	 * @param reload - Should the manager reload all the cache.
	 * @return Collection of BHResult entities
	 */
	public abstract java.util.Collection findAllInstances(boolean reload) throws com.persistence.ddc.pdo.PDOException;

	/**
	 * Method to findAllInstances
	 * @param source
	 * @return Collection of BHResult entities
	 */
	public abstract java.util.Collection findAllInstances(int source) throws com.persistence.ddc.pdo.PDOException;

	/**
	 * Method which finds all the BHResult entities using only the columns selected via SQL.
	 * @param whereClause Names of the columns to be included in the WHERE clause.
	 * @return Collection of BHResult entities
	 */
	public abstract java.util.Collection findBySQLWhere(String whereClause) throws com.persistence.ddc.pdo.PDOException;

	/**
	 * Method which finds all the BHResult entities using only the columns selected via SQL.
	 * @param whereClause Names of the columns to be included in the WHERE clause.
	 * @return Collection of BHResult entities
	 */
	public abstract java.util.Collection findBySQLWhere(String whereClause, int source) throws com.persistence.ddc.pdo.PDOException;

	/**
	 * Method which finds all the BHResult entities using only the columns selected via SQL.
	 * @param whereClause Names of the columns to be included in the WHERE clause.
	 * @param queryHints java.lang.String query hints for this operation.
	 * @return Collection of BHResult entities
	 */
	public abstract java.util.Collection findBySQLWhereWithHints(String whereClause, String queryHints) throws com.persistence.ddc.pdo.PDOException;

	/**
	 * Method which finds all the BHResult entities using only the columns selected via SQL.
	 * @param whereClause Names of the columns to be included in the WHERE clause.
	 * @param queryHints java.lang.String query hints for this operation.
	 * @return Collection of BHResult entities
	 */
	public abstract java.util.Collection findBySQLWhereWithHints(String whereClause, String queryHints, int source) throws com.persistence.ddc.pdo.PDOException;

	/**
	 * Method to set state for Collection of BHResult
	 * @param states Collection of EntityStates for BHResult
	 */
	public abstract void setState(java.util.Collection states) throws PDOException;
}
