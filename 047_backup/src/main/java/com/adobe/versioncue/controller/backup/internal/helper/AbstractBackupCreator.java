package com.adobe.versioncue.controller.backup.internal.helper;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.OperationCanceledException;
import com.adobe.versioncue.core.progress.ProgressMonitorFactory;
import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.backup.IBackup;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * This abstrat class creates a bauhaus project backup.
 */
public abstract class AbstractBackupCreator {

	/**
	 * This key represents the property key in the backup metadata file for the
	 * number of assets contained in the backup
	 */
	public static final String KEY_STOREDASSETS = "StoredAssets";//$NON-NLS-1$

	/**
	 * This key represents the property key in the backup metadata file for the
	 * number of folders contained in the backup
	 */
	public static final String KEY_STOREDCONTAINER = "StoredContainer";//$NON-NLS-1$

	/**
	 * Written as the "DocumentVersion" entry of every project backup info.
	 */
	protected static final String PROJECT_BACKUP_DOC_VERSION = "2.0";//$NON-NLS-1$

	protected static final String SERVER_BACKUP_DOC_VERSION = "2.0";//$NON-NLS-1$

	protected static final String UTF_EIGHT = "UTF-8";//$NON-NLS-1$

	/** Values listed in the "Backup-Includes" entry of the backup info */
	protected static final String BACKUPINFO_FILEREVISION = "File Revisions";//$NON-NLS-1$

	protected static final String BACKUPINFO_METADATA = "Metadata";//$NON-NLS-1$

	protected static final String BACKUPINFO_USER = "User";//$NON-NLS-1$

	/**
	 * Becomes the whole "Backup-Includes" value when no include option is set.
	 */
	protected static final String BACKUPINFO_ONLYCONTENT = "Only Content of Head-Revision.";//$NON-NLS-1$

	/** metadata filename **/
	public static final String BACKUP_METADATA_FILENAME = "backupMetaData.xml";//$NON-NLS-1$

	/** Stores the backup */
	private final IBackup backup;

	/** Stores the directories which contain the data to backup */
	private Map sourceDirectories = new LinkedHashMap();

	/** Stores the project name */
	private String projectName;

	/** Stores the username of the currentuser. */
	private String backupCreationUserName;

	/** The size of the backup file in bytes. */
	private long backupSizeInBytes;

	/** Stores the number of assets added to the backup. */
	private long assetsInBackup;

	/** Stores the number of folders added to the backup. */
	private long containerInBackup;

	/** Name of the backup file. */
	private String backupFileName;

	private Path pathToBackupDirectory;

	private final IProcessContext context;

	/** quota of monitor */
	private int quota1 = 5000;// beforeBackup

	/** quota of monitor */
	private int quota2 = 5000;// createbackupcontainerfile

	/**
	 * The user's display name is read once here. Later changes to the user do not alter the backup
	 * info. The asserts are checked only when assertions are enabled.
	 */
	public AbstractBackupCreator(IProcessContext context, IBackup backup,
			IUser backupCreationUser) throws ModelException {
		assert (context != null) : "context != null";//$NON-NLS-1$
		assert (backup != null) : "backup != null";//$NON-NLS-1$
		assert (backupCreationUser != null) : "backupCreationUser != null";//$NON-NLS-1$

		this.context = context;

		this.backupCreationUserName = backupCreationUser.getDisplayname();

		this.backup = backup;

	}

	/**
	 * Builds the "Backup-Includes" value. With revisions and user set it gives "File Revisions,
	 * User.". With nothing set it gives "Only Content of Head-Revision.".
	 */
	protected StringBuffer getSettingsFromProject() throws ModelException {
		StringBuffer backupSettings = new StringBuffer(64);

		if (backup.getIncludeRevisions().equals(Boolean.TRUE)) {
			backupSettings.append(BACKUPINFO_FILEREVISION);
		}

		if (backup.getIncludeMetadata().equals(Boolean.TRUE)) {
			if (backupSettings.length() > 0) {
				backupSettings.append(", ");//$NON-NLS-1$
			}
			backupSettings.append(BACKUPINFO_METADATA);

		}

		if (backup.getIncludeUser().equals(Boolean.TRUE)) {
			if (backupSettings.length() > 0) {
				backupSettings.append(", ");//$NON-NLS-1$
			}
			backupSettings.append(BACKUPINFO_USER);
		}

		// The closing period is added only when at least one option was listed.
		if (backupSettings.length() != 0) {
			backupSettings.append('.');
		}
		else {
			backupSettings.append(BACKUPINFO_ONLYCONTENT);
		}

		return backupSettings;
	}

	/**
	 * This method will be called with the created backup info properties. It
	 * can be used to add variable content of a backup.
	 * 
	 * @param backupInfo
	 *            the created backup info properties
	 * @return the backup info properties with added variable content
	 */
	protected abstract Properties addEntriesToBackupInfo(Properties backupInfo);

	/**
	 * This method will be called before the archives are created.
	 */
	protected abstract void beforeBackup(IProcessContext context, IProgressMonitor monitor)
			throws Exception;

	/**
	 * This method willl be called after a created backup. It can be used to
	 * delete temporary files from backup process
	 */
	protected abstract void afterBackup(IProcessContext context) throws Exception;

	/**
	 * LinkedHashMap keeps the registration order, and the archive receives directories in that
	 * order. Registering the same directory twice keeps its first position but uses the later
	 * archive name.
	 */
	protected void addContentDirectory(final File directory, final String archiveName) {
		sourceDirectories.put(directory, archiveName);
	}

	/**
	 * Every value must be non-null, because Properties rejects null values. The result of
	 * addEntriesToBackupInfo is ignored, so subclasses must add to the object they are given.
	 */
	protected Properties createBackupInfo() throws ModelException {

		Properties backupInfo = new Properties();
		backupInfo.put("Name", getBackupName());//$NON-NLS-1$

		backupInfo.put("Backup-Includes", getSettingsFromProject()//$NON-NLS-1$
				.toString());

		backupInfo.put("Comment", getBackupComment());//$NON-NLS-1$

		backupInfo.put("Created-By-User", getBackupCreationUser());//$NON-NLS-1$

		backupInfo.put("DocumentVersion", PROJECT_BACKUP_DOC_VERSION);//$NON-NLS-1$

		addEntriesToBackupInfo(backupInfo);

		return backupInfo;

	}

	/**
	 * A ModelException yields an empty comment instead of failing the backup.
	 */
	protected String getBackupComment() {
		String comment = "";
		try {
			comment = backup.getComment();
		}
		catch (ModelException e) {
			// ignore
		}
		return comment;
	}

	/**
	 * @return Returns the number of container (folders) in the projectbackup(folder).
	 */
	protected long getContainerInBackup() {
		return containerInBackup;
	}

	/**
	 * @return Returns the number of assets (files) in the projectbackup(folder).
	 */
	protected long getAssetsInBackup() {
		return assetsInBackup;
	}

	/**
	 * @return Returns the backupName.
	 */
	protected String getBackupName() throws ModelException {
		return backup.getName();
	}

	/**
	 * @return Returns the projectname.
	 */
	protected String getProjectNameForBackup() {
		return this.projectName;
	}

	/**
	 * @param aProjectName
	 *            the projectname to set.
	 */
	protected void setProjectNameForBackup(String aProjectName) {
		this.projectName = aProjectName;
	}

	/**
	 * @return Returns the username who creates the backup.
	 */
	protected String getBackupCreationUser() {
		return backupCreationUserName;
	}

	/**
	 * @param backupSizeInBytes
	 *            The backupSize to set.
	 */
	protected void setBackupSizeInBytes(long backupSizeInBytes) {
		this.backupSizeInBytes = backupSizeInBytes;
	}

	/**
	 * @return Returns the backupSize in bytes.
	 */
	protected long getBackupSizeInBytes() {
		return this.backupSizeInBytes;
	}

	/**
	 * Returns a snapshot of the counters. They hold archive figures only after
	 * createBackupContainerFile has run, and are zero before.
	 */
	protected BackupInfo getBackupInfo() {
		final BackupInfo backupInfo = new BackupInfo(getContainerInBackup(), getAssetsInBackup(),
				getBackupSizeInBytes(), this.backupFileName);
		return backupInfo;
	}

	protected String getBackupFileName() {
		return this.backupFileName;
	}

	protected void setBackupFileName(String aZipfileName) {
		this.backupFileName = aZipfileName;
	}

	protected void setPathToBackupDirectory(final Path pathToBackupLocation) {
		this.pathToBackupDirectory = pathToBackupLocation;
	}

	/**
	 * @return Returns path to backup directory.
	 */
	protected Path getPathToBackupLocation() {
		return pathToBackupDirectory;
	}

	/**
	 * Creates the backup in the specified backup location. This method creates
	 * the backup directory if needed, calls {@link #beforeBackup}, writes the
	 * backup container file and finally calls {@link #afterBackup}.
	 */
	public BackupInfo createBackup(IProcessContext context, IProgressMonitor monitor)
			throws Exception {

		// Total work is quota1 + quota2, which is 5000 + 5000 = 10000 by default. Change the split
		// with setQuota1 and setQuota2 before calling this.
		monitor.beginTask(null, quota1 + quota2);

		try {

			// create backup directory
			File backupDirectory = new File(getPathToBackupLocation().toString());
			// Only one missing parent level is created here. createBackupContainerFile repeats the
			// check with mkdirs.
			if (!backupDirectory.exists()) {
				File parentDir = backupDirectory.getParentFile();
				if (!parentDir.exists()) {
					parentDir.mkdir();
				}

				backupDirectory.mkdir();

			}


			// beforeBackup runs before any archive is written, so it can prepare data and register
			// directories through addContentDirectory.
			beforeBackup(context, ProgressMonitorFactory.createSubMonitor(monitor, quota1));

			createBackupContainerFile(ProgressMonitorFactory.createSubMonitor(monitor, quota2));

		}
		catch (Exception exception) {
			// The exception propagates unchanged, after afterBackup has run.
			throw exception;
		}
		finally {
			// afterBackup runs on success, failure and cancellation alike. An exception thrown
			// here replaces one already in flight.
			afterBackup(context);
			monitor.done();
		}
		// Reached only when the container file was written without an exception.
		return getBackupInfo();
	}

	protected void createBackupContainerFile(IProgressMonitor monitor)
			throws OperationCanceledException, IOException, ModelException {
		// The 10000 units split into 500 for the metadata, 500 for registering sources and 9000
		// for compression.
		monitor.beginTask(null, 10000);
		try {

			File backupDirectory = new File(pathToBackupDirectory.toString());
			if (!backupDirectory.exists()) {
				backupDirectory.mkdirs();

			}
			// The metadata is built before compression. The asset and folder counts are added
			// later, in getBackupInfoProperties.
			final Properties backupMetaData = createBackupInfo();
			monitor.worked(500);

			CompressedArchiveCreator archiveCreator = new CompressedArchiveCreator(
					getPathToBackupLocation().toString(), getBackupFileName()) {
				// The counts are filled in when the archive creator asks for the properties, so
				// they reflect what it has archived by then.
				protected Properties getBackupInfoProperties() {
					backupMetaData.put(KEY_STOREDASSETS, String.valueOf(getFilesArchived()));
					backupMetaData.put(KEY_STOREDCONTAINER, String.valueOf(getFoldersArchived()));
					return backupMetaData;
				}
			};
			Iterator iterator = sourceDirectories.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				archiveCreator.addSourceDirectory((File) entry.getKey(), (String) entry.getValue());
			}

			monitor.worked(500);

			archiveCreator.startCompression(context, ProgressMonitorFactory.createSubMonitor(
					monitor, 9000));
			// Results are copied only after compression returns. A thrown exception leaves the
			// earlier values in place.
			setBackupSizeInBytes(archiveCreator.getArchiveSizeInBytes());
			setAssetsInBackup(archiveCreator.getFilesArchived());
			setContainerInBackup(archiveCreator.getFoldersArchived());
		}
		finally {
			monitor.done();
		}
	}

	protected IBackup getBackup() {
		return backup;
	}

	/**
	 * @return the context
	 */
	public IProcessContext getContext() {
		return context;
	}

	/**
	 * @param assetsInBackup
	 *            the assetsInBackup to set
	 */
	public void setAssetsInBackup(long assetsInBackup) {
		this.assetsInBackup = assetsInBackup;
	}

	/**
	 * @param containerInBackup
	 *            the containerInBackup to set
	 */
	public void setContainerInBackup(long containerInBackup) {
		this.containerInBackup = containerInBackup;
	}

	/**
	 * @param quota1
	 *            the quota1 to set
	 */
	public void setQuota1(int quota1) {
		// Takes effect only for a later createBackup call.
		this.quota1 = quota1;
	}

	/**
	 * @param quota2
	 *            the quota2 to set
	 */
	public void setQuota2(int quota2) {
		this.quota2 = quota2;
	}

}
