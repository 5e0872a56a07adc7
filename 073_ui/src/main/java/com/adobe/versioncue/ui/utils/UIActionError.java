/*
 * Struts ActionError subclass whose constructors pass a message key, with up to four replacement
 * values or an array of them, to the matching ActionError constructor.
 */
package com.adobe.versioncue.ui.utils;

import org.apache.struts.action.ActionError;

/**
 * Extension of {@link ActionError} class.
 */

public class UIActionError extends ActionError {

	/**
	 * Constructores
	 */
	public UIActionError(String key) {
		// Even with only a key, one replacement value, a fresh plain Object, is passed to the
		// superclass.
		super(key, new Object());
	}

	public UIActionError(String key, Object value0) {
		super(key, value0);
	}

	public UIActionError(String key, Object value0, Object value1) {
		super(key, value0, value1);
	}

	public UIActionError(String key, Object value0, Object value1, Object value2) {
		super(key, value0, value1, value2);
	}

	public UIActionError(String key, Object value0, Object value1, Object value2, Object value3) {
		super(key, value0, value1, value2, value3);
	}

	public UIActionError(String key, Object values[]) {
		super(key, values);
	}

}
