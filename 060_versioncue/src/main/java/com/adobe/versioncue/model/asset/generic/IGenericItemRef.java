package com.adobe.versioncue.model.asset.generic;

import com.adobe.versioncue.model.asset.IAssetRef;

/**
 * A reference to an asset.
 */
public interface IGenericItemRef extends IGenericItem, IAssetRef
{

    // empty interface

}
