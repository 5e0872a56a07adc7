/*
 * Removes one system-wide role, given by name, from a user after checking the caller's system
 * function right. Unlike the project variant, it needs no project parameter and hands nothing to a
 * unit of work. The change is made entirely by user.removeSystemRole.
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
 * Controller Command to remove an assigned system role from a user
 * 
 */
public class RemoveSystemRoleFromUserCall extends UserControllerCall
{

	public RemoveSystemRoleFromUserCall()
	{
		super("removeSystemRoleFromUser", "fktname_removeSystemRoleFromUser", false);
	}

	protected void validateParameter(IControllerParams parameter) throws IllegalArgumentException
	{
		checkInstanceOf(parameter, IUserRoleParams.class);
		checkNotNull(((IUserRoleParams) parameter).getUser(), "User");
		checkNotNull(((IUserRoleParams) parameter).getRolename(), "Rolename");
	}

	protected Object executeItem(IProcessContext context, IProgressMonitor monitor, IControllerParams params)
	throws BauhausException
	{
		// The right is checked before the parameters are read, so an unauthorized caller fails
		// before any lookup.
		checkSystemFunctionRight(context);
		IUserRoleParams userRoleParam = (IUserRoleParams) params;

		IUser user = (IUser) WrapManager.getInstance().normalizeObject(userRoleParam.getUser());
		assert (user != null) : "user != null";
		String roleName = userRoleParam.getRolename();
		// The role is resolved by name alone. With assertions off, an unknown name passes null on
		// to removeSystemRole.
		IRole role = RoleFactory.findByName(roleName);
		assert (role != null) : "role != null";
		user.removeSystemRole(role);
		return null;
	}

}
