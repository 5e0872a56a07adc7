/*
 * Asks the project controller, through findProjectByNameLike, for the projects matching the name
 * given as the request item, a String. The returned IProject array is wrapped in an OK status, and
 * the caller's monitor goes directly to the controller.
 */
package com.adobe.versioncue.soap.project.manager.calls;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.soap.base.managercall.ICleanUpTask;

import org.eclipse.core.runtime.IProgressMonitor;

// ============================================================================================================

/**
 * Finds the projects whose names are like the given name.
 */
public final class FindProjectsCall extends ProjectManagerCall {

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

        // Only the item is checked here; no assertion covers the context, which is handed on as
        // received. A non-String item fails at the cast with ClassCastException when assertions
        // are off.
        assert (item_p != null) : "projectName must not be null";
        assert (item_p instanceof String) : "item instanceof String";

        String name = (String) item_p;

        // The array is returned exactly as the controller gives it; the matching rules belong to
        // the controller.
        IProject[] result = getController().findProjectByNameLike(context_p, progressMonitor_p, name);

        return createStatusOK("com.adobe.versioncue.soap.project", result);
    }
}
