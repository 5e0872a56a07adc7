package com.adobe.versioncue.controller.search;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.QueryOperator;

/**
 * Utility methods for searching.
 * 
 */
public class SearchUtil {
	
	/**
	 * This method converts the search operator numbers of ISearchController into a QueryOperator.
	 * Use this method when you want to use the model query methods.
	 *  
	 * @param context
	 * @param matchOperator
	 * @return the matching <code>QueryOperator</code>
	 */
	public static QueryOperator convertToQueryOperator(IProcessContext context, int matchOperator) 
	throws SearchException{
		switch (matchOperator) {
		case ISearchController.OP_EXISTS:
			// "Exists" is expressed as a non-null check.
			return QueryOperator.OPERATOR_IS_NOT_NULL;
		case ISearchController.OP_NOTEXISTS:
			return QueryOperator.OPERATOR_IS_NULL;
		case ISearchController.OP_EQUAL:
			return QueryOperator.OPERATOR_EQUAL;
		case ISearchController.OP_NOTEQUAL:
			return QueryOperator.OPERATOR_NOT_EQUAL;
		case ISearchController.OP_GREATER:
			return QueryOperator.OPERATOR_GREATERTHAN;
		case ISearchController.OP_LESS:
			return QueryOperator.OPERATOR_LESSTHAN;
		case ISearchController.OP_GREATEREQUAL:
			return QueryOperator.OPERATOR_GREATERTHAN_EQUAL;
		case ISearchController.OP_LESSEQUAL:
			return QueryOperator.OPERATOR_LESSTHAN_EQUAL;
		case ISearchController.OP_CONTAINS:
			// Contains, starts-with and ends-with all map to LIKE, so the returned operator cannot
			// tell them apart. The difference has to come from the compared value, for example
			// wildcards added with ISearchProperty.addWildCards.
			return QueryOperator.OPERATOR_LIKE;
		case ISearchController.OP_NOTCONTAINS:
			return QueryOperator.OPERATOR_NOT_LIKE;
		case ISearchController.OP_STARTSWITH:
			return QueryOperator.OPERATOR_LIKE;
		case ISearchController.OP_ENDSWITH:
			return QueryOperator.OPERATOR_LIKE;
		default:
			// Any code outside 0 to 11 fails with code 2001 and passes the number as the message
			// argument.
			throw new SearchException(SearchComponent.createErrorStatus(
					context.getClientLocale(), 2001,
					"operator_not_supported_error",
					new Object[] { Integer.toString(matchOperator) }));
		}		
		
	}

}
