/*
 * Request parameter holder pairing a lock with the asset it concerns. SLockReqParamsSerialization
 * writes and reads both fields as the "lock" and "asset" elements.
 */
package com.adobe.versioncue.soap.asset.version1.serialize;

import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.asset.isobject.ISLock;
import com.adobe.versioncue.soap.asset.isobject.ISLockReqParams;
import com.adobe.versioncue.soap.base.version1.serialize.SoapObject;

public class SLockReqParams extends SoapObject implements ISLockReqParams
{

    /**
     * Stays null until set; the deserializer skips null values, so a missing element leaves it
     * null.
     */
    private ISLock lock;
    private ISAsset asset;
    
    public ISLock getLock()
    {
        return this.lock;
    }
    
    public void setLock( ISLock newLock )
    {
        this.lock = newLock;
    }
    
    public ISAsset getAsset()
    {
        return this.asset;
    }
    
    public void setAsset( ISAsset newAsset )
    {
        this.asset = newAsset;
    }
    
}
