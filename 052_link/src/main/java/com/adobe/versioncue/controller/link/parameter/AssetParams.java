/*
 * Holds one asset, fixed at construction; AssetPredicateParams builds on it.
 */
package com.adobe.versioncue.controller.link.parameter;

import com.adobe.versioncue.model.asset.IAsset;

public class AssetParams implements IAssetParams {

    private final IAsset asset;

    public AssetParams(IAsset asset) {
        this.asset = asset;
    }

    /**
     * {@inheritDoc}
     */
    public IAsset getAsset() {
        return this.asset;
    }
}
