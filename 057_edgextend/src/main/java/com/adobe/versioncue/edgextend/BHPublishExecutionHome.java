package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHPublishExecutionMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.math.BigDecimal;
import java.util.Collection;

/**
 *
 * The home class for the BHPublishExecution
 */
public abstract class BHPublishExecutionHome implements PDOFactory, BHPDOHome
{    
    
	/**
	 * The method that can be used to set a particular implementation instance.
	 *
	 * @param newInstance The instance to set.
	 */
	public static void setInstance( BHPublishExecutionHome newInstance )
	{
		// A non-null instance set here makes getInstance return it directly, so it skips the
		// reflective load and never configures the java hook methods on BHPublishExecutionMDO.
		// Passing null makes the next getInstance call load the default implementation again.
		_impl = newInstance;
	}
   	
    /**
     * The method that will return an instance of the BHPublishExecutionHomeImpl which can be used
     * to retrieve persistent BHPublishExecution. The instance will be created once and then subsequent
     * calls will return the same instance.
     *
     * @return the BHPublishExecutionHomeImpl instance.
     * @exception PDOException If an error occurs.
     */
    public static synchronized BHPublishExecutionHome getInstance()  throws PDOException
    {
		// The reflective load and hook setup run only while no instance is held. Once _impl is
		// set, every later call returns that same object.
		if ( _impl == null )
		{
			// The implementation is named by a string rather than referenced directly, so this
			// abstract home compiles without a dependency on the concrete class. Renaming or
			// moving that class requires changing this string as well.
			String implName = "com.adobe.versioncue.edgextend.BHPublishExecutionHomeImpl";
			BHPublishExecutionHome newImpl;
		
			try 
			{
			    // Class.forName uses the defining class loader of this class, so the
			    // implementation must be visible to that loader.
			    Class implClass = Class.forName(implName);
			    // newInstance requires an accessible no-argument constructor. If the loaded class
			    // is not a BHPublishExecutionHome, the cast throws ClassCastException, which is
			    // not among the exceptions caught below and so is not wrapped in a PDOException.
			    newImpl = (BHPublishExecutionHome)implClass.newInstance();
			}
			catch(ClassNotFoundException e) 
			{
			    // Each checked reflection failure is rethrown as a PDOException carrying the class
			    // name and the original cause, so callers only need to handle PDOException.
			    throw new PDOException("Unable to find class: " +
									    implName, e);
			}
			catch(InstantiationException e) 
			{
			    throw new PDOException("Unable to instantiate class: " +
									    implName, e);
			}
			catch(IllegalAccessException e) 
			{
			    throw new PDOException("Unable to access class: " +
									    implName, e);
			}
			// By this point the new instance has been created but is not yet stored in _impl.
			try
			{
			   // BHPublishExecutionMDO must be initialized before the first getInstance call that
			   // finds _impl null. Otherwise this call fails with a PDOException.
			   if ( BHPublishExecutionMDO.m_initialized )
				{
				    // The hooks are taken from BHPublishExecutionImpl, which is a different class
				    // from the home implementation loaded above.
				    Class implClass = Class.forName( "com.adobe.versioncue.edgextend.BHPublishExecutionImpl" );
				    // Registers the implementation class on the shared metadata object so its java
				    // hook methods are used for BHPublishExecution.
				    BHPublishExecutionMDO.m_bHPublishExecution.setJavaHookMethods( implClass );
				}
				else
				    throw new PDOException( "The class com.adobe.versioncue.edgextend.internal.BHPublishExecutionMDO has not yet been initialized." );
			}
			catch( ClassNotFoundException e ) 
			{
				throw new PDOException( "Unable to configure java hook methods on class, " +  "." + "BHPublishExecutionImpl", e);
			}
			_impl = newImpl;
			
		}
		
		return _impl;
	}
    
    /**
	 * The method used to create a new persistent instance of BHPublishExecution.
	 *
	 * @param state The data object used to initialize the BHPublishExecution.
	 * @return The persistent BHPublishExecution object
	 */
	public abstract BHPublishExecution create( BHPublishExecutionState state ) throws PDOException;

	/**
	 * The method used to create a new persistent instance of BHPublishExecution.
	 *
	 * @param rootEntityId The rootEntityId for the new BHPublishExecution object
	 * @param groupId The groupId for the new BHPublishExecution object
	 * @param entityTypeCode The entityTypeCode for the new BHPublishExecution object
	 * @param eventId The eventId for the new BHPublishExecution object
	 * @param priority The priority for the new BHPublishExecution object
	 * @param executionWeight The executionWeight for the new BHPublishExecution object
	 * @param finishedTime The finishedTime for the new BHPublishExecution object
	 * @param triggers The triggers for the new BHPublishExecution object
	 * @param customProperties The customProperties for the new BHPublishExecution object
	 * @param instanceId The instanceId for the new BHPublishExecution object
	 * @param executionState The executionState for the new BHPublishExecution object
	 * @return The persistent BHPublishExecution object
	 */
	public abstract BHPublishExecution create( int rootEntityId, int groupId, short entityTypeCode, int eventId, int priority, BigDecimal executionWeight, int finishedTime, String triggers, String customProperties, String instanceId, String executionState ) throws PDOException;

    /**
	 * The method used to create a collection of BHPublishExecution.
	 *
	 * @param initCollection The data objects used to initialize the BHPublishExecutions.
	 * @exception PDOException If an error occurs.
	 */
	public abstract java.util.Collection create( java.util.Collection initCollection ) throws PDOException;

    /**
     * The method that will return a collection of BHPublishExecution objects which are joined to 
     * other objects based on the supplied join field.
     * 
     * @param joinTable2 The name of table 2 that the collection is to be joined to.
     * @param joinTable3 The name of table 3 that the collection is to be joined to.
     * @param joinField The field that the tables are joined on.
     * @param whereClause The clause (if any) to restrict the number of rows returned
     * @return The collection of BHPublishExecution objects
     * @exception PDOException If an error occurs.
     */
    public abstract java.util.Collection findByJoin( String joinTable2, String joinTable3, String joinField, String whereClause ) throws PDOException;

    /**
     * The method that will return a collection of BHPublishExecution objects which are joined to 
     * other objects using the specified stored procedure.
     * 
     * @param storedProcedure The name of the stored procedure to perform the join.
     * @param joinTable2 The name of table 2 that the collection is to be joined to.
     * @param joinTable3 The name of table 3 that the collection is to be joined to.
     * @return The collection of BHPublishExecution objects
     * @exception PDOException If an error occurs.
     */
    public abstract java.util.Collection findByStoredProcedureJoin( String storedProcedure, String joinTable2, String joinTable3 ) throws PDOException;

    /**
     * The method that will return a collection of BHPublishExecution objects which are joined to 
     * other objects using the specified stored procedure.
     * 
     * @param storedProcedure The name of the stored procedure to perform the join.
     * @return The collection of BHPublishExecution objects
     * @exception PDOException If an error occurs.
     */
	public abstract Collection findByStoredProcedure(String storedProcedure) throws PDOException;

    /**
     * The method that will remove a BHPublishExecution.
     *
     * @param pdo The BHPublishExecution to remove.
     * @exception PDOException If an error occurs.
     */
    public abstract void remove( Object pdo ) throws PDOException;
    
    
    /**
	 * The method that is used to retrieve an existing persistent instance of BHPublishExecution.
	 *
	 * @param _pk The primary key that represents the BHPublishExecution.
	 * @return The persistent BHPublishExecution representing the primary key or null if
	 * one does not exist.
	 */
	public abstract BHPublishExecution findByPrimaryKey( BHPublishExecutionKey _pk ) throws PDOException;
    
    /**
	 * The method used to retrieve an existing persistent instance of BHPublishExecution.
	 *
	 * @param _pk The primary key that represents the BHPublishExecution.
	 * @param _loadMode The dataobjects read mode for this load operation
	 * @return The persistent BHPublishExecution representing the primary key or null if
	 * one does not exist.
	 */
	public abstract BHPublishExecution findByPrimaryKeyWithSource( BHPublishExecutionKey _pk, int _loadMode ) throws PDOException;
        
    /**
     * The method that will return a collection of all persistent BHPublishExecution. This method
     * will only load one PDO of type BHPublishExecution.
     *
     * @param load	Indicates whether or not to immediately populate the objects in the returned collection.
     * @return a collection of BHPublishExecution.
     * @exception PDOException If an error occurs.
     */
    public abstract Collection findAllInstances( boolean load ) throws PDOException;
    
    /**
     * The method that will return a collection of all persistent BHPublishExecution. This method
     * will only load one PDO of type BHPublishExecution.
     *
     * @param prefetchSize A hint as to the number pdos to prefetch from the underlying result set
     *                     when iterating over the returned Collection
     * @return a collection of BHPublishExecution.
     * @exception PDOException If an error occurs.
     */
    public abstract Collection findAllInstances( int prefetchSize ) throws PDOException;
    
    /**
     * Finds BHPublishExecution instances using a user defined <i>where</i> clause.
     *
     * @param where natural SQL (i.e. non-OQL/HQL) <i>where</i> clause.
     * @return a collection of BHPublishExecution.
     * @exception PDOException If an error occurs.
     */
    public abstract Collection findBySQLWhere( String where ) throws PDOException;
    
    /**
     * Finds BHPublishExecution instances using a user defined <i>where</i> clause.
     *
     * @param where natural SQL (i.e. non-OQL/HQL) <i>where</i> clause.
     * @param prefetchSize A hint as to the number pdos to prefetch from the underlying result set
     *                     when iterating over the returned Collection
     * @return a collection of BHPublishExecution.
     * @exception PDOException If an error occurs.
     */
    public abstract Collection findBySQLWhere( String where, int prefetchSize ) throws PDOException;
    
    /**
     * Finds BHPublishExecution instances using a user defined <i>where</i> clause with driver specific query hints.
     *
     * @param where natural SQL (i.e. non-OQL/HQL) <i>where</i> clause.
     * @param hints driver specific hints to embed into the query.
     * @return a collection of BHPublishExecution.
     * @exception PDOException If an error occurs.
     */
    public abstract Collection findBySQLWhereWithHints( String where, String hints ) throws PDOException;
    
    /**
     * Finds BHPublishExecution instances using a user defined <i>where</i> clause with driver specific query hints.
     *
     * @param where natural SQL (i.e. non-OQL/HQL) <i>where</i> clause.
     * @param hints driver specific hints to embed into the query.
     * @param prefetchSize A hint as to the number pdos to prefetch from the underlying result set
     *                     when iterating over the returned Collection
     * @return a collection of BHPublishExecution.
     * @exception PDOException If an error occurs.
     */
    public abstract Collection findBySQLWhereWithHints( String where, String hints, int prefetchSize ) throws PDOException;

    
    /**
     * The method that will persist the state of the BHPublishExecution collection, 
     * and validate the transition of their state.
     *
     * @param states The states collection to persist, and validate the transition of the state.
     * @exception PDOException If an error occurs.
     */
    public abstract void setState( Collection states ) throws PDOException;
	 
    
    /**
     * Static, so one home instance is shared by all callers of this class. It stays null until the
     * first getInstance or setInstance call.
     */
    private static BHPublishExecutionHome _impl = null;    
}
