package com.adobe.versioncue.model.asset.collections;

import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAsset;

/**
 * A modifiable collection is simply a bag of assets; it provides methods to manually
 * add and remove assets.
 */
public interface IModifiableCollection extends ICollection {
    /**
     * Membership changes only through add and remove; ICollection itself offers reading only.
     */
    void add(IAsset asset) throws ModelException;
    void remove(IAsset asset) throws ModelException;
}
