/*
 * Reads the settings of one project. The request item, an ISProject descriptor, is resolved to a
 * model project using a no-op monitor. The project controller then returns that project's
 * ISettings, which is wrapped in an OK status.
 */
package com.adobe.versioncue.soap.project.manager.calls;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.settings.ISettings;
import com.adobe.versioncue.soap.asset.utils.SoapUtils;
import com.adobe.versioncue.soap.base.managercall.ICleanUpTask;
import com.adobe.versioncue.soap.project.isobject.ISProject;

import org.eclipse.core.runtime.IProgressMonitor;

// ============================================================================================================

/**
 * Get the settings for a project.
 * 
 */
public final class GetProjectSettingsCall extends ProjectManagerCall {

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
        assert (item_p != null) : "project must not be null";

        // With assertions disabled, a non-ISProject item fails at the cast below with
        // ClassCastException.
        assert (item_p instanceof ISProject) : "item instanceof ISProject";

        ISProject project = (ISProject) item_p;

        // No status-code mapping surrounds this lookup. Any BauhausException from it, including
        // one with code 435, reaches the caller instead of becoming an error status.
        IProject moProject = SoapUtils.findProject(context_p, NOOP_MONITOR, project);

        // Only this step reports to the caller's monitor.
        ISettings settings = getController().getSettings(context_p, progressMonitor_p, moProject);

        return createStatusOK("com.adobe.versioncue.soap.project", settings);
    }

}
