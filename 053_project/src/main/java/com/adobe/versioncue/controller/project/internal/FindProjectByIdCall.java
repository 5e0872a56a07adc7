/*
 * Looks up one project by its numeric id and returns it only after the caller passes the project
 * function right check. A missing project is an error here rather than a null result, unlike the
 * lookup by name.
 */
package com.adobe.versioncue.controller.project.internal;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.controller.project.ProjectControllerException;
import com.adobe.versioncue.controller.project.api.parameter.IFindProjectParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.asset.ProjectFactory;
import com.adobe.versioncue.model.internal.WrapManager;

import org.eclipse.core.runtime.IProgressMonitor;

class FindProjectByIdCall extends ProjectControllerCall {

	FindProjectByIdCall() {
		super("projectRead", "fktname_findbyid", true);
	}

	protected void validateParameter(IControllerParams parameter)
			throws IllegalArgumentException {
		// Only the params type is checked. Any int id, including zero or a negative value, goes on
		// to the lookup.
		checkInstanceOf(parameter,
				findProjectParamsClass == null ? (findProjectParamsClass = loadClass("com.adobe.versioncue.controller.project.api.parameter.IFindProjectParams"))
						: findProjectParamsClass);
	}

	protected Object executeItem(IProcessContext context, IProgressMonitor monitor,
			IControllerParams params) throws ModelException, BauhausException {
		int id = ((IFindProjectParams) params).getProjectId();
		monitor.beginTask(null, 1000);
		try {
			IUser user = (IUser) context.getAttribute(userClass == null ? (userClass = loadClass("com.adobe.versioncue.model.accesscontrol.IUser"))
					: userClass);
			user = (IUser) WrapManager.getInstance().normalizeObject(user);

			IProject foundProject = ProjectFactory.findById(context, id);

			// No match throws a ProjectControllerException with status code 800 and the id as its
			// message argument. For example, an unknown id 42 yields findbyid_error with 42.
			if (foundProject == null) {
				throw new ProjectControllerException(createErrorStatus(context,
						800, "findbyid_error", new Object[] { new Integer(id) }));
			}

			// The rights check runs on the found project, so a project the caller may not use is
			// loaded first and then fails here.
			checkProjectFunctionRight(context, foundProject);
			return foundProject;
		} finally {
			monitor.done();
		}
	}

	static Class findProjectParamsClass;
	static Class userClass;

	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}

}
