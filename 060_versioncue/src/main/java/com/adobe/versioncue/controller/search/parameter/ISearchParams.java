package com.adobe.versioncue.controller.search.parameter;

import com.adobe.versioncue.controller.core.IControllerParams;
import com.adobe.versioncue.controller.search.ISearchExpression;
import com.adobe.versioncue.controller.search.ISearchOptions;
import com.adobe.versioncue.model.asset.IAsset;

import java.util.Map;

/**
 * Parameters of one search: the expressions, whether they are combined by conjunction, the
 * searchable strings by name, the assets and the options.
 */
public interface ISearchParams extends IControllerParams
{   
	
    /**
     * @return expressions
     */
    public ISearchExpression[] getSearchExpressions();

    /**
     * @return conjunction or disconjunction
     */
    public boolean isConjunction();

    /**
     * @return a map of the searchables strings, keys are names of the searchable strings, values
     *         actual values
     */
    public Map getSearchables();

    public IAsset[] getAssets();

    public ISearchOptions getOptions();

}
