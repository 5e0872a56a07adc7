package com.adobe.versioncue.core.config;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.Status;

/**
 * Thrown when the XMLConfig API is unable to
 * - read XML data from a stream
 * - write XML data to a stream
 * - reconstruct Objects using read XML data
 */
public class XMLConfigException extends BauhausException {

    /**
	 * This is the Status Code Module
	 */
	public static final String XML_CONFIG_MODULE = "com.adobe.versioncue.core.config";
	 /**
	   *  These are the error codes that this exception maps.
	   */
    public static final int XML_ERROR_CODE_SETUP	= 0x0001;
    /**
     * Each code is paired with the message constant of the same suffix below, and callers pass
     * both together.
     */
    public static final int XML_ERROR_CODE_XMLPARSER 	= 0x0002;
    public static final int XML_ERROR_CODE_ILLEGAL_ELEMENT 	= 0x0003;
    public static final int XML_ERROR_CODE_ILLEGAL_OBJECT 	= 0x0004;
    public static final int XML_ERROR_CODE_CYCLIC_REFERENCE 	= 0x0005;
    public static final int XML_ERROR_CODE_VALIDATION 	= 0x0006;
    /**
	   *  These are the corresponding error messages for error codes
	   */
    static final String XML_ERROR_SETUP 	     	         	= "Error initialising XML parser.";
    static final String XML_ERROR_XMLPARSER 	= "Error parsing XML.";
    static final String XML_ERROR_ILLEGAL_ELEMENT  = "Unknown Element in XMLConfig: ";
    static final String XML_ERROR_ILLEGAL_OBJECT   = "Unknown Object in XML Config data: ";
    static final String XML_ERROR_CYCLIC_REFERENCE   = "Config data structure contains cycle: ";
    
    
/**
 * Creates a XMLConfigException with the given status.
 * @param  status  the exception status 
 */
XMLConfigException(IStatus status) {
    super(status);
}

    /**
     * Creates a XMLConfigException with the specified exceptionCode message and message code 
     * @param  errorCode  	  the exception message code 
     * @param  errorString    the exception message 
     */
XMLConfigException(int errorCode,  String errorString) {
    // Used without a nested exception where this API detects the failure itself, such as an
    // unknown element, an unknown object type or a cycle.
    this(errorCode, errorString, null);
}

    /**
     * Creates a XMLConfigException with the specified exceptionCode message and message code and nestedException 
     * @param  errorCode  	  the exception message code 
     * @param  errorString    the exception message 
     * @param  nestedException   Exception representing the problem
     */

    XMLConfigException(int errorCode, String errorString, Throwable nestedException) {
        // Every code built here is tagged with XML_CONFIG_MODULE, and nestedException, which may
        // be null, is passed on to the Status.
        super(new Status(XML_CONFIG_MODULE, 4, errorCode, errorString, nestedException));
    }
}
