/*
 * Extends the status record with an array of sub-objects and a sub-error code. It declares its own
 * wrapper field, which hides the wrapper inherited from ISStatus.
 */
package com.adobe.versioncue.soap.base.isobject;

import com.adobe.versioncue.soapdime.wsdl.IWSDLWrapper;

public interface ISStatus2
  extends ISStatus
{
  static IWSDLWrapper wrapper = new IWSDLWrapper()
  {
	  
	  
	  // Maps versions to the same two classes as ISStatus.wrapper but caches them separately in
	  // ISStatus2ClassRefs. Each holder therefore performs its own first lookup.
	  public Class wrap(Class type, String version) {
	    if (version.equals("1.0")) {
	      return ISStatus2ClassRefs.sStatusClass == null 
	           ? ISStatus2ClassRefs.sStatusClass = ISStatus2ClassRefs.class$("com.adobe.versioncue.soap.base.version1.serialize.SStatus")
	           : ISStatus2ClassRefs.sStatusClass;
	    }
	    else if (version.equals("2.0")) {
	      return ISStatus2ClassRefs.sStatus2Class == null 
	           ? ISStatus2ClassRefs.sStatus2Class = ISStatus2ClassRefs.class$("com.adobe.versioncue.soap.base.version2.serialize.SStatus2")
	           : ISStatus2ClassRefs.sStatus2Class;
	    }
	    return null;
	  }
  };
  
  ISoapObject[] getSubobjects();
  
  void setSubobjects(ISoapObject[] subobjects);
  
  int getSuberrorcode();
  
  void setSuberrorcode(int suberrorcode);
}
