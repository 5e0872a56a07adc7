/*
 * Result carrying an array of SortPropertyDefinition objects used for sorting search results.
 */
package com.adobe.drive.biz.versioncue.api.service.result;

import com.adobe.drive.model.search.SortPropertyDefinition;

public interface ISortPropertyDefinitionResult extends IServiceCallResult {
	SortPropertyDefinition[] getSearchSortPropertyDefinitions();
}
