/*
 * Gives versioned file assets a wrapper that picks the version-specific serializer class, loading
 * it by reflection once and reusing it from static fields of the helper class.
 */
package com.adobe.versioncue.soap.asset.isobject;

import com.adobe.versioncue.soapdime.wsdl.IWSDLWrapper;

public abstract interface ISFile extends ISVersionedAsset {

  static IWSDLWrapper wrapper = new IWSDLWrapper() {

    public Class wrap(Class clazz,String version) {
        if (version.equals("1.0")) {
            if (ISFileClasses.sFileClass == null) {
                ISFileClasses.sFileClass = ISFileClasses.loadClass("com.adobe.versioncue.soap.asset.version1.serialize.SFile");
            }
            return ISFileClasses.sFileClass;
        }
        else if (version.equals("2.0")) {
            if (ISFileClasses.sFile2Class == null) {
                ISFileClasses.sFile2Class = ISFileClasses.loadClass("com.adobe.versioncue.soap.asset.version2.serialize.SFile2");
            }
            return ISFileClasses.sFile2Class;
        }
        else {
            // Any version other than exactly "1.0" or "2.0" yields null, since equals is case- and
            // whitespace-sensitive.
            return null;
        }
    }
 
  };
    
}
