package com.adobe.drive.ncomm.versioncue;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.utils.Path;
import com.adobe.drive.biz.versioncue.api.service.result.IProjectResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.versioncue.nativecomm.msg.BadMessageException;
import com.adobe.versioncue.nativecomm.msg.NCMap;

public class GetProjectByFileURI extends VersionCueRequestHandler {
    private static final Logger LOGGER = Logger.getLogger(GetProjectByFileURI.class);
    private static final String METHOD = "vcqa.GetProjectByFileURI";

    @Override
    public void handle(IProgressMonitor progressMonitor, NCMap params, NCMap resultMap) throws BadMessageException {
        progressMonitor.beginTask("GetProjectByFileURI", 10000);
        try {
            traceRequest(LOGGER, METHOD, params);
            Path p = null;
            final String uri = params.getString("file.uri");
            if (uri.startsWith("file://"))
                throw new DriveException(ErrorCodeEnum.INVALID_PATH, uri);
            p = Path.newInstance(uri, false);
            // make sure the path is at least /<server>/<project>
            if (p.segmentCount() < 2) {
                // For example "/srv/proj/a.psd" has three segments and goes on to the lookup,
                // while "/srv" has one and ends here.
                throw new DriveException(ErrorCodeEnum.PROJECT_NOT_FOUND);
            }
            IProjectResult project = versionCueService.getProject(ProgressMonitorFactory.createMonitor(progressMonitor,
                    10000), p);
            // A missing project gives the same PROJECT_NOT_FOUND error as a path that is too
            // short.
            if (project == null) {
                throw new DriveException(ErrorCodeEnum.PROJECT_NOT_FOUND);
            }
            /* Put project map */
            putAssetToResultMap(project, resultMap);
            traceResponse(LOGGER, METHOD, resultMap);
        } catch (DriveException e) {
            handleException(resultMap, e);
        } finally {
            progressMonitor.done();
        }
    }
}
