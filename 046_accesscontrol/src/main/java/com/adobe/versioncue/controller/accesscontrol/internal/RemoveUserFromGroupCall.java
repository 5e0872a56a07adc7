/*
 * Removes a user from the group named in the parameters. The group name is also used to look up a
 * project, and the caller's project function right is checked on that project before the group is
 * resolved. If no group has that name, nothing changes and the call still returns null.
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
 * Controller Command to remove a user from the group
 * 
 */
public class RemoveUserFromGroupCall extends UserControllerCall
{

	public RemoveUserFromGroupCall()
	{
		super("removeUserFromGroup", "fktname_removeUserFromGroup", false);
	}

	protected void validateParameter(IControllerParams parameter) throws IllegalArgumentException
	{
		checkInstanceOf(parameter, IUserGroupnameParams.class);
		checkNotNull(((IUserGroupnameParams) parameter).getUser(), "User");
		checkNotNull(((IUserGroupnameParams) parameter).getGroupname(), "Groupname");
	}

	protected Object executeItem(IProcessContext context, IProgressMonitor monitor, IControllerParams params)
	throws BauhausException
	{
		IUserGroupnameParams userGroupParams = (IUserGroupnameParams) params;

		IUser user = (IUser) WrapManager.getInstance().normalizeObject(userGroupParams.getUser());
		assert (user != null) : "user != null";
		String groupname = userGroupParams.getGroupname();
		// The project lookup uses the group name, so the permission check below depends on the
		// project found under that same name.
		IProject project = ProjectFactory.findByName(context, groupname);
		checkProjectFunctionRight(context, project);
		IGroup group = GroupFactory.findByName(context, groupname);
		// An unknown group name is ignored without error. Otherwise both sides of the membership
		// are cleared, as in DeleteUserCall.
		if (group != null)
		{
			group.removeUser(user);
			user.removeGroup(group);
		}
		return null;
	}

}
