/*
 * Answers the vcqa.GetMountedServers native request by asking versionCueService for the mounted
 * servers and copying them into resultMap through putServersToResultMap, with request and reply
 * traced on each side. A DriveException is passed to handleException with resultMap and logged, so
 * the method still returns normally, while a BadMessageException propagates to the caller.
 */
package com.adobe.drive.ncomm.versioncue;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.biz.versioncue.api.service.result.IServerListResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.versioncue.nativecomm.msg.BadMessageException;
import com.adobe.versioncue.nativecomm.msg.NCMap;

/**
 * JavaScript interface for getMountedServers
 */
public class GetMountedServers extends VersionCueRequestHandler {
    private static final Logger LOGGER = Logger.getLogger(GetMountedServers.class);
    private static final String METHOD = "vcqa.GetMountedServers";

    @Override
    public void handle(IProgressMonitor progressMonitor, NCMap params, NCMap resultMap) throws BadMessageException {
        // The child monitor built for the service call gets all 10000 units of this task; done()
        // in the finally block ends the task on success and failure alike.
        progressMonitor.beginTask("GetMountedServers", 10000);
        try {
            traceRequest(LOGGER, METHOD, params);
            IServerListResult servers = versionCueService.getMountedServers(ProgressMonitorFactory.createMonitor(
                    progressMonitor, 10000));
            putServersToResultMap(servers, resultMap);
            traceResponse(LOGGER, METHOD, resultMap);
        } catch (DriveException e) {
            handleException(resultMap, e);
            LOGGER.error("Caught exception", e);
        } finally {
            progressMonitor.done();
        }
    }
}
