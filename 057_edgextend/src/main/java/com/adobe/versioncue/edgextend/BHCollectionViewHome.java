package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHCollectionViewMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;

/**
 * The base home class for the interface
 * BHCollectionView.
 */
public abstract class BHCollectionViewHome implements PDOFactory, BHPDOHome {

  /**
   * The class static reference to the actual implementor.
   */
  private static BHCollectionViewHome _impl = null;

  /**
   * Return the actual implementation instance, created by reflection
   * on first use.
   */
  public static synchronized BHCollectionViewHome getInstance() throws PDOException {
	// The implementation is created on the first call and then reused for every later call.
	if (_impl == null) {
	  String implName = "com.adobe.versioncue.edgextend.BHCollectionViewHomeImpl";
	  BHCollectionViewHome impl;
	  try {
		// Loaded by name through reflection, so BHCollectionViewHomeImpl needs a public
		// no-argument constructor.
		Class implClass = Class.forName(implName);
		impl = (BHCollectionViewHome) implClass.newInstance();
	  } catch (ClassNotFoundException e) {
		throw new PDOException("Unable to find class: " + implName, e);
	  } catch (InstantiationException e) {
		throw new PDOException("Unable to instantiate class: " + implName, e);
	  } catch (IllegalAccessException e) {
		throw new PDOException("Unable to access class: " + implName, e);
	  }
 	  // Ensure that the MDO has been initialized, then register the java hook methods.
	  try {
			// The metadata object must already be initialised. _impl is set only after this
			// succeeds, so a later call repeats this check and the hook registration.
			if (!BHCollectionViewMDO.m_initialized)
				throw new PDOException("The class com.adobe.versioncue.edgextend.internal.BHCollectionViewMDO has not yet been initialized.");
			// Hook methods are taken from BHCollectionViewImpl, the class that persistent objects
			// are wrapped in.
			BHCollectionViewMDO.m_bHCollectionView.setJavaHookMethods(Class.forName("com.adobe.versioncue.edgextend.BHCollectionViewImpl"));
	  } catch (ClassNotFoundException e) {
			throw new PDOException("Unable to configure java hook methods on class, .BHCollectionViewImpl", e);
	  }
	  _impl = impl;
	}
	return _impl;
  }

	/**
	 * Both String arguments must be non-null; the int arguments have no such check.
	 */
	public abstract BHCollectionView create(int id, String collectionSize, String isPreferred, int collID, int collGeneration) throws PDOException;

  public abstract BHCollectionView create (BHCollectionViewState state) throws PDOException;

  public abstract Collection create(Collection states) throws PDOException;

  public abstract Collection findByJoin(String pClassAliases, String pArcNames, String from, String where) throws PDOException;

  public abstract Collection findByStoredProcedureJoin(String pClassAliases, String pArcNames, String spStatement) throws PDOException;

  public abstract Collection findByStoredProcedure(String spStatement) throws PDOException;

  public abstract void remove(Object key) throws PDOException;

  /**
   * The implementation throws PDOObjectNotFoundException rather than returning null when no object
   * has the key.
   */
  public abstract BHCollectionView findByPrimaryKey(BHCollectionViewKey id) throws PDOException;

  public abstract BHCollectionView findByPrimaryKeyWithSource(BHCollectionViewKey id, int findSource) throws PDOException;

  public abstract Collection findAllInstances(boolean local) throws PDOException;

  public abstract Collection findAllInstances(int findSource) throws PDOException;

  public abstract Collection findBySQLWhere(String sql) throws PDOException;

  public abstract Collection findBySQLWhere(String sql, int findSource) throws PDOException;

  public abstract Collection findBySQLWhereWithHints(String sql, String hints) throws PDOException;

  public abstract Collection findBySQLWhereWithHints(String sql, String hints, int findSource) throws PDOException;

  /**
   * Set the supplied states, identified by primary key, into the corresponding objects.
   */
  public abstract void setState(Collection states)
    throws PDOException;

}
