/*
 * Request parameter holder carrying an asset and an array of its properties. Both setters store
 * the given reference directly, with no copying or checks.
 */
package com.adobe.versioncue.soap.asset.version1.serialize;

import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.asset.isobject.ISAssetProperty;
import com.adobe.versioncue.soap.asset.isobject.ISPersistentPropertyReqParams;
import com.adobe.versioncue.soap.base.version1.serialize.SoapObject;

public class SPersistentPropertyReqParams extends SoapObject implements ISPersistentPropertyReqParams
{
    /**
     * The array is stored and returned as the same reference, so changes made through the caller's
     * array show up in this object, and the reverse.
     */
    private ISAssetProperty[] properties;
    private ISAsset asset;
    
    public ISAssetProperty[] getProperties()
    {
        return properties;
    }
    
    public void setProperties( ISAssetProperty[] newProperties )
    {
        properties = newProperties;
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
