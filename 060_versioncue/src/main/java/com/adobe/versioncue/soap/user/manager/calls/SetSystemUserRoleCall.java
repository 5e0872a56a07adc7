/*
 * Finds the model user for a SOAP user and sets its system roles through the user controller to
 * the single role given at construction. A user that cannot be found yields an error status
 * instead of an exception, and the monitor is closed on every path.
 */
package com.adobe.versioncue.soap.user.manager.calls;

import com.adobe.versioncue.controller.accesscontrol.IUserController;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.soap.base.managercall.ICleanUpTask;
import com.adobe.versioncue.soap.user.component.Component;
import com.adobe.versioncue.soap.user.isobject.ISUser;
import com.adobe.versioncue.soap.user.utils.SoapUtils;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Sets the system role of a user.
 */
public final class SetSystemUserRoleCall extends UserManagerCall

{
    private final String roleName;

    private final ISUser user;

    public SetSystemUserRoleCall(final String roleName, final ISUser user) {
        this.roleName = roleName;
        this.user = user;
    }

    protected IStatus executeItem(final IProcessContext context, final IProgressMonitor monitor,
            final Object object, final ICleanUpTask cleanUpTask) throws BauhausException {
        // Enforced only when assertions are enabled.
        assert context != null : "context != null";
        assert user != null : "user != null";
        assert roleName != null : "roleName != null";

        try {
            // beginTask sits inside the try, so done runs even if it or any later step throws.
            monitor.beginTask(null, 100);

            final IUser moUser = SoapUtils.findUser(context, user.getId(), user.getName());
            if (null == moUser) {
                return createErrorStatus(context, Component.getInstance(),
                        300, "user_not_found", new Object[] {
                                user.getId(), user.getName() });
            }
            final IUserController controller = getController();
            // The role goes in as a one-element array, so this call supplies exactly one system
            // role for the user.
            controller.setSystemRolesForUser(context, moUser, new String[] { roleName });

            return createStatusOK(com.adobe.versioncue.soap.user.component.Component.ID);

        } finally {
            monitor.done();
        }
    }
}
