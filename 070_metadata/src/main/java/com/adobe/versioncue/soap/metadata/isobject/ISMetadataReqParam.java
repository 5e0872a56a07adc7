/*
 * Declares the SOAP request parameter that carries metadata text, its encoding and the target
 * asset. It also supplies a wrapper that maps a protocol version string to the concrete
 * serialization class for that version.
 */
package com.adobe.versioncue.soap.metadata.isobject;

import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.base.isobject.ISoapObject;
import com.adobe.versioncue.soapdime.wsdl.IWSDLWrapper;

public interface ISMetadataReqParam extends ISoapObject {

    /**
     * Each known version loads its serialize class by name on first use and caches it in
     * ISMetadataReqParamClasses. Later calls reuse the cached class. Any version other than "1.0"
     * or "2.0" yields null, and a null version fails because equals is called on it.
     */
    static final IWSDLWrapper wrapper = new IWSDLWrapper() {
        public Class wrap(Class cls, String version) {
            if ( version.equals("1.0") ) {
                return (ISMetadataReqParamClasses.version1SerializeClass == null) ? (ISMetadataReqParamClasses.version1SerializeClass = ISMetadataReqParamClasses.classForName("com.adobe.versioncue.soap.metadata.version1.serialize.SMetadataReqParam")) : ISMetadataReqParamClasses.version1SerializeClass;
            } else if ( version.equals("2.0") ) {
                return (ISMetadataReqParamClasses.version2SerializeClass == null) ? (ISMetadataReqParamClasses.version2SerializeClass = ISMetadataReqParamClasses.classForName("com.adobe.versioncue.soap.metadata.version2.serialize.SMetadataReqParam2")) : ISMetadataReqParamClasses.version2SerializeClass;
            } else {
                return null;
            }
        }
    };


    public String getMetadata();

    public void setMetadata(String metadata);

    public String getEncoding();

    public void setEncoding(String encoding);

    public ISAsset getAsset();

    public void setAsset(ISAsset asset);

    

}
