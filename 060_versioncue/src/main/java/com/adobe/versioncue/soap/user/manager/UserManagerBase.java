/*
 * Exposes three user operations, each building a call object from its arguments and running it
 * through AbstractManagerCall.execute with the basic filter. The call object holds the values it
 * acts on, and the object array given to execute repeats the arguments, leaving out the password
 * in createUser. Each method returns whatever ISResult execute produces.
 */
package com.adobe.versioncue.soap.user.manager;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.soap.base.isobject.ISResult;
import com.adobe.versioncue.soap.base.manager.AbstractSoapManager;
import com.adobe.versioncue.soap.base.managercall.AbstractManagerCall;
import com.adobe.versioncue.soap.user.isobject.ISUser;
import com.adobe.versioncue.soap.user.manager.calls.AddUserToProjectCall;
import com.adobe.versioncue.soap.user.manager.calls.CreateUserCall;
import com.adobe.versioncue.soap.user.manager.calls.SetSystemUserRoleCall;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Entry points for the user manager calls of this component
 */
public class UserManagerBase {

	public ISResult createUser(final IProcessContext context,
			final IProgressMonitor progressMonitor, final String name,
			final String passwd) {
		// The password goes only to the call object, not into the array handed to execute.
		final AbstractManagerCall managerCall = new CreateUserCall(name, passwd);
		return managerCall.execute(context, progressMonitor,
				new Object[] { name }, AbstractSoapManager.BASIC_FILTER, (byte) 3, null);
	}

	public ISResult addUserToProject(final IProcessContext context,
			final IProgressMonitor progressMonitor, final ISUser user,
			final String projectName, final String roleName) {
		final AbstractManagerCall managerCall = new AddUserToProjectCall(
				roleName, user, projectName);
		// The array order is user, project, role, which differs from the constructor's role, user,
		// project order.
		return managerCall.execute(context, progressMonitor, new Object[] {
				user, projectName, roleName }, AbstractSoapManager.BASIC_FILTER, (byte) 3, null);
	}

	public ISResult setSystemUserRole(final IProcessContext context,
			final IProgressMonitor progressMonitor, final ISUser user,
			final String roleName) {
		final AbstractManagerCall managerCall = new SetSystemUserRoleCall(
				roleName, user);
		return managerCall.execute(context, progressMonitor, new Object[] {
				user, roleName }, AbstractSoapManager.BASIC_FILTER, (byte) 3, null);
	}

}
