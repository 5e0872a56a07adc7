/*
 * Extends the save request with a local path string. Its own wrapper field hides the one inherited
 * from ISSaveReqParams when accessed as ISSaveReqParamsLocal.wrapper.
 */
package com.adobe.versioncue.soap.asset.isobject;

import com.adobe.versioncue.soapdime.wsdl.IWSDLWrapper;

public interface ISSaveReqParamsLocal extends ISSaveReqParams
{

    public static final IWSDLWrapper wrapper = new IWSDLWrapper() { public Class wrap(Class clazz,String ver) {
        if(ver.equals("1.0"))
            return ISSaveReqParamsLocalHolder.sSaveReqParamsLocalClass!=null?ISSaveReqParamsLocalHolder.sSaveReqParamsLocalClass:(ISSaveReqParamsLocalHolder.sSaveReqParamsLocalClass=ISSaveReqParamsLocalHolder.loadClass("com.adobe.versioncue.soap.asset.version1.serialize.SSaveReqParamsLocal"));
        // Only "1.0" resolves a class here. "2.0" returns null, just as any unmatched version
        // does.
        if(ver.equals("2.0"))
            return null;
        return null;
    } };

    public abstract String getLocalpath();

    public abstract void setLocalpath(String val);

}
