/*
 * Presents a data-manager search criterion through the service-layer ISearchCriteria interface.
 * The namespace is passed through as is, while the name, operators, default operator and value
 * type are wrapped in the matching VCS adapter classes. A new wrapper is built on every getter
 * call, so repeated calls return distinct objects over the same data.
 */
package com.adobe.drive.internal.biz.versioncue.service.result;

import com.adobe.drive.biz.versioncue.api.service.result.ILocalizedObject;
import com.adobe.drive.biz.versioncue.api.service.result.ISearchCriteria;
import com.adobe.drive.biz.versioncue.api.service.result.ISearchValueType;
import com.adobe.drive.data.manager.result.DMLocalizedObject;
import com.adobe.drive.data.manager.result.DMSearchCriteria;

/**
 * Implementation of ISearchCriteria backed by DMSearchCriteria
 */
public class VCSSearchCriteria implements ISearchCriteria
{
    private final DMSearchCriteria searchCriteria;
    
    public VCSSearchCriteria(DMSearchCriteria aSearchCriteria)
    {
        searchCriteria = aSearchCriteria;
    }

    public ILocalizedObject getName()
    {
        return new VCSLocalizedObject(searchCriteria.getName());
    }

    public String getNamespace()
    {
        return searchCriteria.getNamespace();
    }

    public ISearchValueType getType()
    {
        return new VCSSearchValueType(searchCriteria.getType());
    }

    /**
     * Builds an array of the same length with one VCSLocalizedObject per entry, kept in source
     * order; for example, three operators give a three-element array whose index 1 wraps ls[1].
     */
    public ILocalizedObject[] getOperators()
    {
        DMLocalizedObject[] ls = searchCriteria.getOperators();
        ILocalizedObject[]  los = new ILocalizedObject[ls.length];
        for ( int i = 0; i < ls.length; i++ )
        {
            los[i] = new VCSLocalizedObject(ls[i]);
        }
        return los;
    }

    public ILocalizedObject getDefaultOperator()
    {
        return new VCSLocalizedObject(searchCriteria.getDefaultOperator());
    }
}
