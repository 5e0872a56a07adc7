/*
 * Finds a project by the name given as the request item, a String, and returns the controller's
 * result in an OK status. The caller's monitor is passed straight to the project controller.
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
 * Finds a project by its name.
 */
public final class FindProjectCall extends ProjectManagerCall {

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
        // With assertions disabled, a non-String item fails at the cast below with
        // ClassCastException.
        assert (item_p instanceof String) : "item instanceof String";

        String name = (String) item_p;

        // The result is wrapped in the status as returned, with no not-found mapping here; how an
        // unknown name is reported depends on the controller.
        IProject result = getController().findProjectByName(context_p, progressMonitor_p, name);

        return createStatusOK("com.adobe.versioncue.soap.project", result);
    }
}
