/*
 * Creates a project from the name, info text and shared flag given at construction, and returns
 * the created project in an OK status. The caller's monitor is handed straight to the project
 * controller, and exceptions from the controller propagate to the caller.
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
 * Creates a new project.
 * 
 */
public final class CreateProjectCall extends ProjectManagerCall {
    /**
     * Required: the assertion in executeItem rejects null when assertions are enabled.
     */
    private final String projectName;
    /**
     * Passed to the controller as is; no null check is made here.
     */
    private String infoText;
    /**
     * Forwarded unchanged as the controller's shared argument.
     */
    private boolean shared;

    // ========================================================================================================
    public CreateProjectCall(String projectName_p, String infoText_p, boolean shared_p) {
        projectName = projectName_p;
        infoText = infoText_p;
        shared = shared_p;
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
        assert (projectName != null) : "projectName must not be null";

        // The final argument is passed as null, and the controller's result is wrapped in the
        // status without further checks.
        IProject project = getController().createProject(context_p, progressMonitor_p, projectName, infoText,
                shared, null);

        return createStatusOK("com.adobe.versioncue.soap.project", project);
    }
}
