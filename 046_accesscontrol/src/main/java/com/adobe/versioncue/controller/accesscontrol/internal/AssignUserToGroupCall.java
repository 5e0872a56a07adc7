/*
 * Puts a user into a group named by a string. The group name also serves as a project name: the
 * caller's function right is checked against the project found under that name. The group found
 * under the same name then records the user, and the normalized user records the group.
 */
package com.adobe.versioncue.controller.accesscontrol.internal;

import com.adobe.versioncue.controller.accesscontrol.parameter.IUserGroupnameParams;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.accesscontrol.GroupFactory;
import com.adobe.versioncue.model.accesscontrol.IGroup;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.asset.ProjectFactory;
import com.adobe.versioncue.model.internal.WrapManager;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * AssignUserToGroupCall command.
 * 
 */
public class AssignUserToGroupCall extends UserControllerCall
{
    /**
     * Constructs the command
     */
    public AssignUserToGroupCall()
    {
        super("assignUserToGroup", "fktname_assignUserToGroup", false);
    }

    /*
     * Validates the call parameters.
     */
    protected void validateParameter(IControllerParams parameter) throws IllegalArgumentException
    {
        // Requires IUserGroupnameParams with a non-null user and group name, since executeItem
        // reads them after an unchecked cast.
        checkInstanceOf(parameter, IUserGroupnameParams.class);
        checkNotNull(((IUserGroupnameParams) parameter).getUser(), "User");
        checkNotNull(((IUserGroupnameParams) parameter).getGroupname(), "Groupname");
    }

    /*
     * Executes the call.
     */
    protected Object executeItem(IProcessContext context, IProgressMonitor pm, IControllerParams parameter) throws BauhausException
    {
        IUserGroupnameParams params = (IUserGroupnameParams) parameter;

        // persistent instance
        IUser user = (IUser) WrapManager.getInstance().normalizeObject(params.getUser());
        // The same string is used below first as a project name and then as a group name.
        String groupname = params.getGroupname();

        // check function right
        IProject project = ProjectFactory.findByName(context, groupname);
        // The function-right check runs before the group is looked up, so a refused caller never
        // reaches the membership changes.
        checkProjectFunctionRight(context, project);

        // check if group exists
        IGroup group = GroupFactory.findByName(context, groupname);
        // Only this assertion guards against an unknown group name before addUser is called.
        assert group != null : "group != null";

        // assigns the group
        group.addUser(user);
        // Membership is recorded on both sides, in the group and in the user, by two separate
        // calls.
        user.addGroup(group);

        // The call has no result value.
        return null;
    }
} // AssignUserToGroupCall
