/*
 * Holds one user and the distinct role names assigned to it; the HashSet drops repeated names, and
 * getRoleNames copies them into a new array on each call, in no fixed order.
 */
package com.adobe.versioncue.controller.backup.internal;

import com.adobe.versioncue.model.accesscontrol.IUser;

import java.util.HashSet;
import java.util.Set;

public class UserAssignment
{
    private final IUser user;
    private final Set roleNames;

    public UserAssignment(IUser theUser)
    {
        user = theUser;
        roleNames = new HashSet();
    }

    public void addRoleName(String roleName)
    {
        assert roleName != null : "roleName != null";
        roleNames.add(roleName);
    }

    public IUser getUser()
    {
        return user;
    }

    public String[] getRoleNames()
    {
        return (String[]) roleNames.toArray(new String[roleNames.size()]);
    }

    static Class userAssignmentClass;
}
