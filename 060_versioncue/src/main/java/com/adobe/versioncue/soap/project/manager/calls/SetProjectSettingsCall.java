/*
 * Stores a settings value for a named section of a project and returns the updated project in an
 * OK status. executeItem resolves the SOAP project to a model project. Unlike the map-based save
 * calls, it then passes the section name and value straight to the controller's setSettings.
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

public final class SetProjectSettingsCall extends ProjectManagerCall {
    private final ISProject project;

    private final String sectionName;

    private final String settingsValue;

    public SetProjectSettingsCall(ISProject project, String sectionName, String settingsValue) {
        this.project = project;
        this.sectionName = sectionName;
        this.settingsValue = settingsValue;
    }

    /**
     * The item argument is not read. All inputs come from the fields that the constructor sets.
     */
    protected IStatus executeItem(IProcessContext context, IProgressMonitor monitor, Object object,
            ICleanUpTask cleanUpTask)
        throws BauhausException
    {
        // These checks run only when assertions are enabled, so callers must not rely on them to
        // reject null input.
        assert context != null : "context != null";
        assert this.project != null : "project != null";
        assert this.sectionName != null : "settings must not be null";
        assert this.settingsValue != null : "settingsValue must not be null";

        IProject projectItem = SoapUtils.findProject(context, NOOP_MONITOR, this.project);

        IProject assetAfterOp =
            getController().setSettings(context, monitor, projectItem, this.sectionName,
                this.settingsValue);

        return createStatusOK("com.adobe.versioncue.soap.project", assetAfterOp);
    } // executeItem

}
