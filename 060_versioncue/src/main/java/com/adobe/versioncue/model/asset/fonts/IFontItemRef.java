package com.adobe.versioncue.model.asset.fonts;

import com.adobe.versioncue.model.asset.IAssetRef;

/**
 * A reference to a font item.
 */
public interface IFontItemRef extends IFontItem, IAssetRef
{

    // empty interface

}
