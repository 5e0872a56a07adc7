/*
 * Font reference carried over SOAP, with all its state inherited from SLinkRef.
 */
package com.adobe.versioncue.soap.asset.version1.serialize;

import com.adobe.versioncue.soap.asset.isobject.ISFont;

public class SFont extends SLinkRef implements ISFont
{
    public SFont()
    {
        super();
    }
}
