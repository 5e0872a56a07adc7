/*
 * Collects the values of one row for a process log and passes that row to the log. Values are
 * placed by column name or by index into an array that is created on first use and sized to the
 * log's column count. write() hands the array to writeRow and drops it, so the next prepare call
 * starts a new row. flush() first writes any row that is still pending and then flushes the log.
 * Columns that were never prepared stay null in the written row.
 */
package com.adobe.versioncue.model.internal.processing;

import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.processing.IProcessLog;
import com.adobe.versioncue.model.processing.IProcessLogWriter;

public class ProcessLogWriter implements IProcessLogWriter {

	private IProcessLog processLog;
	
	private Object[] rowBuffer;
	
	public ProcessLogWriter(IProcessLog processLog) {
		super();
		this.processLog = processLog;
		this.rowBuffer = null;
	}
	
	/* (non-Javadoc)
	 * @see com.adobe.versioncue.model.processing.IProcessLogWriter#prepareColumnByName(java.lang.String, java.lang.Object)
	 */
	public void prepareColumnByName(String columnName, Object data) throws ModelException {
		// The index from the log is passed on without a check, so the range check in
		// prepareColumnById is what rejects a name whose index falls outside 0 to
		// getNumColumns()-1.
		int colIx = processLog.getColumnIndex(columnName);
		prepareColumnById(colIx, data);
	}

	/* (non-Javadoc)
	 * @see com.adobe.versioncue.model.processing.IProcessLogWriter#prepareColumnById(int, java.lang.Object)
	 */
	public void prepareColumnById(int columnIndex, Object data)
			throws ModelException {
		
		// Valid indices run from 0 to getNumColumns()-1. With 4 columns, index 3 is accepted and
		// index 4 throws.
		if (columnIndex < 0 || columnIndex >= processLog.getNumColumns()) {
			throw new ArrayIndexOutOfBoundsException();
		}
		
		// The buffer is allocated only after the range check, so a rejected call never starts a
		// row.
		initRowBuffer();
		rowBuffer[columnIndex] = data;
		
	}

	/* (non-Javadoc)
	 * @see com.adobe.versioncue.model.processing.IProcessLogWriter#write()
	 */
	public void write() throws ModelException {
		processLog.writeRow(rowBuffer);
		// The reference is set to null rather than cleared, so this writer never touches the array
		// given to writeRow again.
		rowBuffer = null;
	}

	/* (non-Javadoc)
	 * @see com.adobe.versioncue.model.processing.IProcessLogWriter#flush()
	 */
	public void flush() throws ModelException {
		// A prepared row that was never written reaches the log here, before the log's own flush.
		if (rowBuffer != null) {
			processLog.writeRow(rowBuffer);
			rowBuffer = null;
		}
		processLog.flush();
	}

	private void initRowBuffer() throws ModelException {
		if (rowBuffer == null) {
			rowBuffer = new Object[processLog.getNumColumns()];
		}
	}
}
