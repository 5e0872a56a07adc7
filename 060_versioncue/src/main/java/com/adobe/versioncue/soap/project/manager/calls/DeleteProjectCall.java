/*
 * Deletes one project, named by a descriptor given at construction, optionally ignoring locks.
 * executeItem resolves the descriptor to a model project using a no-op monitor. It then passes
 * that project and the lock flag to the project controller along with the caller's monitor, and
 * returns an OK status with no result object. A lookup failure with status code 435 becomes a
 * localized error status; any other failure is rethrown.
 */
package com.adobe.versioncue.soap.project.manager.calls;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.soap.asset.component.Component;
import com.adobe.versioncue.soap.asset.utils.SoapUtils;
import com.adobe.versioncue.soap.base.managercall.ICleanUpTask;
import com.adobe.versioncue.soap.project.isobject.ISProject;

import org.eclipse.core.runtime.IProgressMonitor;

// ============================================================================================================

/**
 * Deletes a single project.
 */
public final class DeleteProjectCall extends ProjectManagerCall {
    /**
     * Forwarded to the controller's delete call as its last argument; this class does not
     * interpret it.
     */
    private final boolean ignoreLocks;
    private final ISProject project;

    // ========================================================================================================
    public DeleteProjectCall(boolean ignoreLocks_p, ISProject project_p) {
        ignoreLocks = ignoreLocks_p;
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

        IProject moProject = null;

        // get the project
        try
        {
            moProject = SoapUtils.findProject(context_p, NOOP_MONITOR, project);
        }
        catch (BauhausException be)
        {
            // Status code 435 yields an error status with code 815 and key asset_not_found. Its
            // argument is the project's URI, or an empty string if the URI is null, so for this
            // code the caller gets a status, not an exception.
            if (be.getStatus().getCode() == 435)
            {
                // do status ERROR and localize
                String uri = (project.getUri() != null) ? project.getUri() : "";//$NON-NLS-1$
                return createErrorStatus(context_p, Component.getInstance(),
                        815, "asset_not_found",
                        new Object[] { uri });
            } // if the project is not found

            throw be;
        } // catch (BauhausException be)

        // Runs only after a successful lookup. The caller's monitor is passed directly, with no
        // beginTask or done here.
        getController().deleteProject(context_p, progressMonitor_p, moProject, ignoreLocks);

        return createStatusOK("com.adobe.versioncue.soap.project");
    }

}
