package com.adobe.versioncue.model;

/**
 * Supports validation for the implementing interface.
 *
 */
public interface IValidatable {
    /**
     * Validates the implementing object.
     * @throws ModelException if the model operation fails.
     */
	void validate() throws ModelException,
			com.adobe.versioncue.model.ValidationException;	
}
