package com.adobe.versioncue.model.backup;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.Model;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;

import java.sql.Timestamp;

/**
 * BackupExecution is responsible for creating new BackupExecution objects.
 */
public final class BackupExecutionFactory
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
         * Creates a BackupExecution object, which is not persistent yet.
         * This objects is not persistent unless a transaction has been successfully
         * committed (IProcessContext.commit(). Note, that a created Backupexecution 
         * object does not implicitly belong to a backup. This must be
         * done separately (eg. by BackupExecution.setBackup()).
         * @param context IProcessContext : call context, must not be <code>null</code>
         * @param owner IUser : user asscociated with the modification of the entity, must not be <code>null</code>
         * @param backupLog IBackupLog : log of the execution
         * @return a BackupExecution object which is not persistent yet.
         * @exception ModelException This exception is thrown if there was an error on creating the BackupExecution.
         */
        IBackupExecution create(IProcessContext context, IUser owner, IBackupLog backupLog) throws ModelException;
        
        /**
         * Finds an IBackupExecution object by its id.
         * @param context IProcessContect : call context, must not be <code>null</code>
         * @param id Integer : id of the IBackupExecution
         * @return IBackupExecution : the backup exectution identified by the given id
         * @exception ModelException This exception is thrown if there was an error the BackupExecution object.
         */
        IBackupExecution findById(IProcessContext context, Integer id) throws ModelException;
        
        /**
         * Finds an IBackupExecution object by another IBackupExecution object. 
         * @param context IProcessContext : call context, must not be <code>null</code>
         * @param backupExecution the example object to search for
         * @return IBackupExecution : the backup exectution found by example
         * @exception ModelException This exception is thrown if there was an error the BackupExecution object.
         */
        IBackupExecution findByExample(IProcessContext context, IBackupExecution backupExecution) throws ModelException;

		/**
         * Search for all BackupExecutions for the passed project.
         * @param context IProcessContext: call context, must not be <code>null</code>
         * @param projectId The ID of the project
         * @param startDate The start date of the execution
         * @param endDate The end date of the execution
         * @return an array of BackupExecutions found for the selected project which is in the passed time range.
         * @exception ModelException This exception is thrown if there was an error retrieving 
         *                            the IBackupExecution objects.
         */
        IBackupExecution[] find(IProcessContext context, Integer projectId, java.sql.Timestamp startDate, java.sql.Timestamp endDate) throws ModelException;
    }

    /**
     * Static access only; every method forwards to the IFactory implementation.
     */
    private BackupExecutionFactory()
    {
    }

    /**
     * Creates a BackupExecution object, which is not persistent yet.
     * This objects is not persistent unless a transaction has been successfully
     * committed (IProcessContext.commit(). Note, that a created BackupExecution 
     * object does not implicitly belong to a backup. This must be
     * done separately (eg. by BackupExecution.setBackup()).
     * 
     * @param context IProcessContext : call context, must not be <code>null</code>
     * @param owner IUser : user associated with the modification of the entity, must not be <code>null</code>
     * @param backupLog IBackupLog : log of the execution
     * @return a BackupExecution object which is not persistent yet.
     * @exception ModelException This exception is thrown if there was an error on creating the BackupExecution.
     */
    public static IBackupExecution create(IProcessContext context, IUser owner, IBackupLog backupLog) throws ModelException
    {
        // The returned execution is attached to no backup; the caller must link it, for example
        // with setBackup, and commit the context to persist it.
        return getInstance().create(context, owner, backupLog);
    }
    
    /**
     * Finds an IBackupExecution object by its id.
     * @param context IProcessContect : call context, must not be <code>null</code>
     * @param id Integer : id of the IBackupExecution
     * @return IBackupExecution : the backup exectution identified by the given id
     * @exception ModelException This exception is thrown if there was an error the BackupExecution object.
     */
    public static IBackupExecution findById(IProcessContext context, Integer id) throws ModelException
    {
        // Lookup and error handling belong to the implementation; this method only forwards the
        // arguments unchanged.
        return getInstance().findById(context, id);

    }
    
    /**
     * Finds an IBackupExecution object by another IBackupExecution object. 
     * @param context IProcessContext : call context, must not be <code>null</code>
     * @param backupExecution the example object to search for
     * @return IBackupExecution : the backup exectution found by example
     * @exception ModelException This exception is thrown if there was an error the BackupExecution object.
     */
    public static IBackupExecution findByExample(IProcessContext context, IBackupExecution backupExecution) throws ModelException
    {
        // How the example object is matched is decided by the implementation behind getInstance.
        return getInstance().findByExample(context, backupExecution);
    }

	/**
     * Search for all BackupExecutions for the passed project.
     * @param context IProcessContext: call context, must not be <code>null</code>
     * @param projectId The ID of the project
     * @param startDate The start date of the execution
     * @param endDate The end date of the execution
     * @return an array of BackupExecutions found for the selected project which is in the passed time range.
     * @exception ModelException This exception is thrown if there was an error retrieving 
     *                            the IBackupExecution objects.
     */
    public static IBackupExecution[] find(IProcessContext context, Integer projectId, java.sql.Timestamp startDate, java.sql.Timestamp endDate) throws ModelException
    {
        // The timestamps are passed through unchanged. Whether the range bounds are inclusive or
        // may be null is left to the implementation.
        return getInstance().find(context, projectId, startDate, endDate);
    }
    
    /**
     * The factory is fetched from the model's factory manager on every call and is not cached
     * here. A factory swapped in the manager therefore takes effect on the next call.
     */
    private static IFactory getInstance()
    {
    	// The factory manager must be set up before any method of this class is used.
    	return Model.getFactoryManager().getBackupExecutionFactory();
    }
}
