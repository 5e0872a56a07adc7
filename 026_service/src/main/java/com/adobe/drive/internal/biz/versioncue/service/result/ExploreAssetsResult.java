/*
 * Wraps each asset of an array in an ExploreAssetResult and keeps them in a list in the array's
 * order.
 */
package com.adobe.drive.internal.biz.versioncue.service.result;

import com.adobe.drive.biz.versioncue.api.service.result.IExploreAssetResult;
import com.adobe.drive.biz.versioncue.api.service.result.IExploreAssetsResult;
import com.adobe.drive.data.model.asset.IAsset;

import java.util.ArrayList;
import java.util.List;

public class ExploreAssetsResult implements IExploreAssetsResult {

    private List<IExploreAssetResult> assetResults;

    public ExploreAssetsResult(IAsset[] assets) {
        super();

        // The assert guards against null only when assertions are enabled; otherwise iterating a
        // null array throws NullPointerException, and an empty array gives an empty list.
        assert assets != null : "assets != null";
        
        this.assetResults = new ArrayList<IExploreAssetResult>();

        for (IAsset asset : assets) {
            this.assetResults.add(new ExploreAssetResult(asset));
        }
    }

    public List<IExploreAssetResult> getAssetResults() {
        return this.assetResults;
    }
}
