/*
 * Exposes backup operations as one method each. Each method builds a new call object of the
 * matching class, packs its arguments into an Object array, and runs it through
 * AbstractManagerCall.execute with the caller's process context, progress monitor and byte code 3.
 * It then casts what comes back to ISResult. The class keeps no fields, and each method creates
 * its own call object, so the methods may be called in any order. Arguments take one of two
 * shapes: a single value as the only element, or several values as an inner array that is itself
 * the only element.
 */
package com.adobe.versioncue.soap.backup.manager;

import com.adobe.versioncue.soap.backup.manager.calls.CreateProjectBackupCall;
import com.adobe.versioncue.soap.backup.manager.calls.CreateServerBackupCall;
import com.adobe.versioncue.soap.backup.manager.calls.DeleteAllProjectBackupsCall;
import com.adobe.versioncue.soap.backup.manager.calls.DeleteAllServerBackupsCall;
import com.adobe.versioncue.soap.backup.manager.calls.DeleteProjectBackupCall;
import com.adobe.versioncue.soap.backup.manager.calls.DeleteServerBackupCall;
import com.adobe.versioncue.soap.backup.manager.calls.ExecuteProjectBackupCall;
import com.adobe.versioncue.soap.backup.manager.calls.ExecuteServerBackupCall;
import com.adobe.versioncue.soap.backup.manager.calls.GetProjectBackupLogsCall;
import com.adobe.versioncue.soap.backup.manager.calls.GetProjectBackupsCall;
import com.adobe.versioncue.soap.backup.manager.calls.GetServerBackupLogsCall;
import com.adobe.versioncue.soap.backup.manager.calls.GetServerBackupsCall;
import com.adobe.versioncue.soap.backup.manager.calls.RestoreProjectBackupCall;
import com.adobe.versioncue.soap.backup.manager.calls.RestoreProjectBackupFromLocationCall;
import com.adobe.versioncue.soap.backup.manager.calls.RestoreServerBackupCall;
import com.adobe.versioncue.soap.backup.manager.calls.RestoreServerBackupFromLocationCall;
import com.adobe.versioncue.soap.base.isobject.ISResult;
import com.adobe.versioncue.soap.base.managercall.AbstractManagerCall;
import com.adobe.versioncue.soap.base.version1.serialize.SResult;

public class BackupManagerBase
{
    /**
     * Project ID and settings travel together as one inner array. For example, projectID 7 becomes
     * {{Integer 7, backuParams}}, a one-element outer array whose element holds both values.
     */
    public ISResult createProjectBackup ( com.adobe.versioncue.core.IProcessContext _IProcessContext, org.eclipse.core.runtime.IProgressMonitor _IProgressMonitor, int projectID, com.adobe.versioncue.soap.backup.isobject.ISBackupSetting[] backuParams ) 
	{
		// A fresh call instance is made per request, so nothing in this class is shared between
		// requests.
		AbstractManagerCall call = (AbstractManagerCall) new CreateProjectBackupCall ();
		// The cast throws ClassCastException if execute returns anything that is not an ISResult,
		// while a null return passes through as null.
		return( (ISResult) call.execute( _IProcessContext, _IProgressMonitor, new Object[] {new Object[] { new Integer( projectID ), backuParams} } , (byte) 3 ));
	}

    /**
     * The settings array is the single argument, so it sits directly as the only element with no
     * inner array.
     */
    public ISResult createServerBackup ( com.adobe.versioncue.core.IProcessContext _IProcessContext, org.eclipse.core.runtime.IProgressMonitor _IProgressMonitor, com.adobe.versioncue.soap.backup.isobject.ISBackupSetting[] backupParams ) 
	{
		AbstractManagerCall call = (AbstractManagerCall) new CreateServerBackupCall ();
		return( (ISResult) call.execute( _IProcessContext, _IProgressMonitor, new Object[] {backupParams} , (byte) 3 ));
	}

    public ISResult deleteAllServerBackups ( com.adobe.versioncue.core.IProcessContext _IProcessContext, org.eclipse.core.runtime.IProgressMonitor _IProgressMonitor ) 
	{
		AbstractManagerCall call = (AbstractManagerCall) new DeleteAllServerBackupsCall ();
		// The call receives one fixed string as its only element, since this method takes no input
		// beyond context and monitor.
		return( (ISResult) call.execute( _IProcessContext, _IProgressMonitor, new Object[] {"Fill in the appropriate Data"} , (byte) 3 ));
	}

    public ISResult deleteAllProjectBackups ( com.adobe.versioncue.core.IProcessContext _IProcessContext, org.eclipse.core.runtime.IProgressMonitor _IProgressMonitor ) 
	{
		AbstractManagerCall call = (AbstractManagerCall) new DeleteAllProjectBackupsCall ();
		// A fixed Integer 2 is sent as the sole element, so no caller value reaches this call.
		return( (ISResult) call.execute( _IProcessContext, _IProgressMonitor, new Object[] { new Integer(2) } , (byte) 3 ));
	}

    public ISResult deleteProjectBackup ( com.adobe.versioncue.core.IProcessContext _IProcessContext, org.eclipse.core.runtime.IProgressMonitor _IProgressMonitor, int backupEntryId ) 
	{
		AbstractManagerCall call = (AbstractManagerCall) new DeleteProjectBackupCall ();
		// The int id is boxed with new Integer so it can be stored in the Object array.
		return( (ISResult) call.execute( _IProcessContext, _IProgressMonitor, new Object[] { new Integer(backupEntryId) } , (byte) 3 ));
	}

    public ISResult deleteServerBackup ( com.adobe.versioncue.core.IProcessContext _IProcessContext, org.eclipse.core.runtime.IProgressMonitor _IProgressMonitor, int executionId ) 
	{
		AbstractManagerCall call = (AbstractManagerCall) new DeleteServerBackupCall ();
		// The execution id is boxed and sent alone, the same shape as deleteProjectBackup.
		return( (ISResult) call.execute( _IProcessContext, _IProgressMonitor, new Object[] { new Integer(executionId) } , (byte) 3 ));
	}

    public ISResult executeProjectBackup ( com.adobe.versioncue.core.IProcessContext _IProcessContext, org.eclipse.core.runtime.IProgressMonitor _IProgressMonitor, int id, java.lang.String name ) 
	{
		AbstractManagerCall call = (AbstractManagerCall) new ExecuteProjectBackupCall ();
		// Id and name go as an inner array {Integer id, name}, matching the nested shape used by
		// createProjectBackup.
		return( (ISResult) call.execute( _IProcessContext, _IProgressMonitor, new Object[] {new Object[] { new Integer( id ), name} } , (byte) 3 ));
	}

    public ISResult executeServerBackup ( com.adobe.versioncue.core.IProcessContext _IProcessContext, org.eclipse.core.runtime.IProgressMonitor _IProgressMonitor, int id, java.lang.String backupName ) 
	{
		AbstractManagerCall call = (AbstractManagerCall) new ExecuteServerBackupCall ();
		// The server variant packs {Integer id, backupName} the same way as executeProjectBackup.
		return( (ISResult) call.execute( _IProcessContext, _IProgressMonitor, new Object[] {new Object[] { new Integer( id ), backupName} } , (byte) 3 ));
	}

    public ISResult getProjectBackupLogs ( com.adobe.versioncue.core.IProcessContext _IProcessContext, org.eclipse.core.runtime.IProgressMonitor _IProgressMonitor, int backupEntryId, java.util.Calendar startDate ) 
	{
		AbstractManagerCall call = (AbstractManagerCall) new GetProjectBackupLogsCall ();
		// The backupEntryId is boxed and sent as the sole element of the argument array.
		return( (ISResult) call.execute( _IProcessContext, _IProgressMonitor, new Object[] { new Integer(backupEntryId) } , (byte) 3 ));
	}

    public ISResult getProjectBackups ( com.adobe.versioncue.core.IProcessContext _IProcessContext, org.eclipse.core.runtime.IProgressMonitor _IProgressMonitor, int projectID ) 
	{
		AbstractManagerCall call = (AbstractManagerCall) new GetProjectBackupsCall ();
		// The project id is the single boxed argument. For example, 12 becomes {Integer 12}.
		return( (ISResult) call.execute( _IProcessContext, _IProgressMonitor, new Object[] {new Integer(projectID)} , (byte) 3 ));
	}

    public ISResult getServerBackupLogs ( com.adobe.versioncue.core.IProcessContext _IProcessContext, org.eclipse.core.runtime.IProgressMonitor _IProgressMonitor, int executionId, java.util.Calendar startDate) 
	{
		AbstractManagerCall call = (AbstractManagerCall) new GetServerBackupLogsCall ();
		// The executionId is boxed and sent alone, mirroring getProjectBackupLogs.
		return( (ISResult) call.execute( _IProcessContext, _IProgressMonitor, new Object[] { new Integer(executionId) } , (byte) 3 ));
	}

    public ISResult getServerBackups ( com.adobe.versioncue.core.IProcessContext _IProcessContext, org.eclipse.core.runtime.IProgressMonitor _IProgressMonitor ) 
	{
		AbstractManagerCall call = (AbstractManagerCall) new GetServerBackupsCall ();
		// A fixed string is the only element, the same single-value shape used by
		// deleteAllServerBackups.
		return( (ISResult) call.execute( _IProcessContext, _IProgressMonitor, new Object[] {"emtpy_arguments"} , (byte) 3 ));
	}

    public ISResult restoreProjectBackup ( com.adobe.versioncue.core.IProcessContext _IProcessContext, org.eclipse.core.runtime.IProgressMonitor _IProgressMonitor, int executionId, java.lang.String newName, java.util.Calendar startDate ) 
	{
		// newName is handed to the call's constructor rather than placed in the argument array, so
		// the call object carries it while execute receives only the boxed executionId.
		AbstractManagerCall call = (AbstractManagerCall) new RestoreProjectBackupCall ( newName );
		return( (ISResult) call.execute( _IProcessContext, _IProgressMonitor, new Object[] {new Integer(executionId)} , (byte) 3) );
		
	}

    /**
     * Both restore flags are fixed to Boolean.TRUE. The four-slot layout {name, string, flag,
     * flag} matches the other overload, so uri fills the slot that overload uses for newName.
     */
    public ISResult restoreProjectBackupFromLocation ( com.adobe.versioncue.core.IProcessContext _IProcessContext, org.eclipse.core.runtime.IProgressMonitor _IProgressMonitor, java.lang.String backupName, java.lang.String uri ) 
	{
		AbstractManagerCall call = (AbstractManagerCall) new RestoreProjectBackupFromLocationCall ();
		return( (ISResult) call.execute( _IProcessContext, _IProgressMonitor, new Object[] {new Object[] { backupName, uri, Boolean.TRUE, Boolean.TRUE} } , (byte) 3 ));
	}

    public ISResult restoreProjectBackupFromLocation ( com.adobe.versioncue.core.IProcessContext _IProcessContext, org.eclipse.core.runtime.IProgressMonitor _IProgressMonitor, java.lang.String backupName, java.lang.String newName, boolean restoreUsers, boolean restoreUserAssignments ) 
	{
		AbstractManagerCall call = (AbstractManagerCall) new RestoreProjectBackupFromLocationCall ();
		// The caller's flags are boxed in order. For example, restoreUsers false and
		// restoreUserAssignments true give {{backupName, newName, false, true}}.
		return( (ISResult) call.execute( _IProcessContext, _IProgressMonitor, new Object[] {new Object[] { backupName, newName, new Boolean(restoreUsers), new Boolean(restoreUserAssignments)} } , (byte) 3 ));
	}

    public ISResult restoreServerBackup ( com.adobe.versioncue.core.IProcessContext _IProcessContext, org.eclipse.core.runtime.IProgressMonitor _IProgressMonitor, int executionId, java.util.Calendar startDate ) 
	{
		AbstractManagerCall call = (AbstractManagerCall) new RestoreServerBackupCall ();
		// Only the boxed executionId is placed in the argument array, as its sole element.
		return( (ISResult) call.execute( _IProcessContext, _IProgressMonitor, new Object[] { new Integer(executionId) } , (byte) 3 ));
	}

    public ISResult restoreServerBackupFromLocation ( com.adobe.versioncue.core.IProcessContext _IProcessContext, org.eclipse.core.runtime.IProgressMonitor _IProgressMonitor, java.lang.String uri ) 
	{
		AbstractManagerCall call = (AbstractManagerCall) new RestoreServerBackupFromLocationCall ();
		// The uri string needs no boxing and is sent directly as the sole element.
		return( (ISResult) call.execute( _IProcessContext, _IProgressMonitor, new Object[] { uri } , (byte) 3 ));
	}
	
}
