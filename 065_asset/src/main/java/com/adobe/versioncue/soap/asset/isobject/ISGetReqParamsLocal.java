/*
 * Extends get-request parameters with a local path string, and its own wrapper field hides the
 * inherited one so that this type resolves to the local variants of the serializer classes.
 */
package com.adobe.versioncue.soap.asset.isobject;

import com.adobe.versioncue.soapdime.wsdl.IWSDLWrapper;

public abstract interface ISGetReqParamsLocal extends ISGetReqParams {

    public abstract String getLocalpath();
    public abstract void setLocalpath(String localpath);

  static IWSDLWrapper wrapper = new IWSDLWrapper() {

    public Class wrap(Class clazz,String version) {
        if (version.equals("1.0")) {
            if (ISGetReqParamsLocalClasses.sGetReqParamsLocalClass == null) {
                ISGetReqParamsLocalClasses.sGetReqParamsLocalClass = ISGetReqParamsLocalClasses.loadClass("com.adobe.versioncue.soap.asset.version1.serialize.SGetReqParamsLocal");
            }
            return ISGetReqParamsLocalClasses.sGetReqParamsLocalClass;
        }
        else if (version.equals("2.0")) {
            if (ISGetReqParamsLocalClasses.sGetReqParams2LocalClass == null) {
                // The version 2 name places the 2 after the base request name and before Local, so
                // the string must stay exactly as written for Class.forName to find the class.
                ISGetReqParamsLocalClasses.sGetReqParams2LocalClass = ISGetReqParamsLocalClasses.loadClass("com.adobe.versioncue.soap.asset.version2.serialize.SGetReqParams2Local");
            }
            return ISGetReqParamsLocalClasses.sGetReqParams2LocalClass;
        }
        else {
            return null;
        }
    }
 
  };
    
}
