package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHProjectToPublishServerMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;

/**
 * Home interface for the EdgeXtend class <code>com.adobe.versioncue.BHProjectToPublishServer</code>.
 */
public abstract class BHProjectToPublishServerHome implements PDOFactory, BHPDOHome {
/**
 * Sets explicit implementation of this interface.
 * @param      newInstance     the instance to set
 * @see        getInstance
*/
	public static void setInstance(BHProjectToPublishServerHome newInstance) {
		// An instance set here is returned by getInstance without the reflective load or the hook
		// setup. Passing null makes the next getInstance load the implementation again.
		_impl = newInstance;
	}
	
/**
 * the implementation object reference.
*/
	private static BHProjectToPublishServerHome _impl = null;
	
/**
 * Returns implementation of this interface if none was explicitly set.
 * @exception  PDOException     if exception occurs.
 * @return     instance of this interface
 * @see        setInstance
*/
	public static BHProjectToPublishServerHome getInstance() throws PDOException {
		// Loading and hook setup happen only while no instance has been set, normally on the first
		// call.
		if (_impl == null) {
			// The implementation class is looked up by name and needs an accessible no-argument
			// constructor for newInstance.
			String implName = "com.adobe.versioncue.edgextend.BHProjectToPublishServerHomeImpl";
			BHProjectToPublishServerHome impl;
			try {
				Class implClass = Class.forName(implName);
				impl = (BHProjectToPublishServerHome) implClass.newInstance();
			} catch (ClassNotFoundException e) {
				// Each reflection failure is reported as a PDOException that names the class and
				// keeps the original cause.
				throw new PDOException(new StringBuffer("Unable to find class: ").append(implName).toString(), e);
			} catch (InstantiationException e) {
				throw new PDOException(new StringBuffer("Unable to instantiate class: ").append(implName).toString(), e);
			} catch (IllegalAccessException e) {
				throw new PDOException(new StringBuffer("Unable to access class: ").append(implName).toString(), e);
			}
			try {
				// The metadata class must already be initialized, because the hook methods are
				// stored on its static metadata object.
				if ( !BHProjectToPublishServerMDO.m_initialized) {
					throw new PDOException("The class com.adobe.versioncue.edgextend.internal.BHProjectToPublishServerMDO has not yet been initialized.");
				}
				// Registers the implementation class whose hook methods the metadata object is
				// configured to use. This runs only when the home is loaded here, not when it
				// comes from setInstance.
				BHProjectToPublishServerMDO.m_bHProjectToPublishServer.setJavaHookMethods(Class.forName("com.adobe.versioncue.edgextend.BHProjectToPublishServerImpl"));
				_impl = impl;
			} catch (ClassNotFoundException e) {
				throw new PDOException("Unable to configure java hook methods on class, .BHProjectToPublishServerImpl", e);
			}
		}
		// Returns the same instance on every call until setInstance replaces it.
		return _impl;
	}
	
	/**
	 * Creates an instance of an EdgeXtend object.
	 * @param      id  primary key attribute
	 * @return     an EdgeXtend object
	 * @exception  PDOException  if exception occurs
	*/
	public abstract BHProjectToPublishServer create(int id) throws PDOException;
	
/**
 * Creates an instance of an EdgeXtend object and sets the attributes
 * of the EdgeXtend object to values of specified state object.
 * @param      state  state object specifies values for the attributes
 * of the EdgeXtend object to be created.
 * @return     an EdgeXtend object
 * @exception  PDOException  if exception occurs
*/
	public abstract BHProjectToPublishServer create(BHProjectToPublishServerState state) throws PDOException;
	
/**
 * Creates an instance of an EdgeXtend object and sets the attributes
 * of the EdgeXtend object to values of specified state object.
 * @param      stateList      a Collection of state objects to be created
 * @return     a Collection of EdgeXtend objects
 * @exception  PDOException  if exception occurs
*/
	public abstract Collection create(Collection stateList) throws PDOException;
	
	/**
	 * Finds instances of EdgeXtend objects of type
	 * <code>com.adobe.versioncue.BHProjectToPublishServer</code> using a join
	 * with another entity.
	 * @param      fromClause    the entity to join to
	 * @param      whereClause   the WHERE clause for the SQL statement
	 * @param      orderClause   the ORDER BY clause for the SQL statement
	 * @param      groupClause   the GROUP BY clause for the SQL statement
	 * @return     a Collection of EdgeXtend objects
	 * @exception  PDOException  if exception occurs
	*/
	public abstract Collection findByJoin(String fromClause, String whereClause, String orderClause, String groupClause) throws PDOException;
	
/**
 * Executes a stored procedure to find instances of EdgeXtend objects of type
 * <code>com.adobe.versioncue.BHProjectToPublishServer</code> using a join
 * with another entity.
 * @param      procedureName     name of stored procedure to execute
 * @param      joinArg1          first stored procedure argument
 * @param      joinArg2          second stored procedure argument
 * @return     a Collection of EdgeXtend objects
 * @exception  PDOException      if exception occurs
 * @see        findByStoredProcedure
*/
	public abstract Collection findByStoredProcedureJoin(String procedureName, String joinArg1, String joinArg2) throws PDOException;
	
	/**
	 * Executes a stored procedure that returns instances of EdgeXtend objects
	 * of type <code>com.adobe.versioncue.BHProjectToPublishServer</code>.
	 * @param      procedureName     name of stored procedure to execute
	 * @return     a Collection of EdgeXtend objects
	 * @exception  PDOException      if exception occurs
	 * @see        findByStoredProcedureJoin
	*/
	public abstract Collection findByStoredProcedure(String procedureName) throws PDOException;
	
/**
 * Deletes an EdgeXtend object.
 * @param      obj     either a primary key or an EdgeXtend object.
 * @exception  PDOException      if exception occurs
*/
	public abstract void remove(Object obj) throws PDOException;
	
/**
 * Finds an EdgeXtend object with the specified primary
 * key attributes.
 * @param      key     the primary key
 * @exception  PDOException     if exception occurs
 * @return     the EdgeXtend object that matches the primary key parameter
*/
	public abstract BHProjectToPublishServer findByPrimaryKey(BHProjectToPublishServerKey key) throws PDOException;
	
/**
 * Finds and returns an EdgeXtend object with the specified primary
 * key attributes using the specified source.
 * @param      key     the primary key of the EdgeXtend object to be
 * returned.
 * @param      sourceFlag determines whether the value is read from
                              * cache or the data source.
 * @exception  PDOException     if exception occurs
 * @return     the EdgeXtend object that matches the primary key parameter
*/
	public abstract BHProjectToPublishServer findByPrimaryKeyWithSource(BHProjectToPublishServerKey key, int sourceFlag) throws PDOException;
	
/**
 * Returns a Collection of all the EdgeXtend objects of this type.
 * @param      includeSubtypes  determines whether objects of subtypes
 * be returned.
 * @exception  PDOException     if exception occurs
 * @return     a Collection of EdgeXtend objects
*/
	public abstract Collection findAllInstances(boolean includeSubtypes) throws PDOException;
	
/**
 * Returns a Collection of all the EdgeXtend objects of this type
 * using the specified source.
 * @param      sourceFlag determines whether the value is read from
                              * cache or the data source.
 * @exception  PDOException     if exception occurs
 * @return     a Collection of EdgeXtend objects
*/
	public abstract Collection findAllInstances(int sourceFlag) throws PDOException;
	
/**
 * Finds entity instances that match the specified WHERE clause of the
 * SQL naming attributes of this EdgeXtend object's type.
 * @param      whereClause   the WHERE clause for the SQL statement,
 * null is allowed for no WHERE clause.
 * @exception  PDOException     if exception occurs
 * @return     a Collection of EdgeXtend objects
*/
	public abstract Collection findBySQLWhere(String whereClause) throws PDOException;
	
/**
 * Finds entity instances that match the specified WHERE clause of the
 * SQL naming attributes of this EdgeXtend object's type.
 * @param      whereClause   the WHERE clause for the SQL statement,
 * null is allowed for no WHERE clause.
 * @param      sourceFlag determines whether the value is read from
 * cache or the data source.
 * @exception  PDOException     if exception occurs
 * @return     a Collection of EdgeXtend objects
*/
	public abstract Collection findBySQLWhere(String whereClause, int sourceFlag) throws PDOException;
	
/**
 * Finds entity instances that match the specified WHERE clause of the
 * SQL and using the specified hints.
 * @param      whereClause   the WHERE clause for the SQL statement,
 *                               null is allowed for no WHERE clause.
 * @param      hints    hints that tune the performance of the search query.
 * @exception  PDOException     if exception occurs
 * @return     a Collection of EdgeXtend objects
*/
	public abstract Collection findBySQLWhereWithHints(String whereClause, String hints) throws PDOException;
	
/**
 * Finds entity instances that match the specified WHERE clause of the
 * SQL and using the specified hints and source.
 * @param      whereClause   the WHERE clause for the SQL statement,
 * null is allowed for no WHERE clause.
 * @param      hints    hints that tune the performance of the search query.
 * @param      sourceFlag determines whether the value is read from
                              * cache or the data source.
 * @exception  PDOException     if exception occurs
 * @return     a Collection of EdgeXtend objects
*/
	public abstract Collection findBySQLWhereWithHints(String whereClause, String hints, int sourceFlag) throws PDOException;
	
/**
 * Updates the EdgeXtend object using the specified state.
 * @param      stateList      a Collection of EntityState objects that
 *                               contains the information to update the EdgeXtend object.
 * @exception  PDOException     if exception occurs
*/
	public abstract void setState(Collection stateList) throws PDOException;
	
	
}
