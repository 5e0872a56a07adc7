package com.adobe.versioncue.model.processing;

import com.adobe.versioncue.model.ModelException;

/**
 * Interface for a process log writer.
 * 
 */
public interface IProcessLogWriter {
    /**
     * Writes a field value to the column with the name <code>colName</code>
     * in the current row, without writing the row to the datastore.
     * Rows can be flushed at any time during processing. However, a
     * disruption of processing in an uncontrolled manner will most
     * likely provide incomplete entries.
     * 
     * @param colName
     *            The column name.
     * @param value
     *            The value to write into the column.
     * @throws ModelException
     *             If a datastore error occurs.
     */
    void prepareColumnByName(String colName, Object value) 
    	throws ModelException;

    /**
     * See <code>prepareColumnByName()</code>. This function provides the same
     * mechanism but explicitly refers to the index of a column.
     * 
     * @param colIndex
     *            The index of the column to be written.
     * @param value
     *            The value to write into the column.
     * @throws ModelException
     *             If a datastore error occurs.
     */
    void prepareColumnById(int colIndex, Object value) 
    	throws ModelException;


    /**
     * Writes a set of field values to the current row.
     * 
     * If some fields are not entered, they must take the values of the
     * previously written record.
     * 
     * @throws ModelException
     *             If a datastore error occurs.
     */
    void write() 
		throws ModelException;

    /**
     * Flushes all previously written rows to the datastore.
     * 
     * @throws ModelException
     *             If a datastore error occurs.
     */
    void flush() 
		throws ModelException;
}
