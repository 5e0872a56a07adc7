/*
 * Maps the request's conjunction enum to the keyword, AND or OR, that QueryFormatHelper writes
 * between translated expressions.
 */
package com.adobe.drive.connector.cmis.helper;

import com.adobe.drive.connector.api.request.SearchRequest;

import java.util.HashMap;
import java.util.Map;

class SearchConjunctionMap {
	
	public static final String CONJUNCTIION_AND = "AND";
	public static final String CONJUNCTIION_OR = "OR";

	/**
	 * Filled once at class initialisation.
	 */
	public final static Map<SearchRequest.CONJUNCTIION, String> searchConjunctionMap;
	
	static {
		searchConjunctionMap = new HashMap<SearchRequest.CONJUNCTIION, String>();
		searchConjunctionMap.put(SearchRequest.CONJUNCTIION.AND, CONJUNCTIION_AND);
		searchConjunctionMap.put(SearchRequest.CONJUNCTIION.OR, CONJUNCTIION_OR);
	}
}
