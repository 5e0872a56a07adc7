/*
 * Supplies the serializer lookup for file container assets: the wrapper picks a class name by
 * version, loads it through the helper once and caches it for later calls.
 */
package com.adobe.versioncue.soap.asset.isobject;

import com.adobe.versioncue.soapdime.wsdl.IWSDLWrapper;

public abstract interface ISFileContainer extends ISAsset {

  static IWSDLWrapper wrapper = new IWSDLWrapper() {

    public Class wrap(Class clazz,String version) {
        if (version.equals("1.0")) {
            // The null check defers loading to the first request, so a class missing from the
            // classpath fails with NoClassDefFoundError then, not when the interface initializes.
            if (ISFileContainerClasses.sFileContainerClass == null) {
                ISFileContainerClasses.sFileContainerClass = ISFileContainerClasses.loadClass("com.adobe.versioncue.soap.asset.version1.serialize.SFileContainer");
            }
            return ISFileContainerClasses.sFileContainerClass;
        }
        else if (version.equals("2.0")) {
            if (ISFileContainerClasses.sFileContainer2Class == null) {
                ISFileContainerClasses.sFileContainer2Class = ISFileContainerClasses.loadClass("com.adobe.versioncue.soap.asset.version2.serialize.SFileContainer2");
            }
            return ISFileContainerClasses.sFileContainer2Class;
        }
        else {
            return null;
        }
    }
 
  };
    
}
