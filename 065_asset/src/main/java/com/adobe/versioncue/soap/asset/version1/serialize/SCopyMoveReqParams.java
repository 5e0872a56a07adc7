/*
 * Plain bean for four request values: an overwrite flag, a new name, an array of lock strings and
 * an asset. SCopyMoveReqParamsSerializer reads it through the getters, and the
 * SCopyMoveReqParamsDeserializer targets fill it through the setters.
 */
package com.adobe.versioncue.soap.asset.version1.serialize;

import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.asset.isobject.ISCopyMoveReqParams;
import com.adobe.versioncue.soap.base.version1.serialize.SoapObject;

public class SCopyMoveReqParams extends SoapObject implements ISCopyMoveReqParams
{
    /**
     * Defaults to false, and stays false after deserialization when the overwrite value arrives
     * null, because that target skips null values.
     */
    private boolean      overwrite;
    private String       newname;
    private String[]     locks;
    private ISAsset      asset;

    public SCopyMoveReqParams()
    {
        super();
    }

    public boolean getOverwrite()
    {
        return overwrite;
    }

    public void setOverwrite(boolean newOverwrite)
    {
        overwrite = newOverwrite;
    }

    public String getNewname()
    {
        return newname;
    }

    public void setNewname(String newNewname)
    {
        newname = newNewname;
    }

    /**
     * Hands back the stored array reference itself, so a caller that changes the elements changes
     * this object's locks.
     */
    public String[] getLocks()
    {
        return locks;
    }

    public void setLocks(String[] newLocks)
    {
        locks = newLocks;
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
