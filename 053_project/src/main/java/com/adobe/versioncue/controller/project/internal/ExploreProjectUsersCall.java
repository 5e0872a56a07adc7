/*
 * Lists the users of a project for a caller who holds the project function right. When the project
 * requires authorization, the result is the project's assigned users, keeping only those that are
 * both enabled and visible. Otherwise it is the user list from UserFactory, with disabled and
 * invisible users included as the params request. The result is always an array, possibly empty.
 */
package com.adobe.versioncue.controller.project.internal;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.controller.project.api.parameter.IExploreProjectUserParams;
import com.adobe.versioncue.controller.project.api.parameter.IProjectParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.accesscontrol.UserFactory;
import com.adobe.versioncue.model.asset.IProject;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

class ExploreProjectUsersCall extends ProjectControllerCall {

	ExploreProjectUsersCall() {
		super("projectRead", "fktname_getuser", true);
	}

	protected void validateParameter(IControllerParams parameter)
			throws IllegalArgumentException {
		checkInstanceOf(parameter,
				projectParamsClass == null ? (projectParamsClass = loadClass("com.adobe.versioncue.controller.project.api.parameter.IProjectParams"))
						: projectParamsClass);
		checkNotNull(((IProjectParams) parameter).getProject(), "Project");
	}

	protected Object executeItem(IProcessContext context, IProgressMonitor monitor,
			IControllerParams params) throws BauhausException {
		IExploreProjectUserParams exploreParams = (IExploreProjectUserParams) params;
		IProject project = exploreParams.getProject();
		monitor.beginTask(null, 1000);
		try {
			checkProjectFunctionRight(context, project);
			// Half the progress is reported after the rights check, then a cancel check runs
			// before any user query.
			monitor.worked(500);
			checkOperationCanceled(context, monitor);

			IUser[] users;
			// In this branch the includeDisabled and includeInvisible flags are not read, and
			// disabled or invisible assigned users are always dropped. For example, assigned users
			// A (enabled and visible), B (disabled) and C (invisible) give [A].
			if (project.isAuthorizationRequired()) {

				// get the selected users
				users = project.getAssignedUsers();
				// filter all users which are not enabled or not visible
				List enabledUsers = new ArrayList();
				for (int u = 0; u < users.length; u++) {
					if (users[u].isEnabled() && users[u].isVisible()) {
						enabledUsers.add(users[u]);
					}
				}

				users = (IUser[]) enabledUsers.toArray(new IUser[0]);

			} else {
				users = UserFactory.getUsers(context,
						exploreParams.includeDisabled(),
						exploreParams.includeInvisible());
			}
			return users;
		} finally {
			monitor.done();
		}
	}

	static Class projectParamsClass;

	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}

}
