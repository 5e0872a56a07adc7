/*
 * Holds three boolean flags for a search request: include versions, include deleted items, and run
 * asynchronously. Each is read and written directly with no checks.
 */
package com.adobe.versioncue.soap.search.version2.serialize;

import com.adobe.versioncue.soap.base.version2.serialize.SoapObject2;
import com.adobe.versioncue.soap.search.isobject.ISSearchOptions;

public class SSearchOptions2 extends SoapObject2 implements ISSearchOptions {

    /**
     * Like the other two flags, it is false until set. The getters use a "get" prefix rather than
     * "is".
     */
    private boolean includeversions;

	private boolean includedeleted;

	private boolean async;

	public boolean getIncludeversions() {
		return includeversions;
	}

	public void setIncludeversions(boolean newIncludeversions) {
		includeversions = newIncludeversions;
	}

	public boolean getIncludedeleted() {
		return includedeleted;
	}

	public void setIncludedeleted(boolean newIncludedeleted) {
		includedeleted = newIncludedeleted;
	}

	public boolean getAsync() {
		return async;
	}

	public void setAsync(boolean newAsync) {
		async = newAsync;
	}
}
