package com.adobe.versioncue.controller.accesscontrol.parameter;

/**
 * This interface is used to pass in a user and roles.
 */
public interface IUserRolesParams extends IUserParams {
    /**
     * Returns the array of roles.
     * @return String[] the roles
     */
    String[] getRoles () ;
}
