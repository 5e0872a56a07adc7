/*
 * Declares a collection as an asset item that can list the assets it holds.
 */
package com.adobe.versioncue.model.asset.collections;

import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAsset;

public interface ICollection extends ICollectionItem {
    IAsset[] assets() throws ModelException;
}
