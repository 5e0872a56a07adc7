/*
 * Tags assets in the collection hierarchy without adding members to IAsset.
 */
package com.adobe.versioncue.model.asset.collections;

import com.adobe.versioncue.model.asset.IAsset;

public interface ICollectionItem extends IAsset {
}
