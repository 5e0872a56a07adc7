/*
 * Describes a phantom file item asset that carries a lock, and maps version "1.0" or "2.0" to its
 * serializer class, loading each on first use and caching it in the helper.
 */
package com.adobe.versioncue.soap.asset.isobject;

import com.adobe.versioncue.soapdime.wsdl.IWSDLWrapper;

public abstract interface ISFileItemPhantom extends ISAsset {

    /**
     * The lock accessors are the only members this interface adds to the asset contract; an ISLock
     * carries owner, scope, type, depth and timeout.
     */
    public abstract ISLock getLock();
    public abstract void setLock(ISLock lock);

  static IWSDLWrapper wrapper = new IWSDLWrapper() {

    public Class wrap(Class clazz,String version) {
        if (version.equals("1.0")) {
            if (ISFileItemPhantomClasses.sFileItemPhantomClass == null) {
                ISFileItemPhantomClasses.sFileItemPhantomClass = ISFileItemPhantomClasses.loadClass("com.adobe.versioncue.soap.asset.version1.serialize.SFileItemPhantom");
            }
            return ISFileItemPhantomClasses.sFileItemPhantomClass;
        }
        else if (version.equals("2.0")) {
            if (ISFileItemPhantomClasses.sFileItemPhantom2Class == null) {
                ISFileItemPhantomClasses.sFileItemPhantom2Class = ISFileItemPhantomClasses.loadClass("com.adobe.versioncue.soap.asset.version2.serialize.SFileItemPhantom2");
            }
            return ISFileItemPhantomClasses.sFileItemPhantom2Class;
        }
        else {
            return null;
        }
    }
 
  };
    
}
