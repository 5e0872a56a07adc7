package com.adobe.versioncue.model.backup;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.Model;
import com.adobe.versioncue.model.ModelException;

import java.util.Map;

/**
 * The BackupFactory
 */
public final class BackupFactory
{

    /**
     * This is the factory interface, which is used by the model layer 
     * to access factory classes throughout the model implementation. For each
     * model object type defined there exists a specific factory implementation,
     * that creates instances of the specific model implementation object.
     */
    public interface IFactory
    {
        /**
         * Asynchronously creates a IBackup which is not persistent yet.
         * 
         * @param context call context, must not be <code>null</code>
         * @param backupType type of the backup
         * @param settings parameters to specify the backup, for example file name, compressed, ... muss not be <code>null</code>
         * @return created backup entity
         * @exception ModelException This exception is thrown if an exception occured creating the backup
         */
        IBackup createBackup(IProcessContext context, int backupType, Map settings) throws ModelException;
        
        /**
         * Synchronously creates a IBackup.
         * 
         * @param context call context, must not be <code>null</code>
         * @param backupType type of the backup
         * @param settings parameters to specify the backup, for example file name, compressed, ... muss not be <code>null</code>
         * @exception ModelException This exception is thrown the backup is already in progress or it failed
         */
        IBackup createDirectBackup(IProcessContext context, int backupType, Map settings) throws ModelException;

        /**
         * Saves a IBackup.
         * 
         * @param context call context, must not be <code>null</code>
         * @param backup IBackup instance used for backup, must not be <code>null</code>
         * @param settings parameters to specify the backup, for example file name, compressed, ... muss not be <code>null</code>
         * @exception ModelException This exception is thrown the backup is already in progress or it failed
         */
        IBackup saveBackup(IProcessContext context, IBackup backup, Map settings) throws ModelException;

        /**
         * Find backups by type.
         * 
         * @param context call context, must not be <code>null</code>
         * @param type the backup type to find
         * @param projectId the id of the project
         * @return array of backups
         * @throws ModelException
         */
        IBackup[] findByBackupType(IProcessContext context, int type, int projectId) throws ModelException;
        
        /**
         * Find a backup execution by project
         * 
         * @param context call context, must not be <code>null</code>
         * @param projectId the id of the project
         * @return array of backup executions
         * @throws ModelException
         */
        IBackupExecution[] findBackupExecutionByProject(IProcessContext context, int projectId) throws ModelException;
        
        /**
         * Find a backup execution by bacup
         * 
         * @param context call context, must not be <code>null</code>
         * @param id the id of the backup
         * @return array of backup executions
         * @throws ModelException
         */
        IBackupExecution[] findBackupExecutionByBackup(IProcessContext context, int id) throws ModelException;
        
        /**
         * Find a backup execution by id
         * 
         * @param context call context, must not be <code>null</code>
         * @param id the id of the backup execution
         * @return the backup execution
         * @throws ModelException
         */
        IBackupExecution findBackupExecutionById(IProcessContext context, int id) throws ModelException;
        
        /**
         * Find a backup by name
         * 
         * @param context call context, must not be <code>null</code>
         * @param name Name of the backup you are looking for
         * @param projectId the id of the project
         * @return the backup matchin the give name
         * @throws ModelException
         */
        IBackup findByBackupName(IProcessContext context, String name, int projectId) throws ModelException;

        /**
         * Find a backup by Id
         * 
         * @param context call context, must not be <code>null</code>
         * @param id the Id of the backup
         * @return the backup with given id
         * @throws ModelException
         */
        IBackup findById(IProcessContext context, int id) throws ModelException;

        /**
         * Will start a server backup with all projects included. The backup file will placed to the
         * given path.
         * 
         * @param context   call context, must not be <code>null</code>
         * @param backupId   the id of the backup
         * @param pathToBackupLocation  Path to a directory, where the backup file will be created.  
         */
        void executeServerBackup(IProcessContext context, int backupId, String pathToBackupLocation) throws ModelException;

        /**
         * Will restore a server backup onto the database. 
         */
        void executeServerRestore() throws ModelException;
        
    }
    /**
     * Constructor
     */
    private BackupFactory()
    {
    }

    /**
     * Asynchronously creates a IBackup which is not persistent yet.
     * 
     * @param context call context, must not be <code>null</code>
     * @param backupType type of the backup
     * @param settings parameters to specify the backup, for example file name, compressed, ... muss not be <code>null</code>
     * @return created backup entity
     * @exception ModelException This exception is thrown if an exception occured creating the backup
     */
    public static IBackup createBackup(IProcessContext context, int backupType, Map settings) throws ModelException
    {
        // Returns while the backup runs asynchronously, so the backup is not persistent on return.
        // createDirectBackup runs synchronously instead.
        return getInstance().createBackup(context, backupType, settings);
    }
    
    /**
     * Synchronously creates a IBackup.
     * 
     * @param context call context, must not be <code>null</code>
     * @param backupType type of the backup
     * @param settings parameters to specify the backup, for example file name, compressed, ... muss not be <code>null</code>
     * @exception ModelException This exception is thrown the backup is already in progress or it failed
     */
    public static IBackup createDirectBackup(IProcessContext context, int backupType, Map settings) throws ModelException
    {
        // Synchronous variant. It fails with a ModelException if a backup is already in progress.
        return getInstance().createDirectBackup(context, backupType, settings);
    }


    /**
     * Saves a IBackup.
     * 
     * @param context call context, must not be <code>null</code>
     * @param backup IBackup instance used for backup, must not be <code>null</code>
     * @param settings parameters to specify the backup, for example file name, compressed, ... muss not be <code>null</code>
     * @exception ModelException This exception is thrown the backup is already in progress or it failed
     */
    public static IBackup saveBackup(IProcessContext context, IBackup backup, Map settings) throws ModelException
    {
        // The settings map uses the keys declared in IBackup, such as BACKUP_NAME and the
        // BACKUPFLAG_ constants.
        return getInstance().saveBackup(context, backup, settings);
    }
    
    /**
     * Find backups by type.
     * 
     * @param context call context, must not be <code>null</code>
     * @param type the backup type to find
     * @param projectId the id of the project
     * @return array of backups
     * @throws ModelException
     */
    public static IBackup[] findBackupByType(IProcessContext context, int type, int projectId) throws ModelException
    {
        // The public name differs from the interface method: findBackupByType forwards to
        // findByBackupType with the same arguments.
        return getInstance().findByBackupType(context, type, projectId);
    }

    /**
     * Find a backup by name
     * 
     * @param context call context, must not be <code>null</code>
     * @param name Name of the Backup you are looking for
     * @param projectid the id of the project
     * @return the backup matchin the give name
     * @throws ModelException
     */
    public static IBackup findBackupByName(IProcessContext context, String name, int projectid) throws ModelException
    {
        // Forwards to findByBackupName; the name is matched only within the given project.
        return getInstance().findByBackupName(context, name, projectid);  
    }
    
    /**
     * Find a backup by Id
     * 
     * @param context call context, must not be <code>null</code>
     * @param backupId the Id of the backup
     * @return the backup with given id
     * @throws ModelException
     */
    public static IBackup findById(IProcessContext context, int backupId) throws ModelException
    {
        // Finds a backup by its id; the lookup itself belongs to the implementation.
        return getInstance().findById(context, backupId);  
    }
    
    /**
     * Finds all executions belonging to the backup with the given id.
     */
    public static IBackupExecution[] findBackupExecutionByBackup(IProcessContext context, int backupId) throws ModelException
    {
        return getInstance().findBackupExecutionByBackup(context, backupId);
    }

    /**
     * Finds all backup executions for the project with the given id.
     */
    public static IBackupExecution[] findBackupExecutionByProject(IProcessContext context, int projectId) throws ModelException
    {
        return getInstance().findBackupExecutionByProject(context, projectId);
    }

    /**
     * Finds one backup execution by its own id, not by the id of its backup.
     */
    public static IBackupExecution findBackupExecutionById(IProcessContext context, int backupExecutionId) throws ModelException
    {
        return getInstance().findBackupExecutionById(context, backupExecutionId);
    }

    /**
     * Will start a server backup with all projects included. The backup file will placed to the
     * given path.
     * 
     * @param context   call context, must not be <code>null</code>
     * @param backupId   the id of the backup
     * @param pathToBackupLocation  Path to a directory, where the backup file will be created.  
     */
    public static void executeServerBackup(IProcessContext context, int backupId, String pathToBackupLocation) throws ModelException
    {
        // The path names a directory; the backup file is created inside it and includes all
        // projects.
        getInstance().executeServerBackup(context, backupId, pathToBackupLocation);
    }
    
    /**
     * Will restore a server backup onto the database. 
     */
    public static void executeServerRestore() throws ModelException
    {
        // Unlike every other operation here, this takes no process context and no arguments.
        getInstance().executeServerRestore();
    }

    private static IFactory getInstance()
    {
        // This is the same factory-manager lookup as in BackupExecutionFactory, repeated on each
        // call.
        return Model.getFactoryManager().getBackupFactory();
    }
}
