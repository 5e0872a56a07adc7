/*
 * Holds a final reference to an array of search criteria and returns that same array; the array
 * itself is neither copied nor checked for null.
 */
package com.adobe.drive.internal.biz.versioncue.service.result;

import com.adobe.drive.biz.versioncue.api.service.result.ISearchCriteriaResult;
import com.adobe.drive.model.search.SearchCriteria;

public class SearchCriteriaResult implements ISearchCriteriaResult {

    private final SearchCriteria[] searchCriteria;

    public SearchCriteriaResult(SearchCriteria[] searchCriteria) {
        super();
        this.searchCriteria = searchCriteria;
    }

    public SearchCriteria[] getSearchCriteria() {
        return this.searchCriteria;
    }
    
}
