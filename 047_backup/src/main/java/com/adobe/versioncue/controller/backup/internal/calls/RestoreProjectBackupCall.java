package com.adobe.versioncue.controller.backup.internal.calls;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.controller.backup.BackupException;
import com.adobe.versioncue.controller.backup.internal.BackupController;
import com.adobe.versioncue.controller.backup.internal.BackupControllerComponent;
import com.adobe.versioncue.controller.backup.internal.ProjectImport;
import com.adobe.versioncue.controller.backup.internal.ProjectImportUpgrade;
import com.adobe.versioncue.controller.backup.internal.ProjectRestorer;
import com.adobe.versioncue.controller.backup.internal.ProjectRestorerVC1;
import com.adobe.versioncue.controller.backup.internal.ProjectRestorerVC2;
import com.adobe.versioncue.controller.backup.internal.helper.BackupContainerFile;
import com.adobe.versioncue.controller.backup.internal.helper.CollectionInfo;
import com.adobe.versioncue.controller.backup.internal.helper.DigesterListener;
import com.adobe.versioncue.controller.backup.parameter.IRestoreProjectParams;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.controller.userexport.IUserExportController;
import com.adobe.versioncue.controller.userexport.internal.UserExportUtil;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.core.Core;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.core.logging.ILog;
import com.adobe.versioncue.core.progress.ProgressMonitorFactory;
import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.model.IModelObject;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.PropertyCategoryEnum;
import com.adobe.versioncue.model.accesscontrol.IGroup;
import com.adobe.versioncue.model.accesscontrol.IRole;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.accesscontrol.RoleFactory;
import com.adobe.versioncue.model.asset.AssetFactory;
import com.adobe.versioncue.model.asset.AssetVisitorAdapter;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetContainer;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IAssetVisitor;
import com.adobe.versioncue.model.asset.IChangelist;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.asset.IVersionedAsset;
import com.adobe.versioncue.model.asset.ProjectFactory;
import com.adobe.versioncue.model.asset.collections.IAlternateCollection;
import com.adobe.versioncue.model.asset.collections.IModifiableCollection;
import com.adobe.versioncue.model.asset.events.EventTransaction;
import com.adobe.versioncue.model.asset.events.IAssetChangeEvent;
import com.adobe.versioncue.model.asset.events.IAssetChangeEventFilter;
import com.adobe.versioncue.model.asset.events.IAssetChangeListener;
import com.adobe.versioncue.model.asset.events.IContentSaveEvent;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.persistence.IUnitOfWork;
import com.adobe.versioncue.persistence.PersistenceException;
import com.adobe.versioncue.utils.CountingInputStream;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.eclipse.core.runtime.IProgressMonitor;
import org.xml.sax.SAXException;

/**
 * Restores a project from a backup container file under a new name. Backups with DocumentVersion
 * "1.0" (or none) take the VC1 path, which upgrades users, roles and link properties. Backups with
 * "2.0" take the VC2 path, which restores users first and rebuilds collections.
 */
public final class RestoreProjectBackupCall extends BackupControllerCall
{
   private static final String NAME_AUTOREPAIRSNAPSHOT = "com.adobe.bauhaus.controller.link.autoRepaitLinksSnapshot";
   private static final String NAME_OUTGOINGLINKSSNAPSHOT = "com.adobe.bauhaus.controller.link.outgoingLinksSnapshot";

   /**
    * Set by checkVersion for each call. The user restore, the restorer choice, the changelist
    * handling and the upgrade steps all read it, so checkVersion must run before any of them.
    */
   private boolean vc2Backup = false; // Assume "old" backup file already.

   public RestoreProjectBackupCall()
   {
      super(false, "restoreProjectBackup", "fktname_restoreProjectBackup");
   }

   protected void validateParameter(IControllerParams parameter) throws IllegalArgumentException
   {
      checkInstanceOf(parameter, IRestoreProjectParams.class);
      checkNotNull(((IRestoreProjectParams) parameter).getFilename(), "Filename");
      checkNotNull(((IRestoreProjectParams) parameter).getProjectName(), "Projectname");
   }

   protected Object executeItem(IProcessContext context, IProgressMonitor monitor, IControllerParams item) throws BauhausException
   {
      IRestoreProjectParams params = (IRestoreProjectParams) item;
      String filename = params.getFilename();
      String projectName = params.getProjectName();
      boolean restoreUsers = params.getRestoreUsers();
      boolean restoreUserAssignments = params.getRestoreUserAssignments();
      String comment = params.getComment();

      String task = localize(context, "progress_restore", projectName);
      // The 10000 units are split as 500 after the version and user steps, 3500 after the metadata
      // import, and 6000 for writing content (500 + 3500 + 6000 = 10000).
      monitor.beginTask(task, 10000);
      BackupContainerFile backupContainerFile = null;
      try
      {
         // Ensure the user has the required system function right.
         checkSystemFunctionRight(context);

         // Check, if there is already a project with given name.
         IProject project = ProjectFactory.findByName(context, projectName);
         // An existing project with this name aborts the call with code 601 before the backup file
         // is opened.
         if (project != null)
            throw new BackupException(createErrorStatus(context, 601, "findprojectbyname_exist_error", new Object[]{projectName}));

		// get the BackupContainerFile
		Path pathToBackupDirectory = BackupController.createBackupPath(2);
		backupContainerFile = new BackupContainerFile(pathToBackupDirectory, filename);
		
		// check the backup version information
		Properties props = backupContainerFile.getBackupInfoProperties();
		// Must come before restoreUsers and getProjectRestorer, because both depend on vc2Backup.
		checkVersion(context, props.getProperty("DocumentVersion"));

		// need to restore users prior to backup if VC2
		// VC1 users will be added to project being restored
		if (vc2Backup && (restoreUsers || restoreUserAssignments))
			restoreUsers(context, backupContainerFile);

		monitor.worked(500);

		// Read project data in backup's metadata
		ProjectRestorer restorer = getProjectRestorer(context, projectName, restoreUsers, restoreUserAssignments);
		InputStream backupMetaDataInputStream = backupContainerFile.getMetaDataInputStream();
		// A missing metadata entry is reported as error 630 with a FileNotFoundException as its
		// cause.
		if (null == backupMetaDataInputStream)
            throw new BackupException(createErrorStatus(context, 630, "restore_project_backup_failed", new Object[]{projectName, filename}, new FileNotFoundException ("backupMetaData.xml")));
        ProjectImport projectImport = restorer.execute(backupMetaDataInputStream);
        if (projectImport == null)
            throw new BackupException(createErrorStatus(context, 630, "restore_project_backup_failed", new Object[]{projectName, filename}));
        ProjectImportUpgrade.convertWebSiteToProject(context, projectImport.getProject());

		monitor.worked(3500);

		assert projectImport != null : "projectImport != null";

		if (vc2Backup)
		{
			// vc2: activeChangelist exists for this project: delete it!
			IChangelist changelist = projectImport.getActiveChangelist();
			// A VC2 active changelist that still holds versions aborts the restore. Otherwise the
			// changelist is deleted.
			if ((changelist != null) && (changelist.versions().length != 0))
				throw new BackupException(createErrorStatus(context, 630, "restore_project_backup_failed", new Object[]{projectName, filename}));
			getUnitOfWork(context).deleteObject(changelist);

			// vc2: re-assign assets to their collections
			restoreCollections(context, projectImport);
		}
		else
		{
			fixProject(context, projectImport);
			// vc2: no upgrade necessary from vc2 to vc2 backup
			ProjectImportUpgrade.upgradeProject(context, projectImport);
		}
		ProjectImportUpgrade.convertProperties(context, projectImport);

		// retrieve backup statistics and set effective number of assets
		String assetCountStr = (String) props.get("StoredAssets");
		// StoredAssets only scales the content progress bar and defaults to 500. A non-numeric
		// value throws NumberFormatException, which the catch blocks below do not handle.
		int assetCount = assetCountStr != null ? Integer.parseInt(assetCountStr) : 500;

		//The transactional property of a controller-call ensures that every action within a controller-call will be finished by
		//deleting the unitOfWork attached to it. Even if we call commitAndRelease while a unitOfWork is attached to a controller-call,
		//the unitOfWork (indirectly) remains assigned to the controller-call, so it will be deleted anyway at the end of the
		//call. To exclude that we replace the old unitOfWork with the new one remaining valid during this controller-call and keep
		//an explicit reference on the attributes map, to get the new unitOfWork independent of the transactional property.
        IUnitOfWork uow = (IUnitOfWork) context.getAttribute(IUnitOfWork.class);
		// Everything imported so far is committed here, before any content is written.
		uow.commitAndRelease();
        context.addAttribute(IUnitOfWork.class, uow.getParent().acquireUnitOfWork());

        if (vc2Backup) {
            // filter the content save events of "saveContent" to prevent from writing obsolete contents.
            EventTransaction.getCurrent().addNextEventFilter(new IAssetChangeEventFilter() {
                public boolean filterEvent(IAssetChangeEvent event, IAssetChangeListener listener) {
                    return event instanceof IContentSaveEvent && event.getFunctionName().equals("saveContent");
                }
            });
        }

		IProject restoredProject = (IProject) WrapManager.getInstance().normalizeObject(projectImport.getProject());

		IProgressMonitor subMonitor = ProgressMonitorFactory.createSubMonitor(monitor, 6000);
		// Each content entry that is written reports one unit, so the total only affects the
		// displayed progress.
		subMonitor.beginTask(null, assetCount); // for progress
		try
		{
			// write assets...
			restoreAssets(context, subMonitor, backupContainerFile, restoredProject);
		}
		finally
		{
			subMonitor.done();
		}

		// Only VC1 backups carry site server settings that need saving, and this runs after the
		// content is written.
		if (!vc2Backup)
			ProjectImportUpgrade.saveSiteServersettings(context, projectImport);

		// set optional comment string, and enable the project
		restoredProject.setEnabled(true);
		if (comment != null)
			restoredProject.setInfoText(comment);

		return restoredProject;
      }
      catch (IOException e)
      {
         // IOException and InvocationTargetException both become error 630. BauhausException
         // passes through unchanged.
         throw new BackupException(createErrorStatus(context, 630, "restore_project_backup_failed", new Object[]{projectName, filename}, e));
      }
	  catch (InvocationTargetException e)
	  {
		 throw new BackupException(createErrorStatus(context, 630, "restore_project_backup_failed", new Object[]{projectName, filename}, e));
	  }
      finally
      {
         if (backupContainerFile != null)
         {
            try
            {
               backupContainerFile.close();
            }
            catch (Exception e)
            {
               getLog().error(this, "Closing the backup file failed.", e);
            }
         }
         monitor.done();
      }
   }

   private ProjectRestorer getProjectRestorer(IProcessContext context, String projectName, boolean restoreUsers, boolean restoreUserAssignments)
   {
	   ProjectRestorer restorer = null;
	   // Picks the metadata parser from vc2Backup, so checkVersion must already have run.
	   if (vc2Backup)
		   restorer = new ProjectRestorerVC2(new DigesterListener(context), getContextUser(context), projectName, restoreUsers, restoreUserAssignments);
	   else
		   restorer = new ProjectRestorerVC1(new DigesterListener(context), getContextUser(context), projectName, restoreUsers, restoreUserAssignments);
	   return restorer;
   }

   private IUserExportController getUserExportCtl() {
      try {
         ControllerCore instance = ControllerCore.getInstance();
         // ComponentException is rethrown unchecked, because callers such as restoreUsers do not
         // declare it.
         return (IUserExportController) instance.getController(IUserExportController.class);
      } catch (ComponentException e) {
         throw new BauhausRuntimeException(e);
      }
   }

	/**
	 * Checks if the version of the backup document is supported by this backup implementation.
	 *
	 * @param version - version retrieved from the backup document
	 * @throws BackupException if backup version is not supported.
	 */
	private void checkVersion(IProcessContext context, String version) throws BackupException
	{
		// Only 1.0 and 2.0 are supported!
		if (version == null || version.equals("1.0"))
		{
			// A missing DocumentVersion is treated as a 1.0 backup. Any version other than 1.0 or
			// 2.0 fails with code -1.
			vc2Backup = false;
		}
		else if (version.equals("2.0"))
		{
			vc2Backup = true;
		}
		else
		{
			throw new BackupException(createErrorStatus(context, -1, "restore_project_backup_invalid_version", new Object[]{version}));
		}
	}

	/**
	 * Matches every "content" archive entry to a non-deleted asset version by physical location
	 * and writes its content. Entries with no match are logged and skipped. Any version still
	 * unmatched after the archive is exhausted makes the call fail with system_error 99.
	 */
	private void restoreAssets(IProcessContext context, IProgressMonitor monitor, BackupContainerFile backupFile, IProject project) throws IOException, BauhausException
	{
		Map assetMap = new HashMap();
		try
		{
			project.accept(new AssetCollectionVisitor(assetMap));
		}
		catch (InvocationTargetException e)
		{
			throw new BauhausException(new Status(getComponentName(), 4, 99, "system_error", e));
		}

		long start = Core.milliTime();
		// Skips "content" plus one separator character, so "content/ab/12" becomes "ab/12"
		// (prefixLen = 7 + 1 = 8).
		int prefixLen = "content".length() + 1;
		while (backupFile.getNextEntry())
		{
			String entryName = backupFile.getEntryName();
			if (!entryName.startsWith("content"))
				continue;

			String physicalLocation = entryName.substring(prefixLen);
			int[] keys = (int[]) assetMap.get(physicalLocation);
			if (keys == null)
			{
				getLog().error(this, "Unused asset in archive: " + entryName);
				continue;
			}

			IAssetVersion assetVersion = AssetFactory.findVersionById(context, keys[0], keys[1]);
			if (!writeAssetVersion(assetVersion, backupFile.getEntryInputStream(), getUnitOfWork(context)))
				throw new BauhausException(new Status(getComponentName(), 4, 99, "system_error"));
			monitor.worked(1);
			// Removing the key means a duplicate entry for the same location is later logged as
			// unused instead of being written twice.
			assetMap.remove(physicalLocation);
		}
		long end = Core.milliTime();

		// Timing is logged only when the log level is exactly 1.
		if (getLog().getLevel() == 1)
		{
			StringBuffer buff = new StringBuffer ("Assets: ");
			buff.append ((end - start) / 1000).append (" seconds.");
			getLog().debug (this, buff.toString());
		}

		if (assetMap.size() > 0)
		{
			StringBuffer buff = new StringBuffer();
			for (Iterator i = assetMap.keySet ().iterator (); i.hasNext (); )
			{
				String physicalLocation = (String)i.next ();
				buff.append (physicalLocation).append (' ');
			}
			getLog().error (this, "Leftover assets: " + buff);

			throw new BauhausException(new Status(getComponentName(), 4, 99, "system_error"));
		}
	}

	private static final class AssetCollectionVisitor implements IAssetVisitor
	{
		private final Map assets;

		private AssetCollectionVisitor(Map assets)
		{
			this.assets = assets;
		}

		/**
		 * Returning true descends into every container, so assets at all depths are collected.
		 */
		public boolean visitAssetContainer(IAssetContainer assetContainer) throws InvocationTargetException {
			return true;
		}

		public void visitAsset(IAsset asset) throws InvocationTargetException
		{
			try
			{
				if (!(asset instanceof IVersionedAsset))
					return;

				IVersionedAsset versionedAsset = (IVersionedAsset) asset;
				IAssetVersion[] versions = versionedAsset.versions();
				// Iterates from the last version to the first. If two versions share a physical
				// location, the one at the lower index is put last and wins.
				for (int i = versions.length - 1; i >= 0; --i)
				{
					IAssetVersion version = versions[i];
					if (!version.isDeleted())
						assets.put(version.getPhysicalLocation(), new int[]{versionedAsset.getId(), version.getVersion()});
				}
			}
			catch (ModelException e)
			{
				// The visitor interface only allows InvocationTargetException, so ModelException
				// is wrapped here. restoreAssets turns it into system_error 99.
				throw new InvocationTargetException(e);
			}
		}

		public void visitAssetContainerFinished(IAssetContainer assetContainer) throws InvocationTargetException {
		}
	}

	/**
	 * Returns false after logging an IOException or ModelException, and the caller then aborts the
	 * restore.
	 */
	private boolean writeAssetVersion(IAssetVersion assetVersion, InputStream contentStream, IUnitOfWork unitOfWork)
	{
		CountingInputStream cis = new CountingInputStream(contentStream);
		try
		{
			assetVersion.setPhysicalLocation(null);
			assetVersion.saveContent(cis, new Long(0));
			// Ensure, that the modification date of the imported version is restored.
			// If we do not force this now, we loose the modification date, when
			// the Unit Of Work will be committed. Commiting the UOW will imply the
			// call of update() methods of modifications made to assetVersion.
			// The update methods of all these objects does update the modification
			// date, because an internal defaultUpdateNeeded()-method is not
			// overriden by IAssetVersion. Only the setModificationDate does not
			// execute this method
			assetVersion.setModificationDate(assetVersion.getModificationDate ());

            // Commits after every version, so content is persisted one version at a time rather
            // than at the end.
            unitOfWork.commitAndResume();
			return true;
		}
		catch (IOException e)
		{
			getLog().error(this, "writeAssetVersion() failed.", e);
		}
		catch (ModelException e)
		{
			getLog().error(this, "writeAssetVersion() failed.", e);
		}
		return false;
	}

	/**
	 * Collection infos are keyed by the new collection id, and their member ids are old ids. Each
	 * old id is translated through getOldIds before the asset is looked up.
	 */
	private void restoreCollections(IProcessContext context, ProjectImport projectImport) throws ModelException
	{
		// id mappings from old to new ids
		Map idMap = projectImport.getOldIds();
		Iterator i = projectImport.getCollectionInfos().entrySet().iterator();
		while (i.hasNext())
		{
			Map.Entry entry = (Map.Entry) i.next();
			IModifiableCollection coll;
            coll = (IModifiableCollection) AssetFactory.findById(context, (Integer) entry.getKey());
			CollectionInfo info = (CollectionInfo) entry.getValue();
			Iterator j = info.getOldIds().iterator();
			IAsset defaultAsset = null;
			while (j.hasNext())
			{
                Integer oldId = (Integer) j.next();
                Integer newId = (Integer) idMap.get(oldId);
				IAsset a = AssetFactory.findById(context, newId);
				coll.add(a);
				// The default asset remains null if none of the members matches the recorded
				// default id.
				if (oldId.equals(info.getDefaultAssetId()))
					defaultAsset = a;
			}
			// The default is set only after all members have been added, so it is already part of
			// the collection.
			if (coll instanceof IAlternateCollection)
			{
				((IAlternateCollection) coll).setDefaultAsset(defaultAsset);
				coll.remove(coll);
			}
		}
	}

	/**
	 * Imports the users stored in the container. With no user entry or an empty list, it returns
	 * without committing or swapping the unit of work.
	 */
	private void restoreUsers(IProcessContext context, BackupContainerFile container)
         throws IOException, BauhausException, InvocationTargetException {
		InputStream in = container.getUserBackupInputStream();
		if (in == null)
			return;

		try
		{
		    IUser[] newUsers = UserExportUtil.parseUserList(in).getUsers();
		    if (newUsers == null || newUsers.length == 0)
                return;
            getUserExportCtl().importUsers(context, ProgressMonitorFactory.getNullProgressMonitor(), newUsers);
		}
		catch (SAXException e)
        {
			getComponent().getLog().error(this, "User Import from project backup failed.", e);
			// Wrapped so that executeItem reports the parse failure as error 630.
			throw new InvocationTargetException(e);
		}

        //The transactional property of a controller-call ensures that every action within a controller-call will be finished by
        //deleting the unitOfWork attached to it. Even if we call commitAndRelease while a unitOfWork is attached to a controller-call,
        //the unitOfWork (indirectly) remains assigned to the controller-call, so it will be deleted anyway at the end of the
        //call. To exclude that we replace the old unitOfWork with the new one remaining valid during this controller-call and keep
        //an explicit reference on the attributes map, to get the new unitOfWork independent of the transactional property.
        IUnitOfWork uow = (IUnitOfWork) context.getAttribute(IUnitOfWork.class);
        uow.commitAndRelease();
        context.addAttribute (IUnitOfWork.class, uow.getParent().acquireUnitOfWork());
    }

	private static final String VC_PROJECT_ADMIN_ROLE_NAME = "Project Administrator";

	/**
	 * VC1 upgrade. Adds every assigned user to the project's single group. For users with no
	 * system roles, replaces Project Administrator on the project with the User role. Strips the
	 * two link snapshot properties from every version under "files".
	 */
	private void fixProject(IProcessContext context, ProjectImport projectImport) throws ModelException, PersistenceException, InvocationTargetException
    {
		IProject project = projectImport.getProject();
		IRole userRole = RoleFactory.findByName("User");
		// vc1: there is only a single group!
		IGroup group = project.getGroup();
		IUser[] users = project.getAssignedUsers();
		for (int i = 0; i < users.length; ++i)
		{
            IUser user = users[i];
			// In VC1, userexport applied to all users!
			user.addGroup(group);

			IRole[] projectRoles = user.getRoles(project);
			IRole[] systemRoles = user.getSystemRoles();
			for (int j = 0; j < projectRoles.length; ++j)
			{
				if (systemRoles == null || systemRoles.length == 0)
				{
					IRole projectRole = projectRoles[j];
					if (projectRole.getName().equals(VC_PROJECT_ADMIN_ROLE_NAME))
					{
						// The removed role assignment is deleted from the unit of work, not only
						// detached from the user. The break stops after the first match.
						getUnitOfWork(context).deleteObject(user.removeRole(project, projectRole));
						user.addRole(project, userRole);
						break;
					}
				}
			}
		}

		IAssetContainer rootContainer = project.getRootContainer("files");
		rootContainer.accept(new AssetVisitorAdapter()
        {
			public void visitAsset(IAsset asset) throws InvocationTargetException
            {
				try {
					if(!(asset instanceof IVersionedAsset)) return;
					IVersionedAsset vasset = (IVersionedAsset)asset;
					IAssetVersion[] assetVersions = vasset.versions();
					for(int i = 0; i < assetVersions.length; i++) {
						IAssetVersion assetVersion = assetVersions[i];
						Object obj = assetVersion.removeVersionPersistentProperty(PropertyCategoryEnum.INTERNAL, NAME_AUTOREPAIRSNAPSHOT);
						// The removed property is deleted only when one existed.
						if (obj != null) getUnitOfWork(context).deleteObject((IModelObject) obj);
						obj = assetVersion.removeVersionPersistentProperty(PropertyCategoryEnum.INTERNAL, NAME_OUTGOINGLINKSSNAPSHOT);
						if (obj != null) getUnitOfWork(context).deleteObject((IModelObject) obj);
					}
				} catch (PersistenceException e) {
					throw new InvocationTargetException(e);
				} catch (ModelException e) {
					throw new InvocationTargetException(e);
				}
			}
		});
	}

	private ILog getLog()
	{
		return BackupControllerComponent.getInstance().getLog();
	}
}
