/*
 * Stores membership as separate mapping records keyed by (collection id, asset id), which are
 * found and created through BHAssetToAssetHome and read back through the collection's mapping
 * list. add and remove update the modification date and then touch the cache flags of every item
 * through CacheFlagManager. copy rebuilds the membership in a new collection from the hook's
 * copies.
 */
package com.adobe.versioncue.model.internal.asset.collections;

import com.adobe.versioncue.edgextend.BHAsset;
import com.adobe.versioncue.edgextend.BHAssetLeaf;
import com.adobe.versioncue.edgextend.BHAssetToAsset;
import com.adobe.versioncue.edgextend.BHAssetToAssetHome;
import com.adobe.versioncue.edgextend.BHAssetToAssetKey;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetContainer;
import com.adobe.versioncue.model.asset.IAssetCopyHook;
import com.adobe.versioncue.model.asset.collections.CollectionFactory;
import com.adobe.versioncue.model.asset.collections.IModifiableCollection;
import com.adobe.versioncue.model.internal.CacheFlagManager;
import com.adobe.versioncue.model.internal.WrapManager;
import com.adobe.versioncue.model.internal.asset.Asset;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;
import com.persistence.ddc.pdo.PDOObjectNotFoundException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

/**
 * A <code>ModifiableCollection</code> implements a simple buffer of assets.
 * It works like a <code>Vector</code>, with the difference that it will not
 * allow duplication.
 */
public class ModifiableCollection extends Asset implements IModifiableCollection {
    
    public ModifiableCollection(final PDO _pdo) {
        super(_pdo);
    }
    
    public void add(final IAsset asset) throws ModelException {
        assertWriteInvariant();
        assert asset != null: "asset != null";
        try {
            // lookup whether asset is already contained; only create a mapping if it is not.
            try {
                // If a mapping with this key is found, nothing changes. Adding the same asset
                // twice therefore leaves one mapping and keeps the modification date as it was.
                BHAssetToAssetKey key = new BHAssetToAssetKey(getId(), asset.getId());
                BHAssetToAssetHome.getInstance().findByPrimaryKey(key);
            }
            catch(PDOObjectNotFoundException e) {
                // create new mapping
                BHAsset pdo = (BHAsset) WrapManager.getInstance().unwrapObject(asset);
                // A new mapping is created only when the lookup reports that it was not found.
                BHAssetToAssetHome.getInstance().create(_getCollection(), pdo);
                setModificationDate(new java.util.Date());
                //Upgrading the 'collection' implies upgrading its assets.
                touchAssets();
            }
        }
        catch (PDOException e) {
            throw handleException(e);
        }
    }

    public void remove(final IAsset asset) throws ModelException {
        assertWriteInvariant();
        assert asset != null: "asset != null";
        try {
            BHAssetToAssetKey key = new BHAssetToAssetKey(getId(), asset.getId());
            // For an asset that is not a member, this lookup fails before anything is touched or
            // removed.
            BHAssetToAsset assetToAsset = (BHAssetToAsset) BHAssetToAssetHome.getInstance().findByPrimaryKey(key);
            //'touch' assets before removing, so the removed asset is touched as well.
            touchAssets();
            assetToAsset.remove();
            setModificationDate(new java.util.Date());
            // The removed asset gets a further touch after its mapping is gone.
            CacheFlagManager.getInstance().touch(asset, 5);
        }
        catch (PDOException e) {
            throw handleException(e);
        }
    }

    public IAsset[] assets() throws ModelException {
        try {
            final Collection assetToAssets = _getCollection().getCollectionAssetToAssets();
            final ArrayList result = new ArrayList(assetToAssets.size());

            final Iterator it = assetToAssets.iterator();
            while (it.hasNext()) {
                BHAssetToAsset pdo = (BHAssetToAsset) it.next();
                // Items are returned in the order of the mapping collection, and each item is
                // wrapped into its model object.
                result.add(WrapManager.getInstance().wrapObject(pdo.getCollectionItem()));
            }
            return (IAsset[]) result.toArray(new IAsset[result.size()]);
        }
        catch (PDOException e) {
            throw handleException(e);
        }
    }

    public IAsset copy(final String name, final IAssetContainer destination, final IUser owner,
            final IAssetCopyHook hook) throws ModelException {
        assert name != null : "name != null";
        assert destination != null : "destination != null";
        assert owner != null : "owner != null";

        // create the new collection.
        IModifiableCollection result = CollectionFactory.createModifiableCollection(null, name, owner);
        destination.add(result);

        // persistent properties are not copied.
        // copy all collection items
        IAsset[] sources = assets();

        for (int i = 0; i < sources.length; i++) {
            // Items the hook gives no copy for are left out, and a copy that is already present is
            // ignored by add.
            IAsset copy = hook.getCopy(sources[i]);
            if (copy != null) {
                result.add(copy);
            }
        }

        return result;
    }
    
    /*package*/ void touchAssets() throws ModelException{
        //Upgrading the 'collection' implies upgrading its assets.
        IAsset[] assets = assets();
        // This runs on every membership or default change and touches two flags per item, so its
        // cost grows with the number of items.
        for (int i=0; i < assets.length; i++) {
            CacheFlagManager.getInstance().touch(assets[i],1);
            CacheFlagManager.getInstance().touch(assets[i],5);            
        }                       
    }

    private BHAssetLeaf _getCollection(){
        // The same persistent object is viewed here as a BHAssetLeaf, which is the type the
        // mapping creation in add expects.
        return (BHAssetLeaf) _getPDO();
    }

}
