package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHAssetPropertyMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;

/**
 * Entity home
 *
 */
public abstract class BHAssetPropertyHome implements PDOFactory, BHPDOHome {


  /**
   * replaces the home instance returned by getInstance.
   */
  public static void setInstance(BHAssetPropertyHome newInstance) {
     // Setting a non-null instance makes getInstance return it without loading the default class
     // or binding the hook methods. Setting null makes the next getInstance load and bind again.
     _impl = newInstance;
  }

  /**
   * if this _impl has not been set, getInstance initializes a default _impl.
   */
  private static BHAssetPropertyHome _impl = null;

  /**
   * get instance
   */
  public static synchronized BHAssetPropertyHome getInstance() throws PDOException
  {
     if (_impl == null) {
         String implName = "com.adobe.versioncue.edgextend.BHAssetPropertyHomeImpl";
         BHAssetPropertyHome impl;
         try
         {
             // The implementation is loaded by name and needs an accessible no-argument
             // constructor. Each reflective failure is rethrown as a PDOException naming the
             // class.
             Class implClass = Class.forName(implName);
             impl = (BHAssetPropertyHome)implClass.newInstance();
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

         // complete dynamic binding of the java hook methods
         try {
             // Hook binding needs BHAssetPropertyMDO to be initialized first. It happens only when
             // the default implementation is loaded, not when setInstance supplies one.
             if (!BHAssetPropertyMDO.m_initialized)
                 throw new PDOException("The class com.adobe.versioncue.edgextend.internal.BHAssetPropertyMDO has not yet been initialized.");
             else
                 BHAssetPropertyMDO.m_bHAssetProperty.setJavaHookMethods(Class.forName("com.adobe.versioncue.edgextend.BHAssetPropertyImpl"));
         }
         catch (ClassNotFoundException e) {
             // Here the missing class is BHAssetPropertyImpl, the class the hooks are bound to,
             // not the home implementation.
             throw new PDOException("Unable to configure java hook methods on class, .BHAssetPropertyImpl", e);
         }
         _impl = impl;
     }
     // Later calls return this same instance without reloading or rebinding.
     return _impl;
  }



  /*
   * create
   * @param assetId role rel
   * @param type int simple type
   * @param name String simple type
   * @param isSticky short simple type
   */
  public abstract BHAssetProperty create(int assetId, int type, String name, short isSticky) throws PDOException;

  /*
   * create from state object
   */
  public abstract BHAssetProperty create(BHAssetPropertyState state) throws PDOException;

  /*
   * create from state collection
   */
  public abstract Collection create(Collection states) throws PDOException;





  /*
   * Find by dynamically specified join.
   */
  public abstract Collection findByJoin(String joinObject, String whereClause, String orderBy, String parameters) throws PDOException;

  /*
   * Invoke a stored procedure to perform a dynamically joined search for entities.
   *
   * @param storedProcedureJoinName name of the stored procedure join
   * @param parameters parameters for the search
   * @param whereClause where clause for the search
   */
  public abstract Collection findByStoredProcedureJoin(String storedProcedureJoinName, String parameters, String whereClause) throws PDOException;

  public abstract Collection findByStoredProcedure(String storedProcedureName) throws PDOException;

  /*
   * Remove the BHAssetProperty instance identified by the passed object.
   */
  public abstract void remove(Object pk) throws PDOException;

  /*
   * Find by primary key in the database
   */
  public abstract BHAssetProperty findByPrimaryKey(BHAssetPropertyKey pk) throws PDOException;

  /*
   * Find by primary key in the database
   *
   * @param getStateFlag state flag
   */
  public abstract BHAssetProperty findByPrimaryKeyWithSource(BHAssetPropertyKey pk, int getStateFlag) throws PDOException;

  /*
   * Find all instances
   */
  public abstract Collection findAllInstances(boolean forUpdate) throws PDOException;

  /*
   * Find all instances
   *
   * @param getStateFlag state flag
   */
  public abstract Collection findAllInstances(int getStateFlag) throws PDOException;



  /*
   * Find by SQL where clause in the database
   */
  public abstract Collection findBySQLWhere(String sqlWhereClause) throws PDOException;

  /*
   * Find by SQL where clause in the database
   *
   * @param getStateFlag state flag
   */
  public abstract Collection findBySQLWhere(String sqlWhereClause, int getStateFlag) throws PDOException;

  /*
   * Find by SQL where clause in the database
   */
  public abstract Collection findBySQLWhereWithHints(String sqlWhereClause, String sqlOptimizerHint) throws PDOException;

  /*
   * Find by SQL where clause in the database
   *
   * @param getStateFlag state flag
   */
  public abstract Collection findBySQLWhereWithHints(String sqlWhereClause, String sqlOptimizerHint, int getStateFlag) throws PDOException;

  /*
   * Set persistent state for a collection of entities
   */
  public abstract void setState(Collection states) throws PDOException;




  /* Find asset properties with a given name and value.
   *
   * @param assetId       the asset that the property is found on.
   * @param revisionId    the revision to operate on
   * @param name          the name of the property to find.
   * @param value         the value of the property to find.
   * @return the matching properties
   */
  public abstract Collection findByAssetIdName(Integer assetId, Integer revisionId, String name, String value) throws PDOException;

  /**
   * This is the same search as the four-argument form, with an explicit state flag for the
   * returned entities.
   */
  public abstract Collection findByAssetIdName(Integer assetId, Integer revisionId, String name, String value, int getStateFlag) throws PDOException;


  /*
   * Find asset properties with a given name and value for caching.
   * @param assetId       the asset that the property is found on.
   * @param revisionId    the revision to operate on
   * @param name          the name of the property to find.
   * @param value         the value of the property to find.
   */
  public abstract Collection findCacheByAssetIdName(Integer assetId, Integer revisionId, String name, String value) throws PDOException;

}
