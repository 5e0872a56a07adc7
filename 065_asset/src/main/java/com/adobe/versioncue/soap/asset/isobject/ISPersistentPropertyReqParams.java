/*
 * Declares a SOAP object that carries an array of ISAssetProperty values together with the ISAsset
 * they belong to. The static wrapper resolves the version-specific serializer class on demand and
 * caches it in ISPersistentPropertyReqParamsHolder, so each version's class is loaded at most once
 * per successful lookup.
 */
package com.adobe.versioncue.soap.asset.isobject;

import com.adobe.versioncue.soap.base.isobject.ISoapObject;
import com.adobe.versioncue.soapdime.wsdl.IWSDLWrapper;

public interface ISPersistentPropertyReqParams extends ISoapObject
{

    public static final IWSDLWrapper wrapper = new IWSDLWrapper() { public Class wrap(Class clazz,String ver) {
        // Only the exact strings "1.0" and "2.0" select a class. Any other version, such as "1.1"
        // or "2", falls through to return null.
        if(ver.equals("1.0"))
            return ISPersistentPropertyReqParamsHolder.sPersistentPropertyReqParamsClass!=null?ISPersistentPropertyReqParamsHolder.sPersistentPropertyReqParamsClass:(ISPersistentPropertyReqParamsHolder.sPersistentPropertyReqParamsClass=ISPersistentPropertyReqParamsHolder.loadClass("com.adobe.versioncue.soap.asset.version1.serialize.SPersistentPropertyReqParams"));
        if(ver.equals("2.0"))
            return ISPersistentPropertyReqParamsHolder.sPersistentPropertyReqParams2Class!=null?ISPersistentPropertyReqParamsHolder.sPersistentPropertyReqParams2Class:(ISPersistentPropertyReqParamsHolder.sPersistentPropertyReqParams2Class=ISPersistentPropertyReqParamsHolder.loadClass("com.adobe.versioncue.soap.asset.version2.serialize.SPersistentPropertyReqParams2"));
        return null;
    } };

    public abstract ISAssetProperty[] getProperties();

    public abstract void setProperties(ISAssetProperty[] val);

    public abstract ISAsset getAsset();

    public abstract void setAsset(ISAsset val);

}
