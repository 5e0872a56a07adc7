/*
 * Renames a project and its group in one writing controller call. validateParameter demands a
 * rename parameter with a project and a new name. executeItem normalizes both, runs the right,
 * access, name and uniqueness checks, and only then sets the new name. lockRequest locks the
 * project under its current name for the call.
 */
package com.adobe.versioncue.controller.project.internal;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.controller.project.api.parameter.IRenameProjectParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.systemlock.LockException;
import com.adobe.versioncue.core.systemlock.SystemLock;
import com.adobe.versioncue.core.systemlock.SystemLockHandler;
import com.adobe.versioncue.core.utils.unicode.Unicode;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IGroup;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.internal.WrapManager;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Renames a project and the group named after it. The new name passes the same checks as the
 * name of a new project.
 */
class RenameProjectCall extends ProjectControllerCall
{
    RenameProjectCall()
    {
        super("projectRename", "fktname_rename", false); //$NON-NLS-1$ //$NON-NLS-2$
    }

    protected void validateParameter(IControllerParams param) throws IllegalArgumentException
    {
        checkInstanceOf(param, IRenameProjectParams.class);
        checkNotNull(((IRenameProjectParams) param).getProject(), "Project");
        checkNotNull(((IRenameProjectParams) param).getNewProjectName(), "new Projectname");
    }

    protected Object executeItem(IProcessContext context, IProgressMonitor monitor, IControllerParams param)
        throws BauhausException
    {
        IProject project = ((IRenameProjectParams) param).getProject();
        project = (IProject) WrapManager.getInstance().normalizeObject(project);
        // The name is Unicode-normalized before the checks, so validation and the lookup for an
        // existing project see the same form that is then stored.
        String newName = Unicode.normalized(((IRenameProjectParams) param).getNewProjectName());
        monitor.beginTask(localize(context, "progress_renameproject", project.getName()), 1000); //$NON-NLS-1$
        try
        {
            checkProjectFunctionRight(context, project);
            checkAssetAccess(context, project, 2);
            checkValidProjectName(context, newName);
            // Passing the project lets a rename to its current name pass, because the lookup finds
            // the project itself, which equals it.
            checkProjectExists(context, project, newName);
            monitor.worked(500);
            // Every check and the cancel check run before any setter, so a failed check or a
            // cancellation leaves project and group unchanged.
            checkOperationCanceled(context, monitor);

            // the project group carries the project name (see CreateProjectCall)
            IGroup group = project.getGroup();
            project.setName(newName);
            // A project without a group only has its own name changed.
            if (group != null)
            {
                group.setName(newName);
            }
            return project;
        }
        finally
        {
            monitor.done();
        }
    }

    /**
     * Locks the project under its current name with everything below it.
     */
    protected SystemLock lockRequest(Object requestItem) throws LockException, ModelException
    {
        IProject project = ((IRenameProjectParams) requestItem).getProject();
        return SystemLockHandler.setURLLock(project.getName(), true);
    }
}
