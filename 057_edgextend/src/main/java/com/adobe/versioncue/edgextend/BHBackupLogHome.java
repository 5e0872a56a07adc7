package com.adobe.versioncue.edgextend;

import com.adobe.versioncue.edgextend.internal.BHBackupLogMDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOFactory;

import java.util.Collection;

/**
*            Object Factory and finder interface for persistent objects having class 
*            <code>BHBackupLog.</code>
*
*/
public abstract class BHBackupLogHome implements PDOFactory {
	/**
	 * Static method for overriding default BHBackupLogHome
	 * implementation
	 */
	public static void setInstance(BHBackupLogHome newInstance) {
		// Replaces the shared factory for all later getInstance calls. A non-null instance set
		// here means getInstance skips both reflective loading and hook-method setup.
		_impl = newInstance;
	}

	/**
	 * Stays null until setInstance or the first successful load in getInstance.
	 */
	private static BHBackupLogHome _impl = null;

	/**
	 * Static method for obtaining a reference to a BHBackupLogHome
	 * implementation
	 */
	public static BHBackupLogHome getInstance() throws PDOException {
		// Loading happens only while no instance is held, so reflection and hook setup run at most
		// once per successful load.
		if (_impl == null) {
			String implName = "com.adobe.versioncue.edgextend.BHBackupLogHomeImpl";
			BHBackupLogHome impl;
			/*
			 * instantiate the BHBackupLogHome class for perform creates, finds and
			 * removes
			 */
			try {
				// Loading by name keeps this abstract class free of a compile-time link to its
				// implementation. Class.newInstance needs an accessible no-argument constructor.
				Class implClass = Class.forName(implName);
				impl = (BHBackupLogHome) implClass.newInstance();
			} catch (ClassNotFoundException e) {
				// Each reflection failure becomes a PDOException that names the class, so callers
				// handle one checked type.
				throw new PDOException("Unable to find class: " + implName, e);
			} catch (InstantiationException e) {
				throw new PDOException("Unable to instantiate class: " + implName,
						e);
			} catch (IllegalAccessException e) {
				throw new PDOException("Unable to access class: " + implName, e);
			}

			try {
				// Ensure access to the class state associated with java hook
				// methods
				if (BHBackupLogMDO.m_initialized) {
					BHBackupLogMDO.m_bHBackupLog
							.setJavaHookMethods(Class
									.forName("com.adobe.versioncue.edgextend.BHBackupLogImpl"));
				} else {
					// The metadata class must be initialized before the first getInstance call.
					// Otherwise this fails instead of leaving the hook methods unset.
					throw new PDOException(
							"The class com.adobe.versioncue.edgextend.internal.BHBackupLogMDO has not yet been initialized.");
				}
			} catch (ClassNotFoundException e) {
				throw new PDOException(
						"Unable to configure java hook methods on class, .BHBackupLogImpl",
						e);
			}
			_impl = impl;
		}
		return _impl;
	}

	/**
	 * Create method
	 */
	public abstract BHBackupLog create(int id, int numRows) throws PDOException;

	/**
	 * Create method
	 */
	public abstract BHBackupLog create(BHBackupLogState state) throws PDOException;

	/**
	 * Create method
	 */
	public abstract Collection create(Collection states) throws PDOException;

	/**
	 * Find by join method
	 */
	public abstract Collection findByJoin(String pClassAliases,
										  String pArcNames, String from, String where) throws PDOException;

	/**
	 * Find by stored procedure join method
	 */
	public abstract Collection findByStoredProcedureJoin(
			String pClassAliases, String pArcNames, String spStatement)
			throws PDOException;

	/**
	 * Find by stored procedure method
	 */
	public abstract Collection findByStoredProcedure(String spStatement)
			throws PDOException;

	/**
	 * Remove method
	 */
	public abstract void remove(Object key) throws PDOException;

	/**
	 * Find by primary key method
	 */
	public abstract BHBackupLog findByPrimaryKey(BHBackupLogKey key)
			throws PDOException;

	/**
	 * Find by primary key with source method
	 */
	public abstract BHBackupLog findByPrimaryKeyWithSource(BHBackupLogKey key,
														   int findSource) throws PDOException;

	/**
	 * Find all instances method
	 */
	public abstract Collection findAllInstances(boolean cacheOnly)
			throws PDOException;

	/**
	 * Find all instances method
	 */
	public abstract Collection findAllInstances(int findSource)
			throws PDOException;

	/**
	 * Find by SQL where method
	 */
	public abstract Collection findBySQLWhere(String whereClause)
			throws PDOException;

	/**
	 * Find by SQL where method
	 */
	public abstract Collection findBySQLWhere(String whereClause,
											  int findSource) throws PDOException;

	/**
	 * Find by SQL where with hints method
	 */
	public abstract Collection findBySQLWhereWithHints(String whereClause,
													   String hints) throws PDOException;

	/**
	 * Find by SQL where with hints method
	 */
	public abstract Collection findBySQLWhereWithHints(String whereClause,
													   String hints, int findSource) throws PDOException;

	/**
	 * Set state method
	 */
	public abstract void setState(Collection states) throws PDOException;
}
