package com.adobe.drive.data.provider.search;

/**
 * Names a property to sort by, with a boolean for its sort order.
 */
public interface IMPSortProperty {

    public String getName();

    public boolean isSortOrder();
}
