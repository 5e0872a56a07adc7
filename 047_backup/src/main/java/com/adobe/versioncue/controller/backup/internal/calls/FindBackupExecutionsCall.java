/*
 * Looks up every execution record stored for one backup and returns them as an array.
 * validateParameter requires an IBackupParams that carries a backup. executeItem normalizes that
 * backup through WrapManager, checks the caller's function right on the backup's project, and then
 * queries BackupFactory by the backup's id. The progress monitor is opened at the start of
 * executeItem and closed in a finally block.
 */
package com.adobe.versioncue.controller.backup.internal.calls;

import com.adobe.versioncue.controller.backup.BackupException;
import com.adobe.versioncue.controller.backup.parameter.IBackupParams;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.backup.BackupFactory;
import com.adobe.versioncue.model.backup.IBackup;
import com.adobe.versioncue.model.backup.IBackupExecution;
import com.adobe.versioncue.model.internal.WrapManager;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * A controller call to find all backup execution records owned by the given backup.
 * A BackupException is thrown if no backup executions could be found.
 */
public final class  FindBackupExecutionsCall extends BackupControllerCall {
    
    public FindBackupExecutionsCall() {
        super(true, 
              "findBackupExecutions", 
              "fktname_findBackupExecutions");
    }
    
    protected void validateParameter(IControllerParams params) throws IllegalArgumentException {
        checkInstanceOf(params, IBackupParams.class);

        final IBackupParams backupParams = (IBackupParams)params;
        
        checkNotNull(backupParams.getBackup(),"Backup");
    }
    
    protected Object executeItem(IProcessContext context, IProgressMonitor monitor, IControllerParams params)
        throws BauhausException {
        
        // The task gets 1000 units but no worked() calls, so progress jumps straight to done.
        monitor.beginTask(null,1000);
        
        try {
//          *****************
//          * INPUT CHECKING
//          *****************        
            final IBackupParams backupParams = ((IBackupParams)params);
            
//          The provided backup may not be actual data, so normalize it.
            
            IBackup backup = backupParams.getBackup();
            backup = (IBackup)WrapManager.getInstance().normalizeObject(backup);
            
            // The rights check comes before the query, so a caller without rights on the project
            // gets no execution data.
            checkProjectFunctionRight(context,backup.getProject());

            // The lookup uses only the id of the normalized backup, not the object passed in.
            IBackupExecution[] backupExecutions = BackupFactory.findBackupExecutionByBackup( context, backup.getId() );

            // Only a null result raises the error, with code 600 and the backup id as the message
            // argument. An empty array is returned to the caller as a normal result.
            if( backupExecutions == null ) {
                throw new BackupException( createErrorStatus( context, 600, "findbyid_error", new Object[] { backup.getId() } ) );  //$NON-NLS-1$
            }
            else {
                return backupExecutions;
            }
        }
        finally {
            // Because done() is in the finally block, the monitor is also closed when the rights
            // check, normalization or query throws.
            monitor.done();
        }
    }
}
