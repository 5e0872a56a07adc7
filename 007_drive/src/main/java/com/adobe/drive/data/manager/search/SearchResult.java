/*
 * Holds a search result's id, relative timeout, sorted flag and versions as plain fields, set
 * either directly or by reading each value once from a provider IMPSearchResult.
 */
package com.adobe.drive.data.manager.search;

import com.adobe.drive.data.model.asset.IVersion;
import com.adobe.drive.data.provider.search.IMPSearchResult;

public class SearchResult implements IMMSearchResult
{
	private Integer id;
	private long relTimeout;
	private IVersion[] versions;
	private boolean sorted;
	
	public SearchResult(Integer id, long relTimeout, boolean sorted, IVersion[] versions )
	{
		this.id = id;
		this.relTimeout = relTimeout;
		this.sorted = sorted;
		this.versions = versions;
	}
	
	public SearchResult(IMPSearchResult result)
	{
		this.id = result.getId();
		this.relTimeout = result.getRelativeTimeout();
		this.sorted = result.isSorted();
		// The array reference is stored without copying, so this result and whoever holds that
		// array share its elements.
		this.versions = result.getVersions();
	}

	@Override
	public Integer getId()
	{
		return id;
	}

	@Override
	public long getRelativeTimeout()
	{
		return relTimeout;
	}

	@Override
	public IVersion[] getVersions()
	{
		return versions;
	}

	@Override
	public boolean isSorted()
	{
		return sorted;
	}

}
