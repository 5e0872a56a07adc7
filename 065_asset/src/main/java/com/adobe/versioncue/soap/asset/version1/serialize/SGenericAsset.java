/*
 * Generic asset sent over SOAP, adding nothing to the fields of SAsset.
 */
package com.adobe.versioncue.soap.asset.version1.serialize;

import com.adobe.versioncue.soap.asset.isobject.ISGenericAsset;

public class SGenericAsset extends SAsset implements ISGenericAsset
{
    public SGenericAsset()
    {
        super();
    }
}
