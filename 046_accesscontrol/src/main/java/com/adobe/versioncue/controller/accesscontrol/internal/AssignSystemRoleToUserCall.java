/*
 * Adds a system-wide role, named as a string, to a user. The caller's system function right is
 * checked before the parameters are read. The user is replaced by its normalized instance from
 * WrapManager, and the role found by name is added.
 */
package com.adobe.versioncue.controller.accesscontrol.internal;

import com.adobe.versioncue.controller.accesscontrol.parameter.IUserRoleParams;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.accesscontrol.IRole;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.accesscontrol.RoleFactory;
import com.adobe.versioncue.model.internal.WrapManager;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * AssignSystemRoleToUserCall command.
 * 
 */
public class AssignSystemRoleToUserCall extends UserControllerCall
{
    /**
     * Constructs the command
     */
    public AssignSystemRoleToUserCall()
    {
        super("assignSystemRoleToUser", "fktname_assignSystemRoleToUser", false);
    }

    /*
     * Validates the call parameters.
     */
    protected void validateParameter(IControllerParams parameter) throws IllegalArgumentException
    {
        // Only the user and role name are required; system roles are not tied to a project.
        checkInstanceOf(parameter, IUserRoleParams.class);
        checkNotNull(((IUserRoleParams) parameter).getUser(), "User");
        checkNotNull(((IUserRoleParams) parameter).getRolename(), "Rolename");
    }

    /*
     * Executes the call.
     */
    protected Object executeItem(IProcessContext context, IProgressMonitor pm, IControllerParams parameter) throws BauhausException
    {
        // check function right
        checkSystemFunctionRight(context);

        // The cast is relied on here because validateParameter already demanded IUserRoleParams.
        IUserRoleParams params = (IUserRoleParams) parameter;
        IUser user = params.getUser();

        // persistent instance
        user = (IUser) WrapManager.getInstance().normalizeObject(user);

        // look up the role
        IRole role = RoleFactory.findByName(params.getRolename());
        // The role is added without first testing whether the user already holds it, and the
        // result of findByName is passed on as is.
        user.addSystemRole(role);

        // The call has no result value.
        return null;
    }
} // AssignSystemRoleToUserCall
