package com.adobe.versioncue.soap.search.version2.manager.calls;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.model.asset.IAsset;

/**
 * Executes the search but returns search results that group each found asset with its version numbers.
 * 
 */
public class SearchPropertyExpressionsCallSearchResult extends SearchPropertyExpressionsCall
{
    /**
     * {@inheritDoc}
     */
    protected IStatus createResultStatus(IAsset[] assets) throws BauhausException
    {
        // Replaces the flat asset array with one entry per asset listing its found version
        // numbers. The entries are not in search order.
        return createStatusOK("com.adobe.versioncue.soap.search", createSearchResult(assets));
    }
}
