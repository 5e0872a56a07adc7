/*
 * Creates collection root containers, modifiable collections and alternate collections as
 * persistent leaf assets, and finds the alternate collection that holds a given asset. The three
 * create methods share one sequence and differ only in their type code: a new asset id from
 * SequenceManager, a leaf row, a cache record keyed by that id, then a wrapped model object
 * flagged new and given its owner. The find method unwraps the model asset and walks its
 * asset-to-asset links, matching the type code that createAlternateCollection writes. Each
 * PDOException is rethrown as ModelException.
 */
package com.adobe.versioncue.internal.persistence.asset.collections;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.edgextend.BHAsset;
import com.adobe.versioncue.edgextend.BHAssetCacheItemHome;
import com.adobe.versioncue.edgextend.BHAssetLeaf;
import com.adobe.versioncue.edgextend.BHAssetLeafHome;
import com.adobe.versioncue.edgextend.BHAssetToAsset;
import com.adobe.versioncue.internal.persistence.SequenceManager;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.collections.CollectionFactory;
import com.adobe.versioncue.model.asset.collections.IAlternateCollection;
import com.adobe.versioncue.model.asset.collections.ICollectionRootContainer;
import com.adobe.versioncue.model.asset.collections.IModifiableCollection;
import com.adobe.versioncue.model.internal.ConversionManager;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.internal.asset.collections.AlternateCollection;
import com.adobe.versioncue.model.internal.asset.collections.CollectionRootContainer;
import com.adobe.versioncue.model.internal.asset.collections.ModifiableCollection;
import com.persistence.ddc.pdo.PDOException;

import java.util.Collection;
import java.util.Iterator;

/**
 * Factory for collection assets: collection root containers, modifiable collections and alternate collections.
 */
public class CollectionFactoryImpl implements CollectionFactory.IFactory {
    /**
     * Constructor
     *
     */
    public CollectionFactoryImpl() {
        super();
    }

    /**
     * Unlike web site creation, the name is not passed to any validator before the row is created.
     */
    public ICollectionRootContainer createRootContainer(IProcessContext processContext, String name, IUser owner) throws ModelException {
        assert (name != null) : "name != null";
        assert (owner != null) : "owner != null";

        try {
            // asset type 1504 is the collection root container type
            BHAssetLeaf o =
                (BHAssetLeaf) BHAssetLeafHome.getInstance().create(
                    SequenceManager.getInstance().createAssetId(), "AssetLeaf", 1504,
                    name,
                    ConversionManager.getInstance().booleanValueToShortValue(false),
                    508);

            // create the cache record for the new asset
            BHAssetCacheItemHome.getInstance().create(o.getId(), 0, 0, 0, 0, 0, o);

            // The cast relies on WrapManager producing a CollectionRootContainer for a type 1504
            // row; a different wrapper class throws ClassCastException.
            CollectionRootContainer c = (CollectionRootContainer) WrapManager.getInstance().wrapObject(o);
            // The new flag and the owner are set only on the wrapper, after the leaf row and its
            // cache record exist.
            c.setIsNew(true);
            c.setOwner(owner);

            return c;
        } catch (PDOException e) {
            // A failure in either persistent create is rethrown as a ModelException, and no
            // wrapper is returned.
            throw ModelException.wrap(e);
        }
    }

    /**
     * Follows the same steps as createRootContainer; only the type code 1503 and the wrapper class
     * differ.
     */
    public IModifiableCollection createModifiableCollection(IProcessContext processContext, String name, IUser owner) throws ModelException {
        assert (name != null) : "name != null";
        assert (owner != null) : "owner != null";

        try {
            // asset type 1503 is the modifiable collection type
            BHAssetLeaf o =
                (BHAssetLeaf) BHAssetLeafHome.getInstance().create(
                    SequenceManager.getInstance().createAssetId(), "AssetLeaf", 1503,
                    name,
                    ConversionManager.getInstance().booleanValueToShortValue(false),
                    508);

            // create the cache record for the new asset
            BHAssetCacheItemHome.getInstance().create(o.getId(), 0, 0, 0, 0, 0, o);

            ModifiableCollection c = (ModifiableCollection) WrapManager.getInstance().wrapObject(o);
            c.setIsNew(true);
            c.setOwner(owner);

            return c;
        } catch (PDOException e) {
            throw ModelException.wrap(e);
        }
    }

    /**
     * Writes type code 1505, which is the code findAlternateCollection tests for, so collections
     * made here are the ones that lookup can find.
     */
    public IAlternateCollection createAlternateCollection(IProcessContext processContext, String name, IUser owner) throws ModelException {
        assert (name != null) : "name != null";
        assert (owner != null) : "owner != null";

        try {
            // asset type 1505 is the alternate collection type
            BHAssetLeaf o =
                (BHAssetLeaf) BHAssetLeafHome.getInstance().create(
                    SequenceManager.getInstance().createAssetId(), "AssetLeaf", 1505,
                    name,
                    ConversionManager.getInstance().booleanValueToShortValue(false),
                    508);

            // create the cache record for the new asset
            BHAssetCacheItemHome.getInstance().create(o.getId(), 0, 0, 0, 0, 0, o);

            AlternateCollection c = (AlternateCollection) WrapManager.getInstance().wrapObject(o);
            c.setIsNew(true);
            c.setOwner(owner);

            return c;
        } catch (PDOException e) {
            throw ModelException.wrap(e);
        }
    }

    public IAlternateCollection findAlternateCollection(IAsset asset) throws ModelException {
        assert (asset != null) : "asset != null";

        try {
            // The model asset is unwrapped to reach its persistent row, because the collection
            // links exist only on that row.
            BHAsset bhAsset = (BHAsset) WrapManager.getInstance().unwrapObject(asset);
            // Each link in this collection pairs the asset with a collection asset that contains
            // it.
            Collection items = bhAsset.getCollectionItemAssetToAssets();
            for (Iterator itr = items.iterator(); itr.hasNext();) {
                BHAssetToAsset a2a = (BHAssetToAsset) itr.next();
                BHAsset collection = a2a.getCollection();
                // The first link whose collection has type 1505 decides the result; if the asset
                // is in several alternate collections, only the first in iteration order is
                // returned.
                if (collection.getType() == 1505) {
                    return (IAlternateCollection) WrapManager.getInstance().wrapObject(collection);
                } // if
            } // for
        } catch (PDOException e) {
            throw ModelException.wrap(e);
        }

        // Reached when the asset has no links or none of its linked collections has type 1505;
        // null is returned rather than an exception.
        return null;
    } // method
}
