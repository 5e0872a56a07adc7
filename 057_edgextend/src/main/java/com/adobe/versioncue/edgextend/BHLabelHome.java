/*
 * Provides the factory for label entities as a lazily created singleton. The first getInstance
 * call loads the concrete factory by class name, checks that label metadata is initialized,
 * registers the label entity class as the source of hook methods, and caches the factory.
 * setInstance can install a different factory or clear the cached one. The abstract methods are
 * the create, find, remove and bulk-update operations that the concrete factory supplies.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHLabelMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;
import java.util.Date;

public abstract class BHLabelHome implements PDOFactory
{

    /**
     * Installing a factory makes getInstance skip reflective loading and the metadata check;
     * passing null makes the next getInstance load the default again.
     */
    public static void setInstance(BHLabelHome newInstance)
    {
        _impl = newInstance;
    }

    private static BHLabelHome _impl = null;

    public static BHLabelHome getInstance() throws PDOException
    {
        if (_impl == null)
        {
            String implName = "com.adobe.versioncue.edgextend.BHLabelHomeImpl";
            BHLabelHome impl;
            try
            {
                Class implClass = Class.forName( implName );
                // Needs a public no-argument constructor; failures to find, instantiate or access
                // the class each become a PDOException naming the class.
                impl = (BHLabelHome)implClass.newInstance();
            }
            catch ( ClassNotFoundException e )
            {
                throw new PDOException ( "Unable to find class: " + implName,
                                          e );
            }
            catch ( InstantiationException e )
            {
                throw new PDOException ( "Unable to instantiate class: " + implName,
                                          e );
            }
            catch ( IllegalAccessException e )
            {
                throw new PDOException ( "Unable to access class: " + implName,
                                          e );
            }

        // _impl is assigned only after this block succeeds, so if the metadata check or hook setup
        // throws, later calls load the class and run it again.
        try
        {
            if (!BHLabelMDO.m_initialized)
            {
                throw new PDOException("The class com.adobe.versioncue.edgextend.internal.BHLabelMDO has not yet been initialized.");
            }
            // Points the label metadata at the implementation class, whose onCreate, onDelete and
            // commit callbacks would be looked up there.
            BHLabelMDO.m_bHLabel.setJavaHookMethods (Class.forName("com.adobe.versioncue.edgextend.BHLabelImpl"));
        }
        catch (ClassNotFoundException e)
        {
            throw new PDOException ("Unable to configure java hook methods on class, .BHLabelImpl", e);
        }
        _impl = impl;
        }
        return _impl;
    }

  public abstract BHLabel create(int projectId, String name, String comment, Date submissionDate) throws PDOException;

  public abstract BHLabel create(BHLabelState state) throws PDOException;

  public abstract Collection create(Collection states) throws PDOException;

  public abstract Collection findByJoin(String from, String join, String where, String postWhere) throws PDOException;

  public abstract Collection findByStoredProcedureJoin(String procName, String procArguments, String name) throws PDOException;

  public abstract Collection findByStoredProcedure(String procName) throws PDOException;

  public abstract void remove(Object primaryKey) throws PDOException;

  public abstract BHLabel findByPrimaryKey(BHLabelKey key) throws PDOException;


  /**
   * Variants with a sourceFlag or ignoreCache argument take an extra flag; the meaning of each
   * value is up to the concrete factory.
   */
  public abstract BHLabel findByPrimaryKeyWithSource(BHLabelKey key, int sourceFlag) throws PDOException;

  public abstract Collection findAllInstances(boolean ignoreCache) throws PDOException;

  public abstract Collection findAllInstances(int sourceFlag) throws PDOException;

  public abstract Collection findBySQLWhere(String whereClause) throws PDOException;

  public abstract Collection findBySQLWhere(String whereClause, int sourceFlag) throws PDOException;

  public abstract Collection findBySQLWhereWithHints(String whereClause, String pdoHints) throws PDOException;

  public abstract Collection findBySQLWhereWithHints(String whereClause, String pdoHints, int sourceFlag) throws PDOException;

  public abstract void setState(Collection states) throws PDOException;

}
