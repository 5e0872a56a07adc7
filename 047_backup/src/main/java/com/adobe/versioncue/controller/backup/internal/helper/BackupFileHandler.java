package com.adobe.versioncue.controller.backup.internal.helper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads one backup container. The sequential handlers expect properties, then users, then
 * metadata, before stepping through entries.
 */
public interface BackupFileHandler {

	public Properties getBackupInfoProperties() throws IOException;

	/*
	 * Returns null if the backup did not contain user info
	 */
	public InputStream getUserBackupInputStream() throws IOException;

	public InputStream getMetaDataInputStream() throws IOException;

	/*
	 * When this method returns false, there are no more entries
	 */
	public boolean getNextEntry() throws IOException;

	/*
	 * Cannot be called before getNextEntry called, or after getNextEntry
	 * returned false
	 */
	public String getEntryName() throws IOException;

	/*
	 * Must be called after getNextEntry
	 */
	public InputStream getEntryInputStream() throws IOException;

	/**
	 * Releases the underlying backup file.
	 */
	public void close() throws IOException;
}
