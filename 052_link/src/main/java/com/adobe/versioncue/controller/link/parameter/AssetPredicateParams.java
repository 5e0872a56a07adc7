/*
 * Adds a filtering predicate to the asset held by AssetParams; both are fixed at construction and
 * returned as given.
 */
package com.adobe.versioncue.controller.link.parameter;

import com.adobe.versioncue.model.IPredicate;
import com.adobe.versioncue.model.asset.IAsset;

public class AssetPredicateParams extends AssetParams implements IAssetPredicateParams {

    private final IPredicate predicate;

    /**
     * Constructor
     *
     * @param asset     the asset
     * @param predicate the filtering predicate
     */
    public AssetPredicateParams(final IAsset asset, final IPredicate predicate) {

        // The asset is stored by the superclass, so getAsset comes from AssetParams.
        super(asset);
        this.predicate = predicate;
    }

    /**
     * {@inheritDoc}
     */
    public IPredicate getPredicate() {

        return this.predicate;
    }
}
