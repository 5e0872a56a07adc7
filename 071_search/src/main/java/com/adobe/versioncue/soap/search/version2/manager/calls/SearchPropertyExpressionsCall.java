package com.adobe.versioncue.soap.search.version2.manager.calls;

import com.adobe.versioncue.controller.search.IPropertyExpression;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.soap.asset.isobject.ISAsset;
import com.adobe.versioncue.soap.asset.utils.SoapUtils;
import com.adobe.versioncue.soap.base.managercall.ICleanUpTask;
import com.adobe.versioncue.soap.search.isobject.ISPropertyExpression;
import com.adobe.versioncue.soap.search.isobject.ISSearchOptions;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Executes the search.
 * 
 */
public class SearchPropertyExpressionsCall extends SearchCall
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
        // Expressions are converted before the controller is called, so a null expressions array
        // throws a NullPointerException before any search starts.
        IAsset[] result = getController().searchPropertyExpressions(processContext, monitor, assets, getIPropertyExpressions(params.getExpressions()), params.getConjunction(), getISearchOptions(params.getOptions()));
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
     * Converts from a list of <code>ISPropertyExpressions</code> to a list of <code>IPropertyExpressions</code>
     * 
     * @param expressions the SOAP version of the list of expressions to be searched for
     * @return a list of <code>IPropertyExpressions</code>
     */
    private IPropertyExpression[] getIPropertyExpressions(ISPropertyExpression[] expressions)
    {
        // Same length and order as the input; an empty input gives an empty array.
        IPropertyExpression[] results = new IPropertyExpression[expressions.length];
        for (int i = 0; i < expressions.length; i++)
        {
            final ISPropertyExpression expression = expressions[i];
            // Each adapter reads the SOAP expression on every call rather than copying it. A null
            // element therefore fails only when one of its getters is first called.
            results[i] = new IPropertyExpression()
            {

                public String getProperty()
                {
                    return expression.getProperty();
                }

                public int getOperator()
                {
                    // The SOAP field is named comparator; it is exposed here as the operator.
                    return expression.getComparator();
                }

                public Object getValue()
                {
                    return expression.getValue();
                }

                public String[] getCategories()
                {
                    return expression.getCategories();
                }
            };
        }
        return results;
    }

    /**
     * Used to pass the search parameter to the search call.
     * 
     */
    public static class Params
    {
        private ISAsset[] sAssets;
        private ISPropertyExpression[] expressions;
        private boolean conjunction;
        private ISSearchOptions options;

        public Params(ISAsset[] assets, ISPropertyExpression[] expressions, boolean conjunction, ISSearchOptions options)
        {
            this.sAssets = assets;
            this.expressions = expressions;
            this.conjunction = conjunction;
            this.options = options;
        }

        public boolean getConjunction()
        {
            return conjunction;
        }

        public void setConjunction(boolean conjunction)
        {
            this.conjunction = conjunction;
        }

        public ISPropertyExpression[] getExpressions()
        {
            return expressions;
        }

        public void setExpressions(ISPropertyExpression[] expressions)
        {
            this.expressions = expressions;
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
    }
}
