/*
 * Result wrapping a list of IExploreAssetResult entries and nothing else.
 */
package com.adobe.drive.biz.versioncue.api.service.result;

import java.util.List;

public interface IExploreAssetsResult extends IServiceCallResult {
	List<IExploreAssetResult> getAssetResults();
}
