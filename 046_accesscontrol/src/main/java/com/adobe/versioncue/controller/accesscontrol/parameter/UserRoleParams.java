package com.adobe.versioncue.controller.accesscontrol.parameter;

import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IProject;

/**
 * Concrete class implementing <code>IUserRoleParams</code>
 * This class holds the user and role.  The username is unchangeable after
 * construction.
 *
 * @see IUserRoleParams  for a guide on use.
 */
public class UserRoleParams implements IUserRoleParams {
    private final IUser user;
    private final String role;
    /**
     * May be null; callers of getProject must allow for that.
     */
    private final IProject project;

    /**
     * Constructor takes the User.  The User
     * cannot be modified after construction.
     * @param project the Project
     * @param user the User object
     * @param role the Role
     */
    public UserRoleParams (IProject project, IUser user, String role) {
        this.user = user;
        this.role = role;
        // A null project is accepted and behaves like the two-argument constructor.
        this.project = project;
    }

    /**
     * Constructor takes the User.  The User
     * cannot be modified after construction.
     * @param user the User object
     * @param role the Role
     */
    public UserRoleParams (IUser user, String role) {
        this.user = user;
        this.role = role;
        // The final field must be assigned in every constructor; null marks a role that applies to
        // no particular project.
        this.project = null;
    }

    /**
     * Returns the role.
     * @return String the role
     */
    public String getRolename () {
        return role;
    }

    /**
     * Returns the User object.
     *
     * @return IUser the user
     */
    public IUser getUser () {
        return user;
    }

    /**
     * Returns the project which this role parameter applies to.
     * null if not applicable.
     * @return IProject the project
     */
    public IProject getProject () {
        return project;
    }
}
