/*
 * Serves the native "vcqa.GetResultSetPage" request. It builds a page request from the project
 * identity, optional custom properties and a "resultSetPage" map, asks the version cue service for
 * that page of a search result set, and writes the answer back through the inherited setResult.
 * The request and the response are traced around the call. A DriveException becomes an error entry
 * in the result map and a log line, and the progress monitor is closed in the finally block either
 * way.
 */
package com.adobe.drive.ncomm.versioncue;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.biz.versioncue.api.service.param.GetSearchResultSetPageParameter;
import com.adobe.drive.biz.versioncue.api.service.result.ISearchResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.identity.Identities;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.versioncue.nativecomm.msg.BadMessageException;
import com.adobe.versioncue.nativecomm.msg.NCMap;

public class GetSearchResultSetPage extends AbstractSearchRequestHandler {

    private static final Logger LOGGER = Logger.getLogger(GetSearchResultSetPage.class);
    private static final String METHOD = "vcqa.GetResultSetPage";

    @Override
    public void handle(IProgressMonitor monitor, NCMap params, NCMap resultMap) throws BadMessageException {
        monitor.beginTask("GetResultSetPage", 10000);
        try {
            traceRequest(LOGGER, METHOD, params);
            GetSearchResultSetPageParameter parameter = createParameter(params);

            // The full 10000-unit budget opened above goes to the child monitor, so this service
            // call alone drives progress.
            ISearchResult searchResult = versionCueService.getSearchResultSetPage(ProgressMonitorFactory.createMonitor(
                    monitor, 10000), parameter);

            setResult(resultMap, searchResult);
            traceResponse(LOGGER, METHOD, resultMap);
        } catch (DriveException e) {
            handleException(resultMap, e);
            LOGGER.error("Caught exception", e);
        } finally {
            monitor.done();
        }
    }

    private GetSearchResultSetPageParameter createParameter(NCMap params) throws BadMessageException {
        AssetIdentity identity = getProjectIdentity(params, new Identities());
        // Stays null when the request carries no "properties" map.
        ICustomParameter customParameter = null;
        if (params.containsKey("properties")) {
            NCMap callParam = params.getMap("properties");
            customParameter = getCustomParameter(callParam);
        }
        NCMap resultSetPage = params.getMap("resultSetPage");
        // The service receives -1 when the page map has no "id" entry.
        int id = -1;
        if (resultSetPage.containsKey("id")) {
            id = resultSetPage.getInt("id");
        }
        int size = resultSetPage.getInt("size");
        int index = resultSetPage.getInt("index");

        // The constructor takes index before size, the reverse of the order in which they are read
        // above.
        return new GetSearchResultSetPageParameter(identity, id, index, size, customParameter);
    }
}
