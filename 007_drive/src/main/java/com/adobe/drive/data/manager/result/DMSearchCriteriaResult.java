package com.adobe.drive.data.manager.result;

import com.adobe.drive.data.provider.search.IMPSearchCriteria;
import com.adobe.drive.data.provider.search.IMPSearchCriteriaResult;

/**
 * Contains all information regarding the capabilities of a search in a data
 * provider: available fields, data types, operations, etc.
 */
public class DMSearchCriteriaResult
{
	private final IMPSearchCriteriaResult criteriaResult;

	/**
	 * Constructor.
	 * 
	 * @param criteriaResult
	 *            The data provider specific search criteria result.
	 */
	public DMSearchCriteriaResult(IMPSearchCriteriaResult criteriaResult)
	{
		this.criteriaResult = criteriaResult;
	}

	/**
	 * Gets all available {@link DMSearchCriteria} for the current operation.
	 * 
	 * @return All {@link DMSearchCriteria}.
	 */
	public DMSearchCriteria[] getSearchCriteria()
	{

		// The provider array must not be null. Each call returns a new array with one new wrapper
		// per criterion, in provider order; empty stays empty.
		IMPSearchCriteria[] mps = criteriaResult.getSearchCriteria();
		DMSearchCriteria[] dms = new DMSearchCriteria[mps.length];
		for (int i = 0; i < mps.length; i++)
		{
			dms[i] = new DMSearchCriteria(mps[i]);
		}
		return dms;
	}
}
