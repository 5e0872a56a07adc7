package com.adobe.versioncue.controller.accesscontrol.parameter;

import com.adobe.versioncue.model.asset.IProject;

/**
 * This interface is used to pass in a user and role.
 */
public interface IUserRoleParams extends IUserParams {
    /**
     * Returns the role.
     * @return String the role
     */
    String getRolename () ;

    /**
     * Returns the project.
     * null if not applicable.
     * @return IProject the project
     */
    IProject getProject ();
}
