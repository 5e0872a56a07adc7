/*
 * Handles the CreateProject request. It reads the project name, server id, optional info text and
 * custom parameter from the request's "properties" map, asks the Version Cue service to create the
 * project under a child progress monitor, and writes the resulting project into the response map.
 * A null result from the service becomes a PROJECT_NOT_FOUND error. Like any DriveException, that
 * error is handed to handleException with the response map and logged instead of leaving the
 * method.
 */
package com.adobe.drive.ncomm.versioncue;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.biz.versioncue.api.service.param.CreateProjectParameter;
import com.adobe.drive.biz.versioncue.api.service.result.IProjectResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.versioncue.nativecomm.msg.BadMessageException;
import com.adobe.versioncue.nativecomm.msg.NCMap;

/**
 * CreateProject request handler.
 */
public class CreateProject extends VersionCueRequestHandler
{
    private static final Logger LOGGER = Logger.getLogger(CreateProject.class);

    /**
     * Method name for this request handler.
     */
    private static final String METHOD = "vcqa.CreateProject";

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
        // The task is begun before the try so that done() in the finally block always pairs with a
        // started task. The full 10000 units are then handed to the service's child monitor.
        parentMonitor.beginTask("CreateProject", totalWork);
        try
        {
            traceRequest(LOGGER, METHOD, request);

            CreateProjectParameter createProjectParameter = createParameter(request);

            IProjectResult projectResult =
                versionCueService.createProject(
                    ProgressMonitorFactory.createMonitor(parentMonitor, DEFAULT_MONITOR_COUNT), createProjectParameter);

            if (projectResult == null)
            {
                throw new DriveException(ErrorCodeEnum.PROJECT_NOT_FOUND);
            }

            putAssetToResultMap(projectResult, responseParam);

            traceResponse(LOGGER, METHOD, responseParam);

        }
        catch (DriveException e)
        {
            handleException(responseParam, e);
            LOGGER.error("Caught exception", e);
        }
        finally
        {
            // Runs on success, after a handled DriveException, and when a BadMessageException
            // escapes from parsing, so the parent monitor is closed on every exit.
            parentMonitor.done();
        }
    }

    /**
     * Return the parameter for the CreateProject service.
     * 
     * @param request
     *            Request in {@link NCMap} format.
     * @return a {@link CreateProjectParameter} instance.
     * @throws BadMessageException
     *             when the request was not properly encoded.
     */
    private CreateProjectParameter createParameter(NCMap request) throws BadMessageException
    {
        NCMap properties = request.getMap("properties");
        ICustomParameter customParameter = getCustomParameter(properties);

        // "project.name" and "server.uuid" are read without a containsKey check, unlike the info
        // text below.
        String projectName = properties.getString("project.name");
        String vcServerGuid = properties.getString("server.uuid");

        // "project.infotext" is optional; without it the service receives an empty string, not
        // null.
        String projectPreview = "";
        if (properties.containsKey("project.infotext"))
        {
            projectPreview = properties.getString("project.infotext");
        }
        return new CreateProjectParameter(projectName, vcServerGuid, projectPreview, customParameter);
    }
}
