/*
 * Answers a native request for the projects of one server. It reads the server.uuid string from
 * the request and asks the Version Cue service to explore projects with it. It then writes the
 * project properties into the result map. A null service result becomes a PROJECT_NOT_FOUND
 * DriveException, which, like any other DriveException, is passed to handleException with the
 * result map and logged. A BadMessageException from reading the request is not caught and reaches
 * the caller.
 */
package com.adobe.drive.ncomm.versioncue;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.biz.versioncue.api.service.param.ExploreProjectsParameter;
import com.adobe.drive.biz.versioncue.api.service.result.IProjectsResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.versioncue.nativecomm.msg.BadMessageException;
import com.adobe.versioncue.nativecomm.msg.NCMap;

/**
 * Handles a call to vcqa.ExploreProjects
 * 
 */
public class ExploreProjects extends VersionCueRequestHandler {

    /** Global LOGGER */
    private static final Logger LOGGER = Logger.getLogger(ExploreProjects.class);
    /** Method */
    private static final String METHOD = "vcqa.ExploreProjects";

    /**
     * {@inheritDoc}
     */
    @Override
    public void handle(final IProgressMonitor monitor, final NCMap params, final NCMap resultMap) throws BadMessageException {
        // All 10000 units go to the monitor given to the service call below; done() in the finally
        // block closes the task on every path, including a thrown BadMessageException.
        monitor.beginTask("ExploreProjects", 10000);
        try {
            traceRequest(LOGGER, METHOD, params);

            final ExploreProjectsParameter parameter = createParameter(params);
            final IProjectsResult projectsResult = versionCueService.exploreProjects(ProgressMonitorFactory.createMonitor(monitor, 10000), parameter);

            // A null result is turned into PROJECT_NOT_FOUND here so that
            // putProjectPropertiesToResultMap is never called with null.
            if (projectsResult == null) {
                throw new DriveException(ErrorCodeEnum.PROJECT_NOT_FOUND);
            }

            putProjectPropertiesToResultMap(projectsResult, resultMap);

            traceResponse(LOGGER, METHOD, resultMap);
        } catch (final DriveException e) {
            handleException(resultMap, e);
            LOGGER.error("Caught exception", e);
        } finally {
            monitor.done();
        }
    }

    /**
     * Create a parameter object for exploreProjects call on the service.
     * Required parameter : server.uuid
     * 
     * @param params
     * @return ExploreProjectsParameter
     * @throws BadMessageException
     */
    private ExploreProjectsParameter createParameter(NCMap params) throws BadMessageException {
        // The uuid is passed on as read; a BadMessageException from reading it is declared here
        // and is not caught in handle.
        final String serverUUID = params.getString("server.uuid");
        return new ExploreProjectsParameter(serverUUID);
    }
}
