/*
 * Holds the parameters of a copy or move request as a plain bean. SCopyMoveReqParams2Serialization
 * builds an empty instance and fills each field through its setter. Its serializer reads the
 * fields back through the getters in the order overwrite, newname, locks, asset.
 */
package com.adobe.versioncue.soap.asset.version2.serialize;

import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.asset.isobject.ISCopyMoveReqParams;
import com.adobe.versioncue.soap.base.version2.serialize.SoapObject2;

/**
 * SCopyMoveReqParams2 is a serialization object holding copy and move request parameters.
 */
public class SCopyMoveReqParams2 extends SoapObject2 implements ISCopyMoveReqParams
{
    /**
     * Stays false unless a non-null value arrives, because the deserializer skips null values; the
     * serializer always writes it as a Boolean.
     */
    private boolean overwrite;
    private String newname;
    private String[] locks;
    private ISAsset asset;

    public boolean getOverwrite()
    {
        return overwrite;
    }

    public void setOverwrite( boolean newOverwrite )
    {
        overwrite = newOverwrite;
    }

    public String getNewname()
    {
        return newname;
    }

    public void setNewname( String newNewname )
    {
        newname = newNewname;
    }

    public String[] getLocks()
    {
        return locks;
    }

    public void setLocks( String[] newLocks )
    {
        // Keeps a reference to the caller's array, so later changes to that array show through
        // getLocks.
        locks = newLocks;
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
