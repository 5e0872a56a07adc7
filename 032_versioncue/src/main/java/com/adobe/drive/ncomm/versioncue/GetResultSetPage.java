/*
 * Fetches one page of an earlier search's result set. createParameter reads the project identity,
 * the optional custom properties and the page coordinates, and the service returns that page.
 * setResult from the search base class then fills the response. A DriveException is put into the
 * result map and logged, while a BadMessageException from reading the request propagates after
 * monitor.done().
 */
package com.adobe.drive.ncomm.versioncue;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.biz.versioncue.api.service.param.GetResultSetPageParameter;
import com.adobe.drive.biz.versioncue.api.service.result.ISearchResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.identity.Identities;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.versioncue.nativecomm.msg.BadMessageException;
import com.adobe.versioncue.nativecomm.msg.NCMap;

/**
 * Get one page of a search result set.
 */
public class GetResultSetPage extends AbstractSearchRequestHandler
{
    private static final Logger LOGGER = Logger.getLogger(GetResultSetPage.class);

    /** the compund method name. */
    private static final String METHOD = "vcqa.GetResultSetPage";

    /** params are: [resultSetPage[id, size, index], properties] plus the project identity */
    @Override
    public void handle(IProgressMonitor monitor, NCMap params, NCMap resultMap) throws BadMessageException
    {
        monitor.beginTask("GetResultSetPage", 10000);
        try
        {
            traceRequest(LOGGER, METHOD, params);

            // Retrieve Parameters from request
            GetResultSetPageParameter parameter = createParameter(params);

            // Call Service
            ISearchResult result = versionCueService.getResultSetPage(ProgressMonitorFactory
                    .createMonitor(monitor, 10000), parameter);

            setResult(resultMap, result);

            traceResponse(LOGGER, METHOD, resultMap);
        }
        catch (DriveException ex)
        {
            handleException(resultMap, ex);
            LOGGER.error("Caught exception", ex);
        }
        finally
        {
            monitor.done();
        }
    }

    private GetResultSetPageParameter createParameter(NCMap params) throws BadMessageException
    {
        AssetIdentity identity = getProjectIdentity(params, new Identities());
        // Stays null when the request carries no "properties" map, so custom parameters are
        // optional here, unlike in handlers that call getMap directly.
        ICustomParameter customParameter = null;
        if (params.containsKey("properties"))
        {
            NCMap callParam = params.getMap("properties");
            customParameter = getCustomParameter(callParam);
        }
        NCMap resultSetPage = params.getMap("resultSetPage");
        // A missing id becomes -1, while size and index get no default. The constructor takes
        // index before size, the reverse of the order in which they are read.
        int id = resultSetPage.containsKey("id") ? resultSetPage.getInt("id") : -1;
        int size = resultSetPage.getInt("size");
        int index = resultSetPage.getInt("index");

        GetResultSetPageParameter parameter = new GetResultSetPageParameter(identity, id, index, size, customParameter);
        return parameter;
    }
}
