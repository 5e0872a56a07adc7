package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHLabelToVersionMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;

/**
 * Factory and query interface for BHLabelToVersion persistent data objects (PDO).
 */

public abstract class BHLabelToVersionHome implements PDOFactory

{

   /**
    * One shared instance is held for this class. getInstance fills it on first use, and
    * setInstance can replace it.
    */
   private static BHLabelToVersionHome _impl = null;

   public static BHLabelToVersionHome getInstance() throws PDOException
   {
      // Loading and hook configuration run only while no instance is held. An instance supplied
      // earlier through setInstance skips both steps.
      if (_impl == null)
      {
         // The implementation class is loaded by name.
         String implName = "com.adobe.versioncue.edgextend.BHLabelToVersionHomeImpl";
         BHLabelToVersionHome impl = null;

         try
         {
            Class implClass = Class.forName(implName);
            // If the loaded class does not extend BHLabelToVersionHome, a ClassCastException is
            // thrown, and none of the catches below handle it.
            impl = (BHLabelToVersionHome)implClass.newInstance();

         }
         catch (ClassNotFoundException e)
         {
            throw new PDOException("Unable to find class: " + implName, e);
         }
         catch (InstantiationException e)
         {
            throw new PDOException("Unable to instantiate class: " + implName, e);
         }
         catch (IllegalAccessException e)
         {
            throw new PDOException("Unable to access class: " + implName, e);
         }



         // Configure java hook methods on the entity implementation class.
         try
         {
            // BHLabelToVersionMDO must already be initialized before the first getInstance call;
            // otherwise the call fails here with a PDOException.
            if(!BHLabelToVersionMDO.m_initialized)
            {
               throw new PDOException("The class com.adobe.versioncue.edgextend.internal.BHLabelToVersionMDO has not yet been initialized.");
            }
            // The hook methods are bound to the BHLabelToVersionImpl class, which is loaded by
            // name separately from the home implementation above.
            BHLabelToVersionMDO.m_bHLabelToVersion.setJavaHookMethods( Class.forName("com.adobe.versioncue.edgextend.BHLabelToVersionImpl"));
         }
         catch(ClassNotFoundException e)
         {
             throw new PDOException("Unable to configure java hook methods on class, ."
                                    + "BHLabelToVersionImpl", e);
         }
         _impl = impl;
      }
      return _impl;
   }

   /**
    * Passing null makes the next getInstance load the implementation by name again and reconfigure
    * the hook methods. Passing an instance makes getInstance return it as is.
    */
   public static void setInstance(BHLabelToVersionHome newInstance)
   {
      _impl = newInstance;
   }

   /**
    * Creates a BHLabelToVersion linking the given label and version.
    *
    * @param label The label
    * @param version The version
    * @throws PDOException if the entity cannot be created
    *
    * @see com.adobe.versioncue.edgextend.BHLabel
    * @see com.adobe.versioncue.edgextend.BHAssetVersion
   */
   public abstract BHLabelToVersion create(
       BHLabel label,
     BHAssetVersion version)
     throws PDOException;

   /**
    * Creates a BHLabelToVersion from a state.
    *
    * @param state A BHLabelToVersionState used to initialize the new data object.
    * @return The created BHLabelToVersion.
    * @throws PDOException if the entity cannot be created
    * @see BHLabelToVersionState
   */
   public abstract BHLabelToVersion create(BHLabelToVersionState state)
       throws PDOException;

   /**
    * Creates BHLabelToVersion instances from a collection of states.
    *
    * @param states A Collection of BHLabelToVersionState instances.
    * @return A Collection of the created BHLabelToVersions.
    * @throws PDOException if the entities cannot be created
    * @see BHLabelToVersionState
   */
   public abstract Collection create(Collection states)
       throws PDOException;

   /**
    * Finds the BHLabelToVersions that match a join against another table.
    *
    * @param joinTableInfo The join table
    * @param joinColumn The column in the join table used for the join
    * @param joinWhereClause The join's where constraint
    * @param databaseOrderByClause An optional database-specific order by clause
    * @return The collection of matching BHLabelToVersions
    * @throws PDOException if the query fails
    */
     public abstract Collection findByJoin(String joinTableInfo,
                                           String joinColumn,
                                           String joinWhereClause,
                                           String databaseOrderByClause)
           throws PDOException;

    /**
    * Finds the BHLabelToVersions returned by a stored procedure joined against another table.
    *
    * @param storedProcedureName The stored procedure to call
    * @param joinTableInfo The join table
    * @param joinColumn The column in the join table used for the join
    * @return The collection of matching BHLabelToVersions
    * @throws PDOException if the query fails
    */
    public abstract Collection findByStoredProcedureJoin(String storedProcedureName,
                                                         String joinTableInfo,
                                                         String joinColumn)
          throws PDOException;


    /**
    * Finds the BHLabelToVersions returned by a stored procedure.
    *
    * @param storedProcedureName The stored procedure to call
    * @return The collection of matching BHLabelToVersions
    * @throws PDOException if the query fails
    */
    public abstract Collection findByStoredProcedure(String storedProcedureName)
       throws PDOException;

   /** Removes the instance identified by the supplied key from the datastore.
    *
    * @param primaryKey The key of the instance to remove
    * @throws PDOException if the instance cannot be removed
   */
   public abstract void remove(Object primaryKey) throws PDOException;


   /** Locates a BHLabelToVersion by its primary key.
    *
    * @param primaryKey The primary key of the BHLabelToVersion of interest.
    * @return The matching BHLabelToVersion.
    * @throws PDOException if the lookup fails
   */

   public abstract BHLabelToVersion findByPrimaryKey(
       BHLabelToVersionKey primaryKey)
     throws PDOException;

   /** Locates a BHLabelToVersion by its primary key using the given source flag.
    *
    * @param primaryKey The primary key of the BHLabelToVersion of interest.
    * @param sourceFlag Selects how the entity is retrieved.
    * @return The matching BHLabelToVersion.
    * @throws PDOException if the lookup fails
   */

   public abstract BHLabelToVersion findByPrimaryKeyWithSource(
       BHLabelToVersionKey primaryKey, int sourceFlag)
     throws PDOException;

    /** Finds all of the BHLabelToVersions managed by this Home.
    *
    * @param ignoreDerivedAttributes whether attributes of derived types are ignored
    * @return The collection of BHLabelToVersions managed by this Home.
    * @throws PDOException if the query fails
    */
    public abstract Collection findAllInstances(
   boolean ignoreDerivedAttributes)
     throws PDOException;

    /** Finds all of the BHLabelToVersions managed by this Home.
    *
    * @param stateFlag Selects the state in which the entities are returned.
    * @return The collection of BHLabelToVersions managed by this Home.
    * @throws PDOException if the query fails
    */
    public abstract Collection findAllInstances(
   int stateFlag)
     throws PDOException;

    /** Finds the BHLabelToVersions that match an SQL where clause.
    *
    * @param whereClause The SQL where clause to apply to this entity.
    * @return The collection of matching BHLabelToVersions.
    * @throws PDOException if the query fails
    */
    public abstract Collection findBySQLWhere(
       String whereClause)
    throws PDOException;

    /** Finds the BHLabelToVersions that match an SQL where clause.
    *
    * @param whereClause The SQL where clause to apply to this entity.
    * @param stateFlag Selects the state in which the entities are returned.
    * @return The collection of matching BHLabelToVersions.
    * @throws PDOException if the query fails
    */
    public abstract Collection findBySQLWhere(
       String whereClause,
       int stateFlag)
    throws PDOException;

    /** Finds the BHLabelToVersions that match an SQL where clause, using optimizer hints.
    *
    * @param whereClause The SQL where clause to apply to this entity.
    * @param optimizerHints Vendor-specific statement hints.
    * @return The collection of matching BHLabelToVersions.
    * @throws PDOException if the query fails
    */
    public abstract Collection findBySQLWhereWithHints(
       String whereClause,
       String optimizerHints)
    throws PDOException;

    /** Finds the BHLabelToVersions that match an SQL where clause, using optimizer hints.
    *
    * @param whereClause The SQL where clause to apply to this entity.
    * @param optimizerHints Vendor-specific statement hints.
    * @param stateFlag Selects the state in which the entities are returned.
    * @return The collection of matching BHLabelToVersions.
    * @throws PDOException if the query fails
    */
    public abstract Collection findBySQLWhereWithHints(
       String whereClause,
       String optimizerHints,
       int stateFlag)
    throws PDOException;

   /** Sets the state of the entities identified by the given EntityState objects.
    *
    * @param collection A Collection of EntityState objects.
    * @throws PDOException if the states cannot be applied
    * @see com.adobe.versioncue.edgextend.BHLabelToVersionState
   */
   public abstract void setState(Collection collection) throws PDOException;
}
