package com.adobe.versioncue.model.processing;

/**
 * Filter that is applied to a process log reader to eliminate log lines whose
 * information should not be provided.
 * 
 */
public interface IProcessLineFilter {
	/**
	 * Returns whether the log line described by the given record should be
	 * discarded.
	 * 
	 * @param record
	 *            The record describing the possible log line to be discarded.
	 *            Except for field values are models with any relation also
	 *            referenced by this model, the record contains the values of
	 *            all fields of the corresponding table.
	 * @return <code>true</code>, if the line should be discarded, or
	 *         <code>false</code> if it should be processed further.
	 */
	boolean filter(Object[] record);
}
