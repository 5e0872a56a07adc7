/*
 * Adds nothing to SLinkRef except the ISExternal type.
 */
package com.adobe.versioncue.soap.asset.version1.serialize;

import com.adobe.versioncue.soap.asset.isobject.ISExternal;

public class SExternal extends SLinkRef implements ISExternal
{
    public SExternal()
    {
        super();
    }

}
