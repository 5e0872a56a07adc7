package com.adobe.versioncue.soap.search.version2.manager.calls;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.asset.utils.SoapUtils;
import com.adobe.versioncue.soap.base.managercall.ICleanUpTask;
import com.adobe.versioncue.soap.search.isobject.ISSearchOptions;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Executes the search.
 * 
 */
public class SearchTextCall extends SearchCall
{
    /**
     * {@inheritDoc}
     */
    protected IStatus executeItem(IProcessContext processContext, IProgressMonitor monitor, Object item, ICleanUpTask cleanUpTask) throws BauhausException
    {
        // When assertions are disabled, a wrong item type fails at the cast below. A null item
        // fails with a NullPointerException at getSAssets.
        assert item instanceof Params : "Must be a Params-object!";
        Params params = (Params) item;
        // Without an asset list, null is passed to the controller rather than an empty array.
        // Resolving uses NOOP_MONITOR, so only the search reports progress on the caller's
        // monitor.
        IAsset[] assets = params.getSAssets() != null ? SoapUtils.findAssets(processContext, NOOP_MONITOR, params.getSAssets(), false, null, true) : null;
        // Options are wrapped lazily, so null options fail only when the controller reads them.
        IAsset[] result = getController().searchText(processContext, monitor, assets, params.getCategories(), params.getSearchExpr(), getISearchOptions(params.getOptions()));
        return createResultStatus(result);
    }

    /**
     * Presents the result of the search to the caller for further processing. By default returns the list of assets that were found.
     * 
     * @param assets the assets that were found through the search
     * @return the search result. this is the list of assets that were found
     */
    protected IStatus createResultStatus(IAsset[] assets) throws BauhausException
    {
        return createStatusOK("com.adobe.versioncue.soap.search", assets);
    }

    /**
     * Used to pass the search parameter to the search call.
     * 
     */
    public static class Params
    {
        private ISAsset[] sAssets;
        private String[] categories;
        private String searchExpr;
        private ISSearchOptions options;

        public Params(ISAsset[] assets, String[] categories, String searchExpr, ISSearchOptions options)
        {
            this.sAssets = assets;
            this.categories = categories;
            this.searchExpr = searchExpr;
            this.options = options;
        }

        public String[] getCategories()
        {
            return categories;
        }

        public void setCategories(String[] categories)
        {
            this.categories = categories;
        }

        public ISSearchOptions getOptions()
        {
            return options;
        }

        public void setOptions(ISSearchOptions options)
        {
            this.options = options;
        }

        public ISAsset[] getSAssets()
        {
            return sAssets;
        }

        public void setSAssets(ISAsset[] assets)
        {
            this.sAssets = assets;
        }

        public String getSearchExpr()
        {
            return searchExpr;
        }

        public void setSearchExpr(String query)
        {
            this.searchExpr = query;
        }
    }
}
