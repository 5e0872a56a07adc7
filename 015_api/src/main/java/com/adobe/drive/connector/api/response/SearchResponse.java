/*
 * Adds a sorted flag and a total size to VersionRemoteResponse. Unlike the copyable responses,
 * these setters have no modifiability check.
 */
package com.adobe.drive.connector.api.response;

import com.adobe.drive.connector.api.recipe.VersionRemoteResponse;

public class SearchResponse extends VersionRemoteResponse {
	
	private boolean sorted;
	private int totalSize;

	public void setTotalSize(int totalSize) {
		this.totalSize = totalSize;
	}

	public int getTotalSize() {
		return totalSize;
	}
	
	public void setSorted(boolean sorted) {
		this.sorted = sorted;
	}
	
	public boolean getSorted() {
		return sorted;
	}
}
