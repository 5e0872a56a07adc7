package com.adobe.versioncue.soap.user.version2.manager;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.soap.base.manager.AbstractSoapManager2;
import com.adobe.versioncue.soap.base.version2.serialize.SResult2;
import com.adobe.versioncue.soap.user.manager.UserManagerBase;
import com.adobe.versioncue.soap.user.version2.serialize.SUser2;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Version 2 SOAP manager for user operations. Each call is delegated to a
 * <code>UserManagerBase</code>.
 * 
 * Instances are obtained through {@link UserManager2Factory}.
 */
public class UserManager2 extends AbstractSoapManager2 {

	/**
	 * Names the XML description resource for this manager's SOAP interface.
	 */
	public String getDescription() {
		return "UserManager2SOAPDescription.xml";
	}

	/**
	 * Creates a new base manager on every call.
	 */
	protected UserManagerBase getBaseManager() {
		// A fresh base manager is built on every call, so calls never share a base manager
		// instance.
		UserManagerBase manager = new UserManagerBase();
		return manager;
	}

	/**
	 * 
	 * See AbstractSoapManager getVersion method.
	 * 
	 */
	protected String getVersion() {
		// Version string this manager reports for its SOAP interface.
		return "2.0";
	}

	/**
	 * Instances are created by {@link UserManager2Factory}.
	 */
	private UserManager2() {
		super();
	}

	public SResult2 createUser(IProcessContext processContext,
			IProgressMonitor progressMonitor, String userName, String password) {

		final UserManagerBase baseManager = getBaseManager();

		assert (baseManager != null) : "baseManager != null";

		// The cast goes through Object, so the compiler accepts it whatever the base method's
		// declared return type is. A result that is not an SResult2 fails only at runtime, with a
		// ClassCastException. The caller's context is passed through extendsProcessContext before
		// the base manager sees it.
		return (SResult2) (Object) baseManager.createUser(
				extendsProcessContext(processContext), progressMonitor,
				userName, password);
	}

	public SResult2 addUserToProject(IProcessContext processContext,
			IProgressMonitor progressMonitor, SUser2 user,
			String projectName, String role) {

		final UserManagerBase baseManager = getBaseManager();

		assert (baseManager != null) : "baseManager != null";

		return (SResult2) (Object) baseManager.addUserToProject(
				extendsProcessContext(processContext), progressMonitor, user,
				projectName, role);
	}

	public SResult2 setSystemUserRole(IProcessContext processContext,
			IProgressMonitor progressMonitor, SUser2 user, String role) {

		final UserManagerBase baseManager = getBaseManager();

		assert (baseManager != null) : "baseManager != null";

		return (SResult2) (Object) baseManager.setSystemUserRole(
				extendsProcessContext(processContext), progressMonitor, user,
				role);

	}

	/**
	 * Provides the single shared <code>UserManager2</code> instance.
	 */
	public final static class UserManager2Factory {

		private static UserManager2 instance = null;

		private UserManager2Factory() {
			super();
		}

		/**
		 * Returns the singleton instance, creating it on first use.
		 * 
		 * @return The singleton instance.
		 */
		public static UserManager2 getInstance() {
			// The instance is created on the first call, and every later call returns that same
			// instance.
			if (instance == null) {
				instance = new UserManager2();
			}
			return instance;
		}
	}
}
