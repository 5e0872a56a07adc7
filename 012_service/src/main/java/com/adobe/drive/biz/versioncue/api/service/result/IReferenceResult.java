/*
 * Reference result pairing original and substitute assets with an AssetReferenceStatus and a
 * missing-asset path string.
 */
package com.adobe.drive.biz.versioncue.api.service.result;

import com.adobe.drive.data.model.asset.AssetReferenceStatus;

public interface IReferenceResult extends IServiceCallResult {
	IAssetResult getOriginalAsset();
	IAssetResult getSubstituteAsset();
	AssetReferenceStatus getAssetStatus();
	String getMissingAssetPath();
}
