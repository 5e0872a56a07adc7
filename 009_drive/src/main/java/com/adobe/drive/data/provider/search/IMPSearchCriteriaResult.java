package com.adobe.drive.data.provider.search;

/**
 * Wraps an array of search criteria handed back as a single result.
 */
public interface IMPSearchCriteriaResult {

    public IMPSearchCriteria[] getSearchCriteria(); 
}
