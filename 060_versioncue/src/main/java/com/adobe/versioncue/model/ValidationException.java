package com.adobe.versioncue.model;

import com.adobe.versioncue.core.Status;

/**
 * Indicates an error has occured in validating an object
 * @see IValidatable
 * 
 */
public class ValidationException extends ModelRuntimeException {

	    /**
	     * The reason becomes the status code, and the status value 4 matches ModelException
	     * statuses.
	     */
	    public ValidationException (int reason, String msg)
	    {
	        super(new Status(
	                Model.ID, 
	                4, 
	                reason, 
	   	            msg));
	    }
	}
