/*
 * Holds one metadata request parameter for version-1 SOAP messages: a metadata string, its
 * encoding name and the asset it refers to. The fields are set through plain setters with no
 * checks, and SMetadataReqParamSerialization reads and fills them.
 */
package com.adobe.versioncue.soap.metadata.version1.serialize;

import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.base.version1.serialize.SoapObject;
import com.adobe.versioncue.soap.metadata.isobject.ISMetadataReqParam;

public class SMetadataReqParam extends SoapObject implements ISMetadataReqParam {

    /**
     * Stays null when the incoming message omits the element or sends a null value, because the
     * deserializer's targets skip null values.
     */
    private String metadata;
    private String encoding;
    private ISAsset asset;

    /* (non-Javadoc)
      * @see com.adobe.versioncue.soap.metadata.isobject.ISMetadataReqParam#getMetadata()
      */
    public String getMetadata() {
        return metadata;
    }

    /* (non-Javadoc)
      * @see com.adobe.versioncue.soap.metadata.isobject.ISMetadataReqParam#setMetadata(java.lang.String)
      */
    public void setMetadata(String newMetadata) {
        metadata = newMetadata;
    }

    /* (non-Javadoc)
      * @see com.adobe.versioncue.soap.metadata.isobject.ISMetadataReqParam#getEncoding()
      */
    public String getEncoding() {
        return encoding;
    }

    /* (non-Javadoc)
      * @see com.adobe.versioncue.soap.metadata.isobject.ISMetadataReqParam#setEncoding(java.lang.String)
      */
    public void setEncoding(String newEncoding) {
        encoding = newEncoding;
    }

    /* (non-Javadoc)
      * @see com.adobe.versioncue.soap.metadata.isobject.ISMetadataReqParam#getAsset()
      */
    public ISAsset getAsset() {
        return asset;
    }

    /* (non-Javadoc)
      * @see com.adobe.versioncue.soap.metadata.isobject.ISMetadataReqParam#setAsset(com.adobe.versioncue.soap.asset.isobject.ISAsset)
      */
    public void setAsset(ISAsset newAsset) {
        asset = newAsset;
    }
}
