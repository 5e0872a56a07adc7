/*
 * Collects assets for a request, each paired with optional client-owned lock tokens, into an
 * ordered list read back by index. The add methods append Item objects, and get, count and toArray
 * read the same list. Each Item holds its asset and tokens and exposes the asset through
 * getAdapter.
 */
package com.adobe.versioncue.controller.asset.internal;

import com.adobe.versioncue.controller.asset.api.IAssetRequest;
import com.adobe.versioncue.core.systemlock.LockException;
import com.adobe.versioncue.core.systemlock.SystemLock;
import com.adobe.versioncue.model.IModelObject;
import com.adobe.versioncue.model.asset.IAsset;

import java.util.ArrayList;
import java.util.List;

public class AssetRequest implements IAssetRequest {
    /**
     * Keeps insertion order and duplicates; the initial capacity is 1.
     */
    private List requestItems = new ArrayList(1);
    
    /**
     * add an asset without any client side lock
     */
    public void add(IAsset asset) {
        // The String cast selects the single-token constructor, so the item's clientOwnedLocks
        // stays null rather than an empty array.
        getRequestItems().add(new Item(asset, (String)null));
    }

    public void add(IAsset asset, String[] clientOwnedLocks) {
        getRequestItems().add(new Item(asset, clientOwnedLocks));
    }

    public int count() {
        return requestItems.size();
    }
    
    protected List getRequestItems() {
        return requestItems;
    }
    
    /**
     * Replaces the whole list; get later casts each element to Item, so other element types fail
     * there.
     */
    protected void setRequestItems(List requestItems) {
        this.requestItems = requestItems;
    }

    public IItem get(int i) {
        return (Item) requestItems.get(i);
    }

    public Object[] toArray() {
        return requestItems.toArray();
    }

    public class Item implements IItem {
        private IAsset asset;
        private String[] clientOwnedLocks;
        
        Item(IAsset asset) {
            assert asset != null : "asset must not null";
            this.asset = asset;
        }
        
        /**
         * A non-null token is wrapped in a one-element array; null leaves the field null.
         */
        Item(IAsset asset, String clientOwnedLock) {
            assert asset != null : "asset must not null";
            this.asset = asset;
            if (clientOwnedLock != null) {
                clientOwnedLocks = new String[] {clientOwnedLock};
            }
        }

        Item(IAsset asset, String[] clientOwnedLocks) {
            assert asset != null : "asset must not null";
            this.asset = asset;
            // Stores the caller's array as given, so later changes the caller makes to it show up
            // here.
            this.clientOwnedLocks = clientOwnedLocks;
        }

        public IAsset getAsset() {
            return asset;
        }

        public String[] getClientOwnedLocks() {
            return clientOwnedLocks;
        }
        
        public void setClientOwnedLocks(String[] locks) {
            clientOwnedLocks = locks;
        }
        
        public SystemLock lockItem() throws LockException {
            return null;
        }

        public Object getAdapter(Class adapter) {
            // Identity comparison: only exactly IModelObject.class returns the asset, and any
            // other class, including subtypes, gets null.
            if (adapter == IModelObject.class) {
                return asset;
            }
            else {
                return null;
            }
        }
    }
}
