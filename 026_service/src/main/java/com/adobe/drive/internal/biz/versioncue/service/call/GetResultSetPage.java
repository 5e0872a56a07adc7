/*
 * Fetches one page of an existing search result set. The project named by the parameter's asset
 * identity is resolved, and the page size, index and result-set id are exposed through an
 * IMMResultSetPage view. The metadata manager then returns the page's versions. Those versions,
 * the result set's id, its relative timeout and its sorted flag are packed into a SearchResult.
 */
package com.adobe.drive.internal.biz.versioncue.service.call;

import com.adobe.drive.biz.versioncue.api.service.IVersionCueService;
import com.adobe.drive.biz.versioncue.api.service.param.GetResultSetPageParameter;
import com.adobe.drive.biz.versioncue.api.service.result.ISearchResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.manager.search.IMMResultSetPage;
import com.adobe.drive.data.manager.search.IMMSearchResult;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.asset.IProject;
import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.identity.IdentityResolver;
import com.adobe.drive.internal.biz.versioncue.service.result.SearchResult;
import com.adobe.drive.internal.biz.versioncue.service.result.VersionsResult;

import java.util.Arrays;

public class GetResultSetPage extends AbstractSearch<GetResultSetPageParameter>
{

    public GetResultSetPage( IVersionCueService versionCueService )
    {
        super( versionCueService );
    }

    @Override
    public ISearchResult executeItem( IProgressMonitor monitor,
                                      GetResultSetPageParameter parameter )
        throws DriveException
    {

        // All 10000 ticks are handed to the single sub-monitor below, so the metadata call owns
        // the whole progress range.
        monitor.beginTask( null, 10000 );
        try 
        {
            AssetIdentity identity = parameter.getAssetIdentity();
            // The cast assumes the identity names a project; any other asset type makes it throw
            // ClassCastException.
            IProject project = (IProject)IdentityResolver.resolveDE( identity );

            IMMResultSetPage resultSetPage =
                getResultSetPage( parameter );
            IMMSearchResult result = getVersionCueService().getMetadataManager().getResultSetPage(                      
                ProgressMonitorFactory.createMonitor( monitor,10000 ),
                                                                                                                                      project,
                                                                                                                                      resultSetPage,
                                                                                                                                      parameter.getCustomParameter()                                                                                                          );

            // Arrays.asList gives a fixed-size list backed by the returned array, so the versions
            // are not copied.
            return new SearchResult( result.getId(),
                                            result.getRelativeTimeout(),
                                            new VersionsResult( Arrays.asList( result.getVersions() ) ),
                                            result.isSorted()
            );

        }
        finally
        {
            // done() runs on both success and exception, closing the task begun above.
            monitor.done();
        }

    }

    /**
     * The anonymous page reads the parameter on every getter call rather than copying its values,
     * so it reflects the parameter as it is when the metadata manager asks.
     */
    private IMMResultSetPage getResultSetPage( final GetResultSetPageParameter parameter )
    {
        return new IMMResultSetPage()
        {

            public int getSize()
            {
                return parameter.getSize();
            }

            public int getIndex()
            {
                return parameter.getIndex();
            }

            public int getId()
            {
                return parameter.getId();
            }
        };
    }
   
}
