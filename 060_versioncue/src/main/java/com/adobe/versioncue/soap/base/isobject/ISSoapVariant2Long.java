/*
 * Declares a SOAP variant that carries a long value, with a static wrapper that maps a protocol
 * version string to the serializer class implementing it.
 */
package com.adobe.versioncue.soap.base.isobject;

import com.adobe.versioncue.soapdime.wsdl.IWSDLWrapper;

public interface ISSoapVariant2Long extends ISSoapVariant2 {
	static IWSDLWrapper wrapper = new IWSDLWrapper()
	{
	
	
	  // The type argument is ignored. Only "2.0" resolves a class, so "1.0" and unknown versions
	  // return null, and a null version throws NullPointerException.
	  public Class wrap(Class type, String version) {
	    if (version.equals("1.0")) {
	        return null;
	    }
	    else if (version.equals("2.0")) {
	      return ISSoapVariant2LongClassRefs.sSoapVariant2LongClass == null 
	           ? ISSoapVariant2LongClassRefs.sSoapVariant2LongClass = ISSoapVariant2LongClassRefs.class$("com.adobe.versioncue.soap.base.version2.serialize.SSoapVariant2Long")
	           : ISSoapVariant2LongClassRefs.sSoapVariant2LongClass;
	    }
	    return null;
	  }
	};
	long getValue();

	void setValue(long value);
}
