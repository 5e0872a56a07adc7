/*
 * Contract for an archive writer: create and close the archive, begin an entry by name, size and
 * type, and wrap an output stream for an entry type.
 */
package com.adobe.versioncue.controller.backup.internal.helper;

import java.io.IOException;
import java.io.OutputStream;

public interface ArchiveHandler {
	void createArchive() throws IOException, ArchiveFormatException;

	DecorationResult decorateOutputStream(OutputStream out, String entryType) throws IOException,
			ArchiveFormatException;

	OutputStream beginEntry(String name, long size, int type) throws IOException,
			ArchiveFormatException;

	void closeArchive() throws IOException, ArchiveFormatException;
}
