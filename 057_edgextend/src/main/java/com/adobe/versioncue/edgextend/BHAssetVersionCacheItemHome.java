package com.adobe.versioncue.edgextend;

import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;

/** 
 * This class defines instance creation, removal, and query operations for BHAssetVersionCacheItem instances.
 * This pattern is known as the 'Home' pattern.
 * 
 * 
 */
public abstract class BHAssetVersionCacheItemHome
	implements PDOFactory, BHPDOHome
{
	/**
	 * Allows to set custom implementation of the BHAssetVersionCacheItemHome class.
	 * After the custom implementation is set, it should return on all subsequent
	 * getInstance() calls.
	 *
	 * @param	newInstance	BHAssetVersionCacheItemHome implementation
	 */
	public static void setInstance(BHAssetVersionCacheItemHome newInstance)
	{
		// Replaces the shared instance. getInstance loads the default only while the field is
		// null, so an instance set here skips the metadata check and hook setup. Passing null
		// makes the next getInstance load the default again.
		_impl = newInstance;
	}

	// Implementation class instance
	private static BHAssetVersionCacheItemHome _impl = null;

	/**
	 * Gets a BHAssetVersionCacheItemHome instance.
	 *
	 * @return	BHAssetVersionCacheItemHome instance
	 */
	public static BHAssetVersionCacheItemHome getInstance()
		 throws PDOException
	{
		// Lazy load by reflection. The named class must be on the class path and have an
		// accessible no-argument constructor. Each failure becomes a PDOException with its cause
		// attached.
		if( _impl == null )
		{
			String implName = "com.adobe.versioncue.edgextend.BHAssetVersionCacheItemHomeImpl";
			BHAssetVersionCacheItemHome impl;
			try
			{
				Class implClass = Class.forName( implName );
				impl = (BHAssetVersionCacheItemHome)implClass.newInstance();
			}
			catch( ClassNotFoundException cnfe )
			{
				throw new PDOException( "Unable to find class: " + implName, cnfe );
			}
			catch( InstantiationException ie )
			{
				throw new PDOException( "Unable to instantiate class: " + implName, ie );
			}
			catch( IllegalAccessException iae )
			{
				throw new PDOException( "Unable to access class: " + implName, iae );
			}

			// _impl is assigned only after the metadata check and the hook setup succeed, so a
			// failure in either step is retried on the next call.
			try
			{
				// The metadata must be initialized before hook methods can be set on its entity.
				// This check runs only while _impl was null on entry.
				if( !com.adobe.versioncue.edgextend.internal.BHAssetVersionCacheItemMDO.m_initialized )
				throw new PDOException( "The class com.adobe.versioncue.edgextend.internal.BHAssetVersionCacheItemMDO has not yet been initialized." );
				// Registers BHAssetVersionCacheItemImpl as the class that carries the Java hook
				// methods for this entity.
				com.adobe.versioncue.edgextend.internal.BHAssetVersionCacheItemMDO.m_bHAssetVersionCacheItem.setJavaHookMethods(Class.forName("com.adobe.versioncue.edgextend.BHAssetVersionCacheItemImpl" ));
			}
			catch(ClassNotFoundException cnfe)
			{
				throw new PDOException("Unable to configure java hook methods on class, ."
					+"BHAssetVersionCacheItemImpl", cnfe);
			}
			_impl = impl;
		}
		return _impl;
	}
	/**
	 * Takes every property plus the version relationship, id included, so the caller supplies the
	 * id.
	 */
	public abstract BHAssetVersionCacheItem create(int id, int thumbnailCache, int xmpCache, int flags, BHAssetVersion version )
		throws PDOException;

	/**
	 * Creates a new persistent object from the state object.
	 * @param state - initial persistent object state
	 * 
	 */
	public abstract BHAssetVersionCacheItem create (BHAssetVersionCacheItemState state)
		throws PDOException;

	/**
	 * Creates new persistent objects from the state objects.
	 * @param states - initial persistent object states collection
	 * 
	 */
	public abstract Collection create (Collection states) throws PDOException;

	/**
	 * Like every finder here, this returns a raw Collection whose elements are not typed at
	 * compile time.
	 */
	public abstract Collection findByJoin( String joinClause, String whereClause, String orderByClause, String hints ) throws PDOException;

	/**
	 * Find by stored procedure with additional join clause.
	 *
	 * @param procedureName  the name of the stored procedure
	 * @param joinClause     the optional addition join clause
	 * @param arguments      the argument names (key=value) separated by ;
	 */
	public abstract Collection findByStoredProcedureJoin( String procedureName, String joinClause, String arguments) throws PDOException;

	/**
	 * Find by stored procedure.
	 *
	 * @param procedureName  the name of the stored procedure
	 */
	public abstract Collection findByStoredProcedure( String procedureName) throws PDOException;

	/**
	 * Remove a persistent object with the given primary key.
	 *
	 * @param primKey - the primary key of object to be removed
	 */
	public abstract void remove (java.lang.Object primKey)
		 throws PDOException;

	/**
	 * Returns the persistent object with the given primary key,
	 * returns null if not found.
	 * 
	 * @param key - the primary key
	 * @return    BHAssetVersionCacheItem instance
	 */
	public abstract BHAssetVersionCacheItem findByPrimaryKey (BHAssetVersionCacheItemKey key )
		 throws PDOException;

	/**
	 * Returns the persistent object with the given primary key,
	 * returns null if not found.
	 * If sourceFlag is PDOSource.SOURCE_ALL, the object is first looked in 
	 *			 cache and then in persistence if not found.
	 * 
	 * If sourceFlag is PDOSource.SOURCE_CACHE, the object is looked 
	 * only in cache, no matter if found or not.
	 * 
	 * If sourceFlag is PDOSource.SOURCE_DATABASE, the object is looked only in 
	 *			 persistence store.
	 * @param key - the primary key
	 * @param sourceFlag - the value of PDOSource
	 * @return    BHAssetVersionCacheItem instance
	 */
	public abstract BHAssetVersionCacheItem findByPrimaryKeyWithSource (BHAssetVersionCacheItemKey key, int sourceFlag) 
		 throws PDOException;

	/**
	 * Returns all instances of BHAssetVersionCacheItem.
	 * 
	 * @param	bIncludeSubclasses		true to include subclasses, false otherwise
	 *
	 * @return	Collection of all instances of BHAssetVersionCacheItem
	 */
	public abstract Collection findAllInstances(boolean bIncludeSubclasses) 
		throws PDOException;

	/**
	 * Returns all instances of BHAssetVersionCacheItem.
	 * @param	includedFlag		the value of PDOSubTypeSelection
	 *
	 * @return	Collection of all instances of BHAssetVersionCacheItem
	 */
	public abstract Collection findAllInstances(int includedFlag) 
		throws PDOException;

	/**
	 * Returns the instances matching the criterion provided with the whereClause parameter
	 * from the persistent store.
	 *
	 * @param whereClause - SQL where clause.
	 * @return Collection of instances
	 */

	public abstract Collection findBySQLWhere(String whereClause)
		 throws PDOException;

	/**
	 * Returns the instances matching the criterion provided with the whereClause parameter
	 * from the persistent store.
	 *
	 * @param whereClause - SQL where clause.
	 * @param includedFlag - the value of PDOSubTypeSelection
	 * @return Collection of instances
	 */

	public abstract Collection findBySQLWhere(String whereClause, int includedFlag)
		 throws PDOException;

	/**
	 * Returns the instances matching the where clause, using the given statement hints.
	 *
	 * @param whereClause - SQL where clause.
	 * @param hints - SQL statement hints
	 * @return Collection of instances
	 */
	public abstract Collection findBySQLWhereWithHints(String whereClause, String hints)
		 throws PDOException;

	/**
	 * Returns the instances matching the where clause, using the given statement hints.
	 *
	 * @param whereClause - SQL where clause.
	 * @param hints - SQL statement hints
	 * @param includedFlag - the value of PDOSubTypeSelection
	 * @return Collection of instances
	 */
	public abstract Collection findBySQLWhereWithHints(String whereClause, String hints, int includedFlag)
		 throws PDOException;

	/**
	 * Updates the current state of the persistent objects.
	 * @param states - new persistent object states collection
	 *
	 */
	public abstract void setState (Collection states) throws PDOException;

}
