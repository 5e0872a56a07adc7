package com.adobe.versioncue.controller.accesscontrol.parameter;

import com.adobe.versioncue.model.accesscontrol.IUser;

/**
 * Concrete class implementing <code>IUserGroupnameParams</code>
 * This class holds the user and groupname.  The username is unchangeable after
 * construction.
 *
 * @see IUserGroupnameParams  for a guide on use.
 */
public class UserGroupnameParams implements IUserGroupnameParams {
    /**
     * Final and set once; the IUser is stored by reference, not copied, so later changes to it
     * show through getUser.
     */
    private final String groupname;
    private final IUser user;

    /**
     * Constructor takes the User.  The User
     * cannot be modified after construction.
     * @param user the User object
     * @param groupname the Group name
     */
    public UserGroupnameParams (IUser user, String groupname) {
        // Null values are kept and returned as given.
        this.user = user;
        this.groupname = groupname;
    }

    /**
     * Returns the groupname.
     * @return String the groupname
     */
    public String getGroupname () {
        return groupname;
    }

    /**
     * Returns the User object.
     *
     * @return IUser the user
     */
    public IUser getUser () {
        return user;
    }
}
