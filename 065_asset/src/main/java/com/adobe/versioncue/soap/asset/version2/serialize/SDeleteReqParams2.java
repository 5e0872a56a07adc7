/*
 * Holds the lock token and target asset of a delete request. SDeleteReqParams2Serialization
 * creates an empty instance and sets each field only when its incoming value is non-null. When
 * serializing, it writes locktoken first, then asset.
 */
package com.adobe.versioncue.soap.asset.version2.serialize;

import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.asset.isobject.ISDeleteReqParams;
import com.adobe.versioncue.soap.base.version2.serialize.SoapObject2;

/**
 * SDeleteReqParams2 is a serialization object holding delete request parameters.
 */
public class SDeleteReqParams2 extends SoapObject2 implements ISDeleteReqParams
{
    private String locktoken;
    private ISAsset asset;

    public String getLocktoken()
    {
        return locktoken;
    }

    public void setLocktoken( String newLocktoken )
    {
        locktoken = newLocktoken;
    }

    public ISAsset getAsset()
    {
        return asset;
    }

    public void setAsset( ISAsset newAsset )
    {
        asset = newAsset;
    }

}
