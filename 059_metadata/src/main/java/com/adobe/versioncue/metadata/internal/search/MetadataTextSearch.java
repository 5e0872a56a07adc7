/*
 * Singleton search strategy that answers text expressions with a full-text lookup over the
 * metadata of the given projects. SearchBase asks supportsType whether an expression type applies
 * and then calls executeSearch. executeSearch passes the search text and the version and deletion
 * flags from ISearchOptions straight to MetadataFactory.
 */
package com.adobe.versioncue.metadata.internal.search;

import com.adobe.versioncue.controller.search.ISearchExpression;
import com.adobe.versioncue.controller.search.ISearchOptions;
import com.adobe.versioncue.controller.search.ITextExpression;
import com.adobe.versioncue.controller.search.SearchBase;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.metadata.MetadataFactory;

/**
 * Special search on all text metadata.
 * 
 */
public class MetadataTextSearch extends SearchBase {


    private MetadataTextSearch() {

        super(3, NO_SEARCH_PROPS);

    }

    /**
     * Created during class initialization; the private constructor means this is the only
     * instance.
     */
    private static final MetadataTextSearch INSTANCE = new MetadataTextSearch();

    /**
     * Return the singleton instance.
     * 
     * @return the singleton instance.
     */
    public static synchronized MetadataTextSearch getInstance() {

        return INSTANCE;
    }

    /**
     * Supports only expressions of type 0.
     */
    protected boolean supportsType(int expressionType) {

        if (0 == expressionType) {

            return true;
        }
        return false;
    }

    /**
     * Searches the full text metadata of the given projects.
     */
    protected IAsset[] executeSearch(IProcessContext context, IProject[] projects,
            ISearchExpression expr, ISearchOptions options) throws ModelException {

        // Any other kind of expression yields an empty array rather than an error.
        if (!(expr instanceof ITextExpression)) {
            return new IAsset[0];
        }

        // The factory result is returned as is, with no further filtering.
        IAsset[] projectAssetsResult = MetadataFactory.findAssetsByFulltextExpr(
            projects,
            ((ITextExpression) expr).getSearchExpression(),
            options.getIncludeVersions(),
            options.getIncludeDeleted());

        return projectAssetsResult;
    }


}
