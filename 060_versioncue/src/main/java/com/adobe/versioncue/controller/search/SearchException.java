package com.adobe.versioncue.controller.search;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;

/**
 * Search exception that can be thrown if a search operation fails.
 *
 */
public class SearchException extends BauhausException {

	
	/**
	 * Create new search exception
	 * @param e
	 */
	public SearchException(ComponentException e) {
		super(e);
	}
	
	
	/**
	 * @param status
	 */
	public SearchException(IStatus status) {
		// Lets a caller rethrow another BauhausException's status unchanged, as the search
		// executor does.
		super(status);
	}

}
