/*
 * Adds a string value and a used flag to the asset contract for link references, and supplies a
 * wrapper that resolves the version-specific serializer class; ISExternal and ISFont extend it but
 * each declares its own wrapper.
 */
package com.adobe.versioncue.soap.asset.isobject;

import com.adobe.versioncue.soapdime.wsdl.IWSDLWrapper;

public abstract interface ISLinkRef extends ISAsset {

    public abstract String getValue();
    public abstract void setValue(String value);

    /**
     * getIsused returns a primitive boolean, so the flag is always true or false, never absent.
     */
    public abstract boolean getIsused();
    public abstract void setIsused(boolean isused);

  static IWSDLWrapper wrapper = new IWSDLWrapper() {

    public Class wrap(Class clazz,String version) {
        if (version.equals("1.0")) {
            if (ISLinkRefClasses.sLinkRefClass == null) {
                ISLinkRefClasses.sLinkRefClass = ISLinkRefClasses.loadClass("com.adobe.versioncue.soap.asset.version1.serialize.SLinkRef");
            }
            return ISLinkRefClasses.sLinkRefClass;
        }
        else if (version.equals("2.0")) {
            if (ISLinkRefClasses.sLinkRef2Class == null) {
                ISLinkRefClasses.sLinkRef2Class = ISLinkRefClasses.loadClass("com.adobe.versioncue.soap.asset.version2.serialize.SLinkRef2");
            }
            return ISLinkRefClasses.sLinkRef2Class;
        }
        else {
            return null;
        }
    }
 
  };
    
}
