/*
 * Carries a status over SOAP: module name, error and sub-error codes, message, exception text, a
 * category string and an array of nested sub-objects, each reached through a plain getter and
 * setter. SStatus2Converter fills it from an IStatus.
 */
package com.adobe.versioncue.soap.base.version2.serialize;

import com.adobe.versioncue.soap.base.isobject.ISStatus2;
import com.adobe.versioncue.soap.base.isobject.ISoapObject;

public class SStatus2 extends SoapObject2 implements ISStatus2 {
  private String modulname;
  private int errorcode;
  private String errormessage;
  private String exception;
  private String category;
  private ISoapObject[] subobjects;
  private int suberrorcode;

  /**
   * Category strings that SStatus2Converter picks from the status severity; CATEGORY_UNKNOWN is
   * its fallback for any severity it does not map.
   */
  public static final String CATEGORY_OK = "ok";
  public static final String CATEGORY_INFO = "info";
  public static final String CATEGORY_WARNING = "warning";
  public static final String CATEGORY_ERROR = "error";
  public static final String CATEGORY_UNKNOWN = "unknown";


  public ISoapObject[] getSubobjects() {
    return subobjects;
  }

  public void setSubobjects(ISoapObject[] subobjects) {
    // Keeps the caller's array itself, so later changes to that array show through this object.
    this.subobjects = subobjects;
  }
  public int getSuberrorcode() {
    return suberrorcode;
  }

  public void setSuberrorcode(int suberrorcode) {
    this.suberrorcode = suberrorcode;
  }
  public String getModulname() {
    return modulname;
  }

  public void setModulname(String _modulname) {
    modulname = _modulname;
  }

  public String getException() {
    return exception;
  }

  public void setException(String _exception) {
    exception = _exception;
  }

  public String getErrormessage() {
    return errormessage;
  }

  public void setErrormessage(String _errormessage) {
    errormessage = _errormessage;
  }

  public int getErrorcode() {
    return errorcode;
  }

  public void setErrorcode(int _errorcode) {
    errorcode = _errorcode;
  }

  public String getCategory() {
    return category;
  }

  public void setCategory(String _category) {
    category = _category;
  }
}
