/*
 * Base SOAP object type with no methods of its own. Its static wrapper returns SoapObject for
 * "1.0", SoapObject2 for "2.0", and null for any other version string.
 */
package com.adobe.versioncue.soap.base.isobject;

import com.adobe.versioncue.soapdime.wsdl.IWSDLWrapper;

public interface ISoapObject
{
  static IWSDLWrapper wrapper = new IWSDLWrapper()
  {
	
	
	  // Each branch assigns its cache field only while that field is still null, so later calls
	  // return the stored class without another Class.forName lookup.
	  public Class wrap(Class type, String version) {
	    if (version.equals("1.0")) {
	      return ISoapObjectClassRefs.sSoapObjectClass == null 
	           ? ISoapObjectClassRefs.sSoapObjectClass = ISoapObjectClassRefs.class$("com.adobe.versioncue.soap.base.version1.serialize.SoapObject")
	           : ISoapObjectClassRefs.sSoapObjectClass;
	    }
	    else if (version.equals("2.0")) {
	      return ISoapObjectClassRefs.sSoapObject2Class == null 
	           ? ISoapObjectClassRefs.sSoapObject2Class = ISoapObjectClassRefs.class$("com.adobe.versioncue.soap.base.version2.serialize.SoapObject2")
	           : ISoapObjectClassRefs.sSoapObject2Class;
	    }
	    return null;
	  }
  };
}
