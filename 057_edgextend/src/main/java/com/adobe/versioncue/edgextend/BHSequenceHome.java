package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHSequenceMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;

/**
 * Description:
 * <p>
 * Home class which specifies methods for finding, creating, and deleting BHSequence entities.
 */
public abstract class BHSequenceHome
    implements PDOFactory
{

    /**
     * Use this method to replace the default BHSequenceHomeImpl.
     * @param newInstance An instance of this class to be used
     * for operations which create or find entities.
     */
    public static void setInstance(BHSequenceHome newInstance)
    {
        // Passing null makes the next getInstance load the default implementation again. An
        // instance set here is returned as it is, without the metadata check and hook setup that
        // getInstance performs for the default.
        _impl = newInstance;
    }

    /**
     * This instance is shared by all callers, and reads and writes of it are not synchronized.
     */
    private static BHSequenceHome _impl = null;

    /**
     * Method to retrieve the instance of this home class.  If this object has yet to
     * be instantiated, an instance is created and returned.  This method is not thread-safe.
     * @return  If a custom class is not set via setInstance(), a default
     *          implementation of this class will be returned.
     * @throws  PDOException If unable to properly instantiate the implementation object.
     */
    public static BHSequenceHome getInstance()
        throws PDOException
    {
        if (_impl == null)
        {
            // The default implementation is loaded by name, so it needs a no-argument constructor
            // that is accessible from here. A class that loads but is not a BHSequenceHome fails
            // the cast with ClassCastException, which is not wrapped.
            String implName =
                "com.adobe.versioncue.edgextend.BHSequenceHomeImpl";
            BHSequenceHome impl;
            try
            {
                Class implClass = Class.forName(implName);
                impl = (BHSequenceHome) implClass.newInstance();
            }
            catch (ClassNotFoundException e)
            {
                throw new PDOException("Unable to find class: " + implName, e);
            }
            catch (InstantiationException e)
            {
                throw new PDOException("Unable to instantiate class: " +
                                       implName, e);
            }
            catch (IllegalAccessException e)
            {
                throw new PDOException("Unable to access class: " + implName, e);
            }
            try
            {
                // Hook methods can only be attached once the metadata is initialized. Otherwise
                // this fails with PDOException.
                if (!BHSequenceMDO.m_initialized)
                {
                    throw new PDOException(
                        "The class com.adobe.versioncue.edgextend.internal." +
                        "BHSequenceMDO has not yet been initialized.");
                }
                // Hook methods are always taken from BHSequenceImpl, whichever home class was
                // loaded above.
                BHSequenceMDO.m_bHSequence.setJavaHookMethods(Class.forName(
                    "com.adobe.versioncue.edgextend.BHSequenceImpl"));
            } catch (ClassNotFoundException e)
            {
                throw new PDOException(
                    "Unable to configure java hook methods on class, " +
                    ".BHSequenceImpl", e);
            }
            _impl = impl;
        }

        return _impl;
    }

    /**
     * Creates a new BHSequence entity with the given fields.
     * @param name
     * @param seqNo
     * @return the new BHSequence
     * @throws PDOException if creation failed
     */
    public abstract BHSequence create(String name, int seqNo)
        throws PDOException;

    /**
     * Creates a series of BHSequence entities using a collection of initial states.
     * @param states Collection of state objects, each of them representing the initial
     * state values for a single new BHSequence entity.
     * @return Collection of the new entities.
     * @throws PDOException if anything goes wrong.
     */
    public abstract Collection create(Collection states)
        throws PDOException;

    /**
     * Creates a new BHSequence entity with the given state.
     * @param state BHSequenceState object used to initialize the state of the entity.
     * @return the new BHSequence
     * @throws PDOException if creation failed
     */
    public abstract BHSequence create(BHSequenceState state)
        throws PDOException;

    /**
     * Finds the BHSequence entity having the given primary key.
     * @return the BHSequence instance having the given primary key
     * @throws PDOException if find failed
     */
    public abstract BHSequence findByPrimaryKey(BHSequenceKey key)
        throws PDOException;

    /**
     * Finds the BHSequence entity having the given primary key in the given data source.
     * @return the BHSequence instance having the given primary key
     * @throws PDOException if find failed
     */
    public abstract BHSequence findByPrimaryKeyWithSource(BHSequenceKey key, int source)
        throws PDOException;

    /**
     * Finds a collection of all BHSequence entities
     * @param ascending whether to sort the set ascending or descending
     * @return collection of BHSequence.
     * @throws PDOException if find failed
     */
    public abstract Collection findAllInstances(boolean ascending)
        throws PDOException;

    /**
     * Finds a collection of all BHSequence entities
     * @param source Data source from which data is retrieved.
     * @return collection of BHSequence.
     * @throws PDOException if find failed
     */
    public abstract Collection findAllInstances(int source)
        throws PDOException;

    /**
     * Finds the BHSequence entities as allowed by the specified SQLWhereClause.
     * @param sqlWhereClause SQL where clause used to exclude records from the result
     * @return Collection of BHSequence objects
     * @throws PDOException if find failed
     */
    public abstract Collection findBySQLWhere(String sqlWhereClause)
        throws PDOException;

    /**
     * Finds the BHSequence entities as allowed by the specified SQLWhereClause.
     * @param sqlWhereClause SQL where clause used to exclude records from the result
     * @param source Data source from which data is retrieved.
     * @return Collection of BHSequence objects
     * @throws PDOException if find failed
     */
    public abstract Collection findBySQLWhere(String sqlWhereClause, int source)
        throws PDOException;

    /**
     * Finds BHSequence entities using the given where clause and DML hint clause.
     * @param sqlWhereClause the where clause for filtering the returned results.
     * @param sqlHintClause an additional clause which is used to describe DML hints for the RDBMS.
     * @return collection of BHSequence.
     * @throws PDOException if find failed
     */
    public abstract Collection findBySQLWhereWithHints(String sqlWhereClause, String sqlHintClause)
        throws PDOException;

    /**
     * Finds BHSequence entities using the given where clause and DML hint clause.
     * @param sqlWhereClause the where clause for filtering the returned results.
     * @param sqlHintClause an additional clause which is used to describe DML hints for the RDBMS.
     * @param source  Data source from which data is retrieved.
     * @return collection of BHSequence.
     * @throws PDOException if find failed
     */
    public abstract Collection findBySQLWhereWithHints(String sqlWhereClause, String sqlHintClause, int source)
        throws PDOException;

    /**
     * Obtains a collection of BHSequence instances from a join
     * of two tables where two columns (one from each table) are equal.
     * @param father Name of first table/view in the join
     * @param son Name of second table/view in the join
     * @param join_col Name of column from the first table on which to join
     * @param seeded_col Name of column from the second table on which to join.
     * @return Collection of BHSequence matching the search criteria
     * @throws PDOException if find failed
     */
    public abstract Collection findByJoin(String father, String son,
                                         String join_col, String seeded_col)
        throws PDOException;

    /**
     * Invokes a database stored procedure which will return a collection of BHSequence beans.
     * @param storedProcedure Name of stored procedure.
     * @return collection of BHSequence beans
     * @throws PDOException if find failed
     */
    public abstract Collection findByStoredProcedure(String storedProcedure)
        throws PDOException;


    /**
     * Invokes a database stored procedure, joins the results to a table or view,
     * then matches the result with a collection of BHSequence PDOs.
     * @param storedProcedure the name of a stored procedure.
     * @param table the name of a database table or view.
     * @param where a SQL where clause that is matched against the
     * stored procedure's result.
     * @return collection of BHSequence beans
     * @throws PDOException if find failed
     */
    public abstract Collection findByStoredProcedureJoin(String storedProcedure,
                                              String table, String where)
        throws PDOException;

    /**
     * This method is used to perform a mass update on a collection of PDO objects.
     *
     * @param states A list of state objects that hold all relevant state information for
     * their associated entities.
     * @throws PDOException if bulk update failed
     */
    public abstract void setState(Collection states)
        throws PDOException;

    /**
     * Delete this persistent object from the database.
     * @param obj the PDO object to delete.
     * @throws PDOException if delete failed
     */
    public abstract void remove(Object obj)
        throws PDOException;
}
