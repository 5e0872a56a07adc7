/*
 * Turns a list or an array of model assets into a list of AssetResult snapshots, keeping in input
 * order only the assets the given predicate selects. When no predicate is given, DEFAULT selects
 * every asset.
 */
package com.adobe.drive.internal.biz.versioncue.service.result;

import com.adobe.drive.biz.versioncue.api.service.result.IAssetResult;
import com.adobe.drive.biz.versioncue.api.service.result.IAssetsResult;
import com.adobe.drive.data.model.asset.IAsset;

import java.util.ArrayList;
import java.util.List;

public class AssetsResult implements IAssetsResult {
    
    private static final IPredicate DEFAULT = new IPredicate() {
        public boolean select(IAsset asset) {
            return true;
        }
    };
    
    private List<IAssetResult> assets;

    public static interface IPredicate {
        public boolean select(IAsset asset);
    }

    public AssetsResult(List<IAsset> assets) {
        this(assets, DEFAULT);
    }

    public AssetsResult(List<IAsset> assets, IPredicate predicate) {
        // These null checks are assertions, active only when assertions are enabled.
        assert assets != null : "assets != null";
        assert predicate != null : "predicate != null";
        this.assets = new ArrayList<IAssetResult>();

        for (IAsset asset : assets) {
            if (predicate.select(asset)) {
                // Builds AssetResult directly rather than through AssetResult.create, so project
                // assets are not turned into ProjectResult here.
                this.assets.add(new AssetResult(asset));
            }
        }
    }

    public AssetsResult(IAsset[] assets) {
        this(assets, DEFAULT);
    }

    public AssetsResult(IAsset[] assets, IPredicate predicate) {
        assert assets != null : "assets != null";
        assert predicate != null : "predicate != null";
        this.assets = new ArrayList<IAssetResult>();

        for (IAsset asset : assets) {
            if (predicate.select(asset)) {
                this.assets.add(new AssetResult(asset));
            }
        }
    }

    /**
     * Returns the internal list itself, so changes the caller makes show in this result.
     */
    public List<IAssetResult> getAssetResults() {
        return assets;
    }

}
