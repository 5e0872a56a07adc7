/*
 * Declares a SOAP variant that carries a String value, with a static wrapper that maps a protocol
 * version string to the serializer class implementing it.
 */
package com.adobe.versioncue.soap.base.isobject;

import com.adobe.versioncue.soapdime.wsdl.IWSDLWrapper;

public interface ISSoapVariant2String extends ISSoapVariant2 {
	static IWSDLWrapper wrapper = new IWSDLWrapper()
	{
	
	
	  // Ignores the type argument. "2.0" yields SSoapVariant2String, loaded once and then reused;
	  // "1.0" or any other version returns null.
	  public Class wrap(Class type, String version) {
	    if (version.equals("1.0")) {
	        return null;
	    }
	    else if (version.equals("2.0")) {
	      return ISSoapVariant2StringClassRefs.sSoapVariant2StringClass == null 
	           ? ISSoapVariant2StringClassRefs.sSoapVariant2StringClass = ISSoapVariant2StringClassRefs.class$("com.adobe.versioncue.soap.base.version2.serialize.SSoapVariant2String")
	           : ISSoapVariant2StringClassRefs.sSoapVariant2StringClass;
	    }
	    return null;
	  }
	};
	String getValue();

	void setValue(String value);
}
