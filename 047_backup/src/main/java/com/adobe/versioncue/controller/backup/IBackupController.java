/*
 * Declares the controller contract for backup work: creating project or server backups, running a
 * backup at a given level, restoring, deleting, looking up executions, reading their content and
 * managing schedules. Every method except getContent takes an IProcessContext, and the longer
 * operations also take an IProgressMonitor. Five methods (backup, deleteAllBackups,
 * createProjectBackup, createServerBackup and saveProjectBackup) declare
 * OperationCanceledException alongside BauhausException. Executions can be looked up per backup,
 * per project, by id, or for the server.
 */
package com.adobe.versioncue.controller.backup;

import com.adobe.versioncue.backup.schedule.ITaskScheduleCalendar;
import com.adobe.versioncue.controller.core.IController;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.OperationCanceledException;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.backup.IBackup;
import com.adobe.versioncue.model.backup.IBackupExecution;

import java.io.InputStream;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

public interface IBackupController extends IController {

	public IBackupExecution backup(IProcessContext context, IProgressMonitor monitor,
					IBackup backup, String level) throws BauhausException, OperationCanceledException;

	/**
	 * The execution id here is a String, as in the two server-execution methods, while
	 * deleteBackupExecution and findBackupExecutionById take an int id.
	 */
	public IProject restoreProjectBackup(IProcessContext context, IProgressMonitor monitor, 
					String backupExecutionId, String options, boolean preview, boolean overwriteFile, String identityName) throws BauhausException;

	public void restoreServerBackup(IProcessContext context, IProgressMonitor monitor, String executionId) throws BauhausException;

	public void deleteBackup(IProcessContext context, IProgressMonitor monitor,
					IBackup backup) throws BauhausException;

	/**
	 * Identifies the backup by its int id rather than by an IBackup object, unlike deleteBackup.
	 */
	public void deleteAllBackups(IProcessContext context, IProgressMonitor monitor,
					int backupId, boolean clean) throws BauhausException, OperationCanceledException;

	public IBackupExecution deleteBackupExecution(IProcessContext context, 
					IProgressMonitor monitor, int executionId) throws BauhausException;
	
	public void deleteServerBackupExecution(IProcessContext context, 
			IProgressMonitor monitor, String executionId) throws BauhausException;

	public IBackup createProjectBackup(IProcessContext context, IProgressMonitor monitor,
					IProject project, Map options) throws BauhausException, OperationCanceledException;
	
	public IBackup createServerBackup(IProcessContext context, IProgressMonitor monitor,
			Map options) throws BauhausException, OperationCanceledException;

	/**
	 * The offset and maxresult arguments let callers fetch the backups a slice at a time.
	 */
	public IBackup[] findBackups(IProcessContext context, int offset, int maxresult) throws BauhausException;

	public IBackupExecution[] findBackupExecutionsByBackup(IProcessContext context, IBackup backup) throws BauhausException;

	public IBackupExecution[] findBackupExecutionsByProject(IProcessContext context, int projectId) throws BauhausException;

	public IBackupExecution findBackupExecutionById(IProcessContext context, int executionId) throws BauhausException;
	
	public IBackupExecution[] findServerBackupExecutions(IProcessContext context) throws BauhausException;
	
	/**
	 * Unlike every other method, this one needs no IProcessContext; reading starts at the given
	 * offset into the execution's content.
	 */
	public InputStream getContent(IBackupExecution backupExecution, int offset) throws BauhausException;

	public IBackup saveProjectBackup(IProcessContext context, 
			IProgressMonitor monitor, IBackup backup, Map attributes) throws BauhausException, OperationCanceledException;

	/**
	 * This method and the next two get, set and delete a backup's schedule, each keyed by the
	 * IBackup it belongs to.
	 */
	public ITaskScheduleCalendar getScheduleInformationForBackup(IProcessContext context, IBackup backup) throws BauhausException;

	public void setScheduleInformationForBackup(IProcessContext context, IBackup backup, ITaskScheduleCalendar schedule) throws BauhausException;

	public void deleteScheduleInformationForBackup(IProcessContext context, IBackup backup) throws BauhausException;

}
