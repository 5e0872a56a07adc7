/*
 * Resolves a SOAP version string to the serializer class for external link references; the
 * interface adds nothing to the link-reference contract except this wrapper.
 */
package com.adobe.versioncue.soap.asset.isobject;

import com.adobe.versioncue.soapdime.wsdl.IWSDLWrapper;

public abstract interface ISExternal extends ISLinkRef {

  static IWSDLWrapper wrapper = new IWSDLWrapper() {

    public Class wrap(Class clazz,String version) {
        // Only the version decides the result, the clazz argument is ignored, and a null version
        // throws NullPointerException here.
        if (version.equals("1.0")) {
            if (ISExternalClasses.sExternalClass == null) {
                ISExternalClasses.sExternalClass = ISExternalClasses.loadClass("com.adobe.versioncue.soap.asset.version1.serialize.SExternal");
            }
            return ISExternalClasses.sExternalClass;
        }
        else if (version.equals("2.0")) {
            if (ISExternalClasses.sExternal2Class == null) {
                ISExternalClasses.sExternal2Class = ISExternalClasses.loadClass("com.adobe.versioncue.soap.asset.version2.serialize.SExternal2");
            }
            return ISExternalClasses.sExternal2Class;
        }
        else {
            return null;
        }
    }
 
  };
    
}
