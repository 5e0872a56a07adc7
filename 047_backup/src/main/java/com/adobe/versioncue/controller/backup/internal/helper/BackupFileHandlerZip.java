/*
 * Reads a zip backup container in two modes. It starts with random access through ZipFile to fetch
 * the properties, users and metadata files by name. The first getNextEntry switches one way to a
 * sequential ZipInputStream over the same file for walking entries. After the switch the named
 * lookups throw IllegalStateException; before it, getEntryName and getEntryInputStream throw
 * instead.
 */
package com.adobe.versioncue.controller.backup.internal.helper;

import com.adobe.versioncue.utils.NonClosingInputStream;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class BackupFileHandlerZip implements BackupFileHandler {

	private static final int IO_BUFFER_SIZE = 16384;

	private final File backupFile;

	private ZipFile zipFile;

	private ZipInputStream zipStream;

	private NonClosingInputStream ncis;

	private ZipEntry zipEntry;

	public BackupFileHandlerZip(File backupFile) throws IOException {
		this.backupFile = backupFile;
		this.zipFile = new ZipFile(backupFile);
	}

	public Properties getBackupInfoProperties() throws IOException {
		if (zipFile == null)
			throw new IllegalStateException();
		Properties properties = new Properties();
		InputStream entryInputStream = getEntryInputStream(BackupContainerFile.PROPERTIESFILE_NAME);
		// A missing properties entry yields empty Properties, not an error.
		if (entryInputStream != null)
			properties.load(entryInputStream);
		return properties;
	}

	public InputStream getUserBackupInputStream() throws IOException {
		if (zipFile == null)
			throw new IllegalStateException();
		// Null when the zip holds no users.xml.
		return getEntryInputStream(BackupContainerFile.USERBACKUPFILE_NAME);
	}

	public InputStream getMetaDataInputStream() throws IOException {
		if (zipFile == null)
			throw new IllegalStateException();
		return getEntryInputStream(AbstractBackupCreator.BACKUP_METADATA_FILENAME);

	}

	public boolean getNextEntry() throws IOException {
		// The first call closes zipFile and reopens the file, so later calls continue from the
		// current sequential position.
		switchMode();
		zipEntry = zipStream.getNextEntry();
		return zipEntry != null;

	}

	public String getEntryName() throws IOException {
		if (zipStream == null)
			throw new IllegalStateException();
		if (zipEntry == null)
			return null;
		return zipEntry.getName();
	}

	public InputStream getEntryInputStream() throws IOException {
		if (zipStream == null)
			throw new IllegalStateException();
		// The same stream is returned for every entry; it reads whichever entry zipStream was last
		// moved to.
		return ncis;
	}

	public void close() throws IOException {
		// Only one of zipFile and zipStream is open at a time, so this closes the one for the
		// current mode.
		if (zipFile != null)
			zipFile.close();
		else
			zipStream.close();
	}

	private InputStream getEntryInputStream(String entryName) throws IOException {

		// This local shadows the field, so named lookups leave the sequential cursor untouched.
		ZipEntry zipEntry = zipFile.getEntry(entryName);
		if (zipEntry != null)
			return zipFile.getInputStream(zipEntry);

		return null;
	}

	/** Closes the random access zip file and reopens the backup as a sequential stream. */
	private void switchMode() throws IOException {
		// Already switched: reopening here would lose the stream position.
		if (zipFile == null)
			return;

		zipFile.close();
		zipFile = null;

		zipStream = new ZipInputStream(new BufferedInputStream(new FileInputStream(backupFile),
				IO_BUFFER_SIZE));
		ncis = new NonClosingInputStream(zipStream);

	}
}
