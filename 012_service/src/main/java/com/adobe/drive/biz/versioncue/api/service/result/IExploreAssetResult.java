/*
 * Asset result that also exposes a head version as an IVersionResult.
 */
package com.adobe.drive.biz.versioncue.api.service.result;

public interface IExploreAssetResult extends IAssetResult {
	IVersionResult getHeadVersionResult();
}
