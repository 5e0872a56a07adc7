/*
 * Reads a pax backup container strictly front to back. The leading entries must be requested in
 * order: properties first, then users, then metadata, and only then content entries through
 * getNextEntry. The stage field enforces this and throws IllegalStateException when a step comes
 * out of order. Each returned stream is gzip-wrapped when its entry is marked compressed.
 */
package com.adobe.versioncue.controller.backup.internal.helper;

import com.adobe.versioncue.utils.NonClosingInputStream;
import com.adobe.versioncue.utils.pax.PaxEntry;
import com.adobe.versioncue.utils.pax.PaxFormatException;
import com.adobe.versioncue.utils.pax.PaxInputStream;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.zip.GZIPInputStream;

public class BackupFileHandlerPax implements BackupFileHandler {

	private static final int IO_BUFFER_SIZE = 16384;

	private static final int REQUESTED_NONE = 0;

	private static final int REQUESTED_PROPS = 1;

	private static final int REQUESTED_USERS = 2;

	private static final int REQUESTED_METADATA = 3;

	private PaxInputStream pis;

	private NonClosingInputStream ncis;

	private PaxEntry entry;

	private int stage;

	public BackupFileHandlerPax(File backupFile) throws IOException {
		pis = new PaxInputStream(new BufferedInputStream(new FileInputStream(backupFile),
				IO_BUFFER_SIZE));
		// Every entry stream handed to callers, except the properties one, reads through this
		// single wrapper over pis.
		ncis = new NonClosingInputStream(pis);
		stage = REQUESTED_NONE;
	}

	public Properties getBackupInfoProperties() throws IOException {
		if (stage != REQUESTED_NONE)
			throw new IllegalStateException();
		// The properties file must be the very first entry, or the container is rejected.
		if (!getNextEntry() || !getEntryName().equals(BackupContainerFile.PROPERTIESFILE_NAME))
			throw new IOException("Error in backup file");
		stage = REQUESTED_PROPS;

		Properties properties = new Properties();
		// Unlike the later getters, this reads pis directly rather than ncis.
		InputStream in = entry.isCompressed() ? new GZIPInputStream(pis) : pis;

		properties.load(in);

		return properties;
	}

	public InputStream getUserBackupInputStream() throws IOException {
		if (stage != REQUESTED_PROPS)
			throw new IllegalStateException();
		if (!getNextEntry())
			throw new IOException("Error in backup file");
		stage = REQUESTED_USERS;

		// The next entry is consumed even when it is not users.xml. In that case stage still
		// advances and null is returned, leaving that entry current for getMetaDataInputStream.
		if (!getEntryName().equals(BackupContainerFile.USERBACKUPFILE_NAME))
			return null;

		return entry.isCompressed() ? new GZIPInputStream(ncis) : ncis;
	}

	public InputStream getMetaDataInputStream() throws IOException {
		if (stage != REQUESTED_PROPS && stage != REQUESTED_USERS)
			throw new IllegalStateException();
		if (stage == REQUESTED_PROPS && !getNextEntry())
			throw new IOException("Error in backup file");
		// Covers both call paths. Example: with entries properties, users.xml, backupMetaData.xml
		// and stage USERS, the current entry is users.xml, so one more getNextEntry reaches the
		// metadata. If users were skipped, the current entry may already match.
		if (!getEntryName().equals(AbstractBackupCreator.BACKUP_METADATA_FILENAME))
			if (!getNextEntry())
				throw new IOException("Error in backup file");
		if (!getEntryName().equals(AbstractBackupCreator.BACKUP_METADATA_FILENAME))
			throw new IOException("Error in backup file");

		stage = REQUESTED_METADATA;

		return entry.isCompressed() ? new GZIPInputStream(ncis) : ncis;
	}

	public boolean getNextEntry() throws IOException {
		try {
			entry = pis.getNextEntry();
		}
		catch (PaxFormatException e) {
			throw new IOException("Error reading pax archive: " + e.getMessage());
		}
		return entry != null;
	}

	public String getEntryName() throws IOException {
		// Gives null before the first entry or after the last instead of throwing.
		if (entry == null)
			return null;
		return entry.getName();
	}

	public InputStream getEntryInputStream() throws IOException {
		// No stage check is made, and entry must be non-null here.
		return entry.isCompressed() ? new GZIPInputStream(ncis) : ncis;
	}

	public void close() throws IOException {
		pis.close();
	}

}
