/*
 * Extends the execution model with file-transfer data read from a BHFileTransferExecution record:
 * the project, the process log, connection strings, and counters for files sent, files failed and
 * bytes moved. Getters box the stored primitives into Integer or Long. The counter updates read
 * the current value, change it and write it back, and each write first passes
 * assertWriteInvariant. As in the parent, PDOExceptions are converted to ModelException through
 * handleException.
 */
package com.adobe.versioncue.model.internal.processing;

import com.adobe.versioncue.edgextend.BHAbstractProcessLog;
import com.adobe.versioncue.edgextend.BHFileTransferExecution;
import com.adobe.versioncue.edgextend.BHProject;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.processing.IFileTransferExecution;
import com.adobe.versioncue.model.processing.IFileTransferLog;
import com.adobe.versioncue.model.processing.IProcessLog;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;

import java.math.BigDecimal;

public class FileTransferExecution extends Execution implements IFileTransferExecution
{
	public FileTransferExecution(PDO pdoIn)
	{
		super(pdoIn);
	}

    // ------------------------------------------------------------------------
    // IFileTransferExecution methods:
    // ------------------------------------------------------------------------

    public IProject getProject() throws ModelException
	{
		try {
			BHProject pdoProject = _getExecution().getProject();
			// The persistence project is wrapped into its model form; setProject does the reverse
			// through unwrapObject.
			return (IProject) WrapManager.getInstance().wrapObject(pdoProject);
		}
		catch(PDOException pdoException) {
			throw handleException(pdoException);
		}
	}

	public void setProject(IProject projectIn) throws ModelException
	{
		this.assertWriteInvariant();
		try {
			BHProject pdoProject = (BHProject) WrapManager.getInstance().unwrapObject(projectIn);
			_getExecution().setProject(pdoProject);
		}
		catch(PDOException pdoException)
		{
			throw handleException(pdoException);
		}
	}

    public IProcessLog getProcessLog() throws ModelException
	{
		try {
			BHAbstractProcessLog pdoProcessLog = _getExecution().getProcessLog();
			return (IProcessLog) WrapManager.getInstance().wrapObject(pdoProcessLog);
		}
		catch(PDOException pdoException) {
			throw handleException(pdoException);
		}
	}

    public IFileTransferLog getFileTransferLog() throws ModelException
    {
    	// Relies on the stored process log being a file transfer log; any other log type makes the
    	// cast throw ClassCastException, while a null result passes through as null.
    	return (IFileTransferLog) this.getProcessLog();
    }

	public Integer getType() throws ModelException
	{
		try {
			return new Integer(_getExecution().getType());
		}
		catch(PDOException pdoException) {
			throw handleException(pdoException);
		}
	}

	public String getConnectionInfo() throws ModelException
	{
		try {
			return _getExecution().getConnectionInfo();
		}
		catch(PDOException pdoException) {
			throw handleException(pdoException);
		}
	}

	public String getConnectionAddInfo() throws ModelException
	{
		try {
			return _getExecution().getConnectionAddInfo();
		}
		catch(PDOException pdoException) {
			throw handleException(pdoException);
		}
	}

	public Integer getFilesTransferredOK() throws ModelException
	{
		try {
			return new Integer(_getExecution().getFilesTransferredOk());
		}
		catch(PDOException pdoException) {
			throw handleException(pdoException);
		}
	}

	public Integer getFilesTransferredError() throws ModelException
	{
		try {
			return new Integer(_getExecution().getFilesTransferredErr());
		}
		catch(PDOException pdoException) {
			throw handleException(pdoException);
		}
	}

	public Long getBytesTransferred() throws ModelException
	{
		try {
			// The stored amount is a BigDecimal, and longValue drops any fractional part.
			return new Long(_getExecution().getBytesTransferred().longValue());
		}
		catch(PDOException pdoException) {
			throw handleException(pdoException);
		}
	}

	public void addFilesTransferredError() throws ModelException
	{
		this.assertWriteInvariant();
		try {
			// Adds one to the error count by reading it and writing it back; for example, a stored
			// count of 2 becomes 3.
			int temp = _getExecution().getFilesTransferredErr();
			++temp;
			_getExecution().setFilesTransferredErr(temp);
		}
		catch(PDOException pdoException) {
			throw handleException(pdoException);
		}
	}

	public void setFilesTransferredOk(int cnt) throws ModelException
	{
		this.assertWriteInvariant();
		try
    	{
            // Overwrites the success count outright, whereas addTransferredBytesForFile adds one
            // to whatever value is stored at that time.
            _getExecution().setFilesTransferredOk(cnt);
		} 
		catch (PDOException pdoException)
		{
			throw handleException(pdoException);
		}
	}

	public void addTransferredBytesForFile(long bytes) throws ModelException
	{
		this.assertWriteInvariant();
		try
    	{
			// Each call records one successful file: the success count goes up by one and the
			// bytes are added to the total. For example, with 3 files and 1000 bytes stored,
			// passing 500 leaves 4 files and 1500 bytes.
			int cnt = _getExecution().getFilesTransferredOk();
			++cnt;
			_getExecution().setFilesTransferredOk(cnt);

			long temp = _getExecution().getBytesTransferred().longValue();
			temp += bytes;
            // The new total is stored as a BigDecimal built from the long by way of a double.
            _getExecution().setBytesTransferred(new BigDecimal((double)temp));
		}
		catch(PDOException pdoException) {
			throw handleException(pdoException);
		}
	}

    // ------------------------------------------------------------------------
    // Private methods:
    // ------------------------------------------------------------------------

    private BHFileTransferExecution _getExecution()
    {
    	// Private to this class, so it is separate from the cast in Execution; it narrows the same
    	// PDO to the file-transfer type.
    	return (BHFileTransferExecution) this._getPDO();
    }
}
