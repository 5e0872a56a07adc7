/*
 * Extends the modifiable collection with a default asset, stored as the referenced asset of the
 * collection's own persistent object. The first asset added becomes the default. When the default
 * is removed, the first remaining mapping is promoted to default, and removing the last item
 * raises an exception. validate requires a default, and copy maps both the items and the default
 * through the copy hook.
 */
package com.adobe.versioncue.model.internal.asset.collections;

import com.adobe.versioncue.edgextend.BHAsset;
import com.adobe.versioncue.edgextend.BHAssetToAsset;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.ValidationException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IAssetContainer;
import com.adobe.versioncue.model.asset.IAssetCopyHook;
import com.adobe.versioncue.model.asset.collections.CollectionFactory;
import com.adobe.versioncue.model.asset.collections.IAlternateCollection;
import com.adobe.versioncue.model.internal.WrapManager;
import com.persistence.ddc.pdo.PDO;
import com.persistence.ddc.pdo.PDOException;

import java.util.Collection;
import java.util.Iterator;

public class AlternateCollection extends ModifiableCollection implements IAlternateCollection {
    
    public AlternateCollection(final PDO _pdo) {
        super(_pdo);
    }
    
    public void add(final IAsset asset) throws ModelException {
        super.add(asset);
        // For example, adding A and then B to an empty collection makes A the default, and B
        // leaves it unchanged. A duplicate add also keeps the current default.
        if (!hasDefaultAsset()) setDefaultAsset(asset);
    }
    
    public void remove(final IAsset asset) throws ModelException {
        super.remove(asset);
        // A new default is chosen only when the removed asset is the current default.
        if (getDefaultAsset() == asset) {
            try {
            //assign the first remaining asset as default; the collection must not become empty
            final Collection pdoCollection = _getAsset().getCollectionAssetToAssets();
            final Iterator it = pdoCollection.iterator();
            if (it.hasNext()) {
                BHAssetToAsset assetToAsset = (BHAssetToAsset) it.next();
                // Which item becomes the new default depends on the order in which the mapping
                // collection yields its entries.
                _getAsset().setReferencedAsset(assetToAsset.getCollectionItem());
            }
            else {
                // This is reached when the removed default was the only item, so no replacement
                // exists.
                final String message = "AlternateCollection may not be empty.";
                throw new IllegalStateException(message);
            }
            }
            catch (PDOException e) {
                throw handleException(e);
            }
        }
    }
    
    public IAsset getDefaultAsset() throws ModelException {
        IAsset result;
        try {
            BHAsset pdo = (BHAsset) _getAsset().getReferencedAsset();
            result = (IAsset) WrapManager.getInstance().wrapObject(pdo);
        }
        catch (PDOException e) {
            throw handleException(e);
        }
        // This holds only once a default exists. hasDefaultAsset does the same lookup without the
        // assertion for cases where none may be set yet.
        assert result != null: "result != null";
        return result;
    }
            
    public void setDefaultAsset(final IAsset asset) throws ModelException {
        assertWriteInvariant();
        assert asset != null: "asset != null";
        try {
            final BHAsset pdo = (BHAsset) WrapManager.getInstance().unwrapObject(asset);

            // Membership is checked by id against the mappings, and a non-member is rejected with
            // IllegalArgumentException.
            boolean foundAsset = containsAsset(asset);
            if (!foundAsset){
                final String message = "setDefaultAsset may only be called with contained asset.";
                throw new IllegalArgumentException(message);
            }
            _getAsset().setReferencedAsset(pdo);
            // Changing the default touches the cache flags of every item.
            touchAssets();
        }
        catch (PDOException e) {
            throw handleException(e);
        }
    }

    public IAsset copy(final String name, final IAssetContainer destination, final IUser owner, final IAssetCopyHook hook)
        throws ModelException {
        assert name != null : "name != null";
        assert destination != null : "destination != null";
        assert owner != null : "owner != null";
    
        // create the new collection.
        IAlternateCollection result = CollectionFactory.createAlternateCollection(null, name, owner);
        // The new collection is attached to the destination before any items are added to it.
        destination.add(result);
    
        // persistent properties are not copied.
        // copy all collection items
        IAsset[] sources = assets();
    
        for (int i = 0; i < sources.length; i++) {
            // Items the hook gives no copy for are skipped.
            IAsset copy = hook.getCopy(sources[i]);
            if (copy != null) {
                result.add(copy);
            }
        }
    
        // use the copy of our default asset as the new default.
        IAsset defaultAsset = (IAsset) hook.getCopy(getDefaultAsset());
        if (defaultAsset != null) {
            result.setDefaultAsset(defaultAsset);
        }
        return result;
    }
    
    public void validate() throws ModelException {
        super.validate();
        if (!hasDefaultAsset()) {
            final String message = "AlternateCollection needs default asset.";
            // A missing default is reported with validation code 0, after the checks of the parent
            // class.
            throw new ValidationException(0, message);
        }
    }

    private boolean containsAsset(IAsset asset) throws ModelException {
        try {
            final Collection pdoCollection = _getAsset().getCollectionAssetToAssets();
            boolean result = false;
            final Iterator it = pdoCollection.iterator();
            while (it.hasNext()){
                BHAssetToAsset assetToAssetPdo = (BHAssetToAsset) it.next();
                // The mapping's int item id is compared with the asset's Integer id through
                // intValue.
                if (assetToAssetPdo.getCollectionItemId() == asset.getId().intValue()) {
                    result = true;
                    break;
                }
            }
            return result;
        }
        catch (PDOException e) {
            throw handleException(e);
        }
    }
    
    private boolean hasDefaultAsset() throws ModelException{
        IAsset result;
        try {
            BHAsset pdo = (BHAsset) _getAsset().getReferencedAsset();
            result = (IAsset) WrapManager.getInstance().wrapObject(pdo);
        }
        catch (PDOException e) {
            throw handleException(e);
        }
        return result != null;
    }
    
    private BHAsset _getAsset(){
        return (BHAsset) _getPDO();
    }
    
}
