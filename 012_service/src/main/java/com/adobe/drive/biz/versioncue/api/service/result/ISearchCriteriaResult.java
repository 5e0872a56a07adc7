/*
 * Result carrying an array of SearchCriteria objects and nothing else.
 */
package com.adobe.drive.biz.versioncue.api.service.result;

import com.adobe.drive.model.search.SearchCriteria;

public interface ISearchCriteriaResult extends IServiceCallResult {
	SearchCriteria[] getSearchCriteria();
}
