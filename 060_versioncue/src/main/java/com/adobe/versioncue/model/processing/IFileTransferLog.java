package com.adobe.versioncue.model.processing;

import com.adobe.versioncue.model.ModelException;

import java.sql.Timestamp;

/**
 * Interface for a file transfer process log.
 * 
 */
public interface IFileTransferLog extends IProcessLog {


	/**
	 * Returns an object to write file transfer log entries to this log.
	 * 
	 * @return The file transfer log writer.
	 * @throws ModelException
	 *             If a datastore error occurs.
	 */
	IFileTransferLogWriter getFileTransferLogWriter() throws ModelException;

	/**
	 * Returns an object to retrieve file transfer log entries from this log.
	 * 
	 * @return The file transfer log reader.
	 * @throws ModelException
	 *             If a datastore error occurs.
	 */
	IFileTransferLogReader getFileTransferLogReader() throws ModelException;

	/**
	 * Interface for a file transfer log writer.
	 */
	interface IFileTransferLogWriter extends IProcessLogWriter {
		/**
		 * Writes a log entry whose transfer was either successful, canceled or
		 * ended with an error.
		 * 
		 * @param host
		 *            The URL of the file that is being transferred.
		 * @param type
		 *            The entry type, one of the <code>IProcessLog.TYPE_*</code>
		 *            constants.
		 * @param errorText
		 *            A detailed description of the error or the error id (for
		 *            errors that can be resolved, the status text for
		 *            successful file transfers or the cancel description for
		 *            canceled jobs.
		 * @throws ModelException
		 *             If a datastore error occurs.
		 */
		void write(String host, Integer type, String errorText) throws ModelException;

		/**
		 * Writes a log entry whose transfer was successful.
		 * 
		 * @param host
		 *            The URL of the file that is being transferred.
		 * @throws ModelException
		 *             If a datastore error occurs.
		 */
		void writeOK(String host) throws ModelException;

		/**
		 * Writes an log entry for an error during a file transfer.
		 * 
		 * @param host
		 *            The URL of the file that is being transferred.
		 * @param errorText
		 *            The error's description.
		 * @throws ModelException
		 *             If a datastore error occurs.
		 */
		void writeError(String host, String errorText) throws ModelException;

		/**
		 * Writes an log entry for a file that has been canceled during a file
		 * transfer.
		 * 
		 * @param host
		 *            The URL of the file that is being transferred.
		 * @param reason
		 *            The cancel description.
		 * @throws ModelException
		 *             If a datastore error occurs.
		 */
		void writeCanceled(String host, String reason) throws ModelException;

		/**
		 * Sets the timestamp for the following line of the log.
		 * 
		 * @param timestamp
		 *            The timestamp value to set.
		 * @throws ModelException
		 *             If a datastore error occurs.
		 */
		void setTimestamp(java.sql.Timestamp timestamp) throws ModelException;

		/**
		 * Sets the URL for the following line of the log.
		 * 
		 * @param host
		 *            The host to set.
		 * @throws ModelException
		 *             If a datastore error occurs.
		 */
		void setURL(String host) throws ModelException;

		/**
		 * Sets the log type for the following line of the log.
		 * 
		 * @param type
		 *            The type to set.
		 * @throws ModelException
		 *             If a datastore error occurs.
		 */
		void setEntryType(Integer type) throws ModelException;

		/**
		 * Sets the error id for the following line of the log.
		 * 
		 * @param errorText
		 *            The error to set.
		 * @throws ModelException
		 *             If a datastore error occurs.
		 */
		void setErrorText(String errorText) throws ModelException;

	}

	/**
	 * Interface for a file transfer log reader.
	 */
	interface IFileTransferLogReader extends IProcessLogReader {
		/**
		 * Reads the current line of the log and returns its contents.
		 * 
		 * @return Each entry within the returned row contains one field of the
		 *         corresponding line of the log.
		 * @throws ModelException
		 *             If a datastore error occurs.
		 */
		Object[] loadAndGetRow() throws ModelException;

		/**
		 * Returns the timestamp of the current line.
		 * 
		 * @return The timestamp.
		 * @throws ModelException
		 *             If a datastore error occurs.
		 */
		java.sql.Timestamp getTimestamp() throws ModelException;

		/**
		 * Returns the URL of the current line.
		 * 
		 * @return The URL.
		 * @throws ModelException
		 *             If a datastore error occurs.
		 */
		String getURL() throws ModelException;

		/**
		 * Returns the type of the current line.
		 * 
		 * @return The type.
		 * @throws ModelException
		 *             If a datastore error occurs.
		 */
		Integer getEntryType() throws ModelException;

		/**
		 * Returns the error id of the current line.
		 * 
		 * @return The status text.
		 * @throws ModelException
		 *             If a datastore error occurs.
		 */
		String getErrorText() throws ModelException;
	}
}
