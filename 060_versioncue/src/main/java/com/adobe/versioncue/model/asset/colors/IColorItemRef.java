/*
 * A color item that is also an asset reference to another asset.
 */
package com.adobe.versioncue.model.asset.colors;

import com.adobe.versioncue.model.asset.IAssetRef;

public interface IColorItemRef extends IColorItem, IAssetRef {
}
