package com.adobe.versioncue.model.asset.collections;

import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAsset;

/**
 * An alternate collection is a bag of alternate assets and an alias to one of the assets to use
 * as the "default alternate" of the collection.
 */
public interface IAlternateCollection extends IModifiableCollection {
    /**
     * Returns the asset set as the default alternate, as chosen through setDefaultAsset.
     */
    IAsset getDefaultAsset() throws ModelException;
    void setDefaultAsset(IAsset asset) throws ModelException;
}
