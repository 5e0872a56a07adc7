/*
 * Supplies one shared factory for publish server entities. getInstance creates it on the first
 * call by loading the implementation class by name through reflection. It then requires the server
 * metadata to be initialized, installs the implementation's Java hook methods, and caches the
 * factory. setInstance can replace the cached factory. The abstract methods declare how server
 * entities are created, found, removed and bulk-updated.
 */
package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHPublishServerMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;
import java.util.Date;

public abstract class BHPublishServerHome
	implements PDOFactory, BHPDOHome
{
     /**
      * Passing null clears the cache, so the next getInstance call loads the implementation again
      * through reflection.
      */
     public static void setInstance(BHPublishServerHome newInstance) {
          _impl = newInstance;
     }
     private static BHPublishServerHome _impl = null;
     public static BHPublishServerHome getInstance() throws PDOException {
          if (_impl == null) {
               String implName = "com.adobe.versioncue.edgextend.BHPublishServerHomeImpl";
               BHPublishServerHome impl;
               try {
                    final Class implClass = Class.forName(implName);
                    // The implementation needs an accessible no-arg constructor. The reflection
                    // failures are each wrapped in a PDOException naming the class.
                    impl = (BHPublishServerHome) (implClass.newInstance());
               } catch(ClassNotFoundException e) {
                         throw new PDOException
                              ("Unable to find class: " + implName, e);
               } catch(InstantiationException e) {
                         throw new PDOException
                              ("Unable to instantiate class: " + implName, e);
               } catch(IllegalAccessException e) {
                         throw new PDOException
                              ("Unable to access class: " + implName, e);
               }
               // These checks run after the instance is built. If one fails, _impl stays null and
               // the next call starts over.
               try {
                    // Metadata classes must be initialized before use.
                    if (!BHPublishServerMDO.m_initialized) {
                         throw new PDOException("The class " +
                                                "com.adobe.versioncue.edgextend.internal.BHPublishServerMDO" +
                                                " has not yet been initialized.");
                    }
                    // Install Java hook methods
                    BHPublishServerMDO.m_bHPublishServer.setJavaHookMethods(Class.forName(
                                                                                "com.adobe.versioncue.edgextend.BHPublishServerImpl"));
               } catch(ClassNotFoundException e) {
                         // This catch covers only the lookup of the implementation class whose
                         // hook methods are installed on the metadata.
                         throw new PDOException
                              ("Unable to configure java hook methods on class, ."
                                              + "BHPublishServerImpl", e);
               }
               // The factory is cached only after instantiation, the metadata check and the hook
               // installation have all succeeded. Later calls return it without repeating that
               // work.
               _impl = impl;
          }
          return _impl;
     }
     
	/**
     * Create a new PublishServer.
     */
	abstract public BHPublishServer create(int ownerId,
										   String name,
										   Date creationDate,
										   String connectionUrl,
										   String connectionRelPath,
										   String connectionOptions
                                          )
		throws PDOException;

	/**
     * Create a new PublishServer.
     */
	abstract public BHPublishServer create(BHPublishServerState initialState) throws PDOException;

	/**
     * Create multiple published server.
     */
	abstract public Collection create(Collection initialStates) throws PDOException;

	abstract public Collection findByJoin(String join, String where, String filter, String orderBy)
		throws PDOException;

	abstract public Collection findByStoredProcedureJoin(String storedProcedureName, String parameters,
                                                         String resultFilter)
		throws PDOException;

	abstract public Collection findByStoredProcedure(String storedProcedureName)
		throws PDOException;

	/**
     * Remove a published server.
     */
	abstract public void remove(Object obj)
		throws PDOException;

	/**
     * Retrieve the PublishServer with given primary key.
     */
	abstract public BHPublishServer findByPrimaryKey(BHPublishServerKey key)
		throws PDOException;

	/**
     * Retrieve the PublishServer with given primary key and data source.
     */
	abstract public BHPublishServer findByPrimaryKeyWithSource(BHPublishServerKey key, int facility)
		throws PDOException;

	/**
     * Retrieve all instances.
     */
	abstract public Collection findAllInstances(boolean includeSubclasses)
		throws PDOException;

	/**
	 * The int facility argument selects a data source, as in findByPrimaryKeyWithSource. The
	 * overloads without it leave the choice to the implementation.
	 */
	abstract public Collection findAllInstances(int facility)
		throws PDOException;

	abstract public Collection findBySQLWhere(String where)
		throws PDOException;

	abstract public Collection findBySQLWhere(String where, int facility)
		throws PDOException;

	abstract public Collection findBySQLWhereWithHints(String where, String hints)
		throws PDOException;

	abstract public Collection findBySQLWhereWithHints(String where, String hints, int facility)
		throws PDOException;

	/**
	 * This bulk counterpart of the per-entity setState takes a Collection of states instead of a
	 * single EntityState.
	 */
	abstract public void setState(Collection states)
		throws PDOException;
	
}
