package com.adobe.drive.model.search;

/**
 * Represents a sort property containing the name and sorting order.
 */
public class SearchSortProperty {

    private final String name;
    private final SearchSortOrder sortOrder;

    public SearchSortProperty(String name, boolean directionAscending) {
        this.name = name;
        // The boolean can only pick a direction, so this never produces UNSORTED. False gives
        // DESCENDING.
        this.sortOrder = directionAscending ? SearchSortOrder.ASCENDING : SearchSortOrder.DESCENDING;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @return The sort order
     */
    public SearchSortOrder getSortOrder() {
        return sortOrder;
    }
}
