/*
 * Gives a user a role within one project, naming the role as a string. It checks the caller's
 * function right on the project first, then swaps the project and user for their normalized
 * instances from WrapManager. After that it resolves the role by name and adds it only if the user
 * does not already hold it in that project.
 */
package com.adobe.versioncue.controller.accesscontrol.internal;

import com.adobe.versioncue.controller.accesscontrol.parameter.IUserRoleParams;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.accesscontrol.IRole;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.accesscontrol.RoleFactory;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.internal.WrapManager;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * AssignProjectRoleToUserCall command.
 * 
 */
public class AssignProjectRoleToUserCall extends UserControllerCall
{
    /**
     * Constructs the command
     */
    public AssignProjectRoleToUserCall()
    {
        super("assignProjectRoleToUser", "fktname_assignProjectRoleToUser", false);
    }

    /*
     * Validates the call parameters.
     */
    protected void validateParameter(IControllerParams parameter) throws IllegalArgumentException
    {
        // executeItem casts to IUserRoleParams and reads the project, user and role name without
        // checks of its own, so these are the only guards on type and nulls.
        checkInstanceOf(parameter, IUserRoleParams.class);
        checkNotNull(((IUserRoleParams) parameter).getProject(), "Project");
        checkNotNull(((IUserRoleParams) parameter).getUser(), "User");
        checkNotNull(((IUserRoleParams) parameter).getRolename(), "Rolename");
    }

    /*
     * Executes the call.
     */
    protected Object executeItem(IProcessContext context, IProgressMonitor pm, IControllerParams parameter) throws BauhausException
    {
        IUserRoleParams params = (IUserRoleParams) parameter;
        IProject project = params.getProject();
        IUser user = params.getUser();

        // check function right
        checkProjectFunctionRight(context, project);

        // persistent instance
        project = (IProject) WrapManager.getInstance().normalizeObject(project);
        user = (IUser) WrapManager.getInstance().normalizeObject(user);

        // get the role
        IRole role = RoleFactory.findByName(params.getRolename());
        // RoleFactory may give null for an unknown name; only this assertion stands between that
        // and the equals calls below.
        assert role != null : "role != null";

        // already exist ?
        boolean contains = false;
        IRole[] roles = user.getRoles(project);
        // The loop stops at the first match because of the !contains condition.
        for (int i = 0; i < roles.length && !contains; i++)
        {
            contains = roles[i].equals(role);
        }
        if (!contains)
        {
            // The role is added only when it is absent, so calling again with the same role leaves
            // the user's project roles unchanged.
            user.addRole(project, role);
        }

        return null;
    }
} // AssignProjectRoleToUserCall
