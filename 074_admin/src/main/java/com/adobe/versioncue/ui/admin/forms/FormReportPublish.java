/*
 * Pages through a publish log for the publish report, giving LogItem entries with URL, entry type
 * and error text. createLogReader asks the stored process log, which must be an IPublishLog, for a
 * reader. The base form keeps that reader, and updateReportDetails fills one page from it after
 * applying the status filter. getAllReportDetails instead walks every row. A ModelException in
 * either reader method is stored as a Struts error in the session and leaves the caller with null
 * or a partial list.
 */
package com.adobe.versioncue.ui.admin.forms;

import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.processing.IProcessLineFilter;
import com.adobe.versioncue.model.processing.IProcessLogReader;
import com.adobe.versioncue.model.publish.IPublishLog;
import com.adobe.versioncue.model.publish.PublishLog;
import com.adobe.versioncue.ui.utils.ActionErrorCancel;
import com.adobe.versioncue.ui.utils.StatusVisitors;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.struts.action.ActionErrors;

public class FormReportPublish extends FormReport {

	/**
	 * Publish target shown with the report; its setter stores whatever URL string it receives.
	 */
	private String publishServer;

	private String publishPath;

	/**
	 * @see com.adobe.versioncue.ui.admin.forms.FormReport#createLogReader()
	 */
	public IProcessLogReader createLogReader() {
		// Create Log Reader
		if (this.getProcessLog() != null) {
			try {
				assert this.getProcessLog() instanceof IPublishLog : "Must be a IFileTransferLog!";
				// A log that is not an IPublishLog fails the assertion when assertions are
				// enabled, and otherwise fails the cast.
				return ((IPublishLog) this.getProcessLog()).getPublishLogReader();
			} catch (ModelException e) {
				// Display an error from the status
                ActionErrors errors = new ActionErrors();
                // The report shows the first error message of the failure status, and returning
                // null leaves the base form without a reader.
                errors.add("reportDetails",  
                        new ActionErrorCancel( "forward.sys", StatusVisitors.createFirstErrorMessageFromStatus( e.getStatus())) ); //$NON-NLS-1$
                getSession().setAttribute("org.apache.struts.action.ERROR", errors);
			}
		}
		return null;
	}

	/**
	 * @throws Exception
	 */
	public List getAllReportDetails() throws Exception {
		// Collects every remaining row in log order through a reader from createLogReader,
		// ignoring the page size; a null reader yields an empty list.
		PublishLog.IPublishLogReader reader = (PublishLog.IPublishLogReader) createLogReader();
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

	/**
	 * Updates the report details list.
	 */
	protected synchronized List updateReportDetails() {
        List list = new ArrayList();
        try{
    		// A missing reader gives an empty page rather than null, so the base form's row
    		// counters report 0.
    		if (this.getLogReader() == null) {
    			return list;
    		}

    		// Set filter if necessary
    		if (this.getDetailFilter() == 0)
    			this.getLogReader()
    					.setLineFilter(new IProcessLineFilter() {
    						public boolean filter(Object[] row) {
    							// The filter keeps a row only when its third column matches the
    							// selected detail filter value 0, 1 or 2; other values leave the
    							// filter unchanged.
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
    			// Rows are read until the page holds getRowNumber entries or loadRow returns
    			// false, e.g. 10 rows per page unless the form sets another count.
    			PublishLog.IPublishLogReader reader = (PublishLog.IPublishLogReader) this.getLogReader();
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

	public String getPublishPath() {
		return publishPath;
	}

	public void setPublishPath(String publishPath) {
		this.publishPath = publishPath;
	}

	public String getPublishServer() {
		return publishServer;
	}

	public void setPublishServer(String url) {
		this.publishServer = url;
	}

}
