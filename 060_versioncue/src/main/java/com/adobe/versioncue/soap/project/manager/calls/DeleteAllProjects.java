/*
 * Deletes every project through the project controller in one call and reports success with an OK
 * status that carries no result object. There is no per-project lookup or error mapping, so any
 * BauhausException from the controller reaches the caller.
 */
package com.adobe.versioncue.soap.project.manager.calls;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.soap.base.managercall.ICleanUpTask;

import org.eclipse.core.runtime.IProgressMonitor;

// ============================================================================================================

/**
 * Deletes all projects.
 */
public final class DeleteAllProjects extends ProjectManagerCall {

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

        // The caller's monitor goes directly to the controller; this method starts and ends no
        // task on the monitor itself.
        getController().deleteProjects(context_p, progressMonitor_p);

        return createStatusOK("com.adobe.versioncue.soap.project");
    }
}
