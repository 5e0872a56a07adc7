/*
 * Implements the backup controller interface mostly by packing each request's arguments into a
 * parameter object, often an anonymous one-method implementation, and handing it to a dedicated
 * call object whose execute result is cast to the expected type. Lookups and schedule operations
 * run with a shared no-op progress monitor, while creating a server backup and restoring one also
 * hold a meta system lock for their duration. Restoring a server backup only records the chosen
 * file name in a properties file in the data folder and then calls Platform.restart. The static
 * helpers map a backup type to its folder, list the container files there and turn each into a
 * display execution built from the info properties stored inside the file.
 */
package com.adobe.versioncue.controller.backup.internal;

import com.adobe.versioncue.backup.schedule.ITaskScheduleCalendar;
import com.adobe.versioncue.controller.backup.BackupException;
import com.adobe.versioncue.controller.backup.IBackupController;
import com.adobe.versioncue.controller.backup.internal.calls.CreateProjectBackupCall;
import com.adobe.versioncue.controller.backup.internal.calls.CreateServerBackupCall;
import com.adobe.versioncue.controller.backup.internal.calls.DeleteAllBackupsCall;
import com.adobe.versioncue.controller.backup.internal.calls.DeleteBackupCall;
import com.adobe.versioncue.controller.backup.internal.calls.DeleteProjectBackupExecutionCall;
import com.adobe.versioncue.controller.backup.internal.calls.DeleteProjectBackupScheduleInformationCall;
import com.adobe.versioncue.controller.backup.internal.calls.DeleteServerBackupExecutionCall;
import com.adobe.versioncue.controller.backup.internal.calls.ExecuteBackupCall;
import com.adobe.versioncue.controller.backup.internal.calls.ExecuteDirectProjectBackupCall;
import com.adobe.versioncue.controller.backup.internal.calls.ExecuteProjectBackupCall;
import com.adobe.versioncue.controller.backup.internal.calls.ExecuteServerBackupCall;
import com.adobe.versioncue.controller.backup.internal.calls.FindBackupExecutionByIdCall;
import com.adobe.versioncue.controller.backup.internal.calls.FindBackupExecutionsCall;
import com.adobe.versioncue.controller.backup.internal.calls.FindBackupsCall;
import com.adobe.versioncue.controller.backup.internal.calls.FindProjectBackupExecutionsCall;
import com.adobe.versioncue.controller.backup.internal.calls.GetProjectBackupScheduleInformationCall;
import com.adobe.versioncue.controller.backup.internal.calls.RestoreProjectBackupCall;
import com.adobe.versioncue.controller.backup.internal.calls.SaveProjectBackupCall;
import com.adobe.versioncue.controller.backup.internal.calls.SetProjectBackupScheduleInformationCall;
import com.adobe.versioncue.controller.backup.internal.helper.BackupContainerFile;
import com.adobe.versioncue.controller.backup.messages.IMessageCodes;
import com.adobe.versioncue.controller.backup.parameter.IBackupExecutionParams;
import com.adobe.versioncue.controller.backup.parameter.IBackupIdParams;
import com.adobe.versioncue.controller.backup.parameter.IBackupNameParams;
import com.adobe.versioncue.controller.backup.parameter.IBackupParams;
import com.adobe.versioncue.controller.backup.parameter.RestoreProjectParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.OperationCanceledException;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.core.config.ConfigProperties;
import com.adobe.versioncue.core.config.IConfigPropertyKeys;
import com.adobe.versioncue.core.logging.ILog;
import com.adobe.versioncue.core.progress.ProgressMonitorFactory;
import com.adobe.versioncue.core.systemlock.LockException;
import com.adobe.versioncue.core.systemlock.SystemLock;
import com.adobe.versioncue.core.systemlock.SystemLockHandler;
import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.internal.boot.component.Platform;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.backup.IBackup;
import com.adobe.versioncue.model.backup.IBackupExecution;
import com.adobe.versioncue.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipException;

import org.eclipse.core.runtime.IProgressMonitor;

public class BackupController implements IBackupController, IMessageCodes {
	
	/**
	 * Passed to the lookup and schedule calls, whose public methods take no monitor from the
	 * caller.
	 */
	protected static final IProgressMonitor NOOP_MONITOR = ProgressMonitorFactory.getNullProgressMonitor();
	
	/**
	 * Keys read from the info properties stored in each backup container;
	 * createBackupExecutionsFromFilesystem turns them into display execution fields, with the two
	 * counts parsed as integers.
	 */
	private static final String PROPERTIES_BACKUPNAME       = "Name";
	private static final String PROPERTIES_PROJECTNAME      = "Backup-Of-Project";
	private static final String PROPERTIES_STOREDCONTAINER  = "StoredContainer";
	private static final String PROPERTIES_STOREDASSETS     = "StoredAssets";
	private static final String PROPERTIES_CREATIONUSER     = "Created-By-User";
	private static final String PROPERTIES_COMMENT			= "Comment";
	/**
	 * Name of the file that restoreServerBackup writes into the configured data folder; it holds
	 * one entry, backupFileName.
	 */
	private static final String RESTORE_SERVER_PROPERTIES = "restoreServerBackup.properties";

	// ----------------------------------------------------------------------------------------------
	
	public IBackupExecution backup(
			IProcessContext context, 
			IProgressMonitor monitor, 
			final IBackup backup, 
			String comment)
	throws BauhausException {
		assert context != null: "context != null";
		assert monitor != null: "monitor != null";
		
		ExecuteBackupCall backupControllerCall;
		
		// The type selects the call class; any type that is neither direct project nor project
		// falls through to the server call, and the check that it really is the server type runs
		// only with assertions enabled.
		if (backup.getBackupType() == IBackup.BACKUPTYPE_DIRECTPROJECT) {
			backupControllerCall = new ExecuteDirectProjectBackupCall();
		}
		else if (backup.getBackupType() == IBackup.BACKUPTYPE_PROJECT) {
			backupControllerCall = new ExecuteProjectBackupCall();
		}
		else {
			assert backup.getBackupType() == IBackup.BACKUPTYPE_SERVER: "invalid backuptype";
			backupControllerCall = new ExecuteServerBackupCall();
		}
		
		// One parameter type serves all three call classes, carrying the backup definition and the
		// comment for this run.
		ExecuteBackupCall.Params params = new ExecuteBackupCall.Params(backup, comment);
		
		return (IBackupExecution)backupControllerCall.execute(context, monitor, params);
	}
	
	public void deleteAllBackups(IProcessContext context, IProgressMonitor monitor, int type, boolean ignoreType) 
	throws BauhausException, OperationCanceledException {
		assert context != null: "context != null";
		assert monitor != null: "monitor != null";
		
		DeleteAllBackupsCall.Params params = new DeleteAllBackupsCall.Params(type, ignoreType);
		
		new DeleteAllBackupsCall().execute(context, monitor, params);
	}

	public void deleteBackup(IProcessContext context, IProgressMonitor monitor, final IBackup backup) 
	throws BauhausException {
		assert context != null: "context != null";
		assert monitor != null: "monitor != null";
		
		// Anonymous parameter object that exposes only the backup; the call reads it through
		// getBackup.
		IBackupParams params = new IBackupParams() {
			public IBackup getBackup() {
				return backup;
			}
		};
		
		new DeleteBackupCall().execute(context, monitor, params);	
	}

	public IBackupExecution deleteBackupExecution(IProcessContext context, IProgressMonitor monitor, int id) 
	throws BauhausException {
		assert context != null: "context != null";
		assert monitor != null: "monitor != null";

		// The execution is looked up by id first, through the same call that
		// findBackupExecutionById uses, so the delete call receives the execution object rather
		// than the id.
		final IBackupExecution execution = findBackupExecutionById(context, id);
		
		IBackupExecutionParams params = new IBackupExecutionParams() {
			public IBackupExecution getBackupExecution() {
				return execution;
			}
		};
		
		return (IBackupExecution)new DeleteProjectBackupExecutionCall().execute(context, monitor, params);
	}

	public void deleteServerBackupExecution(IProcessContext context, IProgressMonitor monitor, final String name) 
	throws BauhausException {
		assert context != null: "context != null";
		assert monitor != null: "monitor != null";
		
		// Server backup executions are identified by name here, not by numeric id as project
		// executions are in deleteBackupExecution.
		IBackupNameParams params = new IBackupNameParams() {
			public String getBackupName() {
				return name;
			}
		};
		
		new DeleteServerBackupExecutionCall().execute(context, monitor, params);		
	}

	public IBackup[] findBackups(IProcessContext context, int backupType, int projectId) 
	throws BauhausException {
		FindBackupsCall.Params params = new FindBackupsCall.Params(backupType, projectId);
		
		return (IBackup[])new FindBackupsCall().execute(context, NOOP_MONITOR, params);
	}
	
	public IBackupExecution[] findBackupExecutionsByBackup(IProcessContext context, final IBackup backup) 
	throws BauhausException {
		IBackupParams params = new IBackupParams() {
			public IBackup getBackup() {
				return backup;
			}
		};
		return (IBackupExecution[])new FindBackupExecutionsCall().execute(context, NOOP_MONITOR, params);
	}
	
	public IBackupExecution[] findBackupExecutionsByProject(IProcessContext context, int projectId)
	throws BauhausException {
		return (IBackupExecution[])new FindProjectBackupExecutionsCall().execute(context, NOOP_MONITOR, null);
	}
	
	public IBackupExecution findBackupExecutionById(IProcessContext context, final int id) 
	throws BauhausException {
		IBackupIdParams params = new IBackupIdParams() {
			public int getId() {
				return id;
			}
		};
		
		return (IBackupExecution)new FindBackupExecutionByIdCall().execute(context, NOOP_MONITOR, params);
	}
	
	public IBackup createProjectBackup(IProcessContext context, IProgressMonitor monitor, IProject project, Map info) 
	throws BauhausException, OperationCanceledException {
		CreateProjectBackupCall.Params params = new CreateProjectBackupCall.Params(project, info);
		
		// Project backup definitions are created without the meta lock that createServerBackup
		// takes.
		return (IBackup)new CreateProjectBackupCall().execute(context, monitor, params);
	}
	
	public IBackup createServerBackup(IProcessContext context, IProgressMonitor monitor, Map info) 
	throws BauhausException, OperationCanceledException {
		CreateServerBackupCall backupControllerCall = new CreateServerBackupCall();
		
		SystemLock lock = null;
		try {
			// The meta lock is named after this class; restoreServerBackup requests a lock with
			// the same name and flag before it writes the restore file.
			lock = SystemLockHandler.createMetaLock(getClass().getName(), true);
			lock.lock(0);
			
			// Pattern gives the date with hyphens, a '#', then hour, minute, second and
			// milliseconds with hyphens; SS pads milliseconds to at least two digits, so 7 ms
			// prints as 07 and 123 ms as 123.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd#HH-mm-ss-SS");
			BackupControllerComponent controller = BackupControllerComponent.getInstance();
			// Localized name from the message key prefix_serverbackup in the client's locale, with
			// the timestamp as its single argument.
			String nlsprefix_servername = controller.getLocMessage(context.getClientLocale(), "prefix_serverbackup", new Object[]{format.format(new Date())});
			// The caller's info map is changed in place, so any value it held under the key name
			// is replaced.
			info.put("name", nlsprefix_servername);

			CreateServerBackupCall.Params params = new CreateServerBackupCall.Params(IBackup.BACKUPTYPE_SERVER, info);

			return (IBackup)backupControllerCall.execute(context, monitor, params);
		}
		catch(LockException e) {
			// Lock failures are wrapped as a BackupException whose status carries the component's
			// descriptor name and the lock message.
			throw new BackupException(
				new Status(
					BackupControllerComponent.getInstance().getDescriptor().getName(),
					4,
					4,
					e.getMessage()
				)
			);
		}
		finally {
			// lock stays null when createMetaLock itself throws, so only a lock that was created
			// is unlocked.
			if (lock != null) {
				lock.unlock();
			}
		}
	}
	
	public ITaskScheduleCalendar getScheduleInformationForBackup(IProcessContext context, final IBackup backup) 
	throws BauhausException {
		IBackupParams params = new IBackupParams() {
			public IBackup getBackup() {
				return backup;
			}
		};
		
		GetProjectBackupScheduleInformationCall call = new GetProjectBackupScheduleInformationCall();
		return (ITaskScheduleCalendar)call.execute(context, NOOP_MONITOR, params);
	}
	
	public void setScheduleInformationForBackup(IProcessContext context, IBackup backup, ITaskScheduleCalendar scheduleCalendar)
	throws BauhausException {
		SetProjectBackupScheduleInformationCall.Params params = new SetProjectBackupScheduleInformationCall.Params(backup, scheduleCalendar);
		
		new SetProjectBackupScheduleInformationCall().execute(context, NOOP_MONITOR, params);
	}
	
	public void deleteScheduleInformationForBackup(IProcessContext context, final IBackup backup) 
	throws BauhausException {
		IBackupParams params = new IBackupParams() {
			public IBackup getBackup() {
				return backup;
			}
		};
		
		new DeleteProjectBackupScheduleInformationCall().execute(context, NOOP_MONITOR, params);
	}
	
	public IProject restoreProjectBackup(IProcessContext context, IProgressMonitor monitor, String backupFileName, String newProjectName, boolean restoreUsers, boolean restoreUserAssignments, String comment) 
	throws BauhausException, OperationCanceledException {
		// The project restore runs through a call and returns the new project, unlike
		// restoreServerBackup, which restarts the platform.
		RestoreProjectParams params = new RestoreProjectParams(backupFileName, newProjectName, restoreUsers, restoreUserAssignments, comment);
		
		return (IProject)new RestoreProjectBackupCall().execute(context, monitor, params);
	}

	public void restoreServerBackup(IProcessContext context, IProgressMonitor monitor, String backupFileName) 
	throws BauhausException {
		assert context != null: "context != null";
	    // Checked only with assertions enabled; the name is stored as given and not checked
	    // against the backup folder.
	    assert backupFileName.length() > 0: "backupFileName.length() > 0";
	    
        // The restore file goes into the configured data folder, not the backup folder from
        // createBackupPath.
        String pathToDataFolder = ConfigProperties.getPropertyAsString(IConfigPropertyKeys.DATA_PATH);
        File backupPropertiesFile = new File(pathToDataFolder, RESTORE_SERVER_PROPERTIES);
        
		Properties properties = new Properties();
		properties.setProperty("backupFileName", backupFileName);
		
		
		SystemLock lock = null;
		try {   
			lock = SystemLockHandler.createMetaLock(getClass().getName(), true);
			lock.lock(0);
			
			// The file is overwritten on each call, so only the most recently chosen backup name
			// is kept.
			FileOutputStream out = new FileOutputStream(backupPropertiesFile);
			try {
				properties.store(out, "Server Backup to Restore at the next Server Startup!");
			}
			finally {
				// Closing in finally releases the file handle even when store fails; that
				// exception still reaches the IOException handler below.
				out.close();
			}
			// Restart is requested only after the properties are written and the stream closed; if
			// writing fails, no restart is requested.
			Platform.restart();
		} 
		catch (FileNotFoundException e) {
			// FileNotFoundException is a subclass of IOException, so it must be caught first; it,
			// other I/O errors and lock failures all become the same kind of BackupException.
			throw new BackupException(
				new Status(
					BackupControllerComponent.getInstance().getDescriptor().getName(),
					4,
					4,
					e.getMessage()
				)
			);
		} 
		catch (IOException e) {
			throw new BackupException(
				new Status(
					BackupControllerComponent.getInstance().getDescriptor().getName(),
					4,
					4,
					e.getMessage()
				)
			);
		}
		catch (LockException e) {
			throw new BackupException(
				new Status(
					BackupControllerComponent.getInstance().getDescriptor().getName(),
					4,
					4,
					e.getMessage()
				)
			);
		} finally {
			if (lock != null) {
				lock.unlock();
			}
		}
	}

	public IBackupExecution[] findServerBackupExecutions(IProcessContext context) 
	throws ModelException {
		// Server executions are read straight from the files in the server backup folder rather
		// than through a call object.
		return createBackupExecutionsFromFilesystem(IBackup.BACKUPTYPE_SERVER, getServerBackupExecutionFiles());
	}
	
	// --------------------------------------------------------------------------
	
	public synchronized static Path createBackupPath(int projectType) {
		// The base folder comes from configuration and defaults to data/backups/.
		Path pathToBackupFolder = Path.newInstance(ConfigProperties.getPropertyAsString(IConfigPropertyKeys.BACKUPPATHKEY, "data/backups/"));
		
		// With the default base, a server backup maps to data/backups/ with the segment server
		// appended, and both project types share the segment project.
		switch (projectType) {
			case IBackup.BACKUPTYPE_SERVER:
				pathToBackupFolder = pathToBackupFolder.append("server");
				break;
				
			case IBackup.BACKUPTYPE_DIRECTPROJECT:
			case IBackup.BACKUPTYPE_PROJECT:
				pathToBackupFolder = pathToBackupFolder.append("project");
				break;

			default:
				// An unknown type returns the base folder unchanged when assertions are disabled.
				assert false;
		}
		return pathToBackupFolder;
	}
	
	public static File[] getServerBackupExecutionFiles() {
		return getBackupFilesFromDirectory(IBackup.BACKUPTYPE_SERVER);
	}
	
	public static File[] getProjectBackupExecutionFiles() {
		// Direct project backups live in the same folder, so they are listed here as well.
		return getBackupFilesFromDirectory(IBackup.BACKUPTYPE_PROJECT);
	}
	
	public static void deleteBackupFile(int backupType, IBackupExecution backupExecution) 
	throws ModelException {
		assert backupType == IBackup.BACKUPTYPE_PROJECT || backupType == IBackup.BACKUPTYPE_SERVER || backupType == IBackup.BACKUPTYPE_DIRECTPROJECT: "backupType == IBackup.BACKUPTYPE_PROJECT || backupType == IBackup.BACKUPTYPE_DIRECTPROJECT || backupType == IBackup.BACKUPTYPE_SERVER";
		assert backupExecution != null: "execution != null";
		
		Path backupPath = createBackupPath(backupType);
		
		// The file is located from the type's folder and the execution's stored file name, so the
		// type must match the folder the file was written to.
		File backupFile = new File(backupPath.toString(), backupExecution.getBackupFileName());
		deleteBackupFile(backupFile);
	}
	
	public static void deleteBackupFile(File backupFile) {
        FileUtils.delete(backupFile);
	}
	
	
	public static IBackupExecution[] createBackupExecutionsFromFilesystem(int backupType, File [] backups)
	throws ModelException {
		
		// The result has one entry per input file, in input order, because unreadable files get
		// default values instead of being skipped.
		List backupExecutions = new ArrayList(backups.length);
		Path backupDirectory = createBackupPath(backupType);
		
		for (int i = 0; i < backups.length; i++) {
			File backupFile = backups[i];
			
			Properties properties = loadPropertiesFromBackupFile(backupDirectory, backupFile);
			
			//file was corrupted
			if (properties == null || properties.isEmpty()) {
				properties = new Properties();
				properties.put(PROPERTIES_COMMENT, "No Comment");
				properties.put(PROPERTIES_CREATIONUSER, "No User");
				properties.put(PROPERTIES_STOREDASSETS, "0");
				properties.put(PROPERTIES_STOREDCONTAINER, "0");
			}
			
			String backupComment    = (String)properties.get(PROPERTIES_COMMENT);
			String backupCreator    = (String)properties.get(PROPERTIES_CREATIONUSER);
			String assetsInBackup    = (String)properties.get(PROPERTIES_STOREDASSETS);
			String containerInBackup = (String)properties.get(PROPERTIES_STOREDCONTAINER);
			String projectName		= (String)properties.get(PROPERTIES_PROJECTNAME);	
			String backupName		= (String)properties.get(PROPERTIES_BACKUPNAME);	
			

			// Timestamp, file name and size come from the file itself, not from the properties;
			// counts missing from the properties are taken as 0, and a non-numeric count makes
			// parseInt throw NumberFormatException.
			IBackupExecution backupExecution = new DisplayBackupExecution(
				new Timestamp(backupFile.lastModified()),
				backupFile.getName(),
				backupFile.length(),
				Integer.parseInt(assetsInBackup == null ? "0" : assetsInBackup),
				Integer.parseInt(containerInBackup == null ? "0" : containerInBackup),
				backupComment,
				backupCreator
			);
			backupExecution.setProjectName(projectName);
			backupExecution.setBackupName(backupName);
			// The id is the hash code of the file name, so it is derived rather than stored and
			// comes out the same for a file with the same name across listings.
			Integer id = new Integer(backupFile.getName().hashCode());
			((DisplayBackupExecution)backupExecution).setId(id);		
			
			backupExecutions.add(backupExecution);
		}
		
		// The array is created as DisplayBackupExecution[], the concrete type of every element
		// added above.
		IBackupExecution[] excutions = (IBackupExecution[])backupExecutions.toArray(new DisplayBackupExecution[backupExecutions.size()]);
		return excutions;
	}
	
	// ------------------------------------------------------------------------------------------------------------------

	public static void checkOperationCanceled(IProcessContext context, IProgressMonitor monitor) 
	throws OperationCanceledException {
		// Throws, with the component id as the source, when the monitor reports cancellation;
		// otherwise it returns without effect.
		if (monitor.isCanceled())
			throw new OperationCanceledException("com.adobe.versioncue.controller.backup", context);
	}

	// ------------------------------------------------------------------------------------------------------------------
	
	private static File[] getBackupFilesFromDirectory(int backupType) {
		File backupDirectory = new File(createBackupPath(backupType).toString());
		
		File[] backupExecutionFiles = findAllBackupsInDirectory(backupDirectory);
		
		return backupExecutionFiles;
	}
	
	private static File[] findAllBackupsInDirectory(File serverBackupDirectory) {
		List serverBackups = new ArrayList();

		// listFiles returns null when the folder does not exist or cannot be read, which yields an
		// empty array rather than an error.
		File[] backups = serverBackupDirectory.listFiles();
		if (backups != null) {
			for (int i = 0; i < backups.length; i++) {
				File backupFile = backups[i];
				
				// Subfolders are skipped; only files whose extension is one of the container
				// extensions count as backups.
				if (backupFile.isDirectory())
					continue;

				String extension = FileUtils.getExtension(backupFile.getName());
				if (BackupContainerFile.CONTAINERFILE_EXTENSIONS.contains(extension))
					serverBackups.add(backupFile);
			}
		}
		return (File[])serverBackups.toArray(new File[serverBackups.size()]);
	}


	private static Properties loadPropertiesFromBackupFile(Path backupDirectory, java.io.File backupFile) {
		Properties properties = null;

		BackupContainerFile backupContainerFile = null;
		try {
			// The inner try handles read failures, while the outer finally closes the container
			// whether reading succeeded or not.
			try {
				backupContainerFile = createBackupContainerFile(backupDirectory, backupFile.getName());
				properties = backupContainerFile.getBackupInfoProperties();
			}
			catch(ZipException ze) {
				ILog log = BackupControllerComponent.getInstance().getLog();				
				log.warning(null, "Skipped broken Archive File.");
			}
			catch (IOException e) {
				ILog log = BackupControllerComponent.getInstance().getLog();				
				log.error(null, "BackupController.createServerBackupExecutionsFromFiles() failed.", e);				
			}
		}
		finally {
			// The container is null when its constructor threw; errors on close are ignored
			// because the properties have already been read.
			if (backupContainerFile != null) {
				try {
					backupContainerFile.close();
				} catch (IOException ignored) { /* Nothing to do here */ }
			}
		}
		return properties;
	}
	
	private static BackupContainerFile createBackupContainerFile(Path backupDirectory, String backupContainerFileName) throws IOException {
		BackupContainerFile backupContainerFile = new BackupContainerFile(backupDirectory, backupContainerFileName);
		return backupContainerFile;
	}

	public InputStream getContent(IBackupExecution execution, int projectType) 
	throws ModelException {
		Path path = createBackupPath(projectType);
		
		// The file is resolved the same way as in deleteBackupFile, from the type's folder and the
		// execution's file name.
		File projectBackupFile = new File(path.toString(), execution.getBackupFileName());
		try {
			// The open stream is returned to the caller, who must close it.
			InputStream stream = new FileInputStream(projectBackupFile);
			
			return stream;
		}
		catch (FileNotFoundException e) {
			// A missing file yields null rather than an exception, so callers must check for null.
			return null;
		}
	}

	public IBackup saveProjectBackup(IProcessContext context, IProgressMonitor monitor, IBackup backup, Map info) 
	throws BauhausException, OperationCanceledException {
		// Unlike createProjectBackup, this passes an existing backup definition along with the
		// info map.
		SaveProjectBackupCall.Params params = new SaveProjectBackupCall.Params(backup, info);
		
		return (IBackup)new SaveProjectBackupCall().execute(context, monitor, params);
	}	
}
