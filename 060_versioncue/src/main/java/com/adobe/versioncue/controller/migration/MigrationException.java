/*
 * A BauhausException for migration failures, built from a component failure or from an error
 * status.
 */
package com.adobe.versioncue.controller.migration;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;

public class MigrationException extends BauhausException {
	public MigrationException(ComponentException e) {
		super(e);
	}

	public MigrationException(IStatus status) {
		super(status);
	}
}
