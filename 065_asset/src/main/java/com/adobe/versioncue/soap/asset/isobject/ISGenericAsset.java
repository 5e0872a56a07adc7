/*
 * Covers assets with no more specific type, adding only a wrapper that returns the version 1 or
 * version 2 serializer class for them.
 */
package com.adobe.versioncue.soap.asset.isobject;

import com.adobe.versioncue.soapdime.wsdl.IWSDLWrapper;

public abstract interface ISGenericAsset extends ISAsset {

  static IWSDLWrapper wrapper = new IWSDLWrapper() {

    public Class wrap(Class clazz,String version) {
        if (version.equals("1.0")) {
            if (ISGenericAssetClasses.sGenericAssetClass == null) {
                ISGenericAssetClasses.sGenericAssetClass = ISGenericAssetClasses.loadClass("com.adobe.versioncue.soap.asset.version1.serialize.SGenericAsset");
            }
            return ISGenericAssetClasses.sGenericAssetClass;
        }
        else if (version.equals("2.0")) {
            // A first call with "2.0" fills only sGenericAsset2Class; a later "1.0" call still
            // loads its own class, because each version has its own cache field.
            if (ISGenericAssetClasses.sGenericAsset2Class == null) {
                ISGenericAssetClasses.sGenericAsset2Class = ISGenericAssetClasses.loadClass("com.adobe.versioncue.soap.asset.version2.serialize.SGenericAsset2");
            }
            return ISGenericAssetClasses.sGenericAsset2Class;
        }
        else {
            return null;
        }
    }
 
  };
    
}
