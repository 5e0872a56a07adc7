package com.adobe.versioncue.model.backup;

import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.processing.IExecution;

/**
 * An IBackupExecution denotes one running instance of a running backup.
 * The associate stores any information for tracking the progress and for 
 * reporting the result of one execution run.
 */
public interface IBackupExecution extends IExecution
{

    /**
     * Counters below are set through the matching setters while an execution runs.
     */
    long getAssetsInBackup() throws ModelException;

    long getContainerInBackup() throws ModelException;

    /**
     * Size of the written backup file in bytes.
     */
    long getBackupSizeInBytes() throws ModelException;

    /**
     * Fully qualified name, as stored by setBackupFileName.
     */
    String getBackupFileName() throws ModelException;
    
    /**
     * The project name is stored as text on the execution.
     */
    String getProjectName() throws ModelException;
    
    void setProjectName(String projectName) throws ModelException;
        
    String getComment() throws ModelException;

    void setComment(String comment) throws ModelException;
    
    /**
     * Returns the backup the execution is assigned to.
     */
    IBackup getBackup() throws ModelException;
    
    /**
     * Sets the amount of assets in the backup
     */
    void setAssetsInBackup(long assetsInBackup) throws ModelException;
    
    
    /**
     * Sets the amount of containers in the backup
     */
    void setContainerInBackup(long containerInBackup) throws ModelException;
    
    /**
     * Sets the size of the backup in bytes.
     */
    void setBackupSizeInBytes(long backupSizeInBytes) throws ModelException;
    
    /**
     * Sets the fully qualified filename of the backup
     * @param restoreFileName File name of backup
     * @throws ModelException
     */
    void setBackupFileName(String restoreFileName) throws ModelException;
    
    /**
     * Assigns the currently executed backup for this execution
     * @param backup the backup
     * @throws ModelException
     */
    void setBackup(IBackup backup) throws ModelException;
    
    /**
     * Sets the name of the backup
     * @param processName Name of the backup
     * @throws ModelException
     */
    void setBackupName(String processName) throws ModelException;
    
    /**
     * Returns the name of the backup
     * @return String Name of the backup
     */
    String getBackupName() throws ModelException;
}
