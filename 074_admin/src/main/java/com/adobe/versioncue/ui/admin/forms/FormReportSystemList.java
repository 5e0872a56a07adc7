/*
 * Reads pages of a system-list log for a report view. createLogReader gets the reader from the
 * session's DataReport, filtered by filterLogLevel. updateReportDetails reads rows from
 * getLogReader and keeps the first column of each. getRowsTotal reports the reader's size. Model
 * errors go into the session under the Struts error key and are not thrown.
 */
package com.adobe.versioncue.ui.admin.forms;

import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.processing.IProcessLogReader;
import com.adobe.versioncue.ui.admin.data.DataReport;
import com.adobe.versioncue.ui.admin.utils.SystemListReader;
import com.adobe.versioncue.ui.utils.ActionErrorCancel;
import com.adobe.versioncue.ui.utils.Helper;
import com.adobe.versioncue.ui.utils.StatusVisitors;

import java.util.ArrayList;
import java.util.List;

import org.apache.struts.action.ActionErrors;

/**
 * Reports system list.
 */
public class FormReportSystemList extends FormReport {
	/**
	 * Passed to getSystemListReader, so set it before createLogReader runs.
	 */
	private int filterLogLevel = 0;
	
	public IProcessLogReader createLogReader() {
		DataReport dataReport = (DataReport)Helper.useAttribute(getSession(), "dataReport", DataReport.class);

		//we get only appropriate log file
		IProcessLogReader sysListReader = dataReport.getSystemListReader(filterLogLevel);
		return sysListReader;
	}

	protected synchronized List updateReportDetails() {
		List reportDetails = new ArrayList();
		
		try {
			// Stops at the row limit or when the reader runs out. For example, a limit of 10 with
			// 4 rows left yields 4 entries, and a limit of zero yields an empty list.
			for (long numRows = getRowNumber(); numRows > 0 && getLogReader().hasNext(); --numRows) {
				SystemListReader reader = (SystemListReader) getLogReader();
				reader.loadRow();
				reportDetails.add(reader.getCurrentRow()[0]);
			}
		} catch (ModelException e) {
			// Rows read before the failure are still returned.
			ActionErrors newErrors = new ActionErrors();
			newErrors.add("reportDetails", new ActionErrorCancel("forward.sys", StatusVisitors.createFirstErrorMessageFromStatus(e.getStatus())));
			getSession().setAttribute("org.apache.struts.action.ERROR", newErrors);
		}

		return reportDetails;
	}

	public long getRowsTotal() {
		SystemListReader sysListReader = (SystemListReader) getLogReader();
		// A reader made here is used only for counting and is not stored.
		if (sysListReader==null)
			sysListReader = (SystemListReader) createLogReader();
		return sysListReader.size();
	}

	public int getFilterLogLevel() {
		return filterLogLevel;
	}

	public void setFilterLogLevel(int i) {
		filterLogLevel = i;
	}
}
