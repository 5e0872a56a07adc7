package com.adobe.drive.data.provider.search;

import com.adobe.drive.data.model.asset.IVersion;

/**
 * Carries a nullable Integer id, a sorted flag, a relative timeout as a long, and an array of
 * versions.
 */
public interface IMPSearchResult {

    public Integer getId();

    public boolean isSorted();

    public long getRelativeTimeout();

    public IVersion[] getVersions();
}
