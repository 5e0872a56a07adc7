/*
 * Read-only project call that returns the project's settings object. It rejects a missing project
 * during validation, normalizes the project through WrapManager, then checks the caller's project
 * function right and asset access on that normalized object before reading the settings.
 */
package com.adobe.versioncue.controller.project.internal;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.controller.project.api.parameter.IProjectParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.internal.WrapManager;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Returns the settings of a project, null if it has none.
 */
class GetProjectSettingsCall extends ProjectControllerCall
{
    GetProjectSettingsCall()
    {
        super("projectRead", "fktname_getsettings", true); //$NON-NLS-1$ //$NON-NLS-2$
    }

    protected void validateParameter(IControllerParams param) throws IllegalArgumentException
    {
        checkInstanceOf(param, IProjectParams.class);
        // A null project is rejected here, before executeItem casts and uses it.
        checkNotNull(((IProjectParams) param).getProject(), "Project");
    }

    protected Object executeItem(IProcessContext context, IProgressMonitor monitor, IControllerParams param)
        throws BauhausException
    {
        IProject project = ((IProjectParams) param).getProject();
        // The rights checks and getSettings below act on the object WrapManager hands back, not on
        // the caller's reference.
        project = (IProject) WrapManager.getInstance().normalizeObject(project);
        monitor.beginTask(null, 1000);
        try
        {
            checkProjectFunctionRight(context, project);
            checkAssetAccess(context, project, 4);
            return project.getSettings();
        }
        finally
        {
            // In finally, so the monitor is closed even when a rights check throws.
            monitor.done();
        }
    }
}
