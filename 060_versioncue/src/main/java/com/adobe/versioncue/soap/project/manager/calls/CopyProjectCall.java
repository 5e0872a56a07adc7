/*
 * Copies an existing project to a new project whose name is fixed at construction, and returns the
 * new project in an OK status. executeItem first resolves the stored project descriptor to a model
 * project using a no-op monitor. It then asks the project controller, which it gets from the base
 * class, to make the copy, reporting through a sub-monitor. A lookup failure with status code 435
 * becomes a localized error status instead of an exception; other failures propagate.
 */
package com.adobe.versioncue.soap.project.manager.calls;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.progress.ProgressMonitorFactory;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.soap.asset.component.Component;
import com.adobe.versioncue.soap.asset.utils.SoapUtils;
import com.adobe.versioncue.soap.base.managercall.ICleanUpTask;
import com.adobe.versioncue.soap.project.isobject.ISProject;

import org.eclipse.core.runtime.IProgressMonitor;

// ============================================================================================================

/**
 * Copies a project under a new name.
 */
public final class CopyProjectCall extends ProjectManagerCall {
    /**
     * Name for the copy; it is passed to the controller unchanged, and only an assertion rejects
     * null.
     */
    private final String nameOfNewProject;
    /**
     * Descriptor of the source project; it is resolved to a model project at execution time, not
     * in the constructor.
     */
    private final ISProject project;

    // ========================================================================================================
    public CopyProjectCall(String nameOfNewProject_p, ISProject project_p) {
        nameOfNewProject = nameOfNewProject_p;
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
            ICleanUpTask cleanUp_p) throws BauhausException
    {
        assert (context_p != null) : "context must not be null";
        assert (nameOfNewProject != null) : "nameOfNewProject must not be null";
        assert (project != null) : "project must not be null";

        IProject moProject = null;

        // The task is 10000 units, and all of them go to the copy's sub-monitor below, because the
        // lookup reports to NOOP_MONITOR and adds no progress.
        progressMonitor_p.beginTask(null, 10000);
        try {
            // get the project
            try
            {
                moProject = SoapUtils.findProject(context_p, NOOP_MONITOR, project);
            }
            catch (BauhausException be)
            {
                // Only status code 435 is turned into an error status: code 831, key
                // asset_not_found, with the project's URI (or an empty string) as its argument.
                // Every other code is rethrown unchanged.
                if (be.getStatus().getCode() == 435)
                {
                    // do status ERROR and localize
                    String uri = (project.getUri() != null) ? project.getUri() : "";//$NON-NLS-1$
                    return createErrorStatus(context_p, Component.getInstance(),
                            831, "asset_not_found",
                            new Object[] { uri });
                } // if the project is not found

                throw be;
            } // catch (BauhausException be)

            IProject result = getController().copyProject(context_p,
                    ProgressMonitorFactory.createSubMonitor(progressMonitor_p, 10000), moProject, nameOfNewProject);

            return createStatusOK("com.adobe.versioncue.soap.project", result);
        } finally {
            // Runs on every exit after beginTask, including the early error return and any
            // exception from the copy, so the monitor is always closed.
            progressMonitor_p.done();
        }

    }

}
