/*
 * Declares a SOAP object that pairs an ISLock with an ISAsset through get/set pairs. It also
 * exposes a static wrapper that maps a protocol version string to the concrete serializer class
 * for that version, loading each class lazily through ISLockReqParamsHolder.
 */
package com.adobe.versioncue.soap.asset.isobject;

import com.adobe.versioncue.soap.base.isobject.ISoapObject;
import com.adobe.versioncue.soapdime.wsdl.IWSDLWrapper;

public interface ISLockReqParams extends ISoapObject
{

    /**
     * On the first call for a version, the class is loaded and stored in the holder; later calls
     * return the stored Class. A null ver throws NullPointerException, because equals is called on
     * it.
     */
    public static final IWSDLWrapper wrapper = new IWSDLWrapper() { public Class wrap(Class clazz,String ver) {
        if(ver.equals("1.0"))
            return ISLockReqParamsHolder.sLockReqParamsClass!=null?ISLockReqParamsHolder.sLockReqParamsClass:(ISLockReqParamsHolder.sLockReqParamsClass=ISLockReqParamsHolder.loadClass("com.adobe.versioncue.soap.asset.version1.serialize.SLockReqParams"));
        if(ver.equals("2.0"))
            return ISLockReqParamsHolder.sLockReqParams2Class!=null?ISLockReqParamsHolder.sLockReqParams2Class:(ISLockReqParamsHolder.sLockReqParams2Class=ISLockReqParamsHolder.loadClass("com.adobe.versioncue.soap.asset.version2.serialize.SLockReqParams2"));
        return null;
    } };

    public abstract ISLock getLock();

    public abstract void setLock(ISLock val);

    public abstract ISAsset getAsset();

    public abstract void setAsset(ISAsset val);

}
