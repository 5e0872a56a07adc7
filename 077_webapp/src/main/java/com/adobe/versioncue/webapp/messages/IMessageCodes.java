package com.adobe.versioncue.webapp.messages;

/**
 * This interface contains the various codes used for messages.
 *
 */
public interface IMessageCodes {
    /**
     * Error message code to say that the URL is invalid
     */
    public static final String ERROR_NOTALLOWED_INVALID_URL = "not_allowed_invalidurl";
    
    /**
     * Error message code to say access is not allowed
     */
    public static final String ERROR_NOTALLOWED_NO_ACCESS = "not_allowed_no_access";

    /** Error message code to say that the URL cannot be found */
    public static final String ERROR_NOTFOUND = "not_found";
    
    /** Error message code to say the project has been deleted */
    public static final String ERROR_PROJECT_DELETED = "project_deleted";
    
    /** Error message code to say the project has been renamed */
    public static final String ERROR_PROJECT_RENAMED = "project_renamed";
    
    /** Error message code to say the server uuid is invalid */
    public static final String ERROR_INVALIDSERVERUUID = "invalid_server_uuid";
    
    /**
     * Code for the error html page
     */
    public static final String ERROR_HTML = "error_html";
    
    
    /**
     * The content type of error responses
     */
    public static final String ERROR_CONTENTTYPE = "text/html";
}
