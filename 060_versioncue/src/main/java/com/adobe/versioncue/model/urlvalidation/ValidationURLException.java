package com.adobe.versioncue.model.urlvalidation;

import com.adobe.versioncue.model.ValidationException;

/**
 * The exception is thrown after model validation failure.
 * It contains information about the url that caused the error.
 */
public class ValidationURLException extends ValidationException {
    
    /**
     * This constructor creates an ValidationException where the message is the URL that caused the error.
     * @param violationURL the URL that caused the error
     */
    public ValidationURLException(String violationURL) {
        // Status code 0. The URL is kept as the status message, which getViolatingURL reads back.
        super(0, violationURL);
    }

    /**
     * This method returns the URL that caused the error.
     * @return the URL that caused the error
     */
    public String getViolatingURL(){
        return getStatus().getMessage();
    }
}
