/*
 * Writes each map entry into the settings sections of one project, after the function right and
 * access checks. Settings are created first when the project has none. Entries are then stored in
 * map iteration order, with one progress unit per entry.
 */
package com.adobe.versioncue.controller.project.internal;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.controller.project.api.parameter.IProjectSettingsParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.asset.SettingsFactory;
import com.adobe.versioncue.model.internal.WrapManager;

import java.util.Iterator;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Stores each entry of the map as a value of the project settings, creating the settings of a
 * project that has none.
 */
class SetProjectSettingsCall extends ProjectControllerCall
{
    SetProjectSettingsCall()
    {
        super("projectWrite", "fktname_setsettings", false); //$NON-NLS-1$ //$NON-NLS-2$
    }

    protected void validateParameter(IControllerParams param) throws IllegalArgumentException
    {
        checkInstanceOf(param, IProjectSettingsParams.class);
        checkNotNull(((IProjectSettingsParams) param).getProject(), "Project");
        checkNotNull(((IProjectSettingsParams) param).getMapping(), "Settings");
    }

    protected Object executeItem(IProcessContext context, IProgressMonitor monitor, IControllerParams param)
        throws BauhausException
    {
        IProject project = ((IProjectSettingsParams) param).getProject();
        project = (IProject) WrapManager.getInstance().normalizeObject(project);
        Map mapping = ((IProjectSettingsParams) param).getMapping();
        // One unit for the settings step plus one per entry: three entries give a total of 4, and
        // an empty map gives 1.
        monitor.beginTask(null, mapping.size() + 1);
        try
        {
            checkProjectFunctionRight(context, project);
            checkAssetAccess(context, project, 2);
            // This runs before any value is written, so a project without settings gets them
            // before the first entry is stored.
            if (project.getSettings() == null)
            {
                project.setSettings(SettingsFactory.create(context, project));
            }
            monitor.worked(1);
            for (Iterator it = mapping.entrySet().iterator(); it.hasNext();)
            {
                Map.Entry entry = (Map.Entry) it.next();
                Object value = entry.getValue();
                // Keys must be Strings. Values are stored as their toString text, so Integer 5
                // becomes "5", and a null value is passed on as null.
                project.setSettingsSectionValue((String) entry.getKey(), value == null ? null : value.toString());
                monitor.worked(1);
            }
            return project;
        }
        finally
        {
            monitor.done();
        }
    }
}
