/*
 * Sets a project's info text by saving it under the fixed key "infotext". It uses the same
 * controller saveProject path as the key/value settings call and returns the saved project in an
 * OK status.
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

public final class SetProjectInfotextCall extends ProjectManagerCall {
    private final String infoText;
    private final ISProject project;

    public SetProjectInfotextCall(String infoText, ISProject project) {
        super();
        this.infoText = infoText;
        this.project = project;
    }

    protected IStatus executeItem(IProcessContext context, IProgressMonitor monitor, Object item,
            ICleanUpTask cleanUpTaskArg)
        throws BauhausException
    {
        assert context != null : "context != null";
        assert this.project != null : "project != null";
        assert this.infoText != null : "infoText != null";

        // Resolving the SOAP project uses NOOP_MONITOR, so only the save below reports progress on
        // the caller's monitor.
        IProject projectItem = SoapUtils.findProject(context, NOOP_MONITOR, this.project);

        // With assertions off, a null infoText would throw a NullPointerException here, because
        // Hashtable rejects null values.
        Map key2Value = new Hashtable();
        key2Value.put("infotext", this.infoText);

        IProject assetAfterOp =
            getController().saveProject(context, monitor, projectItem, key2Value);

        return createStatusOK("com.adobe.versioncue.soap.project", assetAfterOp);
    } // executeItem
}
