package com.adobe.versioncue.model.internal.processing;

import com.adobe.versioncue.edgextend.BHAbstractProcessLog;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.internal.ModelObject;
import com.adobe.versioncue.model.processing.IProcessLog;
import com.adobe.versioncue.model.processing.IProcessLogReader;
import com.adobe.versioncue.model.processing.IProcessLogWriter;
import com.adobe.versioncue.utils.ISO8601DateTime;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

/**
 * The log is one text value on the record. Rows end with '\n', and every cell, the last one
 * included, is followed by '\t'. The column definition is stored separately as name '\t' type '\n'
 * lines.
 */
public class ProcessLog extends ModelObject implements IProcessLog
{
    /**
     * Column definitions. <br>
     * 2D-Array {{"<column name>", "<column type>"}, ...}, <br>
     * with column types "str", "int", "bool" or "ts". <br>
     * Set by setColumnDefinition(), which subclasses call from initialize(); <br>
     * empty in base class ProcessLog.
     */
    private transient String[][] columnDefinition; // cached

    /**
     * Buffer of writerow calls. <br>
     * The idea of this buffer is to defer the setLogData which has to get/reload the logData parts each time.
     */
    private transient List writeRowBuffer;

    /** Neutral (country independent) Boolean literals */
    public interface BooleanLiteral
    {
        /** TRUE 1 */
        public static final String TRUE = "1";
        /** FALSE 0 */
        public static final String FALSE = "0";
    }

    public interface Delimiter
    {
        /** \t */
        public final static char COL = '\t';
        /** \n */
        public final static char EOL = '\n';
        /** 
         * Replacement for COL and EOL characters inside an element.
         * Used by objectToLogString()
        */
        public final static char ALTERNATE_CHAR = ' ';
    }

	public ProcessLog(PDO pdoIn)
	{
		super(pdoIn);
	}

    // ------------------------------------------------------------------------
    // Behavorial methods:
    // ------------------------------------------------------------------------

    public Integer getType() throws ModelException
    {
		try {
			return _getProcessLog().getType();
		}
		catch(PDOException pdoException)
		{
			throw handleException(pdoException);
		}

    }

    public String[][] getColumnDefinitions()
    {
    	return this.columnDefinition;
    }

    public String[] getColumnIdentifiers()
    {
        String[][] columnDefs = this.getColumnDefinitions();
        assert (columnDefs != null)  : "columnDefs != null";
        String[] columnIdent = new String[columnDefs.length];
        for (int i=0;i<columnDefs.length;i++)
        {
            columnIdent[i] = columnDefs[i][0];
        }
        return columnIdent;
    }

    /**
     * Get number of columns (elements) of the activity log table.
     */
    public int getNumColumns()
    {
        String[][] columnDefs = this.getColumnDefinitions();
        assert (columnDefs != null)  : "columnDefs != null";
        return columnDefs.length;

    }

    /** Get index of column specified by column name; 0 if not found */
    public int getColumnIndex(String columnIdentifier)
    {
        // The column definition must be set, or this loop throws NullPointerException. The base
        // class only gets it through setColumnDefinition.
        String[][] columnDefs = this.getColumnDefinitions();
        for (int i=0;i<columnDefs.length;i++)
        {
            if (columnDefs[i][0].equals(columnIdentifier)) return i;
        }
        // 0 is also the index of the first column, so callers cannot tell a missing name from the
        // first column.
        return 0;
    }

    public int getNumRows() throws ModelException
    {
		try {
			return _getProcessLog().getNumRows();
		}
		catch(PDOException pdoException) {
			throw handleException(pdoException);
		}
    }

    public Date getDateFirstEntry() throws ModelException
    {
		try {
			return _getProcessLog().getDateFirstEntry();
		}
		catch(PDOException pdoException) {
			throw handleException(pdoException);
		}
    }

    public Date getDateLastEntry() throws ModelException
    {
		try {
			return _getProcessLog().getDateLastEntry();
		}
		catch(PDOException pdoException) {
			throw handleException(pdoException);
		}
    }

    /**
     *         Read a row at specified position. <br>
     *         row: Array to row to be filled. Up to row.length elements are filled. <br>
     *         curIx: Current index within activity log. Specify 0 at begin of a row sequence. <br>
     *         Returns next index to pass to next call or -1 if no row element can be read.
     */
    public int readRow(Object[] row, int curIx) throws ModelException
    {
    	assert (row != null) : "row != null";
    	assert (row.length == this.getNumColumns()) : "row length does't match";

        String str;

		try {
			// The whole log text is fetched on every call, so reading N rows fetches it N times.
			str = _getProcessLog().getLogData();
		}
		catch(PDOException pdoException) {
			throw handleException(pdoException);
		}

        // Skip a leading blank at the start of the log data
        if ( (curIx == 0) && str.startsWith(" ") ) {
            // The leading blank is skipped only when reading starts at index 0.
            curIx = 1;
        }
        // Nothing left to read
        if (curIx > str.length()-1)     {
            // For example, with a 10-character log and curIx 10, there is nothing left to read.
            return -1;
        }

        // Parse string and fill passed row
        {
            String[][] columnDefs = this.getColumnDefinitions();
            int rowCnt = this.getNumColumns();
            int len = str.length();
            int rowIx = 0;
            StringBuffer cell = new StringBuffer();

            char c = 0;
            // Each tab closes a cell, and the newline ends the row. For "a\tb\t\n" with two
            // columns, row becomes {"a","b"} and the method returns 5, the index just past the
            // newline.
            while ( (curIx < len) 
                    && (c != Delimiter.EOL) )
            {
                c = str.charAt(curIx);
                if ( c == Delimiter.EOL) {
                    /* eat \n and bail */
                    curIx++;
                    break;
                } else if ( c == Delimiter.COL ) {
                    /* It's a cell boundary-- close it off */
                    row[rowIx] = cell.toString();
                    rowIx++;

                    /* too many columns - stop trying */
                    if ( rowIx >= rowCnt ) {
                        int eol = str.indexOf(Delimiter.EOL, curIx);
                        curIx = (eol < 0) ? len : eol + 1;
                        break;
                    }

                    /* new cell */
                    cell = new StringBuffer();
                } else {
                    /* Stick character into cell buffer */
                    cell.append(c);
                }
                curIx++;
            }

            // String to object conversion
            for (int i=0;i<row.length;i++)
            {
                // Every column is converted, so each slot must hold a String at this point. For
                // example, an int cell "7" becomes Integer 7.
                row[i] = logStringToObject ((String) row[i],  columnDefs[i][1] );
            }

            return curIx;
        }

    }

    /**
     * Write a full row and increment num_rows. <br>
     * Also writes date_first entry and date_last implicitly.
     */
    public void writeRowAndFlush(Object[] row) throws ModelException
    {
    	this.assertWriteInvariant();

		try {
			// The first-entry date is set only once, when it is still empty. The last-entry date
			// moves on every write.
			if( this.getDateFirstEntry() == null )
				_getProcessLog().setDateFirstEntry(new Date());
			_getProcessLog().setDateLastEntry(new Date());

	        int numRows = this.getNumRows();
			_getProcessLog().setNumRows(numRows+1);

            StringBuffer strRow = formatRow(row, null);

            String logData = _getProcessLog().getLogData();
			// The full log text is read and written back with the new row appended, which is why
			// writeRow buffers rows instead.
			_getProcessLog().setLogData(logData + strRow.toString());
		}
		catch(PDOException pdoException) {
			throw handleException(pdoException);
		}
    }

    /**
     * Write a full row. Does not write num _rows. <br>
     * Buffered: Meta data update (first_entry, ...) and/or actual logData write (high overhead) is deferred to flush()
     */
    public void writeRow(Object[] row) 
    {
    	// Only buffers the row. Nothing reaches the record, the row count or the entry dates until
    	// flush. The buffer is transient, so unflushed rows are not serialized.
    	this.assertWriteInvariant();
        // Add to writeRow buffer
        // Lazy initialization by buffer anchor 
        if (this.writeRowBuffer==null) this.writeRowBuffer = new ArrayList();
        // The array is kept by reference, so changing it before flush changes what gets written.
        this.writeRowBuffer.add(row);
    }

    /**
     * Flush this entity to ensure that all data are written to backend. <br>
     * All rows buffered by writeRow() are written to the backend
     * after this method has been called. <br>
     */
    public void flush() throws ModelException
    {
    	this.assertWriteInvariant();
		try {
	        // With no buffered rows, flush changes nothing, including the entry dates and the row
	        // count.
	        if ( (this.writeRowBuffer != null) && (this.writeRowBuffer.size() != 0) ) { 
	            // Construct large string by concatenation of rows
	            StringBuffer allRowsStr = new StringBuffer();
	            for (int i=0;i<this.writeRowBuffer.size();i++)
	            {
	                // Get row
	                Object[] row = (Object[]) this.writeRowBuffer.get(i);
	                // Convert to string line
	                // pass over allRowsStr to avoid copy performance overhead
	                allRowsStr = formatRow(row, allRowsStr);
	            }
	
	    		if( this.getDateFirstEntry() == null )
	    			_getProcessLog().setDateFirstEntry(new Date());
	    		_getProcessLog().setDateLastEntry(new Date());
	        	
		        int numRows = this.getNumRows();
	            // The count grows by the number of buffered rows. For example, 5 stored plus 3
	            // buffered gives 8.
	            _getProcessLog().setNumRows(numRows+this.writeRowBuffer.size());
	
	            // Write it to DDC as combined string.
	            String logData = _getProcessLog().getLogData();
				// One read and one write of the log text cover the whole batch. The buffer is
				// cleared only after this succeeds, so on a PDOException the rows stay buffered.
				_getProcessLog().setLogData(logData + allRowsStr.toString());
	            
	            // Mark buffer as free again
	            this.writeRowBuffer = null;

	        }

		}
		catch(PDOException pdoException) {
			throw handleException(pdoException);
		}
    }

    // ////////////////////////////////////////////////////////////////////////
    //
    // Internal utility methods:
    /**
     * Apply string concatenation to get string representating the activity log [row] <br>
     * Internal utility.
     * @param row Row to be converted.
     * @param strRow Buffer to append to, avoids copy performance overhead. <br>
     *               If null, a new buffer is created.
     *               
     * @return Buffer containing the converted row.
     */
    private StringBuffer formatRow(Object[] row, StringBuffer strRow)
    {
    	// Every cell is followed by a tab, and the row ends with a newline. For example, {"a", 3}
    	// becomes "a\t3\t\n".
    	if( strRow == null)
    		strRow = new StringBuffer();
        // add element
        for (int j=0;j<row.length;j++ )
        {
            strRow.append(objectToLogString(row[j]));
            strRow.append(Delimiter.COL);
        }
        strRow.append(Delimiter.EOL);
        return strRow;
    }

    public String[][] deserializeColumnDef() throws ModelException
    {
		try {
			String columnDefsStr = _getProcessLog().getColumnDefintion ();
			assert (columnDefsStr != null)  : "columnDefsStr != 0";
	        java.util.List rows = new ArrayList();
	        // StringTokenizer skips empty tokens, so blank lines are ignored.
	        StringTokenizer columns = new StringTokenizer(columnDefsStr,String.valueOf(Delimiter.EOL));
	
	        while(columns.hasMoreElements())
	        {
	            String[] colDef = new String[2];
	            // split in name and type
	            String tmp = (String)columns.nextElement();
	            StringTokenizer colDefTokens = new StringTokenizer(tmp,String.valueOf(Delimiter.COL));
	            // Each line must contain both a name and a type, or nextElement throws
	            // NoSuchElementException.
	            colDef[0] = (String)colDefTokens.nextElement();
	            colDef[1] = (String)colDefTokens.nextElement();
	            rows.add(colDef);
	        }
	
	        String columnDefs[][] = new String[rows.size()][2];
	
	        for (int i=0;i<rows.size();i++)
	        {
	            String col[] = (String[])rows.get(i);
	            columnDefs[i][0] = col[0];  // name
	            columnDefs[i][1] = col[1];  // type
	        }
	        return columnDefs;
		}
		catch(PDOException pdoException) {
			throw handleException(pdoException);
		}
    }

    /** Returns the serialized format of the column definitions.
     *  Also persists the column definition to the DB.
     */
    public String serializeColumnDef() throws ModelException
    {
    	this.assertWriteInvariant();
        // For COLUMN_DEF in FileTransferLog, the stored text starts "timestamp\tts\nurl\tstr\n".
        assert (this.columnDefinition != null)  : "columnDefinition != null";

		try {
	        StringBuffer buf = new StringBuffer();
	
	        for (int i=0;i<this.columnDefinition.length;i++)
	        {
	            buf.append(this.columnDefinition[i][0]);
	            buf.append(Delimiter.COL);
	            buf.append(this.columnDefinition[i][1]);
	            buf.append(Delimiter.EOL);
	        }
	
	        String columnDefinitionFormat = buf.toString();
			_getProcessLog().setColumnDefintion(columnDefinitionFormat);
	
	    	return columnDefinitionFormat;
		}
		catch(PDOException pdoException) {
			throw handleException(pdoException);
    }
    }

    /** 
     * Initializes this instance. <br>
     * Initialization protocol is subclass specific. <br>
     * Subclasses override this method and call setColumnDefinition() with their column definition.
     */
    public void initialize() throws ModelException
    {
    	// intentionally left blank
    }

    //////////////////////////////////////////////////////////////////////////
    // Factory methods:
    //////////////////////////////////////////////////////////////////////////

    public IProcessLogReader getProcessLogReader()
    {
    	return new ProcessLogReader(this);
    }

    public IProcessLogWriter getProcessLogWriter()
    {
    	return new ProcessLogWriter(this);
    }

	//	------------------------------------------------------------------------
	// ModelObject
	//	------------------------------------------------------------------------

	protected Integer internalGetId() throws ModelException {
		try {
			return new Integer(_getProcessLog().getId());
		}
		catch(PDOException e) {
			throw handleException(e);
		}
	}

    /**
     * Conversion of data to logData string format. <br>
     * Internal convenience utility method <br>
     * Current implementation: \t and \n in element strings are replaced by ' '; null yields "". <br>
     */
    protected String objectToLogString(Object data)
    {
        // Boolean and Timestamp are checked before the generic toString. Booleans become "1" or
        // "0", and timestamps are written in ISO 8601 form.
        if (data instanceof Boolean)
        {
            Boolean bool = (Boolean) data;
            return (bool.booleanValue()) ? BooleanLiteral.TRUE : BooleanLiteral.FALSE;
        }

        if (data instanceof Timestamp)
        {
            return ISO8601DateTime.toString((Timestamp)data);
        }

        if (data != null)
        {
            String dataStr = data.toString();
            // Replacing the delimiters keeps a value inside its own cell. For example, "a\tb" is
            // stored as "a b".
            dataStr = dataStr.replace(Delimiter.COL,Delimiter.ALTERNATE_CHAR);
            dataStr = dataStr.replace(Delimiter.EOL,Delimiter.ALTERNATE_CHAR);

            return dataStr;
        }

		return "";
    }

    /**
     * Conversion of logString format string to data format. <br>
     * Maps the column type to a non DDC object<br>
     *
     * Internal utility.
     *
     * @param logString String as that has been read from DDC logData.
     * @param columnType Data type (must be one of str, int, bool, ts).
     * @return non DDC object representation of data, or null for an unknown type.
     *
     * @see objectToLogString
     */
    protected Object logStringToObject(String logString, String columnType)
    {
		// Only "1", after trimming, reads as true. Any other value, including an empty cell, reads
		// as false.
		if( columnType.equals( "bool" ) )
        {
            logString = logString.trim();
            boolean value = (logString.equalsIgnoreCase(BooleanLiteral.TRUE)) ? true : false;

            return new Boolean(value);
        }
        // Convert Object from parsing string via parseInt
		else if( columnType.equals( "int" ) )
        {
            logString = logString.trim();
            try
            {
                int value = Integer.parseInt(logString);
                return new Integer(value);
            }
            catch(NumberFormatException e)
            {
                // An empty or non-numeric int cell reads as 0, so it cannot be told apart from a
                // stored 0.
                return new Integer(0);
            }
        }
		else if( columnType.equals( "str" ) )
        {
            return logString;
        }
		else if( columnType.equals( "ts" ) )
        {
            logString = logString.trim();
            Timestamp ts = ISO8601DateTime.toTimestamp(logString);
            return ts;
        }

        return null;
    }

    /**
     * Set Column Definition
     */
    protected void setColumnDefinition(String[][] columnDef) throws ModelException
    {
        this.assertWriteInvariant();
        // The field must be set before serializeColumnDef, because that method reads it to build
        // the stored text.
        this.columnDefinition = columnDef;

        this.serializeColumnDef();
    }

	private BHAbstractProcessLog _getProcessLog() {
		return (BHAbstractProcessLog) this._getPDO();
	}

}
