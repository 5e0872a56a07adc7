package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHThumbnailMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;

/** an abstract class that defines the factory methods for entity with the corresponding portable interface
 */
public abstract class BHThumbnailHome implements PDOFactory, BHPDOHome
{
	/** for advanced users - set implementation instance
	 * @param newInstance the PDOImpl object that will be used for all BHThumbnail
	 * factory operations
	 */
	public static synchronized void setInstance(BHThumbnailHome newInstance)
	{
		// This replaces the shared instance. An instance set here skips the hook setup in
		// getInstance. Passing null makes the next getInstance load the class by name again.
		_impl = newInstance;
	}

	/**
	 * There is one instance for the whole class loader. Access is synchronized on the class,
	 * so only one instance is created and published after its hook setup.
	 */
	private static BHThumbnailHome _impl = null;

	/** Gets implementation instance
	 * @return the PDOImpl object that will be used for all BHThumbnail
	 * factory operations
	 */
	public static synchronized BHThumbnailHome getInstance() throws PDOException
	{
		// The class is loaded by name and needs an accessible no-argument constructor.
		if (_impl == null)
		{
			String implName = "com.adobe.versioncue.edgextend.BHThumbnailHomeImpl";
			BHThumbnailHome impl;
			try
			{
				Class implClass = Class.forName(implName);
				impl = (BHThumbnailHome)implClass.newInstance();
			}
			catch (ClassNotFoundException e)
			{
				throw new PDOException("Unable to find class: "+ implName, e);
			}
			catch (InstantiationException e)
			{
				throw new PDOException("Unable to instantiate class: "+ implName, e);
			}
			catch (IllegalAccessException e)
			{
				throw new PDOException("Unable to access class: "+ implName, e);
			}
			
			// _impl is assigned only after this step succeeds. If it throws, later calls
			// repeat the creation and the hook setup.
			try
			{
				// BHThumbnailMDO must be initialized before the first call to getInstance,
				// otherwise a PDOException is thrown.
				if (BHThumbnailMDO.m_initialized)
				{
					// The hook methods are bound to BHThumbnailImpl by name, not to the class of
					// the instance created above.
					BHThumbnailMDO.m_bHThumbnail.setJavaHookMethods(Class.forName("com.adobe.versioncue.edgextend.BHThumbnailImpl")); 
				}
				else
				{
					throw new PDOException("The class " + BHThumbnailMDO.class.getName() + " has not yet been initialized." );
				}
			}
			catch (ClassNotFoundException e)
			{
				throw new PDOException("Unable to configure java hook methods on class, .BHThumbnailImpl", e);
			}
			_impl = impl;
		}
		return _impl;
		
	}
	
	/** creates a new persistent object in the persistent store
	 */
	public abstract BHThumbnail create(int assetVersionId, String type, int width, int height, String format, int storageType, BHAssetVersion version) throws PDOException;

	public abstract BHThumbnail create(BHThumbnailState state) throws PDOException;

	/** create a set of new BHThumbnail instances in the persistent store
	* @param states a collection of BHThumbnailState objects, each of which contains
	* field values for a single instance
	* @return a Collection of BHThumbnail for the new instances
	*/
	public abstract Collection create(Collection states) throws PDOException;

	/** find all BHThumbnail satisfying the joinTables and whereClause
	 */
	public abstract Collection findByJoin(String joinTables, String whereClause,
		String orderByClause, String groupByClause) throws PDOException;

	/** find all BHThumbnail satisfying stored procedure and exeuting join and whereClause
	 */
	public abstract Collection findByStoredProcedureJoin(String storedProcedure, String whereClause,
									String orderByClause) throws PDOException;

	/** find one or more BHThumbnail satisfying result of execution of the stored procedure
	* @return a Collection of BHThumbnail for the successful results of the procedure
	*/
	public abstract Collection findByStoredProcedure(String storedProcedure) throws PDOException;


	/** remove an object or set of objects.
	* <p> You can pass in the following:
	* <li>single primary key object
	* <li>single instance being removed
	* <li>collection of primary key objects
	* <li> collection of instances being removed
	*/
	public abstract void remove (Object entity) throws PDOException;

	/** method to find a BHThumbnail based on the primary key
	 */
	public abstract BHThumbnail findByPrimaryKey(BHThumbnailKey key) throws PDOException;

	/** method to find a BHThumbnail based on the primary key
	 * with a specific find operation source
	 */
	public abstract BHThumbnail findByPrimaryKeyWithSource(BHThumbnailKey key, int sourceFlag) throws PDOException;

	/** method to find all instances of a BHThumbnail
	 */
	public abstract Collection findAllInstances(boolean eager) throws PDOException;

	/** method to find all instances of a BHThumbnail
	 * with a specific find operation source
	 */
	public abstract Collection findAllInstances(int sourceFlag) throws PDOException;

	public abstract Collection findBySQLWhere(String sqlWhere) throws PDOException;

	/** method to find all instances of a BHThumbnail that satisfy a SQL where clause
	 * with a specific find operation source
	 */
	public abstract Collection findBySQLWhere(String sqlWhere, int sourceFlag) throws PDOException;

	/** method to find all instances of a BHThumbnail that satisfies a SQL where clause
	 * using the hints supplied
	 */
	public abstract Collection findBySQLWhereWithHints(String sqlWhere, String hints) throws PDOException;

	/** method to find all instances of a BHThumbnail that satisfies a SQL where clause
	 * using the hints supplied
	 * with a specific find operation source
	 */
	public abstract Collection findBySQLWhereWithHints(String sqlWhere, String hints, int sourceFlag)
				 throws PDOException;


	/** Sets the data in the Collection of EntityState objects into the appropriate PersistenceObjects.
	 * <p>A new instance will be created if the PDO does not exist in the store.
	* @param states Collection of entity states to update
	 */
	public abstract void setState(java.util.Collection states) throws PDOException;
}
