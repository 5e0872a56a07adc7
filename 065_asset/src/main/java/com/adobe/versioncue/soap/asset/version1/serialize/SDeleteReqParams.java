/*
 * Plain bean holding a lock token string and an asset; SDeleteReqParamsSerializer reads it and
 * SDeleteReqParamsDeserializer fills it through the setters.
 */
package com.adobe.versioncue.soap.asset.version1.serialize;

import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.asset.isobject.ISDeleteReqParams;
import com.adobe.versioncue.soap.base.version1.serialize.SoapObject;

public class SDeleteReqParams extends SoapObject implements ISDeleteReqParams {
    /**
     * Stays null after deserialization if the locktoken value arrives null, since its target skips
     * null values.
     */
    private String locktoken;

    private ISAsset asset;

    public SDeleteReqParams() {
        super();
    }

    public String getLocktoken() {
        return locktoken;
    }

    public void setLocktoken(String newLocktoken) {
        locktoken = newLocktoken;
    }

    public ISAsset getAsset() {
        return asset;
    }

    public void setAsset(ISAsset newAsset) {
        asset = newAsset;
    }

}
