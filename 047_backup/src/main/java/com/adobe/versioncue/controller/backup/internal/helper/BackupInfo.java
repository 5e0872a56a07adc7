package com.adobe.versioncue.controller.backup.internal.helper;

/**
 * Holds the results of one written backup: folder and asset counts, size in bytes and file name.
 * AbstractBackupCreator fills it in after compression. The counts are the figures the archive
 * creator reported.
 */
public class BackupInfo {

	/** The number of folders in the backup. */
	private long storedContainer;

	/** The number of assets in the backup. */
	private long storedAssets;

	/** The size of the backup in bytes. */
	private long backupSizeInBytes;

	/** The filename of the backup file. */
	private String backupFileName;

	public BackupInfo(final long storedContainer, final long storedAssets,
			final long backupSizeInBytes, final String backupFileName) {
		this.storedContainer = storedContainer;
		this.storedAssets = storedAssets;
		this.backupSizeInBytes = backupSizeInBytes;
		this.backupFileName = backupFileName;
	}

	/**
	 * @return the backupFileName
	 */
	public String getBackupFileName() {
		return backupFileName;
	}

	/**
	 * @return the backupSizeInBytes
	 */
	public long getBackupSizeInBytes() {
		return backupSizeInBytes;
	}

	/**
	 * @return the storedAssets
	 */
	public long getStoredAssets() {
		return storedAssets;
	}

	/**
	 * @return the storedContainer
	 */
	public long getStoredContainer() {
		return storedContainer;
	}

	/**
	 * @param backupFileName
	 *            the backupFileName to set
	 */
	public void setBackupFileName(final String backupFileName) {
		this.backupFileName = backupFileName;
	}

	/**
	 * @param backupSizeInBytes
	 *            the backupSizeInBytes to set
	 */
	public void setBackupSizeInBytes(final long backupSizeInBytes) {
		this.backupSizeInBytes = backupSizeInBytes;
	}

	/**
	 * @param storedAssets
	 *            the storedAssets to set
	 */
	public void setStoredAssets(final long storedAssets) {
		this.storedAssets = storedAssets;
	}

	/**
	 * @param storedContainer
	 *            the storedContainer to set
	 */
	public void setStoredContainer(final long storedContainer) {
		this.storedContainer = storedContainer;
	}

}
