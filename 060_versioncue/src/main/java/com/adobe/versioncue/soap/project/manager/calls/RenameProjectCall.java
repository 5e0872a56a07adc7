/*
 * Renames the project named by a descriptor given at construction to a new name, also given at
 * construction. It returns the controller's resulting project in an OK status. The descriptor is
 * resolved to a model project using a no-op monitor before the rename, and the rename itself gets
 * the caller's monitor.
 */
package com.adobe.versioncue.soap.project.manager.calls;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.soap.asset.utils.SoapUtils;
import com.adobe.versioncue.soap.base.managercall.ICleanUpTask;
import com.adobe.versioncue.soap.project.isobject.ISProject;

import org.eclipse.core.runtime.IProgressMonitor;

// ============================================================================================================

/**
 * Renames a project.
 */
public final class RenameProjectCall extends ProjectManagerCall {
    /**
     * Passed to the controller unchanged; only an assertion rejects null.
     */
    private final String newProjectName;
    private final ISProject project;

    // ========================================================================================================
    public RenameProjectCall(String newProjectName_p, ISProject project_p) {
        newProjectName = newProjectName_p;
        project = project_p;
    }

    // ========================================================================================================

    /**
     * @see com.adobe.versioncue.soap.base.managercall.AbstractManagerCall#executeItem(com.adobe.versioncue.core.IProcessContext,
     *      org.eclipse.core.runtime.IProgressMonitor, java.lang.Object,
     *      com.adobe.versioncue.soap.base.managercall.ICleanUpTask)
     */
    // ========================================================================================================
    protected IStatus executeItem(IProcessContext context_p, IProgressMonitor progressMonitor_p, Object item_p,
            ICleanUpTask cleanUpTask_p) throws BauhausException
    {
        assert (context_p != null) : "context must not be null";
        assert (project != null) : "project must not be null";
        assert (newProjectName != null) : "newProjectName must not be null";

        // Failures of this lookup propagate as exceptions whatever their status code. Unlike the
        // copy and delete calls, no localized error status is returned.
        IProject moProject = SoapUtils.findProject(context_p, NOOP_MONITOR, project);

        // Runs only after a successful lookup; the project the controller returns, not the
        // descriptor, is put in the status.
        IProject result = getController().renameProject(context_p, progressMonitor_p, moProject,
                newProjectName);

        return createStatusOK("com.adobe.versioncue.soap.project", result);
    }

}
