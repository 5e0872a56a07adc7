/*
 * Contract for gathering asset versions into a changelist. addAsset collects them, getChangelist
 * returns the result, and reset discards it so gathering can start again.
 */
package com.adobe.versioncue.controller.asset.api;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IChangelist;

public interface IChangeListHandler {
    public abstract void reset();

    public abstract void addAsset(IAssetVersion asset) throws BauhausException;

    public abstract IChangelist getChangelist() throws ModelException;
}
