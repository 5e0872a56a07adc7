/*
 * Gives each user manager call access to the user controller, fetched anew from the ControllerCore
 * singleton on every call by its interface class.
 */
package com.adobe.versioncue.soap.user.manager.calls;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.controller.accesscontrol.IUserController;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.soap.base.managercall.AbstractManagerCall;

/**
 * Base class for all user manager calls.
 */
public abstract class UserManagerCall extends AbstractManagerCall

{
    /**
     * @return a user controller
     */
    protected IUserController getController() {
        try {
            final ControllerCore coreInstance = ControllerCore.getInstance();
            return (IUserController) coreInstance.getController(IUserController.class);
        } catch (ComponentException e) {
            // The checked ComponentException is wrapped in an unchecked BauhausRuntimeException so
            // callers need not declare it.
            throw new BauhausRuntimeException(e);
        }
    }

}
