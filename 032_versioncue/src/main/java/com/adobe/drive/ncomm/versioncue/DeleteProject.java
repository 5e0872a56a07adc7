/*
 * Handles the DeleteProject request. It resolves the project identity from the request, reads the
 * optional "force" flag and custom parameter, and calls the Version Cue service's deleteProject
 * under a child monitor sized to the whole task. The deleted project is written into the response
 * map. DriveExceptions are reported into the response through handleException and logged, and the
 * parent monitor is closed in a finally block on every exit.
 */
package com.adobe.drive.ncomm.versioncue;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.biz.versioncue.api.service.param.DeleteProjectParameter;
import com.adobe.drive.biz.versioncue.api.service.result.IDeletedAssetResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.identity.Identities;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.versioncue.nativecomm.msg.BadMessageException;
import com.adobe.versioncue.nativecomm.msg.NCMap;

/**
 * DeleteProject request handler.
 */
public class DeleteProject extends VersionCueRequestHandler
{
    private static final Logger LOGGER = Logger.getLogger(DeleteProject.class);

    /**
     * Method name for this request handler.
     */
    private static final String METHOD = "vcqa.DeleteProject";

    /**
     * Default amount of work for progress monitor.
     */
    private static final int DEFAULT_MONITOR_COUNT = 10000;

    /**
     * {@inheritDoc}
     */
    public void handle(IProgressMonitor parentMonitor, NCMap request, NCMap responseParam) throws BadMessageException
    {

        // beginTask is called before the try so done() in the finally block always matches a
        // started task. The total of 10000 is fixed and does not depend on the request.
        final int totalWork = DEFAULT_MONITOR_COUNT;
        parentMonitor.beginTask("DeleteProject", totalWork);
        try
        {
            traceRequest(LOGGER, METHOD, request);

            DeleteProjectParameter deleteProjectParameter = createParameter(request);

            IDeletedAssetResult result =
                versionCueService
                    .deleteProject(ProgressMonitorFactory.createMonitor(parentMonitor, DEFAULT_MONITOR_COUNT),
                        deleteProjectParameter);

            // The result goes through the deleted-asset writer, so the response has the
            // deleted-asset shape rather than the plain asset shape that CreateProject writes.
            putDeletedAssetToResultMap(result, responseParam);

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
     * Create request handler parameters object.
     * 
     * @param request
     *            Request in {@link NCMap} format.
     * @return a {@link DeleteProjectParameter} instance.
     * @throws BadMessageException
     *             when the request was not properly encoded.
     */
    private DeleteProjectParameter createParameter(NCMap request) throws BadMessageException
    {
        // The project is resolved through getProjectIdentity rather than getAssetIdentity, with a
        // new Identities instance used only for this request.
        AssetIdentity projectIdentity = getProjectIdentity(request, new Identities());

        NCMap properties = request.getMap("properties");
        ICustomParameter customParameter = getCustomParameter(properties);

        // Without a "force" key, the deletion is requested with force set to false.
        boolean force = (properties.containsKey("force")) ? properties.getBool("force") : false;

        return new DeleteProjectParameter(projectIdentity, force, customParameter);
    }

}
