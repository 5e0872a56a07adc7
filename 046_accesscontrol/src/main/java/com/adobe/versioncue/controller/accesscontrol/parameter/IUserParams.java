package com.adobe.versioncue.controller.accesscontrol.parameter;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.model.accesscontrol.IUser;

/**
 * This interface is used to pass in a user.
 */
public interface IUserParams extends IControllerParams {
    /**
     * Returns the account.
     * @return IUser the account
     */
    IUser getUser () ;
}
