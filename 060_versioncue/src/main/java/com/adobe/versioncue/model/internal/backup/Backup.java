/*
 * Model object for a backup definition, backed by a persistent BHBackup. Each getter reads one
 * stored field. Each setter first passes the write invariant and then writes through. Yes/no
 * options are stored as shorts and converted by ConversionManager. Related project and user
 * objects pass through WrapManager to move between model and persistence types. Every PDOException
 * is turned into a ModelException by handleException. Name and comment length limits are enforced
 * before storing.
 */
package com.adobe.versioncue.model.internal.backup;

import com.adobe.versioncue.edgextend.BHBackup;
import com.adobe.versioncue.edgextend.BHProject;
import com.adobe.versioncue.edgextend.BHUser;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.ValidationException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.backup.IBackup;
import com.adobe.versioncue.model.internal.ConversionManager;
import com.adobe.versioncue.model.internal.ModelObject;
import com.adobe.versioncue.model.internal.WrapManager;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;

import java.util.Date;

/**
 * Backup implementation
 */
public class Backup extends ModelObject implements IBackup {

	/**
	 * Constructor
	 */
	public Backup(PDO pdo) {
		super(pdo);
	}

	/**
	 * The stored integer is returned unchanged; no mapping to named types happens here.
	 */
	public int getBackupType() throws ModelException {
		try {
			return _getBackup().getBackupType();
		} catch (PDOException e) {
			throw handleException(e);
		}
	}

	public IProject getProject() throws ModelException {
		try {
			BHProject pdo = _getBackup().getProject();
			// The persistence project is wrapped so that callers receive the model IProject for
			// it.
			return (IProject) WrapManager.getInstance().wrapObject(pdo);
		} catch (PDOException e) {
			throw handleException(e);
		}
	}

	public Boolean getCompressed() throws ModelException {
		try {
			// The flag is stored as a short and mapped to boolean by ConversionManager. The shared
			// Boolean constants are returned, so the result is never null.
			short shortValue = _getBackup().getIsCompressed();
			boolean result = ConversionManager.getInstance()
					.shortValueToBooleanValue(shortValue);
			return result ? Boolean.TRUE : Boolean.FALSE;
		} catch (PDOException e) {
			throw handleException(e);
		}
	}

	public Boolean getIncludeContent() throws ModelException {
		try {
			short shortValue = _getBackup().getIsIncludeContent();
			boolean result = ConversionManager.getInstance()
					.shortValueToBooleanValue(shortValue);
			return result ? Boolean.TRUE : Boolean.FALSE;
		} catch (PDOException e) {
			throw handleException(e);
		}
	}

	public Boolean getIncludeMetadata() throws ModelException {
		try {
			short shortValue = _getBackup().getIsIncludeMetadata();
			boolean result = ConversionManager.getInstance()
					.shortValueToBooleanValue(shortValue);
			return result ? Boolean.TRUE : Boolean.FALSE;
		} catch (PDOException e) {
			throw handleException(e);
		}
	}

	public Boolean getIncludeRevisions() throws ModelException {
		try {
			short shortValue = _getBackup().getIsIncludeRevisions();
			boolean result = ConversionManager.getInstance()
					.shortValueToBooleanValue(shortValue);
			return result ? Boolean.TRUE : Boolean.FALSE;
		} catch (PDOException e) {
			throw handleException(e);
		}
	}

	public void setCompressed(Boolean compressed) throws ModelException {
		assertWriteInvariant();

		try {
			// A null argument is stored as false. For example, setCompressed(null) writes the
			// short that ConversionManager produces for false.
			boolean booleanValue = false;
			if (compressed != null) {
				booleanValue = compressed.booleanValue();
			}
			short shortValue = ConversionManager.getInstance()
					.booleanValueToShortValue(booleanValue);
			_getBackup().setIsCompressed(shortValue);
		} catch (PDOException e) {
			throw handleException(e);
		}
	}

	public void setIncludeContent(Boolean includeContent)
			throws ModelException {
		// The write check comes before conversion, so a rejected write fails even for a null
		// argument.
		assertWriteInvariant();

		try {
			boolean booleanValue = false;
			if (includeContent != null) {
				booleanValue = includeContent.booleanValue();
			}
			short shortValue = ConversionManager.getInstance()
					.booleanValueToShortValue(booleanValue);
			_getBackup().setIsIncludeContent(shortValue);
		} catch (PDOException e) {
			throw handleException(e);
		}
	}

	public void setIncludeMetadata(Boolean includeMetadata)
			throws ModelException {
		assertWriteInvariant();
		try {
			boolean booleanValue = false;
			if (includeMetadata != null) {
				booleanValue = includeMetadata.booleanValue();
			}
			short shortValue = ConversionManager.getInstance()
					.booleanValueToShortValue(booleanValue);
			_getBackup().setIsIncludeMetadata(shortValue);
		} catch (PDOException e) {
			throw handleException(e);
		}
	}

	public void setIncludeRevisions(Boolean includeRevisions)
			throws ModelException {
		assertWriteInvariant();
		try {
			boolean booleanValue = false;
			if (includeRevisions != null) {
				booleanValue = includeRevisions.booleanValue();
			}
			short shortValue = ConversionManager.getInstance()
					.booleanValueToShortValue(booleanValue);
			_getBackup().setIsIncludeRevisions(shortValue);
		} catch (PDOException e) {
			throw handleException(e);
		}
	}

	public void setBackupType(int backupType) throws ModelException {
		assertWriteInvariant();
		try {
			// Any int is stored; no range check is made here.
			_getBackup().setBackupType(backupType);
		} catch (PDOException e) {
			throw handleException(e);
		}
	}

	public void setProject(IProject project) throws ModelException {
		assertWriteInvariant();
		try {
			// The model project is unwrapped back to its persistence object. The cast assumes that
			// object is a BHProject.
			BHProject pdo = (BHProject) WrapManager.getInstance()
					.unwrapObject(project);
			_getBackup().setProject(pdo);
		} catch (PDOException e) {
			throw handleException(e);
		}
	}

	public String getName() throws ModelException {
		try {
			// The model name is held in the persistent backupName field.
			return _getBackup().getBackupName();
		} catch (PDOException e) {
			throw handleException(e);
		}
	}

	public void setName(String name) throws ModelException {
		assertWriteInvariant();
		// This assert runs only when assertions are enabled. Without them, a null name fails with
		// NullPointerException on the length check below.
		assert (name != null) : "name != null";
		try {
			// Names of up to 128 characters are stored. A 129-character name is rejected with
			// ValidationException before anything is written.
			if (name.length() > 128) {
				throw new ValidationException(0, "name.length > 128");  //$NON-NLS-1$
			}
			_getBackup().setBackupName(name);
		} catch (PDOException e) {
			throw handleException(e);
		}
	}

	public Boolean getIncludeUser() throws ModelException {
		try {
			// This uses the same short-to-Boolean mapping as the other include flags, with null
			// never returned.
			short shortValue = _getBackup().getIsIncludeUser();
			boolean result = ConversionManager.getInstance()
					.shortValueToBooleanValue(shortValue);
			return result ? Boolean.TRUE : Boolean.FALSE;
		} catch (PDOException e) {
			throw handleException(e);
		}
	}

	public void setIncludeUser(Boolean includeUser) throws ModelException {
        assertWriteInvariant();
		try {
			boolean booleanValue = false;
			if (includeUser != null) {
				booleanValue = includeUser.booleanValue();
			}
			short shortValue = ConversionManager.getInstance()
					.booleanValueToShortValue(booleanValue);
			_getBackup().setIsIncludeUser(shortValue);
		} catch (PDOException e) {
			throw handleException(e);
		}
	}

	public String getComment() throws ModelException {
		try {
			return _getBackup().getComment();
		} catch (PDOException e) {
			throw handleException(e);
		}
	}

	public void setComment(String comment) throws ModelException {
		assertWriteInvariant();
		try {
			// The comment must not be null because its length is read first. 512 characters pass;
			// 513 are rejected before storing.
			if (comment.length() > 512) {
				throw new ValidationException(0, "comment.length > 512"); //$NON-NLS-1$
			}
			_getBackup().setComment(comment);
		} catch (PDOException e) {
			throw handleException(e);
		}
	}

	public Date getModificationDate() throws ModelException {
		try {
			return _getBackup().getModificationDate();
		} catch (PDOException e) {
			throw handleException(e);
		}
	}

	public IUser getModificationUser() throws ModelException {
        try {
	        // The stored user is wrapped into its model IUser.
	        BHUser pdo = _getBackup().getModificationUser();
	        return (IUser) WrapManager.getInstance().wrapObject(pdo);
        }
        catch (PDOException e) {
            throw handleException(e);
        }
	}

    public void setModificationUser (IUser user) throws ModelException {
        assertWriteInvariant();
        assert (user != null) : "user != null"; //$NON-NLS-1$
        
        try {
            // The model user is unwrapped to the BHUser that the persistent record links to.
            BHUser userPdo = (BHUser) WrapManager.getInstance().unwrapObject(user);
            _getBackup().setModificationUser(userPdo);
        }
        catch (PDOException e) {
            throw handleException(e);
        }
    }

	public int getKeepBackups() throws ModelException {
		try {
			Integer keepBackups = _getBackup().getKeepBackups();
			// The count is stored as a nullable Integer, and an unset value reads as 0. Callers
			// cannot tell unset apart from an explicit 0.
			if (keepBackups == null)
				return 0;
			return keepBackups.intValue();
		} catch (PDOException e) {
			throw handleException(e);
		}
	}

	public void setKeepBackups(int backupsToKeep) throws ModelException {
		assertWriteInvariant();
		try {
			// The value is boxed and stored as given; zero and negative counts are not rejected
			// here.
			_getBackup().setKeepBackups(new Integer(backupsToKeep));
		} catch (PDOException e) {
			throw handleException(e);
		}
	}

	public Boolean getIncludeReviews() throws ModelException {
		// This is a constant that reads nothing from storage, so every backup reports reviews as
		// included.
		return Boolean.TRUE;
	}

	/**
	 * @see com.adobe.versioncue.model.internal.ModelObject#internalGetId()
	 */
	protected Integer internalGetId() throws ModelException {
		try {
			// A new Integer wraps the stored id on each call.
			return new Integer(_getBackup().getId());
		} catch (PDOException e) {
			throw handleException(e);
		}
	}

	private BHBackup _getBackup() {
		return ((BHBackup) _getPDO());
	}
}
