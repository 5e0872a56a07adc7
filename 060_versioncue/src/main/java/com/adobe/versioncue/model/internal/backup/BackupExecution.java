/*
 * Model object for the record of one backup run, backed by a persistent BHBackupExecution. It
 * exposes the backup file name, its size, the container and asset counts, a comment, and links to
 * the backup definition and the process log. Getters read straight from the record. Setters pass
 * the write invariant first and then write through, and every PDOException becomes a
 * ModelException. Counts are accepted as long but stored as int, and the size is stored as a
 * BigDecimal.
 */
package com.adobe.versioncue.model.internal.backup;

import com.adobe.versioncue.edgextend.BHAbstractProcessLog;
import com.adobe.versioncue.edgextend.BHBackup;
import com.adobe.versioncue.edgextend.BHBackupExecution;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.ValidationException;
import com.adobe.versioncue.model.backup.IBackup;
import com.adobe.versioncue.model.backup.IBackupExecution;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.internal.processing.Execution;
import com.adobe.versioncue.model.processing.IProcessLog;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;

import java.math.BigDecimal;

/**
 * Backup execution implementation
 */
public class BackupExecution extends Execution implements IBackupExecution {

	/**
	 * Constructor
	 */
	public BackupExecution(PDO pdo) {
		super(pdo);
	}

	public IProcessLog getProcessLog() throws ModelException {
		try {
			BHAbstractProcessLog pdo = _getExecution().getProcessLog();
			// The persistence log object is wrapped into its model IProcessLog.
			return (IProcessLog) WrapManager.getInstance().wrapObject(pdo);
		} catch (PDOException e) {
			throw handleException(e);
		}
	}

	public long getAssetsInBackup() throws ModelException {
		try {
			return _getExecution().getAssetsInBackup();
		} catch (PDOException e) {
			throw handleException(e);
		}
	}

	public String getBackupFileName() throws ModelException {
		try {
			return _getExecution().getBackupFileName();
		} catch (PDOException e) {
			throw handleException(e);
		}
	}

	public long getBackupSizeInBytes() throws ModelException {
		try {
		    // The size is stored as a BigDecimal. longValue drops any fraction and returns the
		    // whole number of bytes.
		    return (_getExecution().getBackupSize()).longValue();
		} catch (PDOException e) {
			throw handleException(e);
		}
	}

	public long getContainerInBackup() throws ModelException {
		try {
			return _getExecution().getContainersInBackup();
		} catch (PDOException e) {
			throw handleException(e);
		}
	}

	public void setBackupFileName(String backupFileName) throws ModelException {
		assertWriteInvariant();
		try {
			_getExecution().setBackupFileName(backupFileName);
		} catch (PDOException e) {
			throw handleException(e);
		}
	}

	public void setBackupSizeInBytes(long sizeInBytes) throws ModelException {
		assertWriteInvariant();
		try {
			// The long passes through double before becoming a BigDecimal. That is exact up to
			// 2^53 bytes; above it, low digits can change, so 9007199254740993 is stored as
			// 9007199254740992.
			_getExecution().setBackupSize(new BigDecimal((double) sizeInBytes));
		} catch (PDOException e) {
			throw handleException(e);
		}
	}

	public void setContainerInBackup(long storedContainer)
			throws ModelException {
		assertWriteInvariant();
		try {
			// The narrowing cast keeps only the low 32 bits. Counts up to Integer.MAX_VALUE
			// survive, while 2147483648 is stored as -2147483648.
			_getExecution().setContainersInBackup((int) storedContainer);
		} catch (PDOException e) {
			throw handleException(e);
		}
	}

	public void setAssetsInBackup(long assetsStored) throws ModelException {
		assertWriteInvariant();
		try {
			// The same int narrowing applies as for the container count.
			_getExecution().setAssetsInBackup((int) assetsStored);
		} catch (PDOException e) {
			throw handleException(e);
		}
	}

	public IBackup getBackup() throws ModelException {
		try {
			BHBackup pdo = _getExecution().getBackup();
			// The stored backup definition is wrapped into its model IBackup.
			return (IBackup) WrapManager.getInstance().wrapObject(pdo);
		} catch (PDOException e) {
			throw handleException(e);
		}
	}

	public void setBackup(IBackup backup) throws ModelException {
		assertWriteInvariant();
		try {
			// The model backup is unwrapped back to the BHBackup that the record references.
			BHBackup pdo = (BHBackup) WrapManager.getInstance().unwrapObject(backup);
			_getExecution().setBackup(pdo);
		} catch (PDOException e) {
			throw handleException(e);
		}
	}

	public String getComment() throws ModelException {
		try {
			return _getExecution().getComment();
		} catch (PDOException e) {
			throw handleException(e);
		}
	}

	public void setComment(String comment) throws ModelException {
		assertWriteInvariant();
		assert (comment != null) : "comment != null"; //$NON-NLS-1$
		try {
			// 512 characters are accepted; 513 are rejected with ValidationException before
			// storing.
			if (comment.length() > 512) {
				throw new ValidationException(0, "comment.length > 512");  //$NON-NLS-1$
			}
			_getExecution().setComment(comment);
		} catch (PDOException e) {
			throw handleException(e);
		}
	}

	public String toString() {
		try {
			// 128 is only the initial buffer capacity and grows as needed; it is not a length
			// limit.
			StringBuffer buffer = new StringBuffer(128);
			buffer.append("BackupExecution [");  //$NON-NLS-1$
			buffer.append("BackupFileName: ").append(getBackupFileName());  //$NON-NLS-1$
			buffer.append(", SizeOfBackupInBytes: ").append(getBackupSizeInBytes());  //$NON-NLS-1$
			buffer.append(", Container in Backup: ").append(getContainerInBackup());  //$NON-NLS-1$
			buffer.append(", Assets in Backup: ").append(getAssetsInBackup());  //$NON-NLS-1$
			buffer.append(']');
			return buffer.toString();
		} catch (ModelException e) {
			// If any of the four reads fails, the exception's text is returned instead, so
			// toString never throws ModelException.
			return (e.toString());
		}
	}

	private BHBackupExecution _getExecution() {
		return ((BHBackupExecution) _getPDO());
	}

    public String getProjectName ()
    {
        return null;
    }


    public void setProjectName (String projectName)
    {
        assertWriteInvariant();
        assert (projectName != null) : "projectName != null"; //$NON-NLS-1$
    }


    public void setBackupName (String backupName)
    {
        
    }


    public String getBackupName ()
    {
        return null;
    }
}

// EOF
