/*
 * Creates a backup of one project from a caller-supplied settings map. validateParameter requires
 * a Params with a non-null project and non-null settings. executeItem checks the project right,
 * rejects a name already used in that project and checks that the backup directory has room for
 * the project's disk usage. It then adds the project to the settings and passes the map to
 * BackupFactory as either a queued or a direct backup, returning the resulting IBackup.
 */
package com.adobe.versioncue.controller.backup.internal.calls;

import com.adobe.versioncue.controller.backup.BackupException;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.config.IConfigPropertyKeys;
import com.adobe.versioncue.core.io.IDiskSpaceChecker;
import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.backup.BackupFactory;
import com.adobe.versioncue.model.backup.IBackup;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.utils.component.Utils;

import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Creates a new Project Backup of a given project
 */
public final class CreateProjectBackupCall extends BackupControllerCall
{

	/**
	 * Input parameters for <code>CreateProjectBackupCall</code> call
	 */
	public static final class Params implements IControllerParams
	{
		/**
		 * the project
		 */
		private final IProject project;
		/**
		 * the backup settings
		 */
		private final Map settings;

		/**
		 * Creates a <code>Params</code> instance.
		 * @param project the project the backup should be created
		 * @param settings the backup settings
		 */
		public Params(IProject project, Map settings)
		{
			this.project = project;
			this.settings = settings;
		}

		/**
		 * Returns the settings.
		 * @return the settings
		 */
		public Map getSettings()
		{
			return settings;
		}

		/**
		 * Returns the project.
		 * @return the project
		 */
		public IProject getProject()
		{
			return project;
		}
	}

	public CreateProjectBackupCall()
	{
		super(false, "createProjectBackup", "fktname_createProjectBackup");
	}

	protected void validateParameter(IControllerParams parameter) throws IllegalArgumentException
	{
		checkInstanceOf(parameter,Params.class);

		checkNotNull(((Params) parameter).getProject(), "Project");
		checkNotNull(((Params) parameter).getSettings(), "Settings");
	}

	protected Object executeItem(IProcessContext context,
												   IProgressMonitor monitor,
												   IControllerParams params)
	throws BauhausException
	{
		Params param = (Params) params;
		// The project is normalized through WrapManager, and this normalized object is the one
		// stored in the settings below.
		IProject project = (IProject) WrapManager.getInstance().normalizeObject(param.getProject());
		String task = localize(context, "progress_create_project_backup", ((IProject) project).getName());
		monitor.beginTask(task, 10000 /* maximum progress */);

		try
		{
			checkProjectFunctionRight(context,project);

			// Names are looked up by project id, so the same name may exist in another project;
			// the "name" value must be a String or this cast fails.
			IBackup foundBackup = BackupFactory.findBackupByName(context,
					(String)param.getSettings().get("name"),((IProject)project).getId());
			if (foundBackup != null)
			{
				throw new BackupException(createErrorStatus(context, 618, "backup_exists", null));
			}

			// Only a value equal to Boolean.TRUE turns revisions on; a missing key, Boolean.FALSE
			// or the string "true" all count as false, so the space estimate then leaves revisions
			// out.
			Object inklRevsOpt=param.getSettings().get("includeRevisions");
			boolean inklRevisions = (inklRevsOpt != null) && inklRevsOpt.equals(Boolean.TRUE);
		    long neededBytes = ((IProject)project).getDiskUsage(inklRevisions);

			// The backup directory comes from configuration, with "data/backups/" as the fallback,
			// and checkDiskSpace tests it against the estimate before any backup work starts.
			Path backupPath = Path.newInstance(
				com.adobe.versioncue.core.config.ConfigProperties.getPropertyAsString(IConfigPropertyKeys.BACKUPPATHKEY,"data/backups/"));
			IDiskSpaceChecker dsChecker = (IDiskSpaceChecker)Utils.getComponent(IDiskSpaceChecker.class);
			assert dsChecker != null : "dsChecker != null";
			dsChecker.checkDiskSpace(backupPath,neededBytes);

			// The caller's settings map is changed in place, gaining the normalized project and
			// includeReviews set to true, so the map must be mutable.
			param.getSettings().put("project", project);
			param.getSettings().put("includeReviews", Boolean.TRUE);
			monitor.worked(1000); //10 %
			checkOperationCanceled(context, monitor);

			IBackup backup;
			// Only the presence of "direct" matters: any non-null value, even Boolean.FALSE,
			// selects the direct backup.
			if (param.getSettings().get("direct") == null)
			{
				// asynchronous backup
				backup = BackupFactory.createBackup(context,2, param.getSettings());
			}
			else
			{
				// synchronous backup
				backup = BackupFactory.createDirectBackup(context,3, param.getSettings());
			}
			return backup;
		}
		finally
		{
			// Runs on every path, including failures of the rights, name and disk-space checks.
			monitor.done();
		}
	}
}
