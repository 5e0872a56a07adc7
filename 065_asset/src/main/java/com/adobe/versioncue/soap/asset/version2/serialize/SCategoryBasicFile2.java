/*
 * Data holder that adds a MIME type and a length to the versioned-asset fields;
 * SCategoryBasicFile2Serialization writes and reads both.
 */
package com.adobe.versioncue.soap.asset.version2.serialize;

import com.adobe.versioncue.soap.asset.isobject.version2.ISCategoryBasicFile2;

public class SCategoryBasicFile2 extends SCategoryBasicVersionedAsset2 implements ISCategoryBasicFile2 {
	private String mimetype;
	/**
	 * Kept as a long and carried as a Long element.
	 */
	private long length;

    public String getMimetype()
    {
        return this.mimetype;
    }

    public void setMimetype( String newMimetype )
    {
        this.mimetype = newMimetype;
    }

    public long getLength()
    {
        return this.length;
    }

    public void setLength( long newLength )
    {
        this.length = newLength;
    }
	
}
