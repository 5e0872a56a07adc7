/*
 * Search result with an id, a sort flag, a relative timeout and a total count, plus version and
 * container results.
 */
package com.adobe.drive.biz.versioncue.api.service.result;

public interface ISearchResult extends IServiceCallResult {
	Integer getId();
	boolean isSorted();
	long getRelativeTimeout();
    int getTotalSearchResult();
    IVersionsResult getVersionsResult();
    IAssetsResult getContainersResult();
}
