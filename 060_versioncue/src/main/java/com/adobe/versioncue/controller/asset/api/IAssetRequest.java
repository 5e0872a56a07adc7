/*
 * Describes an index-addressed collection of assets, each wrapped as an item that returns its
 * asset, takes a SystemLock on itself and reports the lock strings the client already owns. Assets
 * are added with or without those client locks.
 */
package com.adobe.versioncue.controller.asset.api;

import com.adobe.versioncue.core.IAdaptable;
import com.adobe.versioncue.core.systemlock.LockException;
import com.adobe.versioncue.core.systemlock.SystemLock;
import com.adobe.versioncue.model.asset.IAsset;

public interface IAssetRequest {
    public static interface IItem extends IAdaptable {
        public abstract IAsset getAsset();

        public abstract SystemLock lockItem() throws LockException;

        public abstract String[] getClientOwnedLocks();
    }

    public abstract int count();

    public abstract IItem get(int index);

    public abstract void add(IAsset asset);

    public abstract void add(IAsset asset, String clientOwnedLocks[]);

    public abstract Object[] toArray();
}
