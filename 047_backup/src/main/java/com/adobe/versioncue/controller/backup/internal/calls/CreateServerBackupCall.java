/*
 * Creates a server-wide backup while holding a system meta lock named after this class, so a
 * concurrent request fails at once instead of waiting. After taking the lock and checking the
 * system right, it estimates the space needed as the disk usage of all projects with revisions
 * plus the database's used space. It checks the backup directory for that much space, then asks
 * BackupFactory to create a backup of the requested type with the given settings. A null backup
 * becomes a BackupException, a lock failure becomes a BauhausException, and the lock is released
 * in finally.
 */
package com.adobe.versioncue.controller.backup.internal.calls;

import com.adobe.versioncue.controller.backup.BackupException;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.core.config.ConfigProperties;
import com.adobe.versioncue.core.config.IConfigPropertyKeys;
import com.adobe.versioncue.core.io.IDiskSpaceChecker;
import com.adobe.versioncue.core.systemlock.LockException;
import com.adobe.versioncue.core.systemlock.SystemLock;
import com.adobe.versioncue.core.systemlock.SystemLockHandler;
import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.asset.ProjectFactory;
import com.adobe.versioncue.model.backup.BackupFactory;
import com.adobe.versioncue.model.backup.IBackup;
import com.adobe.versioncue.utils.component.Utils;

import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Creates a new Server Backup.
 */
public final class CreateServerBackupCall extends BackupControllerCall
{

	/**
	 * Input parameters for <code>CreateServerBackupCall</code> call.
	 */
	public static class Params implements IControllerParams
	{
		/**
		 * the backup type
		 */
		private final int type;
		/**
		 * the backup settings
		 */
		private final Map settings;

		/**
		 * Creates a <code>Params</code> instance.
		 * @param type the server backup type
		 * @param settings the backup settings
		 */
		public Params(int type, Map settings)
		{
			this.type = type;
			this.settings = settings;
		}

		/**
		 * Returns the settings.
		 * @return the settings.
		 */
		public Map getSettings()
		{
			return settings;
		}

		/**
		 * Returns the backup type
		 * @return the backup type
		 */
		public int getType()
		{
			return type;
		}
	}

	public CreateServerBackupCall()
	{
		super(false, "createServerBackup", "fktname_createServerBackup");
	}

	protected void validateParameter(IControllerParams parameter) throws IllegalArgumentException
	{
		checkInstanceOf(parameter,Params.class);
		// The type is not checked here and is passed unchanged to BackupFactory.createBackup.
		checkNotNull(((Params) parameter).getSettings(), "Settings");
	}

	protected Object executeItem(IProcessContext context, 	IProgressMonitor monitor, IControllerParams item) throws BauhausException
	{
		final Params backupRequest = (Params) item;
		SystemLock lock = null;

		String task = localize(context, "progress_create_server_backup");
		monitor.beginTask(task, 10000 /* maximum progress */);

		try
		{
			// The lock is taken before the rights check, so a caller without the right still gets
			// the lock failure when the lock is already held.
			lock = SystemLockHandler.createMetaLock(this.getClass().getName(),true);
			lock.lock(0L); //try to get the lock immediately, no waiting
			checkSystemFunctionRight(context);

			Path backupPath = Path.newInstance(ConfigProperties.getPropertyAsString(IConfigPropertyKeys.BACKUPPATHKEY,"data/backups/"));
			IDiskSpaceChecker dsChecker = (IDiskSpaceChecker)Utils.getComponent(IDiskSpaceChecker.class);
			assert dsChecker != null : "dsChecker != null";

			// Worked example: projects using 300 and 200 bytes with revisions and a database using
			// 500 bytes give neededBytes = 1000, which checkDiskSpace tests against the backup
			// directory; with no projects only the database size counts.
			long neededBytes=0;
			IProject[] projects = ProjectFactory.projects(context);
			assert projects != null : "projects must not be null";
			for (int i = 0; i < projects.length; i++)
			{
				neededBytes+=projects[i].getDiskUsage(true);
			}
			String dbPath = ConfigProperties.getPropertyAsString(IConfigPropertyKeys.DATABASE_PATH);
			assert dbPath != null : "database path must not be null";
			neededBytes+=dsChecker.usedDiskSpace(Path.newInstance(dbPath));

			dsChecker.checkDiskSpace(backupPath,neededBytes);

			monitor.worked(1000); //10 %
			checkOperationCanceled(context, monitor);

			IBackup backup = BackupFactory.createBackup(context,backupRequest.getType(),backupRequest.getSettings());
			// A null result from BackupFactory is reported as error 605 with the
			// "create_exists_error" key.
			if (backup == null)
			{
				throw new BackupException(
						createErrorStatus(
								context,
								605,
								"create_exists_error",
								null));
			}

			return backup;
		}
		catch (LockException e)
		{
			// The LockException is kept as the cause in the status, so callers can still see why
			// the lock failed.
			Status errorStatus = new Status(getComponentName(), 4, 99, "system_error", e);
			throw new BauhausException(errorStatus);
		}
		finally
		{
			monitor.done();
			// lock stays null only if createMetaLock itself threw, in which case there is nothing
			// to release.
			if (lock != null)
			{
				lock.unlock();
			}
		}
	}
}
