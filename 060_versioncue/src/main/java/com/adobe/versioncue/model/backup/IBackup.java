package com.adobe.versioncue.model.backup;

import com.adobe.versioncue.model.IModelObject;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IProject;

import java.util.Date;

/**
 * A IBackup is a context for backup-related activities. Binds together all executions
 * that are connected to a backup.
 */
public interface IBackup extends IModelObject
{
    /**
     * Type codes passed as backupType or type to BackupFactory and returned by getBackupType.
     */
    int BACKUPTYPE_SERVER = 1;
    int BACKUPTYPE_PROJECT = 2;
    int BACKUPTYPE_DIRECTPROJECT = 3;

    /**
     * Keys of the settings map passed to BackupFactory create and save methods.
     */
    String BACKUPFLAG_DIRECT = "direct";
    String BACKUPFLAG_COMPRESSED = "compressed";
    String BACKUPFLAG_INCLUDEMETADATA = "includeMetadata";
    String BACKUPFLAG_INCLUDEREVISIONS = "includeRevisions";
    String BACKUPFLAG_INCLUDEUSER = "includeUser";
    String BACKUPFLAG_INCLUDEREVIEWS = "includeReviews";
    String BACKUPFLAG_PROJECT = "project";

    /**
     * Further settings map keys for the backup's name and comment.
     */
    String BACKUP_NAME = "name";
    String BACKUP_COMMENT = "comment";
    /**
     * The key string is "keepBackups", not the constant name. Its value pairs with getKeepBackups,
     * the number of executions kept.
     */
    String BACKUP_KEEPBACKUPEXECUTIONS = "keepBackups";

    /**
     * Retrieves the name of this backup.
     *
     * @return the name of this backup.
     * @throws ModelException is thrown in the case of an error.
     */
    String getName() throws ModelException;
    
    /**
     * Retrieves the comment associated with this backup, which
     * allows adding some description to a backup.
     *
     * @return the comment text.
     * @throws ModelException is thrown in the case of an error.
     */
    String getComment() throws ModelException;

    /**
     * Retrieves the type of this backup.
     *
     * @return the type of this backup.
     * @throws ModelException is thrown in the case of an error.
     */
    int getBackupType() throws ModelException;

    /**
     * Retrieves the project if this is a project backup
     *
     * @return the associates project.
     * @throws ModelException is thrown in the case of an error.
     */
    public IProject getProject() throws ModelException;    

    /**
     * Retrieves if this backup must be saved compressed.
     *
     * @return the compression flag.
     * @throws ModelException is thrown in the case of an error.
     */
    Boolean getCompressed() throws ModelException;

    /**
     * Retrieves if this backup must include content.
     *
     * @return the content flag.
     * @throws ModelException is thrown in the case of an error.
     */
    Boolean getIncludeContent() throws ModelException;

    /**
     * Retrieves if this backup must include metadata.
     *
     * @return the metadata flag.
     * @throws ModelException is thrown in the case of an error.
     */
    Boolean getIncludeMetadata() throws ModelException;

    /**
     * Retrieves if this backup must include revisions.
     *
     * @return the revisions flag.
     * @throws ModelException is thrown in the case of an error.
     */
    Boolean getIncludeRevisions() throws ModelException;

    /**
     * Retrieves if this backup must include users.
     *
     * @return the users flag.
     * @throws ModelException is thrown in the case of an error.
     */
    Boolean getIncludeUser() throws ModelException;

    /**
     * Retrieves if this backup must include reviews.
     *
     * @return the reviews flag.
     * @throws ModelException is thrown in the case of an error.
     */
    Boolean getIncludeReviews() throws ModelException;

    /**
     * Date of the last modification of this backup.
     */
    Date getModificationDate() throws ModelException;

    /**
     * User who made the last modification.
     */
    IUser getModificationUser() throws ModelException;
    
    /**
     * Returns the number of backupExecutions to keep.
     *
     * @return the number.
     * @throws ModelException is thrown in the case of an error.
     */
    int getKeepBackups() throws ModelException;
}
