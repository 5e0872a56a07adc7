/*
 * Declares a SOAP save request that carries a mimetype string, a lock token string, the content as
 * a Binary, and the target ISAsset. Its static wrapper maps "1.0" and "2.0" to separate serializer
 * classes, each resolved once and kept in ISSaveReqParamsHolder for later calls.
 */
package com.adobe.versioncue.soap.asset.isobject;

import com.adobe.versioncue.soap.base.isobject.ISoapObject;
import com.adobe.versioncue.soapdime.defaultserializer.Binary;
import com.adobe.versioncue.soapdime.wsdl.IWSDLWrapper;

public interface ISSaveReqParams extends ISoapObject
{

    /**
     * For example, a first wrap(c, "2.0") loads SSaveReqParams2 and stores it in
     * sSaveReqParams2Class. A second wrap(c, "2.0") returns that stored Class without calling
     * loadClass again.
     */
    public static final IWSDLWrapper wrapper = new IWSDLWrapper() { public Class wrap(Class clazz,String ver) {
        if(ver.equals("1.0"))
            return ISSaveReqParamsHolder.sSaveReqParamsClass!=null?ISSaveReqParamsHolder.sSaveReqParamsClass:(ISSaveReqParamsHolder.sSaveReqParamsClass=ISSaveReqParamsHolder.loadClass("com.adobe.versioncue.soap.asset.version1.serialize.SSaveReqParams"));
        if(ver.equals("2.0"))
            return ISSaveReqParamsHolder.sSaveReqParams2Class!=null?ISSaveReqParamsHolder.sSaveReqParams2Class:(ISSaveReqParamsHolder.sSaveReqParams2Class=ISSaveReqParamsHolder.loadClass("com.adobe.versioncue.soap.asset.version2.serialize.SSaveReqParams2"));
        return null;
    } };

    public abstract String getMimetype();

    public abstract void setMimetype(String val);

    public abstract String getLocktoken();

    public abstract void setLocktoken(String val);

    public abstract Binary getContent();

    public abstract void setContent(Binary val);

    public abstract ISAsset getAsset();

    public abstract void setAsset(ISAsset val);

}
