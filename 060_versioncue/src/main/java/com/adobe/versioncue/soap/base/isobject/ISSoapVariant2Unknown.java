/*
 * Declares a SOAP variant whose value is held as a String, with a static wrapper that maps a
 * protocol version string to its serializer class.
 */
package com.adobe.versioncue.soap.base.isobject;

import com.adobe.versioncue.soapdime.wsdl.IWSDLWrapper;

public interface ISSoapVariant2Unknown extends ISSoapVariant2 {
	static IWSDLWrapper wrapper = new IWSDLWrapper()
	{
	
	
	  // Only "2.0" resolves a class, SSoapVariant2Unknown, cached after the first lookup. Every
	  // other version, "1.0" included, returns null, and the type argument is never read.
	  public Class wrap(Class type, String version) {
	    if (version.equals("1.0")) {
	        return null;
	    }
	    else if (version.equals("2.0")) {
	      return ISSoapVariant2UnknownClassRefs.sSoapVariant2UnknownClass == null 
	           ? ISSoapVariant2UnknownClassRefs.sSoapVariant2UnknownClass = ISSoapVariant2UnknownClassRefs.class$("com.adobe.versioncue.soap.base.version2.serialize.SSoapVariant2Unknown")
	           : ISSoapVariant2UnknownClassRefs.sSoapVariant2UnknownClass;
	    }
	    return null;
	  }
	};
	String getValue();

	void setValue(String value);
}
