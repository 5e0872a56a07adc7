package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHReviewToUserMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;

/**
 * This class is the entry point into the PDO architecture.
 * A Home is the API for class and global operations
 * for a PDO class.
 */
public abstract class BHReviewToUserHome implements PDOFactory, BHPDOHome {

     /**
     * This method allows you to supply the implementation
     * of the BHReviewToUserHome.
     *
     * @param newInstance - the new Instance of the BHReviewToUserHome.
     */
    public static void setInstance(BHReviewToUserHome newInstance)
    {
        // A non-null instance set here is returned as is by getInstance. That skips the reflective
        // load, the MDO initialization check and the hook setup. Setting null makes the next
        // getInstance load the default implementation class again.
        _impl = newInstance;
    }

    private static BHReviewToUserHome _impl = null;

    public static BHReviewToUserHome getInstance() throws PDOException
    {
        // The implementation is created only while no instance is held; after that, every call
        // returns the same object.
        if (_impl == null) {
            // Get Proxy
            String implName =
                "com.adobe.versioncue.edgextend.BHReviewToUserHomeImpl";
            BHReviewToUserHome impl;
            try {
                Class implClass = Class.forName(implName);
                // Class.newInstance needs a no-argument constructor this class can access. Each
                // reflective failure below is rethrown as a PDOException with the original
                // exception passed along.
                impl = (BHReviewToUserHome) implClass.newInstance();
            } catch (ClassNotFoundException e) {
                throw new PDOException("Unable to find class: " +
                                       implName,
                                       e);
            } catch (InstantiationException e) {
                throw new PDOException("Unable to instantiate class: " + implName, e);
            } catch (IllegalAccessException e) {
                throw new PDOException("Unable to access class: " + implName, e);
            }

            /*
             * Set the Java hook methods; the MDO class must already
             * be initialized.
             */
            try {
                // BHReviewToUserMDO must be initialized before the first getInstance call that
                // loads the implementation; otherwise this throws.
                if ( BHReviewToUserMDO.m_initialized == false ) {
                    throw new PDOException("The class " +
                                           "com.adobe.versioncue.edgextend.internal.BHReviewToUserMDO has not yet been initialized.");
                }

                //cache hooks into proxy
                BHReviewToUserMDO.m_bHReviewToUser.setJavaHookMethods(
                    Class.forName (
                        "com.adobe.versioncue.edgextend.BHReviewToUserImpl"));
            } catch ( ClassNotFoundException e ) {
                // The hooks come from the entity class BHReviewToUserImpl, loaded by name
                // separately from the home class above. Only a failure to find that class is
                // reported here.
                throw new PDOException("Unable to configure java hook methods on class, " +
                                       ".BHReviewToUserImpl",
                                       e);
            }
            _impl = impl;

        }
        return _impl;
    }

    /**
    * This method creates an entity
    *
    * @param pdoReview        the review object value to set
    * @param pdoUser        the user object value to set
    *
    * @throws PDOException
    *         if field validation fails,
    *              or entity already exists,
    *              or error occurs during creation.
    */
    public abstract BHReviewToUser create(
        BHReview pdoReview,
        BHUser pdoUser)
    throws PDOException;

    /**
     * This method creates an entity from the state object representation
     *  of the entity.
     * @param state - created state object.
     */
    public abstract BHReviewToUser create(BHReviewToUserState state)
        throws PDOException;

    /**
     * This method creates a Collection of entities from a Collection of
     *  state objects representing the entities.
     * @param c - Collection of state objects to use to create entities.
     * @return A Collection of the entities created.
     */
    public abstract Collection create(Collection c)
        throws PDOException;

   /**
    * Since the elements in the PDO are defined in the
    * from clause, only the where clause and the order by
    * clause are passed in separately.
    *
    * The query has two parts, a from clause and a
    * where clause. The ordering value by which the query may be ordered is also
    * passed as a parameter.
    * <br>
    * @param tables A comma delimited list of tables/table aliases.
    * @param whereClause A where clause, to be appended to "WHERE". The where clause should not include the
    *                    word 'where'.
    * @param orderByClause An order by clause, to be appended to "ORDER BY". The order by clause should
    *                      not include the 'order by' words.
    * @param hint Any hints you wish to apply agains the SQL.
    * @return A collection of BHReviToUser entities matching the query.
    * @exception PDOException If an error occurs.
    */
    public abstract Collection findByJoin(
        String tables,
        String whereClause,
        String orderByClause,
        String hint )
        throws PDOException;

   /**
    * This method finds entities with a join table and a query that
    * are named by a stored procedure rather than in code.
    *
    * @param storedProcedureName    The stored procedure name that matches the SQL to execute.
    * @param joinTable              The join table aliases this represents in the SQL.
    * @param queryCriteria          The query SQL to run.
    * @return The list of entities.
    */
    public abstract Collection findByStoredProcedureJoin(
        String storedProcedureName,
        String joinTable,
        String queryCriteria)
        throws PDOException;


   /**
    * This method is used to query the database for a Collection of objects using a
    * stored procedure.
    *
    * @param storedProcedureName    The name of the stored procedure to run.
    * @return The Collection of entities returned from running the stored
    *  procedure.
    */
    public abstract Collection findByStoredProcedure(
        String storedProcedureName)
        throws PDOException;


    /**
     * This method removes a PDO object from persistent store.
     *
     * @param key the key of the PDO object being removed.
     */
    public abstract void remove(Object key)
        throws PDOException;


    /**
     * Returns the object with the given key.
     *
     * @param key   the key of the PDO object queried.
     * @return Returns the PDO object requested.
     * @exception PDOException If an error occurs.
     */
    public abstract BHReviewToUser findByPrimaryKey(
        BHReviewToUserKey key)
        throws PDOException;


   /**
    * Returns the object with the given key, read from the given source.
    *
    * @param key the key of the PDO object being searched.
    * @param source    indicates where the object is read from.
    *
    * @return Returns the PDO object found by the primary key.
    * @exception PDOException
    *        If an error occurs from calling the PDO.
    *
    */
    public abstract BHReviewToUser findByPrimaryKeyWithSource(
        BHReviewToUserKey key, int source)
        throws PDOException;


// Find PDOs Expression methods
    public abstract Collection findAllInstances(boolean ignoreInactive)
        throws PDOException;

    /**
     * This shares its name with the boolean overload above, so the argument type alone picks which
     * one runs: an int binds here and a boolean binds above.
     */
    public abstract Collection findAllInstances(int prefetchType)
        throws PDOException;

    /**
     * This method allows you to pass in a where clause for
     * the select statement.
     *
     * @param whereClause  Contains the where clause.
     *
     * @param prefetchType the prefetch type.
     *
     * @return Collection of PDO objects that satisfy the where clause condition.
     *
     */
    public abstract Collection findBySQLWhere(String whereClause,
                                              int prefetchType)
        throws PDOException;

    /**
     * Same where-clause query as above, without a prefetch type argument.
     */
    public abstract Collection findBySQLWhere(String whereClause)
        throws PDOException;

    /**
     * This method allows you to pass in a hint and a where clause for
     * the select statement.
     *
     * @param whereClause Contains the where clause.
     * @param hint a SQL hint.
     * @return A collection of BHReviewToUser entities matching the query.
     * @exception PDOException If an error occurs.
     *
     */
    public abstract Collection findBySQLWhereWithHints(String whereClause,
                                                       String hint,
                                                       int prefetchType)
        throws PDOException;

    /**
     * Same hinted query as above, without a prefetch type argument.
     */
    public abstract Collection findBySQLWhereWithHints(String whereClause,
                                                       String hint)
        throws PDOException;

    /**
     * Sets state for a Collection of objects.
     *
     * @param objs   The Collection to set the state from.
     */
    public abstract void setState(Collection objs) throws PDOException;


}//EndClass BHReviewToUserHome
