/*
 * Listener base with an empty assetChanged, letting subclasses override only what they need.
 */
package com.adobe.versioncue.model.asset.events;

import com.adobe.versioncue.core.BauhausException;

public abstract class AssetChangeAdapter implements IAssetChangeListener {
    public void assetChanged(IAssetChangeEvent e) throws BauhausException { }
}
