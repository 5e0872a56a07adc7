/*
 * Serves as the abstract factory and finder for BHPQProperty objects, reached through one static
 * instance. getInstance loads the implementation class by name on first use, checks that the
 * BHPQPropertyMDO metadata is initialized, and passes the BHPQPropertyImpl class to
 * setJavaHookMethods before caching the instance. setInstance can preset or replace that instance,
 * which skips the loading and metadata steps. The abstract methods cover creation from values,
 * states or collections of states, removal by key, lookup by primary key, SQL where clauses, joins
 * and stored procedures, and bulk state updates.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHPQPropertyMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;

public abstract class BHPQPropertyHome
    implements PDOFactory
{
    /*
     * Interface for finder "BHPQPropertyHome".
     */

    private static BHPQPropertyHome _impl = null;

    /**
     * Any value, null included, is taken as is; passing null makes the next getInstance load the
     * implementation again.
     */
    static public void setInstance( BHPQPropertyHome newInstance ) {
	_impl = newInstance;
    }

    static public BHPQPropertyHome getInstance()
        throws PDOException
    {
	String implName = "com.adobe.versioncue.edgextend.BHPQPropertyHomeImpl";
	// The instance is cached only after every step succeeds, so a missing class, a failed
	// no-argument construction or uninitialized metadata throws PDOException and leaves _impl null
	// for the next call to retry.
	if( _impl == null ) {
	    // If the static variable has not been set,
	    // get an instance of the real implementation class.
	    
	    BHPQPropertyHome impl;
	    try {
		Class implClass = Class.forName( implName );
		impl = (BHPQPropertyHome) implClass.newInstance();
	    } catch ( ClassNotFoundException e ) {
		throw new PDOException( "Unable to find class: " + implName, e );
	    } catch ( InstantiationException e ) {
		throw new PDOException( "Unable to instantiate class: " + implName, e );
	    } catch ( IllegalAccessException e ) {
		throw new PDOException( "Unable to access class: " + implName, e );
	    }
	    // The metadata check runs after the implementation was already constructed, so a failure
	    // here discards that new object.
	    try {
	        // Validate metadata
	        if ( !BHPQPropertyMDO.m_initialized ) {
	            throw new PDOException( "The class " + "com.adobe.versioncue.edgextend.internal.BHPQPropertyMDO has not yet been initialized.");
	        }
	        BHPQPropertyMDO.m_bHPQProperty.setJavaHookMethods( Class.forName( "com.adobe.versioncue.edgextend.BHPQPropertyImpl" ) );
	    } catch ( ClassNotFoundException e ) {
	        throw new PDOException( "Unable to configure java hook methods on class, " + ".BHPQPropertyImpl", e );
	    }
	    _impl = impl;
	}

	return (_impl);
    }

    public abstract BHPQProperty create( int entryId, int parmProperyId, String parmNamespace )
        throws PDOException;

    public abstract BHPQProperty create( BHPQPropertyState state )
        throws PDOException;

    public abstract Collection create( Collection states )
        throws PDOException;

    public abstract Collection findByJoin( String joinClause, String whereClause, String orderClause, String parentWhereClause )
        throws PDOException;

    public abstract Collection findByStoredProcedureJoin( String joinClause, String parms, String parentWhereClause )
        throws PDOException;

    public abstract Collection findByStoredProcedure( String procedureName )
        throws PDOException;

    public abstract void remove( Object primaryKey )
        throws PDOException;

    public abstract BHPQProperty findByPrimaryKey( BHPQPropertyKey primaryKey )
        throws PDOException;

    public abstract BHPQProperty findByPrimaryKeyWithSource( BHPQPropertyKey primaryKey, int source )
        throws PDOException;

    public abstract Collection findAllInstances( boolean chooseSource )
        throws PDOException;

    public abstract Collection findAllInstances( int source )
        throws PDOException;

    public abstract Collection findBySQLWhere( String whereClause )
        throws PDOException;

    public abstract Collection findBySQLWhere( String whereClause, int source )
        throws PDOException;

    public abstract Collection findBySQLWhereWithHints( String whereClause, String queryHints )
        throws PDOException;

    public abstract Collection findBySQLWhereWithHints( String whereClause, String queryHints, int source )
        throws PDOException;

    public abstract void setState( Collection states )
        throws PDOException;

}
