package com.adobe.versioncue.controller.accesscontrol.parameter;

/**
 * This interface is used to pass in a user and groupname.
 */
public interface IUserGroupnameParams extends IUserParams {
    /**
     * Returns the groupname.
     * @return String the groupname
     */
    String getGroupname () ;
}
