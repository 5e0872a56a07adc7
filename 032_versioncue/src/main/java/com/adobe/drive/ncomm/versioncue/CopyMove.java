package com.adobe.drive.ncomm.versioncue;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.biz.versioncue.api.service.param.CopyMoveParameter;
import com.adobe.drive.biz.versioncue.api.service.param.CopyMoveParameter.Sources;
import com.adobe.drive.biz.versioncue.api.service.result.IAssetsResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.identity.Identities;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.versioncue.nativecomm.msg.BadMessageException;
import com.adobe.versioncue.nativecomm.msg.NCList;
import com.adobe.versioncue.nativecomm.msg.NCMap;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract superclass for {@link Copy} and {@link Move} request handlers.
 */
public abstract class CopyMove extends VersionCueRequestHandler
{
    /**
     * {@inheritDoc}
     */
    @Override
    public void handle(IProgressMonitor monitor, NCMap request, NCMap responseParam) throws BadMessageException
    {
        try
        {
            // Tracing uses the subclass's method name and logger, so Copy and Move each log under
            // their own name.
            traceRequest(getLogger(), getMethod(), request);

            CopyMoveParameter copyParameter = createParameter(request);

            IAssetsResult assetsResult = callService(monitor, copyParameter);

            putAssetToResultMap(assetsResult, responseParam);

            traceResponse(getLogger(), getMethod(), responseParam);

        }
        catch (DriveException e)
        {
            // A DriveException becomes an error in the response and is not rethrown. A
            // BadMessageException from parsing is not caught here and goes to the caller.
            handleException(responseParam, e);
            getLogger().error("Caught exception", e);
        }
    }

    /**
     * Return the parameter used to call the copy or move service.
     * 
     * @param request
     *            Request in ncmap format.
     * @return the parameter used for calling the copy or move service.
     * @throws BadMessageException
     *             when errors occur during the extraction of parameters.
     */
    private CopyMoveParameter createParameter(NCMap request) throws BadMessageException
    {
        Identities identities = new Identities();
        // The destination and every source resolve through one Identities instance, so all
        // identities in a request share it.
        AssetIdentity destinationFolderID = getAssetIdentity(request, identities);

        NCMap properties = request.getMap("properties");
        // appName is optional and stays null when absent. "sources" has no default and must be
        // present.
        String appName = (properties.containsKey("appName")) ? properties.getString("appName") : null;
        ICustomParameter customParameter = getCustomParameter(properties);
        // processId is -1 when the request does not carry it.
        Integer processId = (properties.containsKey("processId")) ? properties.getInt("processId") : -1;
        NCList sourcesLst = properties.getList("sources");

        List<Sources> sources = new ArrayList<Sources>();

        // An empty sources list still yields a parameter, and the service is still called. Each
        // entry must be a map with "name" and "overwrite" keys.
        for (int k = 0; k < sourcesLst.size(); k++)
        {
            NCMap pathMap = (NCMap)sourcesLst.get(k);
            sources.add(new Sources(getAssetIdentity(pathMap, identities), pathMap.getString("name"), pathMap
                .getBool("overwrite")));
        }

        // The parameter gets an iterator, not the list, so the sources can be walked only once.
        return new CopyMoveParameter(destinationFolderID, sources.iterator(), customParameter, appName, processId);
    }

    /**
     * Call the copy or move service and give back the result.
     * 
     * @param monitor
     *            The current {@link IProgressMonitor}.
     * @param copyParameter
     *            The parameter used for calling the service
     * @return the result of the operation.
     * @throws DriveException
     *             when errors occurs during copy or move.
     */
    protected abstract IAssetsResult callService(IProgressMonitor monitor, CopyMoveParameter copyParameter)
        throws DriveException;

    /**
     * Return the method corresponding to the current class.
     * 
     * @return the method name.
     */
    protected abstract String getMethod();

    /**
     * Return the {@link Logger} for the current instance.
     * 
     * @return the logger.
     */
    protected abstract Logger getLogger();
}
