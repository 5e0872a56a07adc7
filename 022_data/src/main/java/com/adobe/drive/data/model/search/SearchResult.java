package com.adobe.drive.data.model.search;

import com.adobe.drive.data.model.asset.IAsset;
import com.adobe.drive.data.model.asset.IVersion;

public class SearchResult
{
    private Integer   id;
    private long      relTimeout;
    private IVersion  versions[];
    private IAsset    containerAssets[];
    private boolean   sorted;
    private int       totalSize;

    /**
     * Arguments are stored as given: arrays are not copied, and a null id or null arrays pass
     * straight through to the getters. totalSize comes before sorted here.
     */
    public SearchResult(Integer id, long relTimeout, IVersion[] versions, IAsset[] containerAssets, int totalSize, boolean sorted)
    {
        this.id = id;
        this.relTimeout = relTimeout;
        this.versions = versions;
        this.containerAssets = containerAssets;
        this.totalSize = totalSize;
        this.sorted = sorted;
    }

    /**
     * Get the search id.
     * 
     * @return the id.
     */
    public Integer getId()
    {
        return this.id;
    }

    /**
     * Return the relative timeout value.
     * 
     * @return the relative timeout.
     */
    public long getRelativeTimeout()
    {
        return this.relTimeout;
    }

    /**
     * Search result objects.
     * 
     * @return the versions.
     */
    public IVersion[] getVersions()
    {
        // Returns the stored array itself, so writes to it change this result.
        return this.versions;
    }

    /**
     * Search result container objects.
     * 
     * @return the containers.
     */
    public IAsset[] getContainerAssets()
    {
        return this.containerAssets;
    }

    /**
     * @return the totalSize
     */
    public int getTotalSize()
    {
        // Passed in separately, so it need not equal the length of getVersions().
        return this.totalSize;
    }

    /**
     * @return the sorted
     */
    public boolean isSorted()
    {
        return this.sorted;
    }
}
