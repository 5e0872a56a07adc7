package com.adobe.versioncue.ui.admin.forms;

import com.adobe.versioncue.model.processing.IProcessLog;
import com.adobe.versioncue.model.processing.IProcessLogReader;
import com.adobe.versioncue.ui.admin.AdminConstants;
import com.adobe.versioncue.ui.admin.IExtProcessLogReader;
import com.adobe.versioncue.ui.forms.AbstractValidatorForm;
import com.adobe.versioncue.ui.utils.Helper;

import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Abstract form for the report detail views
 */
public abstract class FormReport extends AbstractValidatorForm implements
        AdminConstants {
    // CONSTANTS

    private static final int DEFAULT_ROWNUMBER = 10;

    // handles multiple selections
    private boolean checked = false;

    // report fields
    private int id;
    
    private int projectId; 

    private String name;

    private long diskUsage;

    private long fileCount;

    private Date startDate;

    private Date endDate;

    private String creationUser;

    private int status;

    private long filesOk;

    private long filesError;
    
    // Special fields for specific reports
    public class LogItem {
        private String url;
        private String action;
        private Integer statusFlag;

        private String errorMsg;

        /**
         * Variant for logs without an action column; action stays null.
         */
        public LogItem(final String url, final Integer status, final String errorMsg) {
        	this( url, null, status, errorMsg );
        }
        
        public LogItem(final String url, final String action, final Integer status, final String errorMsg) {
            this.url = url;
            this.action = action;
            this.statusFlag = status;
            this.errorMsg = errorMsg;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public Integer getStatus() {
            return statusFlag;
        }

        public String getUrl() {
            return url;
        }
        
        public String getAction(){
        	return action;
        }
        
    }

    private boolean showSummary = true;

    private boolean showDetails = true;

    // Summary/details table
    private int detailFilter = -1;

    /**
     * Page size of the details table. Passing 0 to setRowNumber means all rows.
     */
    private long rowNumber = DEFAULT_ROWNUMBER;

    private IProcessLog processLog = null;

    private IProcessLogReader logReader = null;

    private long rowOffset = 0;

    private List reportDetails = null;

    /**
     * @return return report details list consisting of LogItem instances
     *         (url,statusFlag,errorMessage)
     */
    public synchronized List getReportDetails() {
        // LazyLoading of the details
        if (reportDetails == null) {
            // Create a new logreader
            if (logReader == null) {
                logReader = this.createLogReader();
            }
            // execute abstract method to update the details list
            reportDetails = updateReportDetails();
        }
        // Subclasses must return a non-null list from updateReportDetails, because getFirstRow and
        // getLastRow call size() on it.
        return reportDetails;
    }

    /**
     * Updates the report details list. Must be overwritten by subclasses
     * returning new report details when log file moves forward or gets changed
     */
    protected List updateReportDetails() {
        // base implementation does nothing
        return null;
    }

    /**
     * Show first details
     * 
     * @throws Exception
     */
    public void firstDetails() throws Exception {
        // The assert only runs with assertions enabled. The cast below fails for other reader
        // types anyway.
        if (logReader == null) {
            logReader = createLogReader();
        }
        assert logReader instanceof IExtProcessLogReader : "Can only be called type IExtProcessLogReader";
        // Rewinds the reader to row 0 before the first page is read.
        rowOffset = 0;
        ((IExtProcessLogReader) logReader).address(rowOffset);
        // execute abstract method to update the details list
        reportDetails = updateReportDetails();
    }

    /**
     * Show next details
     * 
     * @throws Exception
     */
    public void nextDetails() throws Exception {
        // Nothing is repositioned here. The reader is expected to sit right after the previous
        // page, so the next rowNumber rows are read in sequence. rowOffset only tracks the
        // displayed position. Nothing happens if no reader can be created.
        if (logReader == null) {
            logReader = createLogReader();
        }

        if (logReader != null && logReader.hasNext()) {
            rowOffset += rowNumber;
            // execute abstract method to update the details list
            reportDetails = updateReportDetails();
        }
    }

    /**
     * Show previous details
     * 
     * @throws Exception
     */
    public void previousDetails() throws Exception {
        if (logReader == null) {
            logReader = createLogReader();
        }

        // The cast runs before the assert, so another reader type throws ClassCastException either
        // way.
        if (logReader != null
                && ((IExtProcessLogReader) logReader).hasPrevious()) {
            assert logReader instanceof IExtProcessLogReader : "Can only be called type IExtProcessLogReader";
            rowOffset -= rowNumber;
            // Clamped at the start. Example: offset 5 with page size 10 gives 0, not -5.
            if (rowOffset < 0) {
                rowOffset = 0;
            }

            ((IExtProcessLogReader) logReader).address(rowOffset);
            // execute abstract method to update the details list
            reportDetails = updateReportDetails();
        }
    }

    /**
     * Show last details
     * 
     * @throws Exception
     */
    public void lastDetails() throws Exception {
        // If the reader is only being created now, that is all that happens: it is not positioned
        // and the details are not reloaded.
        if (logReader == null) {
            logReader = createLogReader();
        } else {
            assert logReader instanceof IExtProcessLogReader : "Can only be called type IExtProcessLogReader";
            // Example: 25 rows with page size 10 give offset 15, showing rows 16 to 25. 4 rows
            // give -6, which is clamped to 0.
            rowOffset = ((IExtProcessLogReader) logReader).size()
                    - this.getRowNumber();
            if (rowOffset < 0) {
                rowOffset = 0;
            }

            ((IExtProcessLogReader) logReader).address(rowOffset);
            // execute abstract method to update the details list
            reportDetails = updateReportDetails();
        }
    }

    /** Reset report details */
    public void resetDetails() {
        // The next getReportDetails call recreates the reader and starts from offset 0.
        reportDetails = null;
        logReader = null;
        rowOffset = 0;
    }

    /** @return index of first row to show in report details */
    public long getFirstRow() {
        if (this.getReportDetails().size() > 0) {
            // One-based display index. Example: offset 20 with 10 items shows rows 21 to 30. An
            // empty page shows 0.
            return rowOffset + 1;
        } else {
            return 0;
        }
    }

    /** @return index of last row to show in report details */
    public long getLastRow() throws Exception {
        if (this.getReportDetails().size() > 0) {
            return this.getFirstRow() + this.getReportDetails().size() - 1;
        } else {
            return 0;
        }
    }

    public boolean isChecked() {
        return checked;
    }

    public String getCreationUser() {
        return creationUser;
    }

    public long getDiskUsage() {
        return diskUsage;
    }

    public String getDiskUsageHR() {
        // The locale is read from the session key Struts uses for the user's locale.
        return Helper.getHRFileSize((Locale) getSession().getAttribute("org.apache.struts.action.LOCALE"), diskUsage);
    }

    public Date getEndDate() {
        return endDate;
    }

    public long getFileCount() {
        return fileCount;
    }

    public long getFilesError() {
        return filesError;
    }

    public long getFilesOk() {
        return filesOk;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Date getStartDate() {
        return startDate;
    }

    public int getStatus() {
        return status;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setCreationUser(String creationUser) {
        this.creationUser = creationUser;
    }

    public void setDiskUsage(long diskUsage) {
        this.diskUsage = diskUsage;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public void setFileCount(long fileCount) {
        this.fileCount = fileCount;
    }

    public void setFilesError(long filesError) {
        this.filesError = filesError;
    }

    public void setFilesOk(long filesOk) {
        this.filesOk = filesOk;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isShowDetails() {
        return showDetails;
    }

    public boolean isShowSummary() {
        return showSummary;
    }

    public void setShowDetails(boolean showDetails) {
        this.showDetails = showDetails;
    }

    public void setShowSummary(boolean showSummary) {
        this.showSummary = showSummary;
    }

    public int getDetailFilter() {
        return detailFilter;
    }

    public void setDetailFilter(int detailFilter) {
        this.detailFilter = detailFilter;
    }

    public long getRowNumber() {
        return rowNumber;
    }

    public void setRowNumber(long rowNumber) {
        // Zero means no limit and is stored as Integer.MAX_VALUE. lastDetails then always clamps
        // the offset to 0.
        if( rowNumber == 0 )
            this.rowNumber = Integer.MAX_VALUE;
        else
            this.rowNumber = rowNumber;
    }

    /**
     * rows are available only if there is a next entry in the log file
     * 
     * @throws Exception
     */
    public boolean getRowsAvailable() throws Exception {
        // Besides answering, this loads the details when no reader existed yet.
        if (logReader == null) {
            logReader = createLogReader();
            // execute abstract method to update the details list
            reportDetails = updateReportDetails();
        }

        if (logReader != null) {
            return logReader.hasNext();
        } else {
            return false;
        }
    }

    /**
     * @return a log reader for the report
     */
    public abstract IProcessLogReader createLogReader();

    /**
     * reset log reader. Will cause it to be recreated.
     */
    public void resetLogReader() {
        // The loaded details and rowOffset stay unchanged.
        logReader = null;
    }

    
    /**
     * IProcessLog accessor used for creating the appropriate log reader.
     * 
     * @return the Proces Log of the report
     */
    public IProcessLog getProcessLog() {
        return this.processLog;
    }

    /**
     * IProcessLog accessor used for creating the appropriate log reader.
     * 
     * @param value
     *            the Proces Log of the report
     */
    public void setProcessLog(IProcessLog value) {
        this.processLog = value;
    }
    
    /**
     * Returns the Log Reader used for creating the report details.
     * @return the logReader
     */
    public IProcessLogReader getLogReader(){
        return this.logReader;
    }
    
    public void setRowOffset(long offset) {
        // Only the displayed offset changes; the reader is not repositioned.
        this.rowOffset = offset;    
    }
    
    public int getProjectId() {
        return projectId;
    }
    
    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }
}
