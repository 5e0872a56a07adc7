/*
 * Builds a list of DeletedAssetResult entries from either a list or an array of assets, one entry
 * per asset in iteration order; both constructors follow the same steps.
 */
package com.adobe.drive.internal.biz.versioncue.service.result;

import com.adobe.drive.biz.versioncue.api.service.result.IDeletedAssetResult;
import com.adobe.drive.biz.versioncue.api.service.result.IDeletedAssetsResult;
import com.adobe.drive.data.model.asset.IAsset;

import java.util.ArrayList;
import java.util.List;

public class DeletedAssetsResult implements
        IDeletedAssetsResult {

    private List<IDeletedAssetResult> assets;

    public DeletedAssetsResult(List<IAsset> assets) {
        super();

        // A null argument is caught here only with assertions on; otherwise the loop below throws
        // a NullPointerException.
        assert assets != null : "assets != null";
        
        this.assets = new ArrayList<IDeletedAssetResult>();

        for (IAsset asset : assets) {
            this.assets.add(new DeletedAssetResult(asset));
        }
    }

    public DeletedAssetsResult(IAsset[] assets) {
        super();

        assert assets != null : "assets != null";
        
        // A fresh ArrayList is made, so the caller's array is neither wrapped nor changed.
        this.assets = new ArrayList<IDeletedAssetResult>();

        for (IAsset asset : assets) {
            this.assets.add(new DeletedAssetResult(asset));
        }
    }

    public List<IDeletedAssetResult> getAssetResults() {
        return this.assets;
    }
}
