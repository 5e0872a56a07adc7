/*
 * Holds the shared flow for the calls that run a backup, which receive a Params holding the backup
 * definition and an info string. executeItem opens a 10000-unit task and checks the subclass's
 * access right. It then creates a process log and an execution record owned by the context user,
 * reports 300 units and checks for cancellation. The remaining 9700 units go as a sub-monitor to
 * the subclass's executeBackup, whose execution record becomes the result. Subclasses supply
 * checkBackupFunctionRight and executeBackup, may override createBackupExecution, and can use
 * createBackupDirectoryName for timestamped names.
 */
package com.adobe.versioncue.controller.backup.internal.calls;

import com.adobe.versioncue.accesscontrol.AccessControlException;
import com.adobe.versioncue.controller.backup.BackupException;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.progress.ProgressMonitorFactory;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.backup.BackupExecutionFactory;
import com.adobe.versioncue.model.backup.IBackup;
import com.adobe.versioncue.model.backup.IBackupExecution;
import com.adobe.versioncue.model.backup.IBackupLog;
import com.adobe.versioncue.model.processing.ProcessLogFactory;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.eclipse.core.runtime.IProgressMonitor;

public abstract class ExecuteBackupCall extends BackupControllerCall {
	
	public ExecuteBackupCall(String functionRight, String functionNameLocId) {
		super(false, functionRight, functionNameLocId);
	}
	
	protected void validateParameter(IControllerParams parameter) throws IllegalArgumentException {
		checkInstanceOf(parameter, Params.class);
		checkNotNull(((Params)parameter).getBackup(), "Backup");
		checkNotNull(((Params)parameter).getInfo(), "Backup info");
	}
	
	protected Object executeItem(IProcessContext context, IProgressMonitor monitor, IControllerParams item) throws BauhausException {
		
		Params params = (Params)item;
		IBackup backup = params.getBackup();
		String backupInfo = params.getInfo();
		
		// The 300 units reported below and the 9700-unit sub-monitor add up to this 10000 total,
		// so the bar reaches its end only when the subclass finishes its part.
		monitor.beginTask(null, 10000);
		try {
			// The right is checked before the log and execution record are created, so a refused
			// caller leaves neither behind.
			this.checkBackupFunctionRight(context, backup);
			
            IBackupLog backupLog = (IBackupLog) (Object) ProcessLogFactory.newProcessLog(context, IBackupLog.class.getName());
			IBackupExecution backupExecution = createBackupExecution(context, backup, backupLog);
			// The definition's comment is only a default; ExecuteProjectBackupCall overwrites it
			// with the info string once the backup succeeds.
			backupExecution.setComment(backup.getComment());
			monitor.worked(300); // create backup log
			
			
			// Cancellation is checked after the bookkeeping objects exist but before the
			// long-running backup starts.
			this.checkOperationCanceled(context, monitor);
			IProgressMonitor subMonitor = ProgressMonitorFactory.createSubMonitor(monitor, 9700);
			return executeBackup(context, subMonitor, backup, backupExecution, backupInfo);
		}
		finally {
			// Runs on success, on a refused right, on cancellation and on a failed backup alike,
			// so the outer task is always closed.
			monitor.done();
		}
	}
		
	protected abstract void checkBackupFunctionRight(IProcessContext context, IBackup backup) throws AccessControlException, ModelException;
	
	protected abstract IBackupExecution executeBackup(IProcessContext context,
			                                          IProgressMonitor monitor, 
			                                          IBackup backup, 
			                                          IBackupExecution backupExecution, 
			                                          String info) throws BackupException, ModelException;
	
    /**
     * Kept protected so a subclass can build a different kind of execution record;
     * ExecuteDirectProjectBackupCall replaces it with an in-memory DisplayBackupExecution.
     */
    protected IBackupExecution createBackupExecution(IProcessContext context, IBackup backup, IBackupLog backupLog) throws ModelException {
    	IUser user = getContextUser(context);
        return createBackupExecution(context, user, backup, backupLog);
    }
    
    
    /**
     * The asserts only fire when assertions are enabled; otherwise null arguments reach
     * BackupExecutionFactory unchecked.
     */
    private IBackupExecution createBackupExecution(IProcessContext context, IUser backupOwner, IBackup backup, IBackupLog backupLog) throws ModelException {
        assert context != null : "context != null";
        assert backupOwner != null : "backupOwner != null";
        assert backup != null  : "backup != null";
        assert backupLog != null :"backupLog != null";
       
        IBackupExecution backupExecution = BackupExecutionFactory.create(context, backupOwner, backupLog);
        backupExecution.setBackup(backup);
        return backupExecution;
    }
    
    /**
     * The localized "prefix_serverbackup" text is used as a MessageFormat pattern, and its
     * argument 0 receives the date written as year-month-day, a '#', then hour-minute-second, each
     * part separated by hyphens. A new SimpleDateFormat is built on every call.
     */
    protected synchronized String createBackupDirectoryName(IProcessContext context, Date currentDate) {
        assert context != null : "context != null";
        assert currentDate != null : "currentDat != null";
        String dirName = localize(context, "prefix_serverbackup");
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd#HH-mm-ss");
        return MessageFormat.format(dirName, format.format(currentDate)).toString();
    }
    
    
    
    
    /**
     * Immutable request for the backup calls; validateParameter requires both fields to be
     * non-null, and info reaches executeBackup as its last argument.
     */
    public static class Params implements IControllerParams {
		
		private final IBackup backup;
		private final String info;
		
		public Params(IBackup backup, String info) {
			this.backup = backup;
			this.info = info;
		}
		
		public IBackup getBackup() {
			return backup;
		}
		
		public String getInfo() {
			return info;
		}
	}
}
