/*
 * Handles the native "vcqa.GetServerById" request. It reads the integer "server.local.id", fetches
 * that server from the version cue service and copies it into the result map. A DriveException
 * becomes an error entry and a log line. A BadMessageException from reading the id is not caught
 * here and leaves handle after the monitor has been closed.
 */
package com.adobe.drive.ncomm.versioncue;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.biz.versioncue.api.service.param.GetServerByIdParameter;
import com.adobe.drive.biz.versioncue.api.service.result.IServerResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.versioncue.nativecomm.msg.BadMessageException;
import com.adobe.versioncue.nativecomm.msg.NCMap;

public class GetServerById extends VersionCueRequestHandler {

    private static final Logger LOGGER = Logger.getLogger(GetServerById.class);
    private static final String METHOD = "vcqa.GetServerById";

    @Override
    public void handle(IProgressMonitor monitor, NCMap params, NCMap resultMap) throws BadMessageException {
        monitor.beginTask("GetServerById", 10000);
        try {
            traceRequest(LOGGER, METHOD, params);

            GetServerByIdParameter parameter = createParameter(params);

            IServerResult server = versionCueService.getServerById(ProgressMonitorFactory.createMonitor(monitor,
                    10000), parameter);

            // A null result leaves the map without server fields, yet the response is still traced
            // and no error entry is set.
            if (server != null) {
                putServerToResultMap(server, resultMap);
            }

            traceResponse(LOGGER, METHOD, resultMap);

        } catch (DriveException e) {
            handleException(resultMap, e);
            LOGGER.error("Caught exception", e);
        } finally {
            monitor.done();
        }
    }

    private GetServerByIdParameter createParameter(NCMap params) throws BadMessageException {

        int serverId = params.getInt("server.local.id");

        return new GetServerByIdParameter(serverId);
    }
}
