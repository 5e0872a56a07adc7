/*
 * Gives one shared access point to the factory for XMP metadata records, plus the abstract create,
 * find, remove and bulk-state operations that a concrete home implements. getInstance loads the
 * concrete home by class name on first use. Before returning it, it checks that BHXMPMetadataMDO
 * has been initialized and registers BHXMPMetadataImpl as the class for its hook methods, so that
 * initialization must happen before the first call. setInstance replaces the shared home directly
 * and skips both the loading and the check.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHXMPMetadataMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;

public abstract class BHXMPMetadataHome implements PDOFactory, BHPDOHome
{
  /**
   * Sets the home instance to be used.
   */
  public static void setInstance(BHXMPMetadataHome newInstance)
  {
    // Passing null makes the next getInstance call load and configure the default implementation
    // again.
    _impl = newInstance;
  }

  private static BHXMPMetadataHome _impl = null;

  public static BHXMPMetadataHome getInstance()
  throws PDOException
  {
    // Only the first successful call does the loading; later calls return the stored home.
    if ( _impl == null )
    {
      String implName = "com.adobe.versioncue.edgextend.BHXMPMetadataHomeImpl";
      BHXMPMetadataHome impl;
      try
      {
        Class implClass = Class.forName(implName);
        // newInstance needs a public no-argument constructor; a missing class, an abstract class
        // or an inaccessible constructor each becomes a PDOException that carries its cause.
        impl = (BHXMPMetadataHome) implClass.newInstance();
      }
      catch (ClassNotFoundException cnfe)
      {
        throw new PDOException("Unable to find class: " + implName, cnfe);
      }
      catch (InstantiationException ie)
      {
        throw new PDOException("Unable to instantiate class: " + implName, ie);
      }
      catch (IllegalAccessException iae)
      {
        throw new PDOException("Unable to access class: " + implName, iae);
      }

      try
      {
        // Runs after the implementation is instantiated but before it is stored, so a failure here
        // leaves _impl null and the next call tries again from the start.
        if (!BHXMPMetadataMDO.m_initialized)
        {
          throw new PDOException("The class com.adobe.versioncue.edgextend.internal" +
            ".BHXMPMetadataMDO has not yet been initialized.");
        }
        // The hook class is looked up by name as well, so a missing BHXMPMetadataImpl fails here
        // even if the home class loaded.
        BHXMPMetadataMDO.m_bHXMPMetadata.setJavaHookMethods(Class.forName("com.adobe.versioncue.edgextend.BHXMPMetadataImpl"));
      }
      catch (ClassNotFoundException cnfe)
      {
        throw new PDOException("Unable to configure java hook methods on class, .BHXMPMetadataImpl", cnfe);
      }
      // Assigned only after every step has succeeded, so a half-configured home is never returned.
      _impl = impl;
    }
    return _impl;
  }

  public abstract BHXMPMetadata create(int id)
  throws PDOException;

  public abstract BHXMPMetadata create(BHXMPMetadataState state)
  throws PDOException;

  public abstract Collection create(Collection states)
  throws PDOException;

  public abstract Collection findByJoin(
    String attributeName, String toTable, String toAttribute, String whereClause)
  throws PDOException;

  public abstract Collection findByStoredProcedureJoin(
    String attributeName, String procedure, String param)
  throws PDOException;

  public abstract Collection findByStoredProcedure(
    String procedure)
  throws PDOException;

  public abstract void remove(Object key)
  throws PDOException;

  public abstract BHXMPMetadata findByPrimaryKey(BHXMPMetadataKey key)
  throws PDOException;

  public abstract BHXMPMetadata findByPrimaryKeyWithSource(BHXMPMetadataKey key, int source)
  throws PDOException;

  public abstract Collection findAllInstances(boolean includePendingInserts)
  throws PDOException;

  public abstract Collection findAllInstances(int stateFlag)
  throws PDOException;

  public abstract Collection findBySQLWhere(String whereClause)
  throws PDOException;

  public abstract Collection findBySQLWhere(String whereClause, int stateFlag)
  throws PDOException;

  public abstract Collection findBySQLWhereWithHints(String whereClause, String hints)
  throws PDOException;

  public abstract Collection findBySQLWhereWithHints(String whereClause, String hints, int stateFlag)
  throws PDOException;

  public abstract void setState(Collection states)
  throws PDOException;
}
