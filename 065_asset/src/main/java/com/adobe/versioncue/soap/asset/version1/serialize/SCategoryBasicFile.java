/*
 * Adds a MIME type string and a long length to the basic category fields.
 * SCategoryBasicFileSerialization writes and reads them after the inherited ones.
 */
package com.adobe.versioncue.soap.asset.version1.serialize;

import com.adobe.versioncue.soap.asset.isobject.ISCategoryBasicFile;

/**
 * Simple value object implementing ISCategoryBasicFile
 */
public class SCategoryBasicFile extends SCategoryBasic implements ISCategoryBasicFile
{
    private String mimetype;
    public String getMimetype()
    {
        return this.mimetype;
    }

    public void setMimetype(String newMimetype)
    {
        this.mimetype = newMimetype;
    }


    private long length;
    public long getLength()
    {
        return this.length;
    }

    public void setLength(long newLength)
    {
        this.length = newLength;
    }

}
