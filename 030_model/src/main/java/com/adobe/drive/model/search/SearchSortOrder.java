package com.adobe.drive.model.search;

/**
 * Provides information how the search should be sorted, e.g., unsorted, asc or desc. 
 * 
 */
public enum SearchSortOrder {
    /**
     * SearchSortProperty never yields UNSORTED, only ASCENDING or DESCENDING.
     */
    UNSORTED,
    ASCENDING,
    DESCENDING;
}
