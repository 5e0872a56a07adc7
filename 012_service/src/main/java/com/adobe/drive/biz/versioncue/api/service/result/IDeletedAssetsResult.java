/*
 * Result wrapping a list of IDeletedAssetResult entries and nothing else.
 */
package com.adobe.drive.biz.versioncue.api.service.result;

import java.util.List;

public interface IDeletedAssetsResult extends IServiceCallResult {
	List<IDeletedAssetResult> getAssetResults();
}
