package com.adobe.versioncue.controller.accesscontrol.parameter;

import com.adobe.versioncue.controller.core.IControllerParams;

/**
 * ICreateUserParams is used to create a user
 */
public interface ICreateUserParams extends IControllerParams {
    /**
     * Returns username.
     *
     * @return String userid
     */
    String getName ();

    /**
     * Returns password.
     *
     * @return String password
     */
    String getPassword ();
}
