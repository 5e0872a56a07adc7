package com.adobe.versioncue.soap.base.version1.serialize;

import com.adobe.versioncue.soap.base.isobject.ISStatus;

/**
 * Status is a response. It contains error and warnings.
 */
public class SStatus extends SoapObject implements ISStatus {

    private String modulname;
    
    /**
     * Holds the exception's text form rather than the exception object, so it can be sent as a
     * plain string.
     */
    private String exception;
    
    private String errormessage;
    
    /**
     * Defaults to 0 until set; as a primitive it is never null, unlike the string properties.
     */
    private int errorcode;
    
    /**
     * Expected to be one of the CATEGORY_ constants, but the setter accepts any string, including
     * null.
     */
    private String category;
    
    /**
     * Values of the category property.
     */
    public static final String CATEGORY_WARNING = "warning";
    /**
     * SStatusConverter assigns this to any severity it does not map explicitly.
     */
    public static final String CATEGORY_UNKNOWN = "unknown";
    /**
     * These strings are sent as-is in the category element, so changing one changes what clients
     * receive.
     */
    public static final String CATEGORY_OK = "ok";
    public static final String CATEGORY_INFO = "info";
    public static final String CATEGORY_ERROR = "error";
    
    /**
     * Get the modulname property
     * @return Returns the name of the module.
     */
    public String getModulname() {
        return modulname;
    }
    
    /**
     * Set the modulname property 
     * @param newModulname the value of the modulname
     */
    public void setModulname(String newModulname) {
        this.modulname = newModulname;
    }
    
    /**
     * Get the exception property
     * @return If available it contains the java exception
     */
    public String getException() {
        return exception;
    }
    
    /**
     * Set the exception property 
     * @param newException the value of the exception
     */
    public void setException(String newException) {
        this.exception = newException;
    }
    
    /**
     * Get the errormessage property
     * @return The error message.
     */
    public String getErrormessage() {
        return errormessage;
    }
    
    /**
     * Set the errormessage property 
     * @param newErrormessage the value of the errormessage
     */
    public void setErrormessage(String newErrormessage) {
        this.errormessage = newErrormessage;
    }
    
    /**
     * Get the errorcode property
     * @return The error code.
     */
    public int getErrorcode() {
        return errorcode;
    }
    
    /**
     * Set the errorcode property 
     * @param newErrorcode the value of the errorcode
     */
    public void setErrorcode(int newErrorcode) {
        this.errorcode = newErrorcode;
    }
    
    /**
     * Get the category property
     * @return The category, one of the CATEGORY_ values.
     */
    public String getCategory() {
        return category;
    }
    
    /**
     * Set the category property 
     * @param newCategory the value of the category
     */
    public void setCategory(String newCategory) {
        this.category = newCategory;
    }

}
