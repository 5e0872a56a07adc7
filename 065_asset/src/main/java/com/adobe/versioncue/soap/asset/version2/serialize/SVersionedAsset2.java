/*
 * Abstract SAsset2 data holder that adds four versioned-asset payloads: XMP metadata and content
 * as Binary attachments, plus a current and a previous thumbnail. Each accessor stores or returns
 * the reference exactly as given.
 */
package com.adobe.versioncue.soap.asset.version2.serialize;

import com.adobe.versioncue.soap.asset.isobject.ISThumbnail;
import com.adobe.versioncue.soap.asset.isobject.version2.ISVersionedAsset2;
import com.adobe.versioncue.soapdime.defaultserializer.Binary;

public abstract class SVersionedAsset2 extends SAsset2 implements ISVersionedAsset2
{
    /**
     * SVersionedAsset2Converter fills this with the UTF-8 bytes of the facade's metadata under
     * MIME type text/xml.
     */
    private Binary xmp;
    private ISThumbnail prevthumbnail;
    private ISThumbnail cthumbnail;
    /**
     * Set by the converter from the facade's content and MIME type only when the content cache
     * check passes and the asset is not deleted.
     */
    private Binary ccontent;

    public Binary getXmp()
    {
        return xmp;
    }

    public void setXmp(Binary newXmp)
    {
        xmp = newXmp;
    }

    public ISThumbnail getPrevthumbnail()
    {
        return prevthumbnail;
    }

    public void setPrevthumbnail(ISThumbnail newPrevthumbnail)
    {
        prevthumbnail = newPrevthumbnail;
    }

    public ISThumbnail getCthumbnail()
    {
        return cthumbnail;
    }

    public void setCthumbnail(ISThumbnail newCthumbnail)
    {
        cthumbnail = newCthumbnail;
    }

    public Binary getCcontent()
    {
        return ccontent;
    }

    public void setCcontent(Binary newCcontent)
    {
        ccontent = newCcontent;
    }

}
