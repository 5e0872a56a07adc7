/*
 * Defines the file-transfer activity log as a process log with four fixed columns (timestamp, url,
 * type and error text) and supplies a typed reader and writer over it. initialize hands the column
 * set to setColumnDefinition, which caches it and persists its serialized form. The inner reader
 * and writer each resolve every column's index by name once, at construction, and then read or set
 * fields by those indexes. The writer stamps the current time on every entry it writes.
 */
package com.adobe.versioncue.model.internal.processing;

import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.processing.IFileTransferLog;
import com.adobe.versioncue.model.processing.IProcessLog;
import com.persistence.ddc.pdo.PDO;

import java.sql.Timestamp;

public class FileTransferLog extends ProcessLog implements IFileTransferLog
{
    /**
     * The definition of this log: pairs of column name and type. <br>
     * Current implementation values: <br>
     * <pre>
     *  timestamp  ts
     *  url str
     *  type int
     *  errtxt str
     * </pre>
     */
    private static final String[][] COLUMN_DEF = {
                                     {ColumnNames.TIMESTAMP , "ts"},
                                     {ColumnNames.URL , "str"},
                                     {ColumnNames.TYPE , "int"},
                                     {ColumnNames.ERR_TXT , "str"}};

    public FileTransferLog(PDO pdoIn)
	{
		super(pdoIn);
	}

    public void initialize() throws ModelException
    {
        // initialize asserts the write invariant itself, and setColumnDefinition asserts it again
        // before it persists the definition string.
        this.assertWriteInvariant();

        this.setColumnDefinition(COLUMN_DEF);
    }

    /**
     * Returns the static definition rather than the cached field that initialize sets, so column
     * lookups work even before initialize has run; with it, getColumnIndex gives timestamp 0, url
     * 1, type 2 and errtxt 3.
     */
    public String[][] getColumnDefinitions()
    {
    	return COLUMN_DEF;
    }

	public IFileTransferLogWriter getFileTransferLogWriter() throws ModelException
	{
		// Each call builds a new writer bound to this log, with its own column indexes.
		return new FileTransferLogWriter(this);
	}

	public IFileTransferLogReader getFileTransferLogReader() throws ModelException
	{
		return new FileTransferLogReader(this);
	}

   /** Column names of FileTransferLog */
    public interface ColumnNames
    {
        /**
         * These names are the lookup keys for getColumnIndex; a name missing from the definition
         * resolves to index 0, the timestamp column.
         */
        String TIMESTAMP = "timestamp";
        String URL = "url";
        String TYPE = "type";
        String ERR_TXT = "errtxt";
    }

    /** FileTransferLogReader extends ProcessLogReader */
    class FileTransferLogReader extends ProcessLogReader implements IFileTransferLogReader
    {
        /** Column indexes */
        private int colIxTimestamp;
        private int colIxURL;
        private int colIxEntryType;
        private int colIxErrorText;


        /**
         * Looks up the column indexes of FileTransferLog in the given log.
         * @param processLog Log to be read
         * @throws ModelException
         */
        public FileTransferLogReader(IProcessLog processLog) throws ModelException
        {
            super(processLog);
            // The passed log's getColumnIndex decides these indexes; with this log's own
            // definition they are 0 to 3, in COLUMN_DEF order.
            this.colIxTimestamp = processLog.getColumnIndex(ColumnNames.TIMESTAMP);
            this.colIxURL = processLog.getColumnIndex(ColumnNames.URL);
            this.colIxEntryType = processLog.getColumnIndex(ColumnNames.TYPE);
            this.colIxErrorText = processLog.getColumnIndex(ColumnNames.ERR_TXT);
        }

        public Object[] loadAndGetRow() throws ModelException
        {
            // Returns null once loadRow reports that no row is left, so callers can loop until
            // they get null.
            return super.loadRow() ? super.getCurrentRow() : null;
        }

        public Timestamp getTimestamp() throws ModelException
        {
            // The cast expects the Timestamp that the "ts" type of this column stands for; the
            // other getters likewise cast to the type declared in COLUMN_DEF.
            return (Timestamp) super.getFieldByColumnIndex(colIxTimestamp);
        }

        public String getURL() throws ModelException
        {
            return (String) super.getFieldByColumnIndex(colIxURL);
        }

        public Integer getEntryType() throws ModelException
        {
            return (Integer)super.getFieldByColumnIndex(colIxEntryType);
        }

        public String getErrorText() throws ModelException
        {
            return (String) super.getFieldByColumnIndex(colIxErrorText);
        }
    }

    /** FileTransferLogWriter extends ProcessLogWriter */
    class FileTransferLogWriter extends ProcessLogWriter implements IFileTransferLogWriter
    {
        /** Column indexes */
        private int colIxTimestamp;
        private int colIxURL;
        private int colIxEntryType;
        private int colIxErrorText;

        /**
         * Looks up the column indexes of FileTransferLog in the given log.
         * @param processLog Log to be written
         * @throws ModelException
         */
        public FileTransferLogWriter(IProcessLog processLog) throws ModelException
        {
            super(processLog);
            this.colIxTimestamp = processLog.getColumnIndex(ColumnNames.TIMESTAMP);
            this.colIxURL = processLog.getColumnIndex(ColumnNames.URL);
            this.colIxEntryType = processLog.getColumnIndex(ColumnNames.TYPE);
            this.colIxErrorText = processLog.getColumnIndex(ColumnNames.ERR_TXT);
        }

        public void write(String url, Integer entryType, String errorText) throws ModelException
        {
            // All four fields are prepared before write() is called, and the timestamp is taken at
            // call time rather than supplied by the caller.
            this.setTimestamp(new Timestamp(System.currentTimeMillis()));
            this.setURL(url);
            this.setEntryType(entryType);
            this.setErrorText(errorText);

            this.write();
        }

        public void writeOK(String url) throws ModelException
        {
            // Successful entries carry an empty error text, not null.
            String okText = "";
            this.write(url, IProcessLog.TYPE_OK, okText);
        }

        public void writeError(String url, String errorText) throws ModelException
        {
            this.write(url, IProcessLog.TYPE_ERROR, errorText);
        }

        public void writeCanceled(String msg1,String msg2) throws ModelException
        {
            // The first message goes into the url column and the second into the error text
            // column.
            this.write(msg1, IProcessLog.TYPE_CANCELED, msg2);
        }

        public void setTimestamp(Timestamp ts) throws ModelException
        {
            // Each value is placed by the index found at construction, not by column name.
            prepareColumnById(this.colIxTimestamp, ts);
        }

        public void setURL(String url) throws ModelException
        {
            prepareColumnById(this.colIxURL, url);
        }

        public void setEntryType(Integer type) throws ModelException
        {
            prepareColumnById(this.colIxEntryType, type);
        }

        public void setErrorText(String errorText) throws ModelException
        {
            prepareColumnById(this.colIxErrorText, errorText);
        }
    }
}
