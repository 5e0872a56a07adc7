/*
 * Backs the admin report pages. It keeps a sorted, cached list of report forms for the selected
 * report type and optional project filter. The list is reloaded from the database when its
 * transaction number is stale or the type has changed. Reloading turns publish executions or
 * file-transfer executions into FormReportPublish or FormReportImExport entries and keeps the
 * checked flags users set across reloads; reset clears those flags. The class also deletes single
 * reports, builds the project filter choices, opens the configured log file for display and picks
 * the Struts forward for the current tab. Controllers are resolved from ControllerCore on each
 * use.
 */
package com.adobe.versioncue.ui.admin.data;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.controller.project.IProjectController;
import com.adobe.versioncue.controller.publish.IPublishController;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.core.config.ConfigProperties;
import com.adobe.versioncue.core.config.IConfigPropertyKeys;
import com.adobe.versioncue.core.progress.ProgressMonitorFactory;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.processing.FileTransferExecutionFactory;
import com.adobe.versioncue.model.processing.IFileTransferExecution;
import com.adobe.versioncue.model.publish.IProjectToPublishServer;
import com.adobe.versioncue.model.publish.IPublishExecution;
import com.adobe.versioncue.model.publish.PublishExecutionFactory;
import com.adobe.versioncue.ui.admin.AdminConstants;
import com.adobe.versioncue.ui.admin.UIAdminComponent;
import com.adobe.versioncue.ui.admin.forms.FormProject;
import com.adobe.versioncue.ui.admin.forms.FormReport;
import com.adobe.versioncue.ui.admin.forms.FormReportImExport;
import com.adobe.versioncue.ui.admin.forms.FormReportPublish;
import com.adobe.versioncue.ui.admin.utils.AdminHelper;
import com.adobe.versioncue.ui.admin.utils.SystemListReader;
import com.adobe.versioncue.ui.forms.AbstractValidatorForm;
import com.adobe.versioncue.ui.utils.GenericComparator;
import com.adobe.versioncue.ui.utils.Helper;
import com.adobe.versioncue.ui.utils.StatusVisitors;
import com.adobe.versioncue.ui.utils.TransactionNumber;
import com.adobe.versioncue.ui.utils.UISortedList;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Data service class for project report management. It contains ManagedLists of all project orientated reports.
 */
public class DataReport extends AbstractValidatorForm implements AdminConstants {
    /**
     * Field of FormReport by which the report list is sorted.
     */
    private static final String DEFAULT_COMPAREFIELD = "name";
    /**
     * Selects what getReportList loads: "report_publish", "report_export" and "report_import" load
     * executions, and any other value, such as "report_system_info", gives an empty list. A new
     * instance starts on import reports.
     */
    private String reportType = "report_import";
    /**
     * Zero, or any value not above zero, means no project restriction: the load helpers then pass
     * null instead of a project id.
     */
    private int projectFilter = 0;

    // *******************************
    // Members for User Interface
    // *******************************
    private UISortedList reportList;
    private int detailIndex;
    /**
     * The type the cached list was last successfully built for. It starts null, so the first
     * getReportList call always loads.
     */
    private String listReportType;
    /**
     * Set by a load helper when its database read throws. getReportList clears it before loading
     * and reads it afterwards to decide whether to stamp the list.
     */
    private boolean updateFailed;

    public DataReport() {
        Comparator comp = new GenericComparator(FormReport.class, DEFAULT_COMPAREFIELD);
        reportList = new UISortedList(comp);
    }

    // *******************************
    // Process
    // *******************************

    /**
     * Returns the project list from data service
     * 
     * @return a filled list
     */
    public List getProjectList() {
        // Works on a clone of the session's project list, so the extra entry and the changed
        // comparator are not applied to the list held by DataProject.
        UISortedList projectList = null;
        try {
            DataProject lDataProject = (DataProject) Helper.useAttribute(getSession(), "dataProject", DataProject.class);
            projectList = (UISortedList) lDataProject.getProjectList();
            projectList = (UISortedList) projectList.clone();
            // Sorting by id places the added id 0 entry before every project with a positive id.
            projectList.setComparator(new GenericComparator(FormProject.class, "id"));
            String allFilter = AdminHelper.getLocalizedText("formPrefs.logLevelKey.all");
            FormProject project = new FormProject();
            project.setId(0);
            project.setName(allFilter);
            projectList.add(project);
        } catch (Exception ex) {
            projectList = new UISortedList();
        }

        return projectList;
    }

    /**
     * Resets the checked flag in report list
     */
    public void reset(ActionMapping mapping, HttpServletRequest request) {
        super.reset(mapping, request);
        // This goes through getReportList, so a stale list is reloaded before its flags are
        // cleared.
        for (Iterator it = getReportList().iterator(); it.hasNext();) {
            FormReport report = (FormReport) it.next();
            report.setChecked(false);
        }
    }

    public void deleteReport(FormReport formReport, ActionErrors errors) {
        // The branch follows the current reportType, not the kind of form passed in. For any other
        // type, nothing is deleted and no error is added.
        if (reportType.equals("report_publish")) {
            try {
                IPublishExecution execution = PublishExecutionFactory.findById(getContext(), new Integer(formReport.getId()));
                try {
                    getPublishCtl().deletePublishExecutions(getContext(), new IPublishExecution[] { execution });
                } catch (BauhausException e) {
                    String msg = StatusVisitors.createFirstErrorMessageFromStatus(e.getStatus());
                    // A failing delete and a failing lookup (below) are both reported as a message
                    // under "name".
                    errors.add("name", new ActionError("forward.sys", msg));
                }
            } catch (ModelException e) {
                String msg = StatusVisitors.createFirstErrorMessageFromStatus(e.getStatus());
                errors.add("name", new ActionError("forward.sys", msg));
            }
        } else if (reportType.equals("report_export") || reportType.equals("report_import")) {
            try {
                IFileTransferExecution execution = FileTransferExecutionFactory.findById(getContext(), new Integer(formReport.getId()));
                // An id that no longer resolves to an execution is skipped silently without adding
                // an error.
                if (execution != null) {
                    getProjectCtl().deleteFileTransferExecution(getContext(), ProgressMonitorFactory.getNullProgressMonitor(), new IFileTransferExecution[] { execution });
                }
            } catch (BauhausException e) {
                String msg = StatusVisitors.createFirstErrorMessageFromStatus(e.getStatus());
                errors.add("name", new ActionError("forward.sys", msg));
            }
        }
    }

    public void exportReport(FormReport formReport, ActionErrors errors) {
        // TODO implement
    }

    /**
     * Returns the reportType
     * 
     * @return String
     */
    public String getReportType() {
        return reportType;
    }

    /**
     * Sets the reportType
     * 
     * @param reportType The reportType to set
     */
    public void setReportType(String reportType) {
        // The cached list is rebuilt when its transaction number is stale or when the type
        // changes.
        this.reportType = reportType;
    }

    // *************************************************
    // implementation of | ManagedList data accessors
    // *************************************************

    /**
     * Returns a list of all reports of the current report type hold by this data service. If the list is not up to date an update operation with the database is
     * performed. The list is usually implemented as UISortedList.
     * 
     * @return a list of report forms
     */
    public synchronized List getReportList() {
        // Example: with the list stamped for "report_import" and a current transaction number,
        // calling setReportType("report_export") still forces a reload because listReportType
        // differs.
        if (!TransactionNumber.isUpToDate(reportList.getTan()) || !reportType.equals(listReportType)) {
            updateFailed = false;
            // Marked synchronized so that two calls on the same instance never rebuild and read
            // reportList at the same time.
            if (reportType.equals("report_publish")) {
                updatePublishListFromDB();
            } else if (reportType.equals("report_export")) {
                updateImExportListFromDB(IFileTransferExecution.Type.EXPORT_HEADREVISIONS);
            } else if (reportType.equals("report_import")) {
                updateImExportListFromDB(IFileTransferExecution.Type.IMPORT_HEADREVISIONS);
            } else {
                // An unrecognised type still gets its list stamped below. The empty list is then
                // kept until the transaction number or the type changes.
                reportList.clear();
            }
            // The list is stamped only when the update succeeded. A failed load is therefore
            // retried on the next call.
            if (!updateFailed) {
                reportList.setTan(TransactionNumber.getTAN());
                listReportType = reportType;
            }
        }
        return reportList;
    }

    /**
     * Returns a report form for a given index.
     * 
     * @return a Form of type FormReport
     */
    public FormReport getFormReport(int index) {
        // May reload first; an index outside the reloaded list throws from the list's get.
        return (FormReport) getReportList().get(index);
    }

    /**
     * Returns the count of elements of the managed list.
     * 
     * @return an int
     */
    public int getReportCount() {
        return getReportList().size();
    }

    /**
     * Fills the local list with publish executions from the database, keeping the checked flags. IMPORTANT: Should be used only as helper for getReportList()
     * 
     * @return the list itself
     */
    private List updatePublishListFromDB() {
        try {
            // The ids of checked reports are collected before the list is cleared, because
            // clearing discards the forms that carry the flags.
            Set checked = new HashSet(reportList.size() * 2);
            for (Iterator iter = reportList.iterator(); iter.hasNext();) {
                FormReport report = (FormReport) iter.next();
                if (report.isChecked()) {
                    checked.add(new Integer(report.getId()));
                }
            }

            Integer projectId = (projectFilter > 0) ? new Integer(projectFilter) : null;
            // Both null arguments after the project id are passed unchanged to the controller's
            // query.
            IPublishExecution[] executions = getPublishCtl().findPublishExecution(getContext(), projectId, null, null);
            reportList.clear();
            for (int i = 0; i < executions.length; i++) {
                IPublishExecution execution = executions[i];
                FormReport formReport = new FormReportPublish();
                publishExecutionToForm(execution, (FormReportPublish) formReport);
                // Ids are matched as Integer objects, so a report checked before the reload is
                // checked again if the same id comes back.
                if (checked.contains(execution.getId())) {
                    formReport.setChecked(true);
                }
                reportList.add(formReport);
            }
        } catch (Exception ex) {
            UIAdminComponent.getCLog().fatal(this, "Database error at updateUsersFromDB!", ex);
            reportList.clear();
            updateFailed = true;
        }
        return reportList;
    }

    /**
     * Fills the local list with import or export executions from the database, keeping the checked flags. IMPORTANT: Should be used only as helper for
     * getReportList()
     * 
     * @return the list itself
     */
    private List updateImExportListFromDB(Integer type) {
        try {
            Set checked = new HashSet(reportList.size() * 2);
            for (Iterator iter = reportList.iterator(); iter.hasNext();) {
                FormReport report = (FormReport) iter.next();
                if (report.isChecked()) {
                    checked.add(new Integer(report.getId()));
                }
            }

            Integer projectId = (projectFilter > 0) ? new Integer(projectFilter) : null;
            // The type argument chooses between export and import head-revision executions, as
            // passed in by getReportList.
            IFileTransferExecution[] executions = FileTransferExecutionFactory.find(getContext(), type, projectId, null, null);
            reportList.clear();
            for (int i = 0; i < executions.length; i++) {
                IFileTransferExecution execution = executions[i];
                FormReport formReport = new FormReportImExport();
                imExportExecutionToForm(execution, (FormReportImExport) formReport);
                if (checked.contains(execution.getId())) {
                    formReport.setChecked(true);
                }
                reportList.add(formReport);
            }
        } catch (Exception ex) {
            UIAdminComponent.getCLog().fatal(this, "Database error at updateUsersFromDB!", ex);
            reportList.clear();
            updateFailed = true;
        }
        return reportList;
    }

    private void publishExecutionToForm(IPublishExecution publishExecution, FormReportPublish formPublish) throws ModelException {
        // The file count is the number of files to transfer, while the import and export mapping
        // counts transferred files instead.
        formPublish.setId(publishExecution.getId());
        formPublish.setProcessLog(publishExecution.getProcessLog());
        // the project-to-publish-server relation may be missing
        IProjectToPublishServer p2psrv = publishExecution.getProjectPublishServer();
        if (p2psrv != null) {
            formPublish.setName(publishExecution.getProjectPublishServer().getProject().getName());
            formPublish.setProjectId(publishExecution.getProjectPublishServer().getProject().getId());
        } else {
            // When the relation is missing, a fixed placeholder name and project id 0 are shown.
            formPublish.setName("(was deleted)");
            formPublish.setProjectId(0);
        }
        formPublish.setPublishServer(publishExecution.getConnectionURL());
        formPublish.setPublishPath(publishExecution.getConnectionRelPath());
        formPublish.setDiskUsage(publishExecution.getBytesTransferred());
        formPublish.setFileCount(publishExecution.getFilesToTransfer());
        formPublish.setStartDate(publishExecution.getStartDate());
        formPublish.setEndDate(publishExecution.getEndDate());

        if (publishExecution.getOwner() != null) {
            // The creation user is left unset when the execution has no owner.
            formPublish.setCreationUser(publishExecution.getOwner().getDisplayname());
        }

        formPublish.setStatus(getExecutionStatus(publishExecution));
        formPublish.setFilesOk(publishExecution.getFilesTransferred());
        formPublish.setFilesError(publishExecution.getFilesTransferError());
    }

    // status codes: 0 = ok, 1 = canceled, 2 = error
    protected static int getExecutionStatus(IPublishExecution execution) throws ModelException {
        if (execution.isCanceled())
            return 1;
        if (execution.getFilesTransferError() > 0)
            return 2;
        return 0;
    }

    /**
     * Cancellation takes precedence over errors: a canceled run with 3 failed files yields 1, and
     * a finished run with 3 failed files yields 2.
     */
    protected static int getExecutionStatus(IFileTransferExecution execution) throws ModelException {
        if (execution.isCanceled())
            return 1;
        if (!execution.getFilesTransferredError().equals(new Integer(0)))
            return 2;
        return 0;
    }

    /**
     * Public and static so that DataProjectImExport can build the report form for an export it has
     * just run.
     */
    public static void imExportExecutionToForm(IFileTransferExecution execution, FormReportImExport formImExport) throws ModelException {
        formImExport.setId(execution.getId());
        formImExport.setProcessLog(execution.getProcessLog());
        formImExport.setSourceUrl(execution.getConnectionInfo());
        formImExport.setName(execution.getProject().getName());
        formImExport.setProjectId(execution.getProject().getId());
        formImExport.setDiskUsage(execution.getBytesTransferred());
        // Example: 5 files OK and 2 failed give a file count of 7.
        formImExport.setFileCount(execution.getFilesTransferredError().longValue() + execution.getFilesTransferredOK().longValue());
        formImExport.setStartDate(execution.getStartDate());
        formImExport.setEndDate(execution.getEndDate());

        if (execution.getOwner() != null) {
            formImExport.setCreationUser(execution.getOwner().getDisplayname());
        }

        formImExport.setStatus(getExecutionStatus(execution));
        formImExport.setFilesOk(execution.getFilesTransferredOK().longValue());
        formImExport.setFilesError(execution.getFilesTransferredError().longValue());
    }

    /**
     * Returns the projectFilter
     * 
     * @return int
     */
    public int getProjectFilter() {
        return projectFilter;
    }

    /**
     * Sets the projectFilter
     * 
     * @param projectFilter The projectFilter to set
     */
    public void setProjectFilter(int projectFilter) {
        this.projectFilter = projectFilter;
    }

    /**
     * Returns the detailIndex
     * 
     * @return int
     */
    public int getDetailIndex() {
        return detailIndex;
    }

    /**
     * Sets the detailIndex
     * 
     * @param detailIndex The detailIndex to set
     */
    public void setDetailIndex(int detailIndex) {
        this.detailIndex = detailIndex;
    }

    /*
     * Provides a log file reader for display in admin GUI
     */
    public SystemListReader getSystemListReader(int filterLogLevel) {
        // Always returns a SystemListReader. Its reader is null when the log property is unset or
        // empty, when the file does not exist, or when opening it throws. The opened reader is
        // handed over to the SystemListReader and is not closed here.
        SystemListReader systemListReader;
        BufferedReader reader = null;

        try {
            String logFilePath = ConfigProperties.getPropertyAsString(IConfigPropertyKeys.PROPERTY_LOG_FILE);
            if (logFilePath != null && logFilePath.length() > 0) {
                File logFile = new File(logFilePath);

                if (logFile != null && logFile.exists()) {
                    InputStream in = new FileInputStream(logFile);
                    // The log file is decoded as UTF-8.
                    reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                }
            }
        } catch (IOException f) {
            // the reader stays null if the log file cannot be opened
        }
        systemListReader = new SystemListReader(reader, filterLogLevel);
        return systemListReader;
    }

    /*
     * Returns the path and name used for logfile
     */
    public String getLogFilePath() {
        String logFilePath = ConfigProperties.getPropertyAsString(IConfigPropertyKeys.PROPERTY_LOG_FILE);
        // Returns null when no log file is configured. A relative path is resolved against the
        // working directory by getAbsolutePath.
        if (logFilePath == null) {
            return null;
        }
        File logFile = new File(logFilePath);
        return logFile.getAbsolutePath();
    }

    /**
     * Resolved on every call; a ComponentException becomes the unchecked BauhausRuntimeException.
     */
    protected IProjectController getProjectCtl() {
        try {
            ControllerCore controllerCore = ControllerCore.getInstance();
            return (IProjectController) controllerCore.getController(IProjectController.class);
        } catch (ComponentException e) {
            throw new BauhausRuntimeException(e);
        }
    }

    /**
     * Resolved on every call, in the same way as the project controller.
     */
    protected IPublishController getPublishCtl() {
        try {
            ControllerCore controllerCore = ControllerCore.getInstance();
            return (IPublishController) controllerCore.getController(IPublishController.class);
        } catch (ComponentException e) {
            throw new BauhausRuntimeException(e);
        }
    }

    /**
     * returns a forward for each tab
     */
    public ActionForward getCurrentForward(ActionMapping mapping) {

        ActionForward forward;

        // The system information tab maps to "report_system_info_f". Every other type maps to its
        // name plus "_list_f", for example "report_publish_list_f".
        if (getReportType().equals("report_system_info"))
            forward = mapping.findForward(getReportType() + "_f");
        else
            forward = mapping.findForward(getReportType() + "_list_f");
        return forward;
    }
}
