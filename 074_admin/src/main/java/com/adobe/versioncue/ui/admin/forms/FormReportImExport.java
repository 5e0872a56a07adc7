/*
 * Turns the rows of a file transfer log into pages of LogItem entries for the import/export
 * report. createLogReader gets a reader from the stored process log, which must be an
 * IFileTransferLog. updateReportDetails applies the chosen status filter and reads up to one page
 * of rows from the reader that the base form holds. getAllReportDetails reads every row in one
 * pass. Model failures in createLogReader and updateReportDetails become a Struts error stored in
 * the session rather than an exception.
 */
package com.adobe.versioncue.ui.admin.forms;

import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.processing.IFileTransferLog;
import com.adobe.versioncue.model.processing.IProcessLineFilter;
import com.adobe.versioncue.model.processing.IProcessLogReader;
import com.adobe.versioncue.ui.utils.ActionErrorCancel;
import com.adobe.versioncue.ui.utils.StatusVisitors;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.struts.action.ActionErrors;

/**
 * Form for the import/export report details
 * 
 */
public class FormReportImExport extends FormReport {

	private String sourceUrl;
	private String protocol;

	/**
	 * @see com.adobe.versioncue.ui.admin.forms.FormReport#createLogReader()
	 */
	public IProcessLogReader createLogReader() {
		// Create Log Reader
		if (this.getProcessLog() != null) {
			assert this.getProcessLog() instanceof IFileTransferLog : "Must be a IFileTransferLog!";
			try {
				return ((IFileTransferLog) this.getProcessLog())
						.getFileTransferLogReader();
			} catch (ModelException e) {
				// Display an error from the status
                ActionErrors errors = new ActionErrors();
                // The first error message from the exception's status is stored under the Struts
                // error session key, and null is returned so callers get no reader.
                errors.add("reportDetails",  
                        new ActionErrorCancel( "forward.sys", StatusVisitors.createFirstErrorMessageFromStatus( e.getStatus())) ); //$NON-NLS-1$
                getSession().setAttribute("org.apache.struts.action.ERROR", errors);
			}
		}
		return null;
	}

	/**
	 * Updates the report details list.
	 */
	protected synchronized List updateReportDetails() {
        List list = new ArrayList();
        try{
    		// Without a reader the page is an empty list, which makes the base form's getFirstRow
    		// and getLastRow return 0.
    		if (this.getLogReader() == null) {
    			return list;
    		}	
    
    		// Set filter if necessary
    		if (this.getDetailFilter() == 0)
    			this.getLogReader()
    					.setLineFilter(new IProcessLineFilter() {
    						public boolean filter(Object[] row) {
    							// Filter values 0, 1 and 2 keep only rows whose third column
    							// equals that value; the default -1 installs no filter here.
    							return ((Integer) row[2]).intValue() == 0;
    						}
    					});
    		else if (this.getDetailFilter() == 2)
    			this.getLogReader()
    					.setLineFilter(new IProcessLineFilter() {
    						public boolean filter(Object[] row) {
    							return ((Integer) row[2]).intValue() == 2;
    						}
    					});
    		else if (this.getDetailFilter() == 1)
    			this.getLogReader()
    					.setLineFilter(new IProcessLineFilter() {
    						public boolean filter(Object[] row) {
    							return ((Integer) row[2]).intValue() == 1;
    						}
    					});
    
    		// Create details list
    		for (long i = this.getRowNumber(); i > 0
    				&& this.getLogReader().loadRow(); i--) {
    			// The loop reads at most getRowNumber rows, e.g. 10 by default, and stops early
    			// when loadRow finds no more; a row number set to 0 becomes Integer.MAX_VALUE, so
    			// the rest of the log is read.
    			IFileTransferLog.IFileTransferLogReader reader = (IFileTransferLog.IFileTransferLogReader) this
    					.getLogReader();
    			// The entry type fills the LogItem status slot, which the filters above compare
    			// against.
    			FormReport.LogItem item = new FormReport.LogItem(reader.getURL(),
    					reader.getEntryType(), reader.getErrorText());
    			list.add(item);
    		}
        } catch (ModelException e) {
            // Display an error from the status
            ActionErrors errors = new ActionErrors();
            errors.add("reportDetails",  
                    new ActionErrorCancel( "forward.sys", StatusVisitors.createFirstErrorMessageFromStatus( e.getStatus())) ); //$NON-NLS-1$
            getSession().setAttribute("org.apache.struts.action.ERROR", errors);
        }
		return list;
	}
	
	
	/**
	 * @throws Exception
	 */
	public List getAllReportDetails() throws Exception {
		// Reads all rows through the reader createLogReader returns, setting no filter and leaving
		// the base form's paged reader field alone; a null reader yields an empty list.
		IFileTransferLog.IFileTransferLogReader reader = (IFileTransferLog.IFileTransferLogReader) createLogReader();
		List list = new LinkedList();
		if (reader != null) {
			while (reader.loadRow()) {
				FormReport.LogItem item = new FormReport.LogItem(reader.getURL(),
						reader.getEntryType(), reader.getErrorText());
				list.add(item);
			}
		}

		return list;
	}

	public String getProtocol() {
		return protocol;
	}

	public String getSourceUrl() {
		return sourceUrl;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public void setSourceUrl(String sourceUrl) {
		this.sourceUrl = sourceUrl;
	}
}
