/*
 * Links a font as a link reference and resolves, per SOAP version, the serializer class to use; a
 * separate cache slot for each version keeps the two loaded classes apart.
 */
package com.adobe.versioncue.soap.asset.isobject;

import com.adobe.versioncue.soapdime.wsdl.IWSDLWrapper;

public abstract interface ISFont extends ISLinkRef {

  static IWSDLWrapper wrapper = new IWSDLWrapper() {

    public Class wrap(Class clazz,String version) {
        if (version.equals("1.0")) {
            if (ISFontClasses.sFontClass == null) {
                ISFontClasses.sFontClass = ISFontClasses.loadClass("com.adobe.versioncue.soap.asset.version1.serialize.SFont");
            }
            return ISFontClasses.sFontClass;
        }
        else if (version.equals("2.0")) {
            if (ISFontClasses.sFont2Class == null) {
                ISFontClasses.sFont2Class = ISFontClasses.loadClass("com.adobe.versioncue.soap.asset.version2.serialize.SFont2");
            }
            return ISFontClasses.sFont2Class;
        }
        else {
            // Callers get null for an unknown version, so they must handle a null result.
            return null;
        }
    }
 
  };
    
}
