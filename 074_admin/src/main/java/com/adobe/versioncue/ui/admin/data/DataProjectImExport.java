/*
 * Connects the admin web forms to the import controller. Each method builds connection info from a
 * form and then runs a project import, a project export or a connectivity check. Any controller
 * failure becomes a Struts ActionError carrying the first error message of the exception's status.
 * The import returns its execution to the caller. The export reads the project through the
 * DataProject held in the session and stores a report form for its execution in the session under
 * "formReport". Each operation resolves the import controller anew through getImportCtl.
 */
package com.adobe.versioncue.ui.admin.data;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.controller.imprt.IImportController;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.OperationCanceledException;
import com.adobe.versioncue.core.io.IConnectionInfo;
import com.adobe.versioncue.core.progress.ProgressMonitorFactory;
import com.adobe.versioncue.core.utils.uri.URIEncoding;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.processing.IFileTransferExecution;
import com.adobe.versioncue.ui.admin.AdminConstants;
import com.adobe.versioncue.ui.admin.forms.FormProjectExport;
import com.adobe.versioncue.ui.admin.forms.FormProjectWizard;
import com.adobe.versioncue.ui.admin.forms.FormReportImExport;
import com.adobe.versioncue.ui.admin.forms.IFormConnection;
import com.adobe.versioncue.ui.admin.utils.AdminHelper;
import com.adobe.versioncue.ui.utils.ActionErrorCancel;
import com.adobe.versioncue.ui.utils.Helper;
import com.adobe.versioncue.ui.utils.ProcessContextFilter;
import com.adobe.versioncue.ui.utils.StatusVisitors;

import java.io.UnsupportedEncodingException;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Holds no fields, so every call depends only on its arguments, the form contents and the
 * request-scoped context and session reached through ProcessContextFilter.
 */
public class DataProjectImExport implements AdminConstants {

    /**
     * Imports a new project from an external location defined in the project wizard form
     * 
     * @return a transaction report
     */
    public IFileTransferExecution importProject(IProcessContext context, FormProjectWizard formPW,
            IProgressMonitor progress, ActionErrors errors) throws ComponentException {
        IFileTransferExecution execution = null;
        IConnectionInfo sourceUrl = AdminHelper.createConnectionInfo(formPW);
        URIEncoding urlEnc = null;
        try {
            // An encoding name that the platform does not support makes the constructor throw. The
            // error is then recorded under "name" and null is returned before any project is
            // created.
            urlEnc = new URIEncoding(formPW.getUrlEncodingStr(), formPW.isPercentEscaping());
        } catch (UnsupportedEncodingException e1) {
            errors.add("name", new ActionError("formProjectWizard.encoding.error", formPW.getUrlEncodingStr()));
            return null;
        }

        // 1 = import as website, 3 = plain import
        int importType = formPW.isImportAsWebsite() ? 1 : 3;
        try {
            // If the controller throws, the error is added and execution stays null, so callers
            // must check the returned value as well as errors.
            execution = getImportCtl().createProjectAndImport(context, progress, importType, formPW.getName(), sourceUrl,
                    urlEnc);
        } catch (BauhausException e) {
            errors.add("name", new ActionError("forward.sys", StatusVisitors
                    .createFirstErrorMessageFromStatus(e.getStatus())));
        }
        return execution;
    }

    /**
     * Exports a complete project to the destination defined in the export form and stores the report in the session
     */
    public void exportProject(FormProjectExport formExport, IProgressMonitor progress, ActionErrors errors)
            throws ComponentException {
        IFileTransferExecution execution = null;
        IConnectionInfo destinationUrl = AdminHelper.createConnectionInfo(formExport);

        try {
            // The lookup uses a null progress monitor, so only the export step itself reports to
            // the caller's monitor.
            DataProject dataProject = (DataProject) Helper.useAttribute(ProcessContextFilter.getSession(), "dataProject",
                    DataProject.class);
            IProject project = dataProject.getProjectCtl().findProjectByName(ProcessContextFilter.getContext(),
                    ProgressMonitorFactory.getNullProgressMonitor(), formExport.getProjectName());
            execution = getImportCtl().exportProject(ProcessContextFilter.getContext(), progress, project, destinationUrl);
            FormReportImExport formReport = new FormReportImExport();
            // The shared static converter is reused so that export reports look the same as those
            // listed by DataReport.
            DataReport.imExportExecutionToForm(execution, formReport);
            // This is reached only when every step above succeeded; on any caught failure, an
            // earlier "formReport" in the session is left as it was.
            ProcessContextFilter.getSession().setAttribute("formReport", formReport);
        } catch (OperationCanceledException e) {
            // A cancellation is recorded as an ActionErrorCancel instead of a plain ActionError,
            // so a user abort stays distinguishable from a failure.
            errors.add("protocol", new ActionErrorCancel("forward.sys", StatusVisitors
                    .createFirstErrorMessageFromStatus(e.getStatus())));
        } catch (BauhausException e) {
            errors.add("protocol", new ActionError("forward.sys", StatusVisitors
                    .createFirstErrorMessageFromStatus(e.getStatus())));
        }
    }

    /**
     * Tests the connection, if it is possible to upload data to the destination
     */
    public ActionError checkConnection(IFormConnection formConn, boolean checkDirectoryWrite) throws ComponentException {
        IConnectionInfo c = AdminHelper.createConnectionInfo(formConn);
        // The checkDirectoryWrite flag becomes the connection's create-root-path setting, so the
        // same check can also cover the destination's root path.
        c.setIsCreateRootPath(checkDirectoryWrite);

        IProgressMonitor progress = ProgressMonitorFactory.getNullProgressMonitor();
        ActionError error = null;

        try {
            getImportCtl().checkConnectable(ProcessContextFilter.getContext(), progress, c);
        } catch (BauhausException e) {
            error = new ActionError("forward.sys", StatusVisitors.createFirstErrorMessageFromStatus(e.getStatus()));
        }

        // Returns null when the destination is connectable, otherwise a single error. Unlike the
        // other methods, it records nothing in an ActionErrors.
        return error;
    }

    /**
     * Resolves the controller from the ControllerCore singleton on every call. A
     * ComponentException is wrapped in the unchecked BauhausRuntimeException, so it reaches
     * callers even where no ComponentException is thrown directly.
     */
    protected IImportController getImportCtl() {
        try {
            ControllerCore controllerCore = ControllerCore.getInstance();
            return (IImportController) controllerCore.getController(IImportController.class);
        } catch (ComponentException e) {
            throw new BauhausRuntimeException(e);
        }
    }

}
