/*
 * A collection item that is also an asset container: it lists the collections it holds and creates
 * new ones of a given type, name and owner.
 */
package com.adobe.versioncue.model.asset.collections;

import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAssetContainer;

public interface ICollectionContainer extends ICollectionItem, IAssetContainer {
    ICollection[] collections() throws ModelException;
    ICollection newCollection(Class collectionType, String name, IUser owner) throws ModelException;
}
