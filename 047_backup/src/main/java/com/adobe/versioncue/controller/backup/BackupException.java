/*
 * Exception for backup operations; it wraps either a ComponentException or an IStatus and hands it
 * to the BauhausException constructor.
 */
package com.adobe.versioncue.controller.backup;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;

public class BackupException extends BauhausException {

	public BackupException(ComponentException e) {
		super(e);
	}

	public BackupException(IStatus status) {
		super(status);
	}

}
