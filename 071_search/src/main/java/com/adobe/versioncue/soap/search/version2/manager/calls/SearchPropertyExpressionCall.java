/*
 * Runs a single-property search over the assets. executeItem unpacks a Params holder, turns its
 * optional SOAP asset references into IAsset objects, and hands them with categories, property,
 * operator, value and adapted options to the search controller. The found assets then go through
 * createResultStatus, the hook that subclasses override to change the returned shape; by default
 * it returns the asset array as it is.
 */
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
public class SearchPropertyExpressionCall extends SearchCall
{
    /**
     * {@inheritDoc}
     */
    protected IStatus executeItem(IProcessContext processContext, IProgressMonitor monitor, Object item, ICleanUpTask cleanUpTask) throws BauhausException
    {
        assert item instanceof Params : "Must be a Params-object!";
        Params params = (Params) item;
        // Without asset references the scope stays null rather than an empty array and is
        // forwarded as null; the lookup reports progress to NOOP_MONITOR, so the caller's monitor
        // is left to the search itself.
        IAsset[] assets = params.getSAssets() != null ? SoapUtils.findAssets(processContext, NOOP_MONITOR, params.getSAssets(), false, null, true) : null;
        // getISearchOptions wraps the options in an adapter that reads each flag only when asked,
        // so a null options object fails only once the controller reads a flag.
        IAsset[] result = getController().searchPropertyExpression(processContext, monitor, assets, params.getCategories(), params.getProperty(),
                params.getOperator(), params.getValue(), getISearchOptions(params.getOptions()));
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
        /**
         * Null means no asset scope is passed to the controller.
         */
        private ISAsset[] sAssets;
        private String[] categories;
        private String property;
        /**
         * Forwarded unchanged to the controller, which gives the code its meaning.
         */
        private int operator;
        private Object value;
        private ISSearchOptions options;

        /**
         * Stores the array references without copying, so later changes to the caller's arrays
         * show through this holder.
         */
        public Params(ISAsset[] assets, String[] categories, String property, int operator, Object value, ISSearchOptions options)
        {
            this.sAssets = assets;
            this.categories = categories;
            this.property = property;
            this.operator = operator;
            this.value = value;
            this.options = options;
        }

        public String[] getCategories()
        {
            return categories;
        }

        /**
         * Setters replace fields that executeItem reads only when it runs, so changes made before
         * execution take effect.
         */
        public void setCategories(String[] categories)
        {
            this.categories = categories;
        }

        public int getOperator()
        {
            return operator;
        }

        public void setOperator(int operator)
        {
            this.operator = operator;
        }

        public ISSearchOptions getOptions()
        {
            return options;
        }

        public void setOptions(ISSearchOptions options)
        {
            this.options = options;
        }

        public String getProperty()
        {
            return property;
        }

        public void setProperty(String property)
        {
            this.property = property;
        }

        public ISAsset[] getSAssets()
        {
            return sAssets;
        }

        public void setSAssets(ISAsset[] assets)
        {
            this.sAssets = assets;
        }

        public Object getValue()
        {
            return value;
        }

        public void setValue(Object value)
        {
            this.value = value;
        }
    }
}
