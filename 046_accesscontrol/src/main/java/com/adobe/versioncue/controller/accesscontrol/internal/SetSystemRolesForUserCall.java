/*
 * Replaces a user's system roles with the set of role names given in the parameters. It first
 * removes each current role whose name is not in the set. It then calls addSystemRole for every
 * requested name that RoleFactory resolves, skipping names that resolve to no role. For example,
 * with current roles A and B and requested names B and C, A is removed, then B and C are passed to
 * addSystemRole, so a role already held is added again.
 */
package com.adobe.versioncue.controller.accesscontrol.internal;

import com.adobe.versioncue.controller.accesscontrol.parameter.IUserRolesParams;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.accesscontrol.IRole;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.accesscontrol.RoleFactory;
import com.adobe.versioncue.model.internal.WrapManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Controller Command to set the system roles of a user
 *  
 */
public class SetSystemRolesForUserCall extends UserControllerCall
{

    public SetSystemRolesForUserCall()
    {
        super("setSystemRolesForUser", "fktname_setSystemRolesForUser", false);
    }

    protected void validateParameter(IControllerParams parameter) throws IllegalArgumentException
    {
        checkInstanceOf(parameter, IUserRolesParams.class);
        checkNotNull(((IUserRolesParams) parameter).getUser(), "User");
        checkNotNull(((IUserRolesParams) parameter).getRoles(), "Roles");
    }

    protected Object executeItem(IProcessContext context, IProgressMonitor monitor, IControllerParams params)
            throws BauhausException
    {
        checkSystemFunctionRight(context);
        IUserRolesParams userRolesParams = (IUserRolesParams) params;

        IUser user = (IUser) WrapManager.getInstance().normalizeObject(userRolesParams.getUser());
        assert(user != null) : "user != null";

        // put all new assigned role names into a set
        HashSet roleSet = new HashSet(Arrays.asList(userRolesParams.getRoles()));

        // first remove all roles that are no longer assigned
        IRole[] currentRoles = user.getSystemRoles();
        // A null array from getSystemRoles is treated as having no current roles.
        for (int i = 0; currentRoles != null && i < currentRoles.length; i++)
        {
            // Roles are matched by name, because the set holds the requested name strings;
            // duplicate requested names collapse to one entry.
            if (!roleSet.contains(currentRoles[i].getName()))
            {
                user.removeSystemRole(currentRoles[i]);
            }
        }
        // then assign all new roles
        for (Iterator iter = roleSet.iterator(); iter.hasNext();)
        {
            String element = (String) iter.next();
            // An unknown name is skipped rather than failing the call, so the user ends up with
            // fewer roles than requested.
            IRole role = RoleFactory.findByName(element);
            if (role != null)
            {
                user.addSystemRole(role);
            }
        }
        return null;
    }

}
