/*
 * Gathers search criteria into an insertion-ordered list; add rejects null, and getItems exposes
 * the list as an Iterable.
 */
package com.adobe.drive.connector.api.response;

import com.adobe.drive.connector.api.CallContract;
import com.adobe.drive.connector.api.recipe.RemoteResponse;
import com.adobe.drive.model.search.SearchCriteria;

import java.util.ArrayList;
import java.util.List;

public class GetSearchCriteriaResponse extends RemoteResponse {
	private List<SearchCriteria> items = new ArrayList<SearchCriteria>();

	public GetSearchCriteriaResponse() {
	}

	/**
	 * The returned Iterable is the live list, so later add calls show up in it.
	 */
	public Iterable<SearchCriteria> getItems() {
		return this.items;
	}

	public void add(SearchCriteria searchCriteria) {
		CallContract.checkNotNull(searchCriteria, "SearchCriteria");
		this.items.add(searchCriteria);
	}
}
