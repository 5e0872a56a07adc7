package com.adobe.versioncue.controller.accesscontrol;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;

/**
 * {@linkplain UserControllerException} is the base class for exceptions thrown by the
 * user controller.
 * 
 */
public class UserControllerException extends BauhausException {
	/**
	 * Wraps a component failure so that it surfaces as a BauhausException.
	 */
	public UserControllerException(ComponentException e) {
		super(e);
	}

	/**
	 * Carries a prepared status, which is how the user calls report rejected input such as a
	 * duplicate login name.
	 */
	public UserControllerException(IStatus status) {
		super(status);
	}
}
