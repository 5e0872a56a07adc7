/*
 * Result pairing one asset id with an array of IVersionResult entries.
 */
package com.adobe.drive.biz.versioncue.api.service.result;

public interface IVersionsResult extends IServiceCallResult {
	int getAssetId();
	IVersionResult[] getVersionResults();
}
