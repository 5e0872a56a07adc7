/*
 * Checked exception that only wraps a cause; every ArchiveHandler method declares it next to
 * IOException.
 */
package com.adobe.versioncue.controller.backup.internal.helper;

public class ArchiveFormatException extends Exception {
	public ArchiveFormatException(Throwable cause) {
		super(cause);
	}
}
