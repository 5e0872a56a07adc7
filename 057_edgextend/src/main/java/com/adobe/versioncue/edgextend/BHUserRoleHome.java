package com.adobe.versioncue.edgextend;

import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;

/**
     * A factory class for creating <code>BHUserRole</code> instances, and
     * for invoking persistent finder and remove methods.  A <code>FactoryEngine</code>
     * object must be set on this factory object before any of the instance
     * methods can be called.
     *
     * @see  com.persistence.ddc.engine.FactoryEngine
     * @see  com.persistence.ddc.pdo.PDOFactory
     * @see  BHUserRole
    **/
public abstract class BHUserRoleHome
	implements PDOFactory
{
    /**
     * Replaces the cached factory directly and skips the hook configuration done in getInstance.
     * Passing null makes the next getInstance load the implementation by reflection again.
     */
    public static void setInstance(BHUserRoleHome newInstance) 
    {
		_impl = newInstance;
    }

        /**
         * Shared by all callers once loaded or set.
         */
        private static BHUserRoleHome _impl = null;

        public static BHUserRoleHome getInstance()
                throws PDOException
        {
		// Loading happens only while no instance is cached.
		if (_impl == null)
		{
			String implName = "com.adobe.versioncue.edgextend.BHUserRoleHomeImpl";
			BHUserRoleHome impl;
			try {
				Class implClass = Class.forName(implName);

				// The implementation class needs an accessible no-argument constructor, otherwise
				// newInstance fails.
				impl = (BHUserRoleHome)implClass.newInstance();
                        }
                        catch (ClassNotFoundException e)
                        {
                                throw new PDOException("Unable to find class: "  + implName, e);
                        }
                        catch (InstantiationException e)
                        {
                                throw new PDOException("Unable to instantiate class: "  + implName, e);
                        }
                        catch (IllegalAccessException e)
                        {
                                throw new PDOException("Unable to access class: "  + implName, e);
                        }

/* The java hook methods can only be configured once the MDO class
 * has been initialized.*/
 try {
 	// _impl is assigned only after this step succeeds. If this step throws, a later getInstance
 	// call loads the instance and repeats it.
 	if (com.adobe.versioncue.edgextend.internal.BHUserRoleMDO.m_initialized)
	{
		// The hook methods are taken from BHUserRoleImpl, not from the factory class loaded above.
		com.adobe.versioncue.edgextend.internal.BHUserRoleMDO.m_bHUserRole.setJavaHookMethods(Class.forName("com.adobe.versioncue.edgextend.BHUserRoleImpl"));
	}
	else
	{
		throw new PDOException("The class com.adobe.versioncue.edgextend.internal.BHUserRoleMDO has not yet been initialized.");
	}
 }
 catch (ClassNotFoundException e)
 {
    throw new PDOException("Unable to configure java hook methods on class, .BHUserRoleImpl", e);
 }
		_impl = impl;
		}
		return _impl;
        }



//
// Creation methods
//

     public abstract BHUserRole create(BHRole rolePDO, BHUser userPDO) 
                throws PDOException;


//
// Creation methods for state objects
// (for improved performance over entity object methods)
//

     public abstract BHUserRole create(BHUserRoleState pState) 
                throws PDOException;


     /**
      * Bulk counterpart of create(BHUserRoleState). Each element of states is expected to be a
      * BHUserRoleState.
      */
     public abstract Collection create(Collection states) 
                throws PDOException;



//
// The following findByXXX methods can return one of the following
// types:
// Entity objects
// Collections of entity objects
// Key
// Collections of Key objects
//
// All collections are either java.util.List, java.util.Set or
//  java.util.Collection containing entity objects
//


	

//
// Remove methods
//
	/**
	* Deletes the data store instances identified by the Key instance.
	**/
	public abstract void remove(Object key)
		throws PDOException;

//
// Finders
//

     	public abstract BHUserRole findByPrimaryKey(BHUserRoleKey key)
      		throws PDOException;

     	/**
     	 * source takes the same values as the src argument of findAllInstances(int).
     	 */
     	public abstract BHUserRole findByPrimaryKeyWithSource(BHUserRoleKey key, int source)
      		throws PDOException;

        /**
         * Returns all data store entity instances.  Has the same
         * functionality as calling findAllInstances(src) with src being
         * CurrentEntity if forUpdate is false, and PrimaryEntity otherwise.
         */
        public abstract Collection findAllInstances(boolean forUpdate)
      		throws PDOException;

        /**
         * Returns all data store entity instances.  If src is TueCacheEntity,
         * the engine will attempt to retrieve all entity instances from the
         * engine cache if <code>allInstances</code> has been previously
         * called; otherwise it will retrieve data from the data store.
         */
        public abstract Collection findAllInstances(int src)
      		throws PDOException;

        /**
         * Returns data store instances matching the SQL WHERE clause.  The
		 * source is set to CurrentEntity.
         */
        public abstract Collection findBySQLWhere(String where)
      		throws PDOException;

        /**
         * Returns data store instances matching the SQL WHERE clause.  The
		 * source is set to:
		 * <ul>
         * <li> TueCacheEntity
		 * <li> CurrentEntity
		 * <li> PrimaryEntity
		 * </ul>
         */
        public abstract Collection findBySQLWhere(String where, int src)
      		throws PDOException;

        /**
         * Returns data store instances matching the SQL WHERE clause.  The
		 * source is set to CurrentEntity.
		 * @param where the where clause on the query
		 * @param hints hints on how to improve the efficiency of the query
		 * The hint string is database specific.  An Oracle usage is:
		 * SELECT /* + INDEX(obj ncoBHUserRoleID) * / ...
         */
        public abstract Collection findBySQLWhereWithHints(String where, String hints)
      		throws PDOException;

        /**
         * Returns data store instances matching the SQL WHERE clause.  The
		 * source is set to:
		 * <ul>
         * <li> TueCacheEntity
		 * <li> CurrentEntity
		 * <li> PrimaryEntity
		 * </ul>
		 * @param where the where clause on the query
		 * @param hints hints on how to improve the efficiency of the query
		 * The hint string is database specific.  An Oracle usage is:
		 * SELECT /* + INDEX(obj ncoBHUserRoleID) * / ...
         */
        public abstract Collection findBySQLWhereWithHints(String where, String hints, int src)
      		throws PDOException;


    /**
     *
     * Use state classes as an alternative to entity objects to transfer
     * data to and from the data store.  Manipulating state objects
     * does not incur the runtime overhead of manipulating entity
     * objects.
     *
     * Sets the states of an array of objects with the state
     * objects
     */

        public abstract void setState(Collection states) 
                throws PDOException;

//
// Finders with sql joins
//


        public abstract Collection findByJoin(
        	String joinTables,
        	String joinClause,
        	String whereClause,
		String queryClause)
        	throws PDOException;


        /**
         * Unlike findByJoin, this form takes a stored procedure name and a parameter list instead
         * of join tables and a join clause.
         */
        public abstract Collection findByStoredProcedureJoin(
        	String stproc,
        	String whereClause,
		String parmList)
        	throws PDOException;


        public abstract Collection findByStoredProcedure(String stproc)
        	throws PDOException;

} // end of BHUserRoleHome
