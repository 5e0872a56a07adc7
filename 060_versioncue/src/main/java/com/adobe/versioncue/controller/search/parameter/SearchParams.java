/*
 * Holds the inputs of one search: the map of searchable names to values, the assets, the
 * expressions, the conjunction flag and the options. The constructor stores each argument by
 * reference, without copying or null checks, and each getter returns that same reference.
 */
package com.adobe.versioncue.controller.search.parameter;

import com.adobe.versioncue.controller.search.ISearchExpression;
import com.adobe.versioncue.controller.search.ISearchOptions;
import com.adobe.versioncue.model.asset.IAsset;

import java.util.Map;

public class SearchParams implements ISearchParams
{
    private ISearchExpression expressions[];

    private Map searchables;

    /**
     * The interface documents true as conjunction and false as disjunction of the expressions.
     */
    private boolean conjunction;

    private IAsset[] assets;
    
    private ISearchOptions options;
    

    public SearchParams(Map searchables, IAsset[] assets, ISearchExpression[] expressions, boolean conjunction,
                        ISearchOptions options )
    {
        this.searchables = searchables;
       
        this.assets = assets;

        this.expressions = expressions;

        this.conjunction = conjunction;
        
        this.options = options;

        
    }

  
    public Map getSearchables()
    {
        return searchables;
    }

    public IAsset[] getAssets()
    {
        return assets;
    }

    public ISearchExpression[] getSearchExpressions()
    {
        return expressions;

    }

    public boolean isConjunction()
    {
        return conjunction;
    }

    public ISearchOptions getOptions()
    {
        return options;
    }

}
