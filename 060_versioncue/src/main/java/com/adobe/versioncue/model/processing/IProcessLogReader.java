package com.adobe.versioncue.model.processing;

import com.adobe.versioncue.model.ModelException;

/**
 * Interface for a process log reader.
 * 
 */
public interface IProcessLogReader {
    /**
     * Registers a line filter. While a particular line in the log is requested,
     * the attached filter can determine whether this line and thus the following
     * should be taken into account for further processing. 
     * 
     * @param lineFilter
     *            The line filter to be applied.
     * @throws ModelException
     *             If a datastore error occurs.
     */
    void setLineFilter(IProcessLineFilter lineFilter) 
    	throws ModelException;

    /**
     * Tests whether this log reader has more rows to read. This method may be
     * overridden if the line filter requires iteration over several lines.
     * 
     * @return <code>true</code> if a new row is available, or <code>false</code>
     *         if not.
     * @throws ModelException
     *             If a datastore error occurs.
     */
    boolean hasNext() throws ModelException;

    /**
     * Loads all field values of the current row. This row may be modified through
     * calls to <code>setLineFilter()</code> and <code>hasNext()</code>, which
     * are processed before the row's field values are returned. 
     * 
     * @return <code>false</code> if the reader must be reset or <code>true</code>
     *         if processing may continue normally.
     * @throws ModelException
     *             If a datastore error occurs.
     */
    boolean loadRow()
    	throws ModelException;

    /**
     * Returns all field values of the current row.
     * 
     * @return The row's field values.
     * @throws ModelException
     *             If a datastore error occurs.
     */
    Object[] getCurrentRow()
    	throws ModelException;

    /**
     * Returns the value of field with index <code>colIndex</code>.
     * 
     * @param colIndex
     *            The index of the desired column.
     * @return The value of the desired column.
     * @throws ModelException
     *             If a datastore error occurs.
     */
    Object getFieldByColumnIndex(int colIndex)
    	throws ModelException;

    /**
     * Returns the value of field with the name <code>colName</code>.
     * 
     * @param colName
     *            The name of the desired column.
     * @return The value of the desired column.
     * @throws ModelException
     *             If a datastore error occurs.
     */
    Object getFieldByColumnName(String colName)
    	throws ModelException;

}
