/*
 * An SAsset that adds no fields, only the ISFileContainer interface type.
 */
package com.adobe.versioncue.soap.asset.version1.serialize;

import com.adobe.versioncue.soap.asset.isobject.ISFileContainer;

public class SFileContainer extends SAsset implements ISFileContainer
{
    public SFileContainer()
    {
       super();
    }
}
