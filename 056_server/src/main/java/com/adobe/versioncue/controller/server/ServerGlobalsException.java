package com.adobe.versioncue.controller.server;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;

/** Class for exceptions occured in the server globals component. */
public class ServerGlobalsException extends BauhausException {

	/**
	 * Constructor.
	 * 
	 * @param cause
	 *            The exception caused by the ServerGlobals component.
	 */
	public ServerGlobalsException(ComponentException cause) {
		// Wraps a failure raised by the component.
		super(cause);
	}

	/**
	 * Constructor.
	 * 
	 * @param status
	 *            A status describing the cause of the errror.
	 */
	public ServerGlobalsException(IStatus status) {
		// Used by the controller and the container to pass a model or composite status on to the
		// client.
		super(status);
	}

}
