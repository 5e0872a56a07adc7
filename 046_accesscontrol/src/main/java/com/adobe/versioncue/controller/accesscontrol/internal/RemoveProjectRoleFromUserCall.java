/*
 * Removes one named role that a user holds within one project and deletes the assignment object
 * that held it. validateParameter requires an IUserRoleParams with a user, a project and a role
 * name. executeItem normalizes the project and checks the caller's project function right on it.
 * It then normalizes the user, resolves the role by name and removes the role for that project.
 */
package com.adobe.versioncue.controller.accesscontrol.internal;

import com.adobe.versioncue.controller.accesscontrol.parameter.IUserRoleParams;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.IModelObject;
import com.adobe.versioncue.model.accesscontrol.IRole;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.accesscontrol.RoleFactory;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.internal.WrapManager;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Controller Command to remove an assigned project role from a user
 * 
 */
public class RemoveProjectRoleFromUserCall extends UserControllerCall
{

	public RemoveProjectRoleFromUserCall()
	{
		super("removeRoleFromUser", "fktname_removeRoleFromUser", false);
	}

	protected void validateParameter(IControllerParams parameter) throws IllegalArgumentException
	{
		checkInstanceOf(parameter, IUserRoleParams.class);
		checkNotNull(((IUserRoleParams) parameter).getUser(), "User");
		checkNotNull(((IUserRoleParams) parameter).getProject(), "Project");
		checkNotNull(((IUserRoleParams) parameter).getRolename(), "Rolename");
	}

	protected Object executeItem(IProcessContext context, IProgressMonitor monitor, IControllerParams params)
	throws BauhausException
	{
		IUserRoleParams userRoleParam = (IUserRoleParams) params;

		IProject project = (IProject) WrapManager.getInstance().normalizeObject(userRoleParam.getProject());
		// These asserts run only with assertions enabled; otherwise nothing here stops a null from
		// reaching the calls below.
		assert (project != null) : "project != null";
		// The right is checked on the normalized project, which is the same object later passed to
		// removeRole.
		checkProjectFunctionRight(context, project);
		IUser user = (IUser) WrapManager.getInstance().normalizeObject(userRoleParam.getUser());
		assert (user != null) : "user != null";
		String roleName = userRoleParam.getRolename();
		IRole role = RoleFactory.findByName(roleName);
		assert (role != null) : "role != null";

		// removeRole returns the model object for the assignment, and that object is handed to
		// this context's unit of work for deletion.
		IModelObject purs = user.removeRole(project, role);
		getUnitOfWork(context).deleteObject(purs);
		return null;
	}

}
