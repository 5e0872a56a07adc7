/*
 * Resolves a SOAP user to a model user, passes the project name as the group to assign the user
 * to, and grants the role on that project when a project of that name exists. The lookups and
 * assignments all use the caller's process context, and the monitor is closed on every exit.
 */
package com.adobe.versioncue.soap.user.manager.calls;

import com.adobe.versioncue.controller.accesscontrol.IUserController;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.soap.base.managercall.ICleanUpTask;
import com.adobe.versioncue.soap.user.component.Component;
import com.adobe.versioncue.soap.user.isobject.ISUser;
import com.adobe.versioncue.soap.user.utils.SoapUtils;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Adds a user to a project's group and assigns a project role.
 */
public final class AddUserToProjectCall extends UserManagerCall

{
    private final String roleName;

    private final ISUser user;

    private final String projectName;

    public AddUserToProjectCall(final String roleName, final ISUser user, final String projectName)

    {
        this.roleName = roleName;
        this.user = user;
        this.projectName = projectName;
    }

    protected IStatus executeItem(final IProcessContext context, final IProgressMonitor monitor,
            final Object item, final ICleanUpTask cleanUpTask)

            throws BauhausException

    {
        final IUserController userControl = getController();
        monitor.beginTask(null, 100);
        try {
            // The user is looked up by both id and name; no match returns an error status with
            // code 300 and key user_not_found, carrying the id and name, rather than throwing.
            final IUser moUser = SoapUtils.findUser(context, user.getId(), user.getName());
            if (null == moUser) {
                return createErrorStatus(context, Component.getInstance(),
                        300, "user_not_found", new Object[] {
                                user.getId(), user.getName() });
            }
            userControl.assignUserToGroup(context, moUser, projectName);
            final IProject moProject = SoapUtils.findProjectByName(context, projectName);
            // If no project has that name, the group assignment above still stands and the call
            // still reports OK without granting a role.
            if (moProject != null) {
                userControl.assignProjectRoleToUser(context, moProject, moUser, roleName);
            }
            return createStatusOK(com.adobe.versioncue.soap.user.component.Component.ID);
        } finally {
            monitor.done();
        }
    }

}
