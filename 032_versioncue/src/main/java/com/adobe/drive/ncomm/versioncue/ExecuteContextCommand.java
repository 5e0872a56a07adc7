/*
 * Handles the ExecuteContextCommand request. Asset identities are resolved from a list of local
 * paths, and the command id and its interaction results are read straight from the request, not
 * from a "properties" sub-map. The Version Cue service then runs the command under a child
 * monitor. ByteBuffer values among the interaction results are converted to byte arrays before the
 * parameter is built. The returned assets are written as a list under "results" by this class's
 * putAssetToResultMap.
 */
package com.adobe.drive.ncomm.versioncue;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.biz.versioncue.api.service.param.ContextCommandParameter;
import com.adobe.drive.biz.versioncue.api.service.result.IAssetResult;
import com.adobe.drive.biz.versioncue.api.service.result.IAssetsResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.versioncue.nativecomm.msg.BadMessageException;
import com.adobe.versioncue.nativecomm.msg.NCList;
import com.adobe.versioncue.nativecomm.msg.NCMap;

import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.Map;

/**
 * ExecuteContextCommand request handler.
 */
public class ExecuteContextCommand extends VersionCueRequestHandler
{
    private static final Logger LOGGER = Logger.getLogger(ExecuteContextCommand.class);

    /**
     * Method name for this request handler.
     */
    private static final String METHOD = "vcqa.ExecuteContextCommand";

    /**
     * Default amount of work for progress monitor.
     */
    private static final int DEFAULT_MONITOR_COUNT = 10000;

    /**
     * {@inheritDoc}
     */
    @Override
    public void handle(IProgressMonitor parentMonitor, NCMap request, NCMap responseParam) throws BadMessageException
    {
        final int totalWork = DEFAULT_MONITOR_COUNT;
        parentMonitor.beginTask("ExecuteContextCommand", totalWork);

        try
        {
            traceRequest(LOGGER, METHOD, request);

            ContextCommandParameter contextCommandParameter = createParameter(request);
            // There is no null check here; a null result is accepted and produces an empty
            // "results" list in putAssetToResultMap.
            IAssetsResult assetsResult =
                versionCueService.executeContextCommand(
                    ProgressMonitorFactory.createMonitor(parentMonitor, DEFAULT_MONITOR_COUNT), contextCommandParameter);

            putAssetToResultMap(assetsResult, responseParam);

            traceResponse(LOGGER, METHOD, responseParam);
        }
        catch (DriveException e)
        {
            handleException(responseParam, e);
            LOGGER.error("Caught exception", e);
        }
        finally
        {
            parentMonitor.done();
        }
    }

    /**
     * Return the request parameter for the ExecuteContextCommand operation.
     * 
     * @param request
     *            Request in {@link NCMap} format.
     * @return a {@link ContextCommandParameter} instance.
     * @throws BadMessageException
     *             when the request was not properly encoded.
     */
    private ContextCommandParameter createParameter(NCMap request) throws BadMessageException
    {
        AssetIdentity[] assetIdentityList = getAssetIdentitiesByPath(request.getList("asset.local.path.list"));

        String contextId = request.getString("command.id");
        // The value from getTypedValue is cast unchecked to a String-keyed map, and the loop below
        // relies on it being such a map.
        @SuppressWarnings("unchecked")
        Map<String, Object> interactionResults = (Map)getTypedValue(request.get("command.interactionResults"));

        // Replace ByteBuffer values by plain byte arrays.
        Iterator<Map.Entry<String, Object>> itr = interactionResults.entrySet().iterator();
        while (itr.hasNext())
        {
            Map.Entry<String, Object> e = itr.next();

            // ByteBuffer values are copied out into a byte array of limit() bytes; for example, a
            // buffer with limit 16 becomes a 16-byte array. Values of any other type are left as
            // they are.
            if (e.getValue() instanceof ByteBuffer)
            {
                ByteBuffer b = (ByteBuffer)e.getValue();

                byte[] bytes = new byte[b.limit()];

                b.get(bytes, 0, b.limit());

                // setValue on the entry replaces the value without changing the map's structure,
                // so the iterator stays valid for the rest of the loop.
                e.setValue(bytes);
            }
        }

        // No custom parameter is read for this command, and the last argument is passed as null.
        return new ContextCommandParameter(contextId, assetIdentityList, interactionResults, null);
    }

    /**
     * Put the result in the result map.
     * 
     * @param assetsResult
     *            Result to put in the result map.
     * @param resultMap
     *            Result map.
     */
    protected void putAssetToResultMap(IAssetsResult assetsResult, NCMap resultMap)
    {
        NCList assetList = new NCList();

        // A null assetsResult yields an empty list, so every response that reaches this point has
        // the "results" key.
        if (null != assetsResult)
        {
            for (IAssetResult assetResult : assetsResult.getAssetResults())
            {
                NCMap assetMap = new NCMap();
                // Each asset is written into its own map by the single-asset overload and appended
                // in the order the service returned it.
                putAssetToResultMap(assetResult, assetMap);
                assetList.add(assetMap);
            }
        }
        resultMap.put("results", assetList);
    }

}
