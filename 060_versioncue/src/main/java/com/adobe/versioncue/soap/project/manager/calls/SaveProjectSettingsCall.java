/*
 * Saves one project setting as a single key/value pair through the controller and returns the
 * saved project in an OK status. The constructor only stores the three values. executeItem
 * resolves the SOAP project to a model project, wraps the setting in a one-entry map and hands it
 * to the controller's saveProject. The project that call returns becomes the status payload.
 */
package com.adobe.versioncue.soap.project.manager.calls;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.soap.asset.utils.SoapUtils;
import com.adobe.versioncue.soap.base.managercall.ICleanUpTask;
import com.adobe.versioncue.soap.project.isobject.ISProject;

import java.util.Hashtable;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

public final class SaveProjectSettingsCall extends ProjectManagerCall {
    private final Boolean settingsValue;
    private final ISProject project;
    private final String settingsKey;

    public SaveProjectSettingsCall(Boolean settingsValue, ISProject project,
            String settingsKey) {
        super();

        this.settingsValue = settingsValue;
        this.project = project;
        this.settingsKey = settingsKey;
    }

    /**
     * The asserts run only when assertions are enabled. If they are off, a null key or value fails
     * at the Hashtable put with a NullPointerException, because Hashtable rejects null keys and
     * values. An empty key is not stopped there and reaches saveProject.
     */
    protected IStatus executeItem(IProcessContext context, IProgressMonitor monitor, Object item,
            ICleanUpTask cleanUpTask)
        throws BauhausException
    {
        assert context != null : "context != null";
        assert this.project != null : "project != null";
        assert (this.settingsKey != null) && (this.settingsKey.length() > 0) :
            "settingsKey != null && settingsKey.length() > 0";
        assert this.settingsValue != null : "settingsValue != null";

        // The lookup uses NOOP_MONITOR, so finding the project reports no progress on the caller's
        // monitor. The caller's monitor is kept for the save itself.
        IProject projectItem = SoapUtils.findProject(context, NOOP_MONITOR, this.project);

        Map key2Value = new Hashtable();
        key2Value.put(this.settingsKey, this.settingsValue);

        IProject assetAfterOp =
            getController().saveProject(context, monitor, projectItem, key2Value);

        return createStatusOK("com.adobe.versioncue.soap.project", assetAfterOp);
    } // executeItem
}
