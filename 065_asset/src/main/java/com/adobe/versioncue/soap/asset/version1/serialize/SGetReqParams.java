/*
 * Request parameters for a get operation: a revision number, an optional lock and the asset
 * concerned, kept as plain properties.
 */
package com.adobe.versioncue.soap.asset.version1.serialize;

import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.asset.isobject.ISGetReqParams;
import com.adobe.versioncue.soap.asset.isobject.ISLock;
import com.adobe.versioncue.soap.base.version1.serialize.SoapObject;

public class SGetReqParams extends SoapObject implements ISGetReqParams
{
    /**
     * A primitive, so it reads as 0 until set.
     */
    private int revision;

    /**
     * Stays null until set.
     */
    private ISLock lock;

    private ISAsset asset;

    public int getRevision()
    {
        return revision;
    }

    public void setRevision(int newRevision)
    {
        revision = newRevision;
    }

    public ISLock getLock()
    {
        return lock;
    }

    public void setLock(ISLock newLock)
    {
        lock = newLock;
    }

    public ISAsset getAsset()
    {
        return asset;
    }

    public void setAsset(ISAsset newAsset)
    {
        asset = newAsset;
    }
}
