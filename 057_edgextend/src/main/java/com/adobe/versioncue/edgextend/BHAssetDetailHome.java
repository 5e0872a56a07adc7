package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHAssetDetailMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;

/**
 * The BHAssetDetailHome is what clients use to get instances of the BHAssetDetail.
 * It is responsible for creating and finding BHAssetDetail.
 * <p>
 * A static method is used to access the correct implementation factory for this
 * interface.
 *
 */
public abstract class BHAssetDetailHome implements PDOFactory, BHPDOHome{

  /**
   * This method registers a new instance of this abstract class to be
   * returned by all future static calls to getInstance().
   *
   * @param newInstance The instance of BHAssetDetailHome to be returned
   *   by future static calls to getInstance().
   */  
  public static void setInstance(BHAssetDetailHome newInstance){
    // This replaces the instance for all later getInstance calls. A non-null instance set here is
    // returned without the BHAssetDetailMDO check or hook setup that getInstance performs on first
    // load. Passing null makes the next getInstance load the implementation again.
    _impl = newInstance;
  }

  /**
   * The implementation of this factory
   */
  private static BHAssetDetailHome _impl = null;

  /**
   * This method attempts to load the class <CODE>... .BHAssetDetailHomeImpl</CODE>.
   *
   * @return The <CODE>BHAssetDetailHome</CODE> instance
   */
  public static synchronized BHAssetDetailHome getInstance() throws PDOException{
    if (_impl == null){
      // The implementation is found by name at run time. It must be on the class path and have an
      // accessible no-argument constructor, or one of the PDOExceptions below is thrown.
      String implName = "com.adobe.versioncue.edgextend.BHAssetDetailHomeImpl";
      BHAssetDetailHome impl;
      try{
        Class implClass = Class.forName(implName);
        impl = (BHAssetDetailHome)implClass.newInstance();
      }
      catch (ClassNotFoundException e){
        throw new PDOException("Unable to find class: "+implName, e);
      }
      catch (InstantiationException e){
        throw new PDOException("Unable to instantiate class: "+implName, e);
      }
      catch (IllegalAccessException e){
        throw new PDOException("Unable to access class: "+implName, e);
      }

      try{
        // BHAssetDetailMDO must be initialized before the first call; otherwise this throws and
        // the java hook methods are not configured.
        if (!BHAssetDetailMDO.m_initialized){
          throw new PDOException("The class com.adobe.versioncue.edgextend.internal.BHAssetDetailMDO has not yet been initialized.");
        }
        // Registers BHAssetDetailImpl as the class supplying java hook methods for the
        // BHAssetDetail mapping; this runs only when the implementation is loaded here.
        BHAssetDetailMDO.m_bHAssetDetail.setJavaHookMethods(Class.forName("com.adobe.versioncue.edgextend.BHAssetDetailImpl"));
      }
      catch(ClassNotFoundException e){
        throw new PDOException("Unable to configure java hook methods on class, .BHAssetDetailImpl", e);
      }
      _impl = impl;

    }
    // Later calls return the cached instance without repeating the loading or the checks above.
    return _impl;
  }

  /**
   * This abstract method used to create/insert a BHAssetDetail into the 
   * persistent store.
   * <p>
   * @param id  passed in a String id of the asset.
   * @param type  passed in an integer describing the type of asset.
   * @param isDeleted  passed in a short.
   * @param checkinComment  passed in a String checkin comment.
   * @return Returns a newly constructed BHAssetDetail object.
   */
  public abstract BHAssetDetail create(String id, int type, short isDeleted, String checkinComment) throws PDOException;

  /**
   * This abstract method used to create/insert a BHAssetDetail into the 
   * persistent store.
   * <p>
   * @param state  Passed in a BHAssetDetailState object containing all attribute data.
   * @return Returns a newly constructed BHAssetDetail object.
   */
  public abstract BHAssetDetail create(BHAssetDetailState state) throws PDOException;

  /**
   * This abstract method used to create a collection of BHAssetDetail objects in the 
   * persistent store.
   * <p>
   * @param states  passed in a collection of DDC EntityState objects from which
   * the new objects will be constructed.
   * @return Returns a collection of BHAssetDetail objects that 
   * were created from the given set of DDC EntityState objects.
   */
  public abstract Collection create(Collection states) throws PDOException;
 
  /**
   * This abstract method used to find a set of BHAssetDetails using 
   * the FROM clause passed in as a parameter.
   * <p>
   * @param joinTables  A <CODE>String</CODE> representing the table or tables
   * to be joined.
   * @param joinConditions A <CODE>String</CODE> representing the qualifiying
   * conditions to the join.
   * @param whereClause  A <CODE>String</CODE> representing the clause to be used 
   * in the where clause of the finder method.
   * @param orderClause  A <CODE>String</CODE> representing the clause to be used 
   * in the order by clause of the finder method.
   * @return Returns a collection of BHAssetDetail objects that 
   * correspond to the find statement passed in as a parameter.
   */
  public abstract Collection findByJoin(String joinTables, String joinConditions, String whereClause, String orderClause) throws PDOException;
   
  /**
   * This abstract method used to find a set of BHAssetDetails using 
   * the stored procedure passed in as a parameter.
   * <p>
   * @param storedProcedure  A <CODE>String</CODE> representing the stored procedure 
   * passed into the correspond finder method.
   * @param joinTable  A <CODE>String</CODE> representing a table or tables that will
   * be joined with the results of the stored procedure.
   * @param joinCondition  A <CODE>String</CODE> representing a condition that will
   * dictate how the join will behave.
   * @return Returns a collection of BHAssetDetail objects that 
   * correspond to the find statements passed in as a parameters.
   */
  public abstract Collection findByStoredProcedureJoin(String storedProcedure, String joinTable, String joinCondition) throws PDOException;
   
  /**
   * This abstract method used to find a set of BHAssetDetails using 
   * the stored procedure passed in as a parameter.
   * <p>
   * @param storedProcedure  A <CODE>String</CODE> representing the stored procedure 
   * passed into the correspond finder method.
   * @return Returns a collection of BHAssetDetail objects that 
   * correspond to the find statements passed in as a parameters.
   */
  public abstract Collection findByStoredProcedure(String storedProcedure) throws PDOException;

  /**
   * This abstract method used to remove a set of BHAssetDetails from the 
   * persistent store.
   * <p>
   * @param obj  A <CODE>Object</CODE> representing the persistent object(s)
   * to remove.
   */
  public abstract void remove(Object obj) throws PDOException;

  /**
   * This abstract method used to find a BHAssetDetail using the primary key
   * passed as a parameter.
   * <p>
   * @param primaryKey  An object containing the BHAssetDetailKey
   * @return Returns the BHAssetDetail object that corresponds to
   * the primary key.
   */
  public abstract BHAssetDetail findByPrimaryKey(BHAssetDetailKey primaryKey) throws PDOException;
  
  /**
   * This abstract method used to find a BHAssetDetail using the primary key
   * passed as a parameter.
   * <p>
   * @param primaryKey  An object containing the BHAssetDetailKey
   * @return Returns the BHAssetDetail object that corresponds to
   * the primary key.
   */
  public abstract BHAssetDetail findByPrimaryKeyWithSource(BHAssetDetailKey primaryKey, int source) throws PDOException;

  /**
   * This abstract method used to find a Collection of all BHAssetDetail instances
   * from the persistent store.
   * <p>
   * @param refresh  A boolean refresh flag.
   * @return Returns a collection of all BHAssetDetail objects from the 
   * persistent store.
   */
  public abstract Collection findAllInstances(boolean refresh) throws PDOException;

  /**
   * This abstract method used to find a Collection of all BHAssetDetail instances
   * from the persistent store.
   * <p>
   * @param stateFlag  Defines what state of object is desired.
   * @return Returns a collection of all BHAssetDetail objects from the 
   * persistent store in the form of a state objects.
   */
  public abstract Collection findAllInstances(int stateFlag) throws PDOException;

  /**
   * This abstract method used to find entities specified by a SQL Where clause.
   * <p>
   * @param sqlWhere  Passed in a String specifying SQL WHERE clause.
   * @return Returns a collection of BHAssetDetail objects found in the datastore 
   * that satisfy the specified where criteria.
   */
  public abstract Collection findBySQLWhere(String sqlWhere) throws PDOException;

  /**
   * This abstract method used to find entities specified by a SQL Where clause.
   * <p>
   * @param sqlWhere  Passed in a String specifying SQL WHERE clause.
   * @param stateFlag  Defines what state of object is desired.
   * @return Returns a collection od BHAssetDetail objects found in the datastore 
   * that satisfy the specified where criteria.
   */
  public abstract Collection findBySQLWhere(String sqlWhere, int stateFlag) throws PDOException;

  /**
   * This abstract method used to find entities specified by a SQL Where clause
   * and hints.
   * <p>
   * @param sqlWhere  Passed in a String specifying SQL WHERE clause.
   * @param sqlHint  Passed in a String specifying SQL Hints.
   * @return Returns a collection of BHAssetDetail objects found in the datastore 
   * that satisfy the specified where criteria.
   */
  public abstract Collection findBySQLWhereWithHints(String sqlWhere, String sqlHint) throws PDOException;

  /**
   * This abstract method used to find entities specified by a SQL Where clause and hints.
   * <p>
   * @param sqlWhere  Passed in a String specifying SQL WHERE clause.
   * @param sqlHint  Passed in a String specifying SQL Hints.
   * @param stateFlag  Defines what state of object is desired.
   * @return Returns a collection of BHAssetDetail objects found in the datastore 
   * that satisfy the specified where criteria.
   */
  public abstract Collection findBySQLWhereWithHints(String sqlWhere, String sqlHint, int stateFlag) throws PDOException;

  /**
   * This function sets from a collection of DDC EntityState objects 
   * instances.
   * <p>
   * @param states  passed in a collection of DDC EntityState objects from which
   * the existing objects will be set with their new state.
   */
  public abstract void setState(Collection states) throws PDOException;
}
