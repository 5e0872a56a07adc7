package com.adobe.versioncue.model.asset.fonts;

import com.adobe.versioncue.model.asset.IAsset;

/**
 * A font item
 */
public interface IFontItem extends IAsset
{

    // Empty interface intenting to group "Font" assets together

}
