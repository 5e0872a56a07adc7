package com.adobe.versioncue.model.processing;

import com.adobe.versioncue.model.IModelObject;
import com.adobe.versioncue.model.ModelException;

import java.util.Date;

/**
 * Common interface for process logs.
 * 
 */
public interface IProcessLog extends IModelObject {
    /** Entry type for a process which finished successfully. */
    Integer TYPE_OK = new Integer(0);

    /** Entry type for a process which was canceled. */
    Integer TYPE_CANCELED = new Integer(1);

    /** Entry type for a process which ended with an error. */
    Integer TYPE_ERROR = new Integer(2);

    /** Return value for the <code>IProcessLog.readRow()</code> method. */
    public final static int NO_MORE_DATA = -1;
    
    /**
     * Entry types that can be used to retrieve information on one of the
     * columns.
     */
    interface Types {
        /**
         * These short tags are the values in the third element of each row returned by
         * getColumnDefinitions, so code reading column types compares against these exact strings.
         * Renaming one changes what readers match for every log that already uses the old tag.
         */
        String BOOL = "bool";

        /**
         * Marks text columns. For such a column, a record passed to writeRow or writeRowAndFlush
         * may hold a String array instead of a plain String: one element with the message, or
         * further elements for the error id and argument string.
         */
        String STRING = "str";

        /**
         * Marks integer columns. A definition row such as {id, name, "int"} tells a reader which
         * value type to expect at that column's index in a record filled by readRow.
         */
        String INTEGER = "int";

        /**
         * Marks timestamp columns. Any tag added beside these four must also be added to ALL,
         * which lists them as BOOL, STRING, INTEGER, TIMESTAMP at indexes 0 to 3, because every
         * column type is required to be an element of ALL.
         */
        String TIMESTAMP = "ts";

        /** Array containing all types. */
        String[] ALL = {
            BOOL,
            STRING, 
            INTEGER,
            TIMESTAMP, };
    }

    /**
     * Returns an entry type, which is either "ok","error" or "cancel".
     * 
     * @return the type of the current execution.
     * @throws ModelException
     *             If the entry type could not be returned.
     */
    Integer getType() throws ModelException;

    /**
     * Returns the number of columns of this process log.
     * 
     * @return The number of columns.
     * @throws ModelException
     *             If an error occurs.
     */
    int getNumColumns() throws ModelException;

    /**
     * Returns the column definitions for this process log.
     * 
     * @return A two-dimensional array containing the column definitions. Each row in the
     *         array contains the column id, the column name and the type of the
     *         corresponding column. The type of each column is one of the
     *         elements of the <code>Types.ALL</code> array.
     * @throws ModelException
     *             If an error occurs.
     */
    String[][] getColumnDefinitions() throws ModelException;

    /**
     * Returns the column identifiers for this process log.
     * 
     * @return An array containing the column identifiers in the same order as
     *         returned by <code>getColumnDefinitions()</code>.
     * @throws ModelException
     *             If an error occurs.
     */
    String[] getColumnIdentifiers() throws ModelException;

    /**
     * Returns an object that can read entries from this process log.
     * <p>
     * There may be one reader or writer thread per process log. In some cases,
     * the process of reading process log entries is split into several
     * consecutive readers, so that a thread must finish reading all entries
     * with a single reader and release it before another reader can be
     * created on it.
     * 
     * @return The corresponding log reader.
     * @throws ModelException
     *             If a datastore error occurred.
     */
    IProcessLogReader getProcessLogReader() throws ModelException;

    /**
     * Returns an object that can write entries into this process log.
     * <p>
     * There may be one reader or writer thread per process log. In some cases,
     * the process of writing process log entries is split into several
     * consecutive writers, so that a thread must finish writing all entries
     * with a single writer and release it before another writer can be created
     * on it.
     * 
     * @return The corresponding log writer.
     * @throws ModelException
     *             If a datastore error occurred.
     */
    IProcessLogWriter getProcessLogWriter() throws ModelException;

    /**
     * Returns the index of the specified column in a record of this process
     * log.
     * 
     * @param column
     *            The column identifier.
     * @return The index of the specified identifier, or <code>-1</code> if the
     *         specified column does not exist in this process log.
     * @throws ModelException
     *             If an error occurs.
     */
    int getColumnIndex(String column) throws ModelException;

    /**
     * Returns the timestamp indicating when process information was first
     * entered into this log, or <code>null</code> if this process log is
     * empty.
     * 
     * @return The timestamp of the first entry or <code>null</code>.
     * @throws ModelException
     *             If a datastore error occurred.
     */
    java.util.Date getDateFirstEntry() throws ModelException;

    /**
     * Returns the timestamp indicating when process information was last
     * entered into this log, or <code>null</code> if this process log is
     * empty.
     * 
     * @return The timestamp of the last entry or <code>null</code>.
     * @throws ModelException
     *             If a datastore error occurred.
     */
    java.util.Date getDateLastEntry() throws ModelException;

    /**
     * Returns the number of rows in the process log.
     * 
     * @return The number of rows in the process log's table.
     * @throws ModelException
     *             If an error occurs.
     */
    int getNumRows() throws ModelException;

    /**
     * Writes a record containing information about this process to the process
     * log.
     * <p>
     * If some fields are not entered, they must take the values of the
     * previously written record.
     * 
     * @param record
     *            The record to be written. Each entry in the array corresponds
     *            to one column of the process log's table. Fields of type
     *            string may contain a String array with one element containing
     *            the message string and optionally two elements containing the
     *            error id and the argument string.
     * @throws ModelException
     *             If a datastore error occurred.
     */
    void writeRowAndFlush(Object[] record) throws ModelException;

    /**
     * Queues a record containing information about this process to the process
     * log. The record may be converted internally for writing.
     * <p>
     * If some fields are not entered, they must take the values of the
     * previously written record.
     * 
     * @param record
     *            The record to be written. Each entry in the array corresponds
     *            to one column of the process log's table. Fields of type
     *            string may contain a String array with one element containing
     *            the message string and optionally two elements containing the
     *            error id and the argument string.
     * @throws ModelException
     *             If a datastore error occurred.
     */
    void writeRow(Object[] record) throws ModelException;

    /**
     * Flushes all previously queued rows to the process log table and clears
     * any internal queue.
     * <p>
     * For readers, this can be overwritten to remove any parameters like the
     * filter for the log output.
     * 
     * @throws ModelException
     *             If a datastore error occurred.
     */
    void flush() throws ModelException;

    /**
     * Reads a single record of the process log.
     * 
     * @param record
     *            The record to be overwritten with the read record.
     * @param rowCount
     *            Indicates how many rows are to be skipped before reading a
     *            single line. This parameter is useful if the underlying table
     *            contains a high number of entries and the contained data can
     *            be considered duplicate after skipping a number of rows.
     * @return The row index of the returned record or <code>NO_MORE_DATA</code>,
     *         if all rows have been read.
     * @throws ModelException
     *             If a datastore error occurred.
     */
    int readRow(Object[] record, int rowCount) throws ModelException;


}
