/*
 * Adds only the ISFile type to SVersionedAsset; all state is inherited.
 */
package com.adobe.versioncue.soap.asset.version1.serialize;

import com.adobe.versioncue.soap.asset.isobject.ISFile;

public class SFile extends SVersionedAsset implements ISFile
{
    public SFile()
    {
        super();
    }

}
