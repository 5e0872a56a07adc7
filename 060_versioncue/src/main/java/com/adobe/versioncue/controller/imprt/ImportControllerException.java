package com.adobe.versioncue.controller.imprt;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;

/**
 * This exception is thrown by controller Methods if an error occurs telling
 * user the status of the error
 */
public class ImportControllerException extends BauhausException {

	/**
	 * Creates a new exception caused by the given ComponentException
	 * @param e the component exception that caused the import exception
	 */
	public ImportControllerException(ComponentException e) { 
		// Wraps a failed component lookup, so callers catch one exception type whatever the cause.
		super(e);
	}
	
	/**
	 * Creates a new exception from the given IStatus.
	 * @param status the status that caused the exception
	 */
	public ImportControllerException( IStatus status ) {
		// In this package the status carries severity 4 and codes 700, 705, 730 or 740.
		super(status);	
	}
}
