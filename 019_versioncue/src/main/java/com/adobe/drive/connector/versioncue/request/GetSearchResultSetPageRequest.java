/*
 * Carries a search result set page and custom parameters as a remote request; both are set once by
 * the two-argument constructor and only read afterwards.
 */
package com.adobe.drive.connector.versioncue.request;

import com.adobe.drive.connector.api.IRemoteRequest;
import com.adobe.drive.connector.api.exception.ValidationException;
import com.adobe.drive.core.metadata.CustomParameters;
import com.adobe.drive.model.search.SearchResultSetPage;

public class GetSearchResultSetPageRequest implements IRemoteRequest {

    private CustomParameters customParameters;

    private SearchResultSetPage searchResultSetPage;

    /**
     * Leaves both fields null, and nothing in this class sets them later.
     */
    public GetSearchResultSetPageRequest() {}

    public GetSearchResultSetPageRequest(SearchResultSetPage searchResultSetPage, CustomParameters customParameters) {
        this.searchResultSetPage = searchResultSetPage;
        this.customParameters = customParameters;
    }

    /**
     * Empty body, so validation never rejects a request, even one whose fields are null.
     */
    @SuppressWarnings("unused")
    @Override
    public void validate() throws ValidationException {
    }

    public CustomParameters getCustomParameters() {
        return this.customParameters;
    }

    public SearchResultSetPage getSearchResultSetPage() {
        return this.searchResultSetPage;
    }

}
