package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHAssetVersionMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;

/**
 * This is the class used to find and create <code>BHAssetVersion</code> instances.
 * <p>
 * Use <code>BHAssetVersionHome.getInstance()</code> to get an instance of this class.
 * Use the <code>create</code> methods to create new instances of
 * BHAssetVersion. Use one of the <code>find</code> methods to find
 * BHAssetVersion instances.
 */
public abstract class BHAssetVersionHome implements PDOFactory, BHPDOHome {
    
    /**
     * Set the singleton instance returned by this class.
     */
    public static void setInstance (BHAssetVersionHome newInstance) {
		// Replaces whatever getInstance returns from now on. Passing null makes the next
		// getInstance load the implementation by name again and repeat the hook setup.
		_impl = newInstance;
	}
	/**
	 * This starts as null, so the first getInstance loads the implementation unless setInstance
	 * has already supplied one.
	 */
	private static BHAssetVersionHome _impl = null;
    
    
    /**
     * Returns the static singleton instance of this factory,
     * loading <code>BHAssetVersionHomeImpl</code> on first use.
     */
    public static synchronized BHAssetVersionHome getInstance() throws PDOException {
		// The load and hook setup run only while no instance is set. An instance passed to
		// setInstance earlier bypasses both, including the metadata check.
		if (_impl == null) {
			// The implementation is named by string and resolved at run time through
			// Class.forName. If it is absent from the classpath, this only fails here with a
			// PDOException, not at build time.
			String implName = "com.adobe.versioncue.edgextend.BHAssetVersionHomeImpl";
			BHAssetVersionHome impl;
			//return the implementation
			try {
				Class implClass = Class.forName(implName);
				// The instance is kept local until the metadata check and hook setup below
				// succeed, so if either throws, no instance is set and a later call repeats both.
				impl = (BHAssetVersionHome) implClass.newInstance();
			}
			catch (ClassNotFoundException x) {
				// Each reflective failure is wrapped with the class name and original cause.
				// Callers then only need to handle PDOException.
				throw new PDOException("Unable to find class: " + implName,  x);
			} 
			catch (InstantiationException x) {
				throw new PDOException("Unable to instantiate class: " + implName, x);
			} 
			catch (IllegalAccessException x) {
				throw new PDOException("Unable to access class: " + implName, x);
			} 
			//ensure that the metadata class has been initialized
			try {
				// BHAssetVersionMDO must be initialized before the first call that loads the
				// implementation. Otherwise this throws a PDOException, and it is not caught by
				// the handler below.
				if (!BHAssetVersionMDO.m_initialized) {
					throw new PDOException(
						"The class com.adobe.versioncue.edgextend.internal.BHAssetVersionMDO has not yet been initialized.");
				}
				//set the java hooks so that BHAssetVersionImpl is used as class from which instances are created.
				BHAssetVersionMDO.m_bHAssetVersion.setJavaHookMethods(Class.forName("com.adobe.versioncue.edgextend.BHAssetVersionImpl"));
			}
			catch (ClassNotFoundException x) {
				// Only the lookup of BHAssetVersionImpl for the hook setup reaches this handler.
				// The PDOException thrown for uninitialized metadata passes through unchanged.
				throw new PDOException("Unable to configure java hook methods on class, .BHAssetVersionImpl", x);
			}
			_impl = impl;
		}
		// After a load, this is never null, because newInstance either returns an object or
		// throws. An instance set through setInstance is returned as is.
		return _impl;
	}
    
    
    /**
     * Creates a persistable BHAssetVersion from the given attribute values.
     * @return the created BHAssetVersion
     * @throws PDOException an exception if any occurs while creating an instance
	 */
	public abstract BHAssetVersion create(
		int assetId, 
		int versionNumber, 
		short major, 
		short minor, 
		short micro, 
        short buildNumber) 
        throws PDOException;









    /**
     * Persists the input BHAssetVersionState representation to a BHAssetVersion instance.
     * @param state the object containing attribute state to be persisted
     * @return the created BHAssetVersion
     * @throws PDOException an exception if any occurs while creating an instance
	 */
	public abstract BHAssetVersion create(BHAssetVersionState state) throws PDOException;
    
    /**
     * Creates persistent instances for each BHAssetVersionState
     * in the input collection.
     * @param states the state objects to create instances from
     * @return a Collection of BHAssetVersion instances created from the input <code>BHAssetVersionState</code> instances.
     * @throws PDOException
     */    
    public abstract Collection create(Collection states) throws PDOException;


    
    /**
	 * Returns a collection of BHAssetVersion instances that meet the
	 * requirements of the query specified by the parameters that follow.
	 * Uses a join clause.
	 *
	 * @param joinClause a join clause string
	 * @param whereClause a where clause string
	 * @param orderByClause an order by clause string
	 * @param groupByClause a group by clause string
	 * @return a collection of BHAssetVersion objects
	 */
	public abstract Collection findByJoin(String joinClause, 
									 		String whereClause,
											String orderByClause,
											String groupByClause) throws PDOException;

	/**
	 * Returns a collection of BHAssetVersion instances returned by
	 * the named stored procedure, using a join clause and a where clause.
	 *
	 * @param storedprocedurename name of the stored procedure to query
	 * @param joinClause a join clause string
	 * @param whereClause a where clause string
	 * @return a collection of BHAssetVersion objects
	 */
	public abstract Collection findByStoredProcedureJoin(String storedprocedurename, String joinClause, String whereClause) throws PDOException;

	/**
	 * Returns a collection of BHAssetVersion instances returned by
	 * the named stored procedure.
	 * 
	 * @param storedprocedurename name of the stored procedure to query
	 * @return a collection of BHAssetVersion objects
	 */
	public abstract Collection findByStoredProcedure(String storedprocedurename) throws PDOException;

	/**
	 * Removes the input BHAssetVersion instance from the persistent store.
	 * @param remove the BHAssetVersion instance to remove from the persistent store
	 * @throws PDOException in the event of any errors
	 */
	public abstract void remove(Object remove) throws PDOException;




    
    
	
    /**
     * Returns the single BHAssetVersion instance with the key supplied.
	 *
	 * @param key an <code>BHAssetVersionKey</code> with the primary key attributes set.
	 * @return the BHAssetVersion instance matching the key
	 * @exception PDOException in the event of any error during finder processing.
	 */
    public abstract BHAssetVersion findByPrimaryKey(BHAssetVersionKey key) 
			throws PDOException;

	/**
	 * Returns the single BHAssetVersion instance with the key supplied,
	 * using the given source.
	 *
	 * @param key the <code>BHAssetVersionKey</code> of the instance.
	 * @param searchHosts the source to search.
	 * @return the BHAssetVersion instance matching the key
	 */
    public abstract BHAssetVersion findByPrimaryKeyWithSource(
			BHAssetVersionKey key, 
			int searchHosts) throws PDOException;

	
	/**
	 * Returns the collection of all BHAssetVersion instances.
	 *
	 * @param showDeleted whether deleted instances are returned
	 * @return a collection of BHAssetVersion objects.
	 */
    public abstract Collection findAllInstances(boolean showDeleted) throws PDOException;

	  /**
	 * Returns the collection of BHAssetVersion instances
     * as specified by the input limit.
	 *
	 * @param maxRows the maximum number of rows to return.
	 * @return a collection of BHAssetVersion objects
	 */
    public abstract Collection findAllInstances(int maxRows) throws PDOException;
    
    /**
     * Returns the BHAssetVersion collection that meets the SQL-compliant
     * query parameter conditions string.
     * @param where the input string that corresponds to the SQL-compliant
     * query parameter conditions.
	 * @return a collection of BHAssetVersion objects that
	 * meet the conditions of the SQL-compliant where string.
     */
    public abstract Collection findBySQLWhere(String where) throws PDOException;
	
	/**
	 * Returns the BHAssetVersion collection that meets
	 * the requirements of the given SQL-compliant query parameter conditions string.
	 * @param where the input string that corresponds to the SQL-compliant
	 * query parameter conditions.
	 * @param maxRows the number of max rows to return.
	 * @return a collection of BHAssetVersion objects that
	 * meet the conditions of the SQL-compliant where string.
	 */
	public abstract Collection findBySQLWhere(String where, int maxRows) throws PDOException;
	
	/**
	 * Returns the BHAssetVersion collection that meets the SQL-compliant
	 * query parameter conditions string.
	 * @param where the input string that corresponds to the SQL-compliant
	 * query parameter conditions.
	 * @param hint the query hints string.
	 * @return a collection of BHAssetVersion objects that
	 * meet the conditions of the SQL-compliant where string.
	 */
	public abstract Collection findBySQLWhereWithHints(String where, String hint) throws PDOException;
	
	/**
	 * Returns the BHAssetVersion collection that meets
	 * the requirements of the given SQL-compliant query parameter conditions string.
	 * @param where the input string that corresponds to the SQL-compliant
	 * query parameter conditions.
	 * @param hint the query hints string.
	 * @param maxRows the number of max rows to return.
	 * @return a collection of BHAssetVersion objects that
	 * meet the conditions of the SQL-compliant where string.
	 */
	public abstract Collection findBySQLWhereWithHints(String where, String hint, int maxRows) throws PDOException;

    
    /**
     * Sets the state of persistent instances from the input collection
     * of state objects.
     * @param  input the collection of state objects.
     * @exception PDOException for any persistent engine specific exceptions
     * that occur.
     */
    public abstract void setState (Collection input) throws PDOException;
    
    /**
	 * Returns a collection of BHAssetVersion instances according to the assetId, version number, major, minor identifiers
	 * 
	 * @param assetId the asset id of the item
	 * @param versionNumber the specific version number of the asset
	 * @param major the major version of the asset
	 * @param minor the minor version of the asset
	 * @return a collection of BHAssetVersion objects
	 */
	public abstract Collection findByAssetIdAndVersion(
		Integer assetId,
		Integer versionNumber,
		Integer major,
		Integer minor) throws PDOException;

	/**
	 * Returns a collection of BHAssetVersion instances according to the assetId, version number, major, minor identifiers
     * and restricted to the number requested.
	 * 
	 * @param assetId the asset id of the item
	 * @param versionNumber the specific version number of the asset
     * @param major the major version of the asset
	 * @param minor the minor version of the asset
	 * @param maxRows the maximum number of rows to return.
	 * @return a collection of BHAssetVersion objects
	 */
	public abstract Collection findByAssetIdAndVersion(
		Integer assetId,
		Integer versionNumber,
		Integer major,
		Integer minor,
		int maxRows) throws PDOException;

    /**
	 * Returns a cached collection of BHAssetVersion instances according to the assetId, version number, major, minor identifiers.
	 *
	 * @param assetId the asset id of the item
	 * @param versionNumber the specific version number of the asset
	 * @param major the major version of the asset
	 * @param minor the minor version of the asset
	 * @return a collection of BHAssetVersion objects
	 */
	public abstract Collection findCacheByAssetIdAndVersion(
		Integer assetId,
		Integer versionNumber,
		Integer major,
		Integer minor) throws PDOException;
}
