/*
 * Declares a status record holding a module name, exception text, error message, integer error
 * code and category. A static wrapper picks the serializer class for a protocol version.
 */
package com.adobe.versioncue.soap.base.isobject;

import com.adobe.versioncue.soapdime.wsdl.IWSDLWrapper;

public interface ISStatus extends ISoapObject {
	static IWSDLWrapper wrapper = new IWSDLWrapper()
	{
	
	
	  // "1.0" resolves SStatus and "2.0" resolves SStatus2, each loaded once and then cached in
	  // ISStatusClassRefs. Any other version string returns null.
	  public Class wrap(Class type, String version) {
	    if (version.equals("1.0")) {
	      return ISStatusClassRefs.sStatusClass == null 
	           ? ISStatusClassRefs.sStatusClass = ISStatusClassRefs.class$("com.adobe.versioncue.soap.base.version1.serialize.SStatus")
	           : ISStatusClassRefs.sStatusClass;
	    }
	    else if (version.equals("2.0")) {
	      return ISStatusClassRefs.sStatus2Class == null 
	           ? ISStatusClassRefs.sStatus2Class = ISStatusClassRefs.class$("com.adobe.versioncue.soap.base.version2.serialize.SStatus2")
	           : ISStatusClassRefs.sStatus2Class;
	    }
	    return null;
	  }
	};
	
	
	/**
	 * The category values are plain string constants; nothing in this interface checks that
	 * setCategory receives one of them.
	 */
	static final String CATEGORY_WARNING = "warning";
	static final String CATEGORY_UNKNOWN = "unknown";
	static final String CATEGORY_OK = "ok";
	static final String CATEGORY_INFO = "info";
	static final String CATEGORY_ERROR = "error";

	String getModulname();

	void setModulname(String modulname);

	String getException();

	void setException(String exception);

	String getErrormessage();

	void setErrormessage(String errormessage);

	int getErrorcode();

	void setErrorcode(int errorcode);

	String getCategory();

	void setCategory(String category);
}
