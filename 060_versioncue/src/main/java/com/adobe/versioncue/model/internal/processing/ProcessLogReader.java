package com.adobe.versioncue.model.internal.processing;

import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.processing.IProcessLineFilter;
import com.adobe.versioncue.model.processing.IProcessLog;
import com.adobe.versioncue.model.processing.IProcessLogReader;

/**
 * Forward-only reader over an IProcessLog. hasNext() prefetches one row into nextRow and loadRow()
 * moves it to currentRow, so a row is read once however often hasNext() is called.
 */
public class ProcessLogReader implements IProcessLogReader {

	private IProcessLog processLog;

	/** Array for next and current row */
	private Object[] currentRow = null;

	private Object[] nextRow = null;

	/** Filter applied during iteration in hasNext().
	 *  If null, no filter is applied.
	 */
	private IProcessLineFilter filter;
	
	/** For iteration. currentIndex is the read position of the next line
	 *  in processLog.
	 *  A value of -1 indicates that there is no more data in processLog.
	 */
	private int currentIndex;

	public ProcessLogReader(IProcessLog processLog) {
		super();
		this.processLog = processLog;
		this.currentIndex = 0;
	}


	/* (non-Javadoc)
	 * @see com.adobe.versioncue.model.processing.IProcessLogReader#getFieldByColumnName(java.lang.String)
	 */
	public Object getFieldByColumnName(String columnName) throws ModelException {
		// Assertions are checked only when enabled; without them a null currentRow fails at the
		// array access below.
		assert(currentRow != null) : "access before fetch or last row";
		int ix = processLog.getColumnIndex(columnName);
		if (ix < 0 || ix > processLog.getNumColumns()) throw
			new IndexOutOfBoundsException();
		return currentRow[ix];
	}

	/* (non-Javadoc)
	 * @see com.adobe.versioncue.model.processing.IProcessLogReader#getFieldByColumnIndex(int)
	 */
	public Object getFieldByColumnIndex(int ix) throws ModelException {
		assert(currentRow != null) : "access before fetch or last row";
		if (ix < 0 || ix > processLog.getNumColumns()) throw
			new IndexOutOfBoundsException();
		return currentRow[ix];
	}

	/* (non-Javadoc)
	 * @see com.adobe.versioncue.model.processing.IProcessLogReader#hasNext()
	 */
	public boolean hasNext() throws ModelException {
		// A row is read only when none is pending and the log is not exhausted. A new array is
		// allocated each time, so the array handed out by loadRow() is never overwritten by later
		// reads.
		if (nextRow==null && currentIndex != -1) {
			nextRow = new Object[processLog.getNumColumns()];
			currentIndex = processLog.readRow(nextRow, currentIndex );
			if (filter != null) {
				// Rejected rows are re-read into the same array until the filter accepts one or
				// the log reports -1.
				while (currentIndex != -1 && !filter.filter(nextRow)) {
					currentIndex = processLog.readRow(nextRow, currentIndex) ;
				}
			}
		}

		if(currentIndex != -1) {
			return true;
		}
		else {
			// Dropping the pending row at the end means later calls return false without touching
			// processLog.
			nextRow = null;
			return false;
		}
	}

	/* (non-Javadoc)
	 * @see com.adobe.versioncue.model.processing.IProcessLogReader#loadRow()
	 */
	public boolean loadRow() throws ModelException {
		if (hasNext()) {
			currentRow = nextRow;
			nextRow = null;
			return true;
		} else {
			// Past the end currentRow is null, which the field getters assert against.
			currentRow = null;
			return false;
		}
	}

	/* (non-Javadoc)
	 * @see com.adobe.versioncue.model.processing.IProcessLogReader#getCurrentRow()
	 */
	public Object[] getCurrentRow() {
		return currentRow;
	}


	/* (non-Javadoc)
	 * @see com.adobe.versioncue.model.processing.IProcessLogReader#setLineFilter(com.adobe.versioncue.model.processing.IProcessLineFilter)
	 */
	public void setLineFilter(IProcessLineFilter filter) {
		this.filter = filter;
	}
}
