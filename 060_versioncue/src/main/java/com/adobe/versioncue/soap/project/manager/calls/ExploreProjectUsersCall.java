/*
 * Lists the users of one project and returns them as an IUser array in an OK status. Unlike the
 * calls configured through their constructors, this one receives the project descriptor as the
 * request item and casts it to ISProject. The descriptor is resolved to a model project using a
 * no-op monitor, and the project controller is then asked for its users. A lookup failure with
 * status code 435 becomes a localized error status; other failures are rethrown.
 */
package com.adobe.versioncue.soap.project.manager.calls;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.soap.asset.component.Component;
import com.adobe.versioncue.soap.asset.utils.SoapUtils;
import com.adobe.versioncue.soap.base.managercall.ICleanUpTask;
import com.adobe.versioncue.soap.project.isobject.ISProject;

import org.eclipse.core.runtime.IProgressMonitor;

// ============================================================================================================

/**
 * Returns the users of a project as an IUser array.
 */
public final class ExploreProjectUsersCall extends ProjectManagerCall {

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
        assert (item_p != null) : "item must not be null";
        // The item must be an ISProject; with assertions disabled, a different type fails at the
        // cast below with ClassCastException.
        assert (item_p instanceof ISProject) : "item instanceof ISProject";

        ISProject project = (ISProject) item_p;

        // get the project
        IProject moProject = null;
        try
        {
            moProject = SoapUtils.findProject(context_p, NOOP_MONITOR, project);
        }
        catch (BauhausException be)
        {
            // For status code 435 the call returns error code 820 with key asset_not_found. The
            // message argument is the project's URI, or an empty string when the URI is null.
            if (be.getStatus().getCode() == 435)
            {
                // do status ERROR and localize
                String uri = (project.getUri() != null) ? project.getUri() : "";//$NON-NLS-1$
                return createErrorStatus(context_p, Component.getInstance(),
                        820, "asset_not_found",
                        new Object[] { uri });
            } // if the project is not found

            throw be;
        } // catch (BauhausException be)

        // Both boolean arguments are passed as false, and the caller's monitor is passed through
        // unchanged.
        IUser[] result = getController().exploreProjectUsers(context_p, progressMonitor_p, moProject, false, false);

        return createStatusOK("com.adobe.versioncue.soap.project", result);
    }

}
