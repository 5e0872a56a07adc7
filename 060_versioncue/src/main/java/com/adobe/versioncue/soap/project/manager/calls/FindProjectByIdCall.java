/*
 * Looks up a project from the descriptor held in a Params request item and returns the matching
 * model project in an OK status. executeItem opens a 1000-unit task on the caller's monitor and
 * checks that the descriptor's structure cache is set. It then resolves the descriptor through
 * SoapUtils.findProject using a no-op monitor, and closes the task in a finally block. Params is a
 * holder for that single descriptor.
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
 * FindProjectById- SOAP service op manager call.
 */
public final class FindProjectByIdCall extends ProjectManagerCall {

    // ========================================================================================================

    /**
     * @see com.adobe.versioncue.soap.base.managercall.AbstractManagerCall#executeItem(com.adobe.versioncue.core.IProcessContext,
     *      org.eclipse.core.runtime.IProgressMonitor, java.lang.Object, com.adobe.versioncue.soap.base.managercall.ICleanUpTask)
     */
    protected IStatus executeItem(IProcessContext context_p, IProgressMonitor monitor_p, Object item_p,
            ICleanUpTask cleanup_p) throws BauhausException
    {

        // ======================
        // assertions
        // ======================

        assert (context_p != null) : "context must not be null";
        // Unlike most calls here, this one calls the monitor directly, so the monitor must not be
        // null.
        assert (monitor_p != null) : "monitor must not be null";

        assert (item_p != null) : "item != null";
        assert (item_p instanceof Params) : "item instanceof Params";

        // The same condition is checked again inside the try below, so it is still enforced when
        // assertions are disabled.
        assert (((Params) item_p).getProject().getStructureCache() != null) : "projectid must not be null";

        // ======================
        // implementation
        // ======================

        Params properties = (Params) item_p;

        // The lookup reports to NOOP_MONITOR, so this task records no worked units between
        // beginTask and done.
        monitor_p.beginTask(null, 1000);
        try
        {
            // With a null structure cache the call throws IllegalArgumentException before any
            // lookup; done still runs from the finally block.
            if (properties.getProject().getStructureCache() == null) { throw new IllegalArgumentException(
                    "projectId must not be null"); }

            // Exceptions from the lookup, including those with status code 435, propagate
            // unchanged; no error status is built here.
            IProject project = SoapUtils.findProject(context_p, NOOP_MONITOR, properties.getProject());

            return createStatusOK("com.adobe.versioncue.soap.project", project);
        } finally {
            monitor_p.done();
        }
    }

    // ========================================================================================================

    /**
     * Parameters of the call: the project to look up.
     */
    public static class Params {
        /**
         * Set once in the constructor with no setter; executeItem dereferences it, so it must be
         * non-null.
         */
        private ISProject project;

        // ====================================================================================================
        public Params(ISProject project_p) {
            super();
            project = project_p;
        }

        // ====================================================================================================

        /**
         * @return Returns the project.
         */
        // ====================================================================================================
        public ISProject getProject()
        {
            return project;
        }
    }
}
