package com.adobe.versioncue.model.processing;

import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IProject;

/**
 * Interface for a file transfer execution. A file transfer execution alter the
 * project physical layer when it is executed. A File Transfer Execution can
 * import many assets in one transaction or it can also export many assets into
 * repository.
 * 
 */
public interface IFileTransferExecution extends IExecution {
	/*---------------------------------------------------------------
	 * IFileTransferExecution Methods 
	 *---------------------------------------------------------------*/

	/**
	 * Type definitions for the execution of a file transfer.
	 */
	interface Type {
		/** Type for copying headrevisions out of the repository. */
		public static final Integer EXPORT_HEADREVISIONS = new Integer(0);

		/** Type for updating/importing a headrevision of an asset. */
		public static final Integer IMPORT_HEADREVISIONS = new Integer(1);
	}

	/**
	 * Returns the corresponding project.
	 * 
	 * @return The project.
	 * @throws ModelException
	 *             If a datastore error occurs.
	 */
	IProject getProject() throws ModelException;

	/**
	 * Sets the corresponding project
	 * 
	 * @param project
	 *            The corresponding project
	 * @throws ModelException
	 *             If a datastore error occurs.
	 */
	void setProject(IProject project) throws ModelException;

	/**
	 * Returns the corresponding process log.
	 * 
	 * @return The process log.
	 * @throws ModelException
	 *             If a datastore error occurs.
	 */
	IFileTransferLog getFileTransferLog() throws ModelException;

	/**
	 * Returns the type of process, which is one of
	 * {@link IFileTransferExecution.Type the file transfer process types}.
	 * 
	 * @return The type of process.
	 * @throws ModelException
	 *             If a datastore error occurs.
	 */
	Integer getType() throws ModelException;

	/**
	 * Returns the CAPS protocol. CAPS client will later create the appropriate
	 * CAPS connection for the execution.
	 * 
	 * @return The CAPS protocol.
	 * @throws ModelException
	 *             If a datastore error occurs.
	 */
	String getConnectionInfo() throws ModelException;

	/**
	 * Returns the CAPS host name. CAPS client will later create the appropriate
	 * CAPS connection for the execution.
	 * 
	 * @return The CAPS host name.
	 * @throws ModelException
	 *             If a datastore error occurs.
	 */
	String getConnectionAddInfo() throws ModelException;

	/**
	 * Retrieves the number of succesfully transferred files, either imported or
	 * exported.
	 * 
	 * @return The number of files that were transferred succesfully.
	 * @throws ModelException
	 *             If a datastore error occurs.
	 */
	Integer getFilesTransferredOK() throws ModelException;

	/**
	 * Retrieves the number of succesfully transferred bytes, either imported or
	 * exported.
	 * 
	 * @return The number of bytes that were transferred succesfully.
	 * @throws ModelException
	 *             If a datastore error occurs.
	 */
	Long getBytesTransferred() throws ModelException;

	/**
	 * Retrieves the number of files that could not be transferred.
	 * 
	 * @return The number of files that could not be transferred.
	 * @throws ModelException
	 *             If a datastore error occurs.
	 */
	Integer getFilesTransferredError() throws ModelException;

	/**
	 * Adds a value to the number of bytes that were successfully transferred.
	 * 
	 * @param added
	 *            The number of bytes to add as values as a long, can be one for
	 *            example for increasing the number by one.
	 * @throws ModelException
	 *             If a datastore error occurs.
	 */
	void addTransferredBytesForFile(long added) throws ModelException;

	/**
	 * Adds a value of one to the number of the files transferred with an error.
	 * 
	 * @throws ModelException
	 *             If a datastore error occurs.
	 */
	void addFilesTransferredError() throws ModelException;

	/**
	 * Sets a value of the number of files succesfully transferred
	 * 
	 * @param num
	 *            The equivalent of the number of files that were successfully
	 *            transferred.
	 * @throws ModelException
	 *             If a datastore error occurs.
	 */
	void setFilesTransferredOk(int num) throws ModelException;

}
