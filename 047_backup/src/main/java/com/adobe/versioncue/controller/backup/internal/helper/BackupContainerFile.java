package com.adobe.versioncue.controller.backup.internal.helper;

import com.adobe.versioncue.core.utils.uri.Path;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

/**
 * This class read a backup containerfile.
 */
public class BackupContainerFile implements BackupFileHandler {

	/** Constant for the name of the userbackup file in the container file. */
	public static final String USERBACKUPFILE_NAME = "users.xml";//$NON-NLS-1$

	/** Constant for the name of the properties file. */
	public static final String PROPERTIESFILE_NAME = "backupMetaData.properties";//$NON-NLS-1$

	/** Constant for the name of the folder which contains the backup content. */
	public static final String CONTENTFOLDER_NAME = "content";//$NON-NLS-1$

	/** Constant for the extension of the containerfile. */
	public static final String CONTAINERFILE_EXTENSION = ".vcbf";//$NON-NLS-1$

	/** Constant for the extension of the zip containerfile. */
	public static final String CONTAINERFILE_EXTENSION_VC1 = ".zip";//$NON-NLS-1$

	/** Constant for the known extensions of the containerfile. */
	public static final Set CONTAINERFILE_EXTENSIONS = new HashSet();
	static {
		// Stored without the leading dot, unlike the extension constants above.
		CONTAINERFILE_EXTENSIONS.add("zip");
		CONTAINERFILE_EXTENSIONS.add("vcbf");
	}

	private File backupFile;

	private BackupFileHandler handler;

	/**
	 * Throws FileNotFoundException when the file is absent. The handler is chosen by extension:
	 * ".vcbf" uses pax and ".zip" uses zip. Any other extension gives an IOException.
	 */
	public BackupContainerFile(final Path backupDirectory, final String backupContainerFileName)
			throws IOException, FileNotFoundException {

		final File temp = new File(backupDirectory.toString(), backupContainerFileName);
		if (temp.exists())
			this.backupFile = temp;
		if (backupFile == null)
			throw new FileNotFoundException(backupContainerFileName);

		// Lowercased first, so "Backup.VCBF" still matches ".vcbf".
		String tmpName = backupFile.getName().toLowerCase();
		if (tmpName.endsWith(CONTAINERFILE_EXTENSION)) {
			handler = new BackupFileHandlerPax(backupFile);
		}
		else if (tmpName.endsWith(CONTAINERFILE_EXTENSION_VC1)) {
			handler = new BackupFileHandlerZip(backupFile);
		}
		else
			throw new IOException("Cannot handle file format of: "
					+ backupFile.getCanonicalPath());

	}

	/**
	 * All reads delegate to the handler, so its ordering rules apply. The pax handler is strictly
	 * sequential.
	 */
	public Properties getBackupInfoProperties() throws IOException {
		return handler.getBackupInfoProperties();
	}

	public InputStream getUserBackupInputStream() throws IOException {
		return handler.getUserBackupInputStream();
	}

	public InputStream getMetaDataInputStream() throws IOException {
		return handler.getMetaDataInputStream();
	}

	public boolean getNextEntry() throws IOException {
		return handler.getNextEntry();
	}

	public String getEntryName() throws IOException {
		return handler.getEntryName();
	}

	public InputStream getEntryInputStream() throws IOException {
		return handler.getEntryInputStream();
	}

	public void close() throws IOException {
		handler.close();
	}

}
