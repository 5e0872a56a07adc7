/*
 * Handles "vcqa.GetServerDetails". The "server.uuid" string from the request names the server, the
 * service returns a map of details, and every entry is copied into the result map. Progress,
 * tracing and DriveException handling follow the same pattern as the sibling handlers, with
 * monitor.done in the finally block.
 */
package com.adobe.drive.ncomm.versioncue;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.biz.versioncue.api.service.param.GetServerDetailsParameter;
import com.adobe.drive.biz.versioncue.api.service.result.IServerDetailsResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.versioncue.nativecomm.msg.BadMessageException;
import com.adobe.versioncue.nativecomm.msg.NCMap;

import java.util.Iterator;
import java.util.Map;

public class GetServerDetails extends VersionCueRequestHandler {

    private static final Logger LOGGER = Logger.getLogger(GetServerDetails.class);
    private static final String METHOD = "vcqa.GetServerDetails";

    @Override
    public void handle(IProgressMonitor monitor, NCMap params, NCMap resultMap) throws BadMessageException {
        monitor.beginTask("getServerDetails", 10000);

        try {
            traceRequest(LOGGER, METHOD, params);

            GetServerDetailsParameter parameter = createParameter(params);

            IServerDetailsResult result = versionCueService.getServerDetails(ProgressMonitorFactory.createMonitor(
                    monitor, 10000), parameter);

            // Entries land at the top level of resultMap under their own keys. A detail key equal
            // to a key already in the result map replaces that value.
            for (Iterator<Map.Entry<String, Object>> iterator = result.getServerDetails().entrySet().iterator(); iterator
                    .hasNext();) {
                Map.Entry<String, Object> entry = iterator.next();
                // Each value passes through getNCommValue before it is stored, so the map holds
                // the converted form and not the raw service object.
                resultMap.put(entry.getKey(), getNCommValue(entry.getValue()));
            }

            traceResponse(LOGGER, METHOD, resultMap);

        } catch (DriveException e) {
            handleException(resultMap, e);
            LOGGER.error("Caught exception", e);
        } finally {
            monitor.done();
        }
    }

    private GetServerDetailsParameter createParameter(NCMap params) throws BadMessageException {
        String serverUUID = params.getString("server.uuid");

        return new GetServerDetailsParameter(serverUUID);
    }
}
