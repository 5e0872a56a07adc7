package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHBackupMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;

/**
 * The Home interface for BHBackup.
 *
 */
public abstract class BHBackupHome
      implements PDOFactory, BHPDOHome
{
  /**
   * Sets the instance returned by getInstance.
   *
   * @param newInstance The new BHBackupHome instance
   */
  public static void setInstance(BHBackupHome newInstance)
  {
    // Passing null makes the next getInstance load BHBackupHomeImpl again. A non-null instance set
    // here is returned as is, and getInstance then skips both the BHBackupMDO initialization check
    // and the hook setup.
    _impl = newInstance;
  }

  /**
   * The instance used for creating or finding BHBackup instances.
   */
  private static BHBackupHome _impl = null;

  /**
   * Gets the instance used to create or find BHBackup instances, loading
   * BHBackupHomeImpl on first use.
   *
   * @return The BHBackupHome instance.
   * @exception PDOException Thrown when the implementation class cannot be loaded or BHBackupMDO is not initialized
   */
  public static BHBackupHome getInstance()
        throws PDOException
  {
    // Loading happens until a call completes it, or again after setInstance(null). Later calls
    // return the cached instance without any checks.
    if (_impl == null)
    {
      String implName = "com.adobe.versioncue.edgextend.BHBackupHomeImpl";
      BHBackupHome impl;
      try
      {
        // The implementation is looked up by name at run time, so this class needs no compile-time
        // reference to it. It must be on the class path and have a public no-argument constructor,
        // or one of the exceptions below is raised.
        Class implClass = Class.forName(implName);
        // The instance is stored only after the BHBackupMDO check and the hook setup below
        // succeed, so a failed call leaves nothing cached and the next call tries again.
        impl =  (BHBackupHome)implClass.newInstance();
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
      
      try
      {
        // BHBackupMDO must be initialized before the first call that loads the implementation.
        // Otherwise this call fails with a PDOException.
        if (!BHBackupMDO.m_initialized)
        {
          throw new PDOException("The class com.adobe.versioncue.edgextend.internal.BHBackupMDO has not yet been initialized.");
        }
        // The hook methods are configured against BHBackupImpl, which is also looked up by name,
        // not against the home implementation loaded above.
        BHBackupMDO.m_bHBackup.setJavaHookMethods(Class.forName("com.adobe.versioncue.edgextend.BHBackupImpl"));
      }
      catch (ClassNotFoundException e)
      {
        throw new PDOException("Unable to configure java hook methods on class, .BHBackupImpl", e);
      }
      _impl = impl;
    }
    // This may be an instance loaded above or one passed to setInstance.
    return _impl;
  }

  /**
   * Creates and returns a new instance from the given field values.
   * @exception PDOException Indicates an error condition in the persistence subsystem.
   */
  public abstract BHBackup create(int id,int type,String name,short flag1,short flag2,short flag3,short flag4,short flag5)
        throws PDOException;

  /**
   * Creates and returns a new instance from attribute objects.
   *
   * @param attr the object holding the attributes for the instance.
   * @exception PDOException Indicates an error condition in the persistence subsystem.
   */
  public abstract BHBackup create(BHBackupState attr)
        throws PDOException;

  /**
   * Creates a collection of new BHBackup instances from a collection of BHBackupState objects.
   *
   * @param attrs A collection of state objects for the instances.
   * @exception PDOException Indicates an error condition in the persistence subsystem.
   */
  public abstract Collection create(Collection attrs)
        throws PDOException;

  /**
   * Returns a collection of BHBackup results for an SQL join operation.
   *
   * @param key The key string for the query.
   * @param join The name of the table to join in the query.
   * @param condition A string representing a condition that will join a BHBackup record to a record in the table specified by the join parameter.
   * @param where The SQL "where" clause for the query.
   * @exception PDOException Indicates an error condition in the persistence subsystem.
   */
  public abstract Collection findByJoin(String key, String join, String condition, String where)
        throws PDOException;

  /**
   * Finds BHBackup instances by executing the given stored procedure with a join table.
   *
   * @param procName The name of the stored procedure to execute.
   * @param join The table used during the join.
   * @param where The SQL "where" clause for the query.
   * @exception PDOException Indicates an error condition in the persistence subsystem.
   */
  public abstract Collection findByStoredProcedureJoin(String procName, String join, String where)
        throws PDOException;

  /**
   * Finds BHBackup instances by executing the given stored procedure.
   *
   * @param procName The name of the stored procedure to execute.
   * @exception PDOException Indicates an error condition in the persistence subsystem.
   */
  public abstract Collection findByStoredProcedure(String procName)
        throws PDOException;

  /**
   * Removes an object from the persistence subsystem.
   *
   * @param args A key object from which the entity name and primary key can be retrieved.
   * @exception PDOException Indicates an error condition in the persistence subsystem.
   */
  public abstract void remove(Object args)
        throws PDOException;

  /**
   * Finds an entity in the persistence subsystem by its primary key.
   *
   * @param key The requested key.
   * @return the entity.
   * @exception PDOException Indicates an error condition in the persistence subsystem.
   */
  public abstract BHBackup findByPrimaryKey(BHBackupKey key)
        throws PDOException;

  /**
   * Finds an entity by its primary key using the given query source.
   *
   * @param key The primary key of the instance to be returned.
   * @param querySource The query source.
   * @return A single BHBackup instance.
   * @throws PDOException Indicates an error condition in the persistence subsystem.
   */
  public abstract BHBackup findByPrimaryKeyWithSource(BHBackupKey key, int querySource)
        throws PDOException;

  /**
   * Returns a collection of all BHBackup instances.
   *
   * @param forceDatabaseHit Boolean to specify if a database hit is forced.
   * @exception PDOException Indicates an error condition in the persistence subsystem.
   */
  public abstract Collection findAllInstances(boolean forceDatabaseHit)
        throws PDOException;

  /**
   * Returns a collection of all BHBackup instances using the given query source.
   *
   * @param querySource The query source.
   * @return A Collection containing BHBackup instances.
   * @throws PDOException Indicates an error condition in the persistence subsystem.
   */
  public abstract Collection findAllInstances(int querySource)
        throws PDOException;

  /**
   * Queries the database with the passed in SQL "where" clause.
   *
   * @param where An SQL "where" clause, for example: <code>id = '1' order by id</code>
   * @return A collection containing all the resulting instances of the query.
   * @exception PDOException Indicates an error condition in the persistence subsystem.
   */
  public abstract Collection findBySQLWhere(String where)
        throws PDOException;

  /**
   * Queries the database with the passed in SQL "where" clause, taking a flag for special cache query strategies.
   *
   * @param where An SQL "where" clause, for example: <code>id = '17' order by id</code>
   * @param queryCacheOnly Defines special cache query strategies
   * @return A collection containing all the resulting instances of the query.
   * @exception PDOException Indicates an error condition in the persistence subsystem.
   */
  public abstract Collection findBySQLWhere(String where, int queryCacheOnly)
        throws PDOException;

  /**
   * Does a query using SQL Hints.
   *
   * @param clause A single string, containing an SQL "where" clause, for example: <code>id = '17'</code>.
   * @param hints SQL Hints for the query.
   * @return A collection containing all the resulting instances of the query.
   * @exception PDOException Indicates an error condition in the persistence subsystem.
   */
  public abstract Collection findBySQLWhereWithHints(String clause, String hints)
        throws PDOException;

  /**
   * Does a query using SQL Hints.
   *
   * @param where An SQL "where" clause, for example: <code>id = '1' order by id</code>
   * @param hints SQL Hints for the query.
   * @param queryCacheOnly Defines special cache query strategies
   * @throws PDOException Indicates an error condition in the persistence subsystem.
   */
  public abstract Collection findBySQLWhereWithHints(String where, String hints, int queryCacheOnly)
        throws PDOException;

  /**
   * Sets field values on multiple instances.
   *
   * @param attrs A collection of state objects
   * @exception PDOException Indicates an error condition in the persistence subsystem.
   */
  public abstract void setState(Collection attrs)
        throws PDOException;

}
