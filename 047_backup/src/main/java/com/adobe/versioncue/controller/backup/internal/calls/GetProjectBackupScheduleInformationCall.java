/*
 * Returns the task schedule calendar attached to one backup. Validation requires an IBackupParams
 * with a non-null backup. executeItem checks the caller's function right on that backup's project,
 * then starts a localized progress task. It fetches the calendar from
 * BackupScheduleInformationFactory and closes the monitor in a finally block.
 */
package com.adobe.versioncue.controller.backup.internal.calls;

import com.adobe.versioncue.backup.schedule.BackupScheduleInformationFactory;
import com.adobe.versioncue.backup.schedule.ITaskScheduleCalendar;
import com.adobe.versioncue.controller.backup.parameter.IBackupParams;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.backup.IBackup;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * A controller call to get the schedule information of a Backup Object. 
 */
public class GetProjectBackupScheduleInformationCall extends BackupControllerCall {

    public GetProjectBackupScheduleInformationCall() {
        super(true, 
              "getProjectBackupScheduleInformation", 
              "fktname_getProjectBackupScheduleInformation"
        );
    }
    
    protected void validateParameter(IControllerParams params) throws IllegalArgumentException {
        checkInstanceOf(params, IBackupParams.class);

        final IBackupParams backupParams = (IBackupParams)params;
        
        checkNotNull(backupParams.getBackup(),"Backup");
    }
    
    protected Object executeItem(IProcessContext context, IProgressMonitor progressMonitor, IControllerParams params)
        throws BauhausException {

//          *****************
//          * INPUT CHECKING
//          *****************  
        final IBackupParams backupParams = ( IBackupParams ) params;
        // The backup is used as it is given, with no normalization step.
        final IBackup backup = backupParams.getBackup();
        
        // This check runs before beginTask, so when it fails the monitor is never started or
        // closed.
        checkProjectFunctionRight(context,backup.getProject());
        
//          *************
//          * ACTIVATION
//          *************        
        
        String task = localize( context, "progress_create_server_backup" ); //$NON-NLS-1$
        // The label comes from the localized "progress_create_server_backup" key, and the task is
        // sized at 1000 units.
        progressMonitor.beginTask( task, 1000 );
                
        // The variable starts as null and is returned without a check, so a null from the factory
        // reaches the caller unchanged.
        ITaskScheduleCalendar taskScheduleCalendar = null;
        
        try {
            taskScheduleCalendar = BackupScheduleInformationFactory.getByBackup( context, backup );
        }
        finally {
            // The monitor is closed even when the factory lookup throws, and the exception still
            // propagates.
            progressMonitor.done();
        }
        
        return taskScheduleCalendar;
    }    
}
