/*
 * Gives static access to a single BHXMPPropertyHome implementation and declares the create, find,
 * remove and setState operations it must provide. On first use, getInstance loads the
 * implementation by a fixed class name. Before caching it, getInstance checks that
 * BHXMPPropertyMDO is initialized and passes BHXMPPropertyImpl to its hook setup. setInstance
 * installs an instance directly instead.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHXMPPropertyMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;

public abstract class BHXMPPropertyHome
  implements PDOFactory
{
  /**
   * Replaces the cached instance without the class loading or MDO checks that getInstance
   * performs. Passing null makes the next getInstance load the named implementation again.
   */
  public static void setInstance(BHXMPPropertyHome newInstance)
  {
    _impl = newInstance;
  }
  
  /**
   * This stays null until getInstance succeeds or setInstance is called.
   */
  private static BHXMPPropertyHome _impl = null;
  
  public static BHXMPPropertyHome getInstance()
    throws PDOException
  {
    if (_impl == null)
    {
      String implName = "com.adobe.versioncue.edgextend.BHXMPPropertyHomeImpl";
      BHXMPPropertyHome impl;
      try
      {
        Class implClass = Class.forName(implName);
        // newInstance needs an accessible no-argument constructor. Each reflective failure becomes
        // a PDOException that keeps the original exception as its cause.
        impl = (BHXMPPropertyHome)implClass.newInstance();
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
      // BHXMPPropertyMDO must be initialized before the first call. _impl is assigned only after
      // this block succeeds, so if it throws, a later call repeats the load and the hook
      // setup.
      try
      {
        if (!BHXMPPropertyMDO.m_initialized) {
          throw new PDOException("The class " + "com.adobe.versioncue.edgextend.internal.BHXMPPropertyMDO" + " has not yet been initialized.");
        }
        // A missing BHXMPPropertyImpl class is reported below as a PDOException, and the loaded
        // instance is not cached.
        BHXMPPropertyMDO.m_bHXMPProperty.setJavaHookMethods(Class.forName("com.adobe.versioncue.edgextend.BHXMPPropertyImpl"));
      }
      catch (ClassNotFoundException e)
      {
        throw new PDOException("Unable to configure java hook methods on class, ." + "BHXMPPropertyImpl", e);
      }
      _impl = impl;
    }
    return _impl;
  }
  
  public abstract BHXMPProperty create(int id, int metadataId, String name)
    throws PDOException;
  
  public abstract BHXMPProperty create(BHXMPPropertyState state)
    throws PDOException;
  
  public abstract Collection create(Collection states)
    throws PDOException;
  
  public abstract Collection findByJoin(String selectClause, String joinClause, String whereClause, String hints)
    throws PDOException;
  
  public abstract Collection findByStoredProcedureJoin(String procedureCall, String joinClause, String whereClause)
    throws PDOException;
  
  public abstract Collection findByStoredProcedure(String procedureCall)
    throws PDOException;
  
  public abstract void remove(Object primaryKey)
    throws PDOException;
  
  public abstract BHXMPProperty findByPrimaryKey(BHXMPPropertyKey key)
    throws PDOException;
  
  public abstract BHXMPProperty findByPrimaryKeyWithSource(BHXMPPropertyKey key, int source)
    throws PDOException;
  
  public abstract Collection findAllInstances(boolean flag)
    throws PDOException;
  
  public abstract Collection findAllInstances(int source)
    throws PDOException;
  
  public abstract Collection findBySQLWhere(String whereClause)
    throws PDOException;
  
  public abstract Collection findBySQLWhere(String whereClause, int source)
    throws PDOException;
  
  public abstract Collection findBySQLWhereWithHints(String whereClause, String hints)
    throws PDOException;
  
  public abstract Collection findBySQLWhereWithHints(String whereClause, String hints, int source)
    throws PDOException;
  
  public abstract void setState(Collection states)
    throws PDOException;
}
