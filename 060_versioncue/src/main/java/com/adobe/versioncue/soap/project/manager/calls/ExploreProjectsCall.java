/*
 * Returns the projects for the user stored in the process context, as an IProject array in an OK
 * status. The user is read from the context attribute keyed by IUser.class and handed, with the
 * caller's monitor, to the project controller.
 */
package com.adobe.versioncue.soap.project.manager.calls;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.soap.base.managercall.ICleanUpTask;

import org.eclipse.core.runtime.IProgressMonitor;

// ============================================================================================================

/**
 * Returns the projects of the user stored in the process context.
 */
public final class ExploreProjectsCall extends ProjectManagerCall {

    // ========================================================================================================
    public ExploreProjectsCall() {
        // Only delegates to the base constructor; the call holds no state of its own.
        super();
    }

    // ========================================================================================================

    /**
     * @see com.adobe.versioncue.soap.base.managercall.AbstractManagerCall#executeItem(com.adobe.versioncue.core.IProcessContext,
     *      org.eclipse.core.runtime.IProgressMonitor, java.lang.Object,
     *      com.adobe.versioncue.soap.base.managercall.ICleanUpTask)
     */
    protected IStatus executeItem(IProcessContext context_p, IProgressMonitor progressMonitor_p, Object item_p,
            ICleanUpTask cleanUpTask_p) throws BauhausException
    {
        assert (context_p != null) : "context must not be null";

        // The attribute must be an IUser or absent; any other type stored under this key throws
        // ClassCastException. Whatever value results, including null, is passed on without a
        // check.
        IUser user = (IUser) context_p.getAttribute(IUser.class);

        IProject[] result = getController().getProjectsForUser(context_p, progressMonitor_p, user);

        return createStatusOK("com.adobe.versioncue.soap.project", result);
    }
}
