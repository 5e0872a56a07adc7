/*
 * Adapts a data-model search result to the service result interface by forwarding each getter to
 * the wrapped object.
 */
package com.adobe.drive.internal.biz.versioncue.service.result;

import com.adobe.drive.biz.versioncue.api.service.result.IAssetsResult;
import com.adobe.drive.biz.versioncue.api.service.result.ISearchResult;
import com.adobe.drive.biz.versioncue.api.service.result.IVersionsResult;

import java.util.Arrays;

public class SearchResult implements ISearchResult {
    private com.adobe.drive.data.model.search.SearchResult searchResult;

    /**
     * The wrapped result is not checked here; a null one makes every getter throw
     * NullPointerException.
     */
    public SearchResult(
            com.adobe.drive.data.model.search.SearchResult searchResult) {
        super();
        this.searchResult = searchResult;
    }

    public Integer getId() {
        return this.searchResult.getId();
    }

    public long getRelativeTimeout() {
        return this.searchResult.getRelativeTimeout();
    }

    public IVersionsResult getVersionsResult() {
        // Each call builds a new wrapper around the versions array through Arrays.asList, so
        // nothing is cached between calls.
        return new VersionsResult(Arrays.asList(this.searchResult.getVersions()));
    }

    public IAssetsResult getContainersResult() {
        // Built the same way from the container assets, fresh on every call.
        return new AssetsResult(Arrays.asList(this.searchResult
                .getContainerAssets()));
    }

    public int getTotalSearchResult() {
        return this.searchResult.getTotalSize();
    }

    public boolean isSorted() {
        return this.searchResult.isSorted();
    }
}
