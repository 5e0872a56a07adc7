/*
 * Extends the asset result with one version result, chosen from the asset's working copy when it
 * has one and from its head version otherwise.
 */
package com.adobe.drive.internal.biz.versioncue.service.result;

import com.adobe.drive.biz.versioncue.api.service.result.IExploreAssetResult;
import com.adobe.drive.biz.versioncue.api.service.result.IVersionResult;
import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IVersion;

public class ExploreAssetResult
        extends AssetResult implements IExploreAssetResult {

    private IVersionResult versionResult;

    public ExploreAssetResult(IAsset asset) {
        super(asset);

        IVersion head = asset.getHeadVersion();

        // When hasWorkingCopy is true the working copy is used, so getHeadVersionResult then
        // returns the working copy's version, not the head.
        IVersion version = asset.hasWorkingCopy() ? asset.getWorkingCopy()
                : head;
        assert version != null : "version != null";
        
        this.versionResult = new VersionResult(version);
    }

    public IVersionResult getHeadVersionResult() {
        return this.versionResult;
    }
}
