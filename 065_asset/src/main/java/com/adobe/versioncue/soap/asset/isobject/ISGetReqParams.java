/*
 * Defines the parameters of a get request, namely the asset to fetch, a revision number and a
 * lock, plus a wrapper that selects the serializer class for version "1.0" or "2.0" and caches it
 * after the first reflective load.
 */
package com.adobe.versioncue.soap.asset.isobject;

import com.adobe.versioncue.soap.base.isobject.ISoapObject;
import com.adobe.versioncue.soapdime.wsdl.IWSDLWrapper;

public abstract interface ISGetReqParams extends ISoapObject {

    /**
     * The revision is a primitive int, so unlike the lock and the asset it has no null state.
     */
    public abstract int getRevision();
    public abstract void setRevision(int revision);

    public abstract ISLock getLock();
    public abstract void setLock(ISLock lock);

    public abstract ISAsset getAsset();
    public abstract void setAsset(ISAsset asset);

  static IWSDLWrapper wrapper = new IWSDLWrapper() {

    // The wrapper ignores clazz, so the same class comes back whatever type is passed.
    public Class wrap(Class clazz,String version) {
        if (version.equals("1.0")) {
            if (ISGetReqParamsClasses.sGetReqParamsClass == null) {
                ISGetReqParamsClasses.sGetReqParamsClass = ISGetReqParamsClasses.loadClass("com.adobe.versioncue.soap.asset.version1.serialize.SGetReqParams");
            }
            return ISGetReqParamsClasses.sGetReqParamsClass;
        }
        else if (version.equals("2.0")) {
            if (ISGetReqParamsClasses.sGetReqParams2Class == null) {
                ISGetReqParamsClasses.sGetReqParams2Class = ISGetReqParamsClasses.loadClass("com.adobe.versioncue.soap.asset.version2.serialize.SGetReqParams2");
            }
            return ISGetReqParamsClasses.sGetReqParams2Class;
        }
        else {
            return null;
        }
    }
 
  };
    
}
