/*
 * Fetches one page of search results for a project. The parameter's asset identity is resolved to
 * an IProject. The metadata manager is then asked for the page described by the parameter's
 * SearchResultSetPage and custom parameter. The raw SearchResult is wrapped in the service-level
 * result type. Progress runs as a 10000-unit task closed in a finally block, so done() is called
 * even when resolution or the query throws.
 */
package com.adobe.drive.internal.biz.versioncue.service.call;

import com.adobe.drive.biz.versioncue.api.service.IVersionCueService;
import com.adobe.drive.biz.versioncue.api.service.param.GetSearchResultSetPageParameter;
import com.adobe.drive.biz.versioncue.api.service.result.ISearchResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.manager.IMetadataManager;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.asset.IProject;
import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.identity.IdentityResolver;
import com.adobe.drive.data.model.search.SearchResult;
import com.adobe.drive.model.search.SearchResultSetPage;

public class GetSearchResultSetPage extends
        VersionCueCall<GetSearchResultSetPageParameter, ISearchResult> {

    public GetSearchResultSetPage(IVersionCueService versionCueService) {
        super(versionCueService);
    }

    @Override
    public ISearchResult executeItem(IProgressMonitor monitor,
            GetSearchResultSetPageParameter parameter) throws DriveException {

        // begin progress
        int scale = 10000;
        monitor.beginTask(null, scale);

        try {
            // Gather the parameters
            AssetIdentity<?> identity = parameter.getAssetIdentity();
            // The cast assumes the identity names a project; any other resolved type fails with a
            // ClassCastException before the query starts.
            IProject project = (IProject) IdentityResolver
                    .resolveDE(identity);
            SearchResultSetPage resultSetPage = parameter
                    .getSearchResultSetPage();

            // query the metadata manager
            SearchResult result = null;

            IMetadataManager metadataManager = getVersionCueService()
                    .getMetadataManager();

            // The whole 10000-unit scale is given to the sub-monitor, and the query is the only
            // step in this method that receives a monitor to report on.
            IProgressMonitor subMonitor = ProgressMonitorFactory.createMonitor(
                    monitor, scale);

            result = metadataManager.getSearchResultSetPage(subMonitor,
                    project, resultSetPage, parameter.getCustomParameter());

            // Produce a result with the resulting list of assets
            return new com.adobe.drive.internal.biz.versioncue.service.result.SearchResult(result);
        } finally {
            // end progress
            monitor.done();
        }
    }
}
