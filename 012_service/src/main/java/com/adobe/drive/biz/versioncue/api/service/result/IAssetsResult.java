/*
 * Wraps a list of IAssetResult entries as one service-call result.
 */
package com.adobe.drive.biz.versioncue.api.service.result;

import java.util.List;

public interface IAssetsResult extends IServiceCallResult {
	List<IAssetResult> getAssetResults();
}
