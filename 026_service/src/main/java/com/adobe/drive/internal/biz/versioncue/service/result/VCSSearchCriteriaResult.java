/*
 * Turns a data-manager search-criteria result into its service-layer form by wrapping each
 * contained criterion as a VCSSearchCriteria. That wrapper in turn wraps names, operators and
 * value types when they are asked for.
 */
package com.adobe.drive.internal.biz.versioncue.service.result;

import com.adobe.drive.biz.versioncue.api.service.result.ISearchCriteria;
import com.adobe.drive.biz.versioncue.api.service.result.ISearchCriteriaResult;
import com.adobe.drive.data.manager.result.DMSearchCriteria;
import com.adobe.drive.data.manager.result.DMSearchCriteriaResult;

/**
 * Implementation of ISearchCriteriaResult backed by DMSearchCriteriaResult
 */
public class VCSSearchCriteriaResult implements ISearchCriteriaResult
{
    private final DMSearchCriteriaResult criteriaResult;
    
    public VCSSearchCriteriaResult(DMSearchCriteriaResult aCriteriaResult)
    {
        criteriaResult = aCriteriaResult;
    }
    
    /**
     * Allocates a new array on each call and fills it index by index, so an empty source gives an
     * empty, non-null array.
     */
    public ISearchCriteria[] getSearchCriteria()
    {
        DMSearchCriteria[] mps = criteriaResult.getSearchCriteria();
        ISearchCriteria[]  dms = new ISearchCriteria[mps.length];
        for ( int i = 0; i < mps.length; i++ )
        {
            dms[i] = new VCSSearchCriteria(mps[i]);
        }
        return dms;
    }
}
