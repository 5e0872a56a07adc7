/*
 * Exception for the rendition controller, built either from an IStatus or from a
 * ComponentException, each handed unchanged to the matching BauhausException constructor.
 */
package com.adobe.versioncue.controller.rendition;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;

/**
 * Exception class for the Rendition Controller.
 * 
 */
public class RenditionException extends BauhausException {

	public RenditionException(IStatus status) {
		super(status);
	}

	public RenditionException(ComponentException ce) {
		super(ce);
	}
}
