package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHFileTransferLogMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

/**
 * The factory for BHFileTransferLog entities.
 *
 */
public abstract class BHFileTransferLogHome implements PDOFactory
{
    /**
     * Allows an implementation of this factory to be set as the
     * implementation used by the getInstance() method.
     */
    public static void setInstance( BHFileTransferLogHome newInstance )
    {
	// A non-null instance set here is returned by getInstance() as is, so the reflective load and
	// the hook setup never run. Setting null makes the next getInstance() load the default class
	// again.
	_impl = newInstance;
    }

    /**
     * Variable to hold the instance to return;
     */
    static private BHFileTransferLogHome _impl = null;


    /**
     * Method for getting the implementation of this factory.
     */
    public static BHFileTransferLogHome getInstance()
    throws PDOException
    {
	// The implementation is created lazily, on the first call that finds no instance.
	if ( _impl == null ) {
	    // The class is found by this fixed name at run time. It must extend this class and have an
	    // accessible no-argument constructor for newInstance() to work.
	    String implName = "com.adobe.versioncue.edgextend.BHFileTransferLogHomeImpl";
	    BHFileTransferLogHome impl;
	    try {
		Class implClass = Class.forName( implName );
		// Class.newInstance() passes on any exception thrown by the constructor unwrapped, so only
		// the three reflective failures below turn into PDOException.
		impl = (BHFileTransferLogHome) implClass.newInstance();
	    } catch ( ClassNotFoundException e ) {
		// Each reflective failure is wrapped with the class name and the original exception as
		// cause.
		throw new PDOException( "Unable to find class: "+implName, e );
	    } catch ( InstantiationException e ) {
		throw new PDOException( "Unable to instantiate class: "+ implName, e );
	    } catch ( IllegalAccessException e ) {
		throw new PDOException( "Unable to access class: "+ implName, e );
	    }
	    // If this is the first access of the home, configure the java hook methods.
	    try {
		// BHFileTransferLogMDO must be initialized before the first getInstance(), or this throws.
		// _impl is assigned only after this check and the hook setup succeed, so a failed call
		// leaves it null and a later call runs them again.
		if ( ! BHFileTransferLogMDO.m_initialized ) {
		    throw new PDOException( "The class com.adobe.versioncue.edgextend.internal.BHFileTransferLogMDO has not yet been initialized." );
		}
		
		// Hook methods are taken from the entity implementation class, loaded by name, not from
		// the factory class created above.
		BHFileTransferLogMDO.m_bHFileTransferLog.setJavaHookMethods( Class.forName( "com.adobe.versioncue.edgextend.BHFileTransferLogImpl" ) );
	    } catch ( ClassNotFoundException cnfe ) {
		// Failure to load the entity implementation class is reported as a PDOException with the
		// cause kept.
		throw new PDOException( "Unable to configure java hook methods on class, ."+
					"BHFileTransferLogImpl", cnfe );
	    }
	    _impl = impl;
	}

	// The instance is either the one set through setInstance() or the one created above.
	return _impl;
    }

    /**
     * Method for creating a new BHFileTransferLog.
     *
     * @exception PDOException      This exception is thrown when an error
     *                              occurs creating the persistent data.
     *
     * @return A new, persistent instance of BHFileTransferLog.
     */
    public abstract BHFileTransferLog create(int id, int type)
		throws PDOException;

    /**
     * Method which creates a new BHFileTransferLog.
     *
     * @exception PDOException      This exception is thrown when an error
     *                              occurs creating the persistent data.
     *
     * @return A new, persistent instance of BHFileTransferLog.
     */
    public abstract BHFileTransferLog create(
		BHFileTransferLogState state)
		throws PDOException;

    /**
     * Method for creating new BHFileTransferLog[]s.
     *
     * @exception PDOException			This exception is thrown when
     * 						an error occurs creating the
     * 						persistent data.
     *
     * @return A java.util.Collection of new, persistent instances of
     *		BHFileTransferLog.
     */
    public abstract java.util.Collection create(
		java.util.Collection states)
		throws PDOException;


    /**
     * Gets instances of BHFileTransferLog from the database with a custom join.
     *
     * @param tables 		The tables for the join. This is everything after the FROM statement.
     * @param joinCondition 	The join condition for the tables being passed in. This is
     *   			everything after the WHERE statement.
     * @param whereClause	The SQL WHERE clause used to filter the collection. 
     * This is everything after AND.
     * @param orderBy		This is the order in which results are returned.
     *
     * @return A non-null java.util.Collection containing all of the BHFileTransferLog instances specified
     *		by the query.
     */
    public abstract java.util.Collection findByJoin(
		String tables,
		String joinCondition,
		String whereClause,	
		String orderBy)
		throws PDOException;

    /**
     * Gets instances of BHFileTransferLog from the database based on a the results of a stored procedure.
     *
     * @return A non-null java.util.Collection containing all of the BHFileTransferLog instances specified
     *		by the query.
     */    
    public abstract java.util.Collection findByStoredProcedureJoin(
    	String tables, 
    	String colTableMap, 
    	String joinCondition) 		
    throws PDOException;

    /**
     * Gets instances of BHFileTransferLog from the database based on a the results of a stored procedure.
     *
     * @return A non-null java.util.Collection containing all of the BHFileTransferLog instances specified
     *                  by the query.
     */
    public abstract java.util.Collection findByStoredProcedure(
    	String name) 
	throws PDOException;

    /**
     * Method for removing an instance of BHFileTransferLog from the data store.
     * The passed in Object expected is either a BHFileTransferLog or an
     * object that identifies the entity such as the appropriate Key class.
     *
     * @exception PDOException	 	This exception is thrown when an error
     * 					occurs removing the persistent data.
     */
    public abstract void remove (
		Object obj)
		throws PDOException;

	
   /**
     * Finds one BHFileTransferLog based on a primary key.
     *
     * @return A BHFileTransferLog instance that represents the persistent data.
     */
    public abstract BHFileTransferLog findByPrimaryKey(
		BHFileTransferLogKey pk)
		throws PDOException;

    /**
     * Finds one BHFileTransferLog based on a primary key.
     *
     * @return A BHFileTransferLog instance that represents the persistent data.
     */
    public abstract BHFileTransferLog findByPrimaryKeyWithSource(
		BHFileTransferLogKey pk, int sourceFlag)
		throws PDOException;



    /**
     * Gets all instances of BHFileTransferLog from the database.
     *
     * @return A non-null java.util.Collection containing all of the BHFileTransferLog instances.
     */
    public abstract java.util.Collection findAllInstances(
		boolean ignoreVersionLock)
		throws PDOException;


    /**
     * Gets all instances of BHFileTransferLog from the database.
     *
     * @return A non-null java.util.Collection containing all of the BHFileTransferLog instances.
     */
    public abstract java.util.Collection findAllInstances(
		int sourceFlag)
		throws PDOException;



    /**
     * Gets instances of BHFileTransferLog from the database with a simple SQl where clause.
     * 
     * @param whereClause A SQL where statement based on the
     *				SQL syntax of the underlying database. Do not prepend with
     *				the word WHERE.
     *
     * @return A non-null java.util.Collection containing all of the BHFileTransferLog instances specified
     *			by the where clause.
     */
    public abstract java.util.Collection findBySQLWhere(
		String whereClause)
		throws PDOException;

    /**
     * Gets instances of BHFileTransferLog from the database with a simple SQl where clause.
     * 
     * @param whereClause A SQL where statement based on the
     *				SQL syntax of the underlying database. Do not prepend with
     *				the word WHERE.
     *
     * @return A non-null java.util.Collection containing all of the BHFileTransferLog instances specified
     *			by the where clause.
     */
    public abstract java.util.Collection findBySQLWhere(
		String whereClause, int sourceFlag)
		throws PDOException;


    /**
     * Gets instances of BHFileTransferLog from the database with a simple SQL where clause and some SQL hints.
     * 
     * @param whereClause A SQL where statement based on the
     *				SQL syntax of the underlying database. Do not prepend with
     *				the word WHERE.
     * @param sqlHint  SQL Hints that will be set in the SELECT clause of the executing SQL statement.
     *
     * @return A non-null java.util.Collection containing all of the BHFileTransferLog instances specified
     *			by the where clause.
     */
    public abstract java.util.Collection findBySQLWhereWithHints(
		String whereClause, String sqlHint)
		throws PDOException;

    /**
     * Gets instances of BHFileTransferLog from the database with a simple SQL where clause and some SQL hints.
     * 
     * @param whereClause A SQL where statement based on the
     *				SQL syntax of the underlying database. Do not prepend with
     *				the word WHERE.
     * @param sqlHint  SQL Hints that will be set in the SELECT clause of the executing SQL statement.
     *
     * @return A non-null java.util.Collection containing all of the BHFileTransferLog instances specified
     *			by the where clause.
     */
    public abstract java.util.Collection findBySQLWhereWithHints(
		String whereClause, String sqlHint, int sourceFlag)
		throws PDOException;


    /**
     * Updates the persistent data from a collection of BHFileTransferLog states.
     *
     * @exception PDOException 	This exception is thrown when an error
     * 				occurs saving the persistent data.
     */
    public abstract void setState(java.util.Collection states)
		throws PDOException;


	}
