/*
 * Holds one page of search results as built by buildResult: the page id and relative timeout from
 * the reply, the matching versions in reply order, and whether the page is sorted.
 */
package com.adobe.drive.internal.provider.versioncue;

import com.adobe.drive.data.model.asset.IVersion;
import com.adobe.drive.data.provider.search.IMPSearchResult;

public class MPSearchResult implements IMPSearchResult {

    // attributes

    private Integer id;
    private long relTimeout;
    private IVersion[] versions;
    private boolean sorted;

    // construction

    public MPSearchResult(Integer id, long relTimeout, IVersion[] versions, boolean sorted) {
        this.id = id;
        this.relTimeout = relTimeout;
        this.versions = versions;
        this.sorted = sorted;
    }

    // accessor

    public Integer getId() {
        return id;
    }

    public long getRelativeTimeout() {
        return relTimeout;
    }

    public IVersion[] getVersions() {
        return versions;
    }

    public boolean isSorted() {
        return sorted;
    }

}
