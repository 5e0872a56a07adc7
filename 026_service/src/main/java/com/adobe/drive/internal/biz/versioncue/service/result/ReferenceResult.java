/*
 * Mutable record of one asset reference, filled through setters: the original asset, a substitute
 * asset, the reference status and a path string for a missing asset.
 */
package com.adobe.drive.internal.biz.versioncue.service.result;

import com.adobe.drive.biz.versioncue.api.service.result.IAssetResult;
import com.adobe.drive.biz.versioncue.api.service.result.IReferenceResult;
import com.adobe.drive.data.model.asset.AssetReferenceStatus;

/**
 * No constructor sets anything, so every field starts null and stays so until its setter is
 * called; the getters do not check for that.
 */
public class ReferenceResult implements IReferenceResult {

    private IAssetResult originalAsset;
    private IAssetResult substituteAsset;
    private AssetReferenceStatus assetStatus;
    private String missingAssetPath;

    public void setOriginalAsset(IAssetResult asset) {
        this.originalAsset = asset;
    }

    public void setSubstituteAsset(IAssetResult asset) {
        this.substituteAsset = asset;
    }

    public IAssetResult getOriginalAsset() {
        return this.originalAsset;
    }

    public IAssetResult getSubstituteAsset() {
        return this.substituteAsset;
    }

    public AssetReferenceStatus getAssetStatus() {
        return this.assetStatus;
    }

    public void setAssetStatus(AssetReferenceStatus status) {
        this.assetStatus = status;
    }

    public void setMissingAssetPath(String missingAsset) {
        this.missingAssetPath = missingAsset;
    }

    public String getMissingAssetPath() {
        return this.missingAssetPath;
    }

}
