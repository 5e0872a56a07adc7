package com.adobe.versioncue.model.asset.generic;

import com.adobe.versioncue.model.asset.IAsset;

/**
 * A generic asset item
 */
public interface IGenericItem extends IAsset
{

    // Empty interface intenting to group "Generic" assets together

}
