/*
 * Builds the project list for one user. After the system function right check it loads every
 * project through ProjectFactory and keeps the enabled ones; an administrator keeps all of them,
 * any other user keeps those that need no authorization plus those among the user's assigned
 * projects. The result is always an IProject array, empty when the factory returns null.
 */
package com.adobe.versioncue.controller.project.internal;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.controller.project.api.parameter.IProjectForUserParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.asset.ProjectFactory;
import com.adobe.versioncue.model.internal.WrapManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Lists the enabled projects a user works with: all of them for an administrator, otherwise
 * those that need no authorization and those the user is assigned to. Without a user the user of
 * the context is taken.
 */
class GetProjectsForUserCall extends ProjectControllerCall
{
    GetProjectsForUserCall()
    {
        super("projectRead", "fktname_findforuser", true); //$NON-NLS-1$ //$NON-NLS-2$
    }

    protected void validateParameter(IControllerParams param) throws IllegalArgumentException
    {
        // Only the parameter type is checked; a null user is allowed and replaced by the context
        // user in executeItem.
        checkInstanceOf(param, IProjectForUserParams.class);
    }

    protected Object executeItem(IProcessContext context, IProgressMonitor monitor, IControllerParams param)
        throws BauhausException
    {
        IUser user = ((IProjectForUserParams) param).getUser();
        if (user == null)
        {
            user = getContextUser(context);
        }
        // Normalized after the fallback, so a context user goes through WrapManager the same way
        // as a given one.
        user = (IUser) WrapManager.getInstance().normalizeObject(user);
        monitor.beginTask(null, 1000);
        try
        {
            checkSystemFunctionRight(context);
            IProject[] projects = ProjectFactory.projects(context);
            // A null project array becomes an empty array, so the call returns an array on this
            // path too.
            if (projects == null)
            {
                return new IProject[0];
            }
            boolean admin = user.hasAdminRole();
            // Arrays.asList is used only for contains, which matches with the projects' equals
            // against the objects ProjectFactory returned.
            List assigned = Arrays.asList(user.getAssignedProjects());
            List result = new ArrayList();
            for (int i = 0; i < projects.length; i++)
            {
                IProject project = projects[i];
                // Example: a disabled project is dropped even for an administrator; an enabled
                // project that needs authorization is kept for a non-administrator only when it is
                // in the assigned list.
                if (project.isEnabled()
                    && (admin || !project.isAuthorizationRequired() || assigned.contains(project)))
                {
                    result.add(project);
                }
            }
            // Copied into a typed IProject array so that callers can cast the returned Object to
            // IProject[].
            return result.toArray(new IProject[result.size()]);
        }
        finally
        {
            monitor.done();
        }
    }
}
