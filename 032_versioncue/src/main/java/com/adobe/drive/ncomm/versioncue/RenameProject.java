/*
 * Handles a native request to rename a project. The project identity and the new name are read
 * from the request into a RenameProjectParameter, which goes to versionCueService. The returned
 * project is written into the result map, so the caller gets the renamed project back. A null
 * result and any DriveException are both reported through the result map, not thrown. Progress
 * runs as a single 10000-unit task that always ends in the finally block.
 */
package com.adobe.drive.ncomm.versioncue;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.biz.versioncue.api.service.param.RenameProjectParameter;
import com.adobe.drive.biz.versioncue.api.service.result.IProjectResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.identity.Identities;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.versioncue.nativecomm.msg.BadMessageException;
import com.adobe.versioncue.nativecomm.msg.NCMap;

/**
 * handles rename project native requests
 */
public class RenameProject extends VersionCueRequestHandler {
    private static final Logger LOGGER = Logger.getLogger(RenameProject.class);

    private final static String METHOD = "vcqa.RenameProject";

    /**
     * ctor
     */
    public RenameProject() {
    }

    /* (non-Javadoc)
     * @see com.adobe.drive.ncomm.versioncue.VersionCueRequestHandler#handle(com.adobe.drive.core.progress.IProgressMonitor, com.adobe.versioncue.nativecomm.msg.NCMap, com.adobe.versioncue.nativecomm.msg.NCMap)
     */
    public void handle(IProgressMonitor monitor, NCMap params, NCMap resultMap) throws BadMessageException {

        monitor.beginTask("RenameProject", 10000);
        try {
            traceRequest(LOGGER, METHOD, params);
            RenameProjectParameter parameter = createParameter(params);

            // The service works on a wrapper that gets the same 10000 units begun for this task.
            IProjectResult projectResult = versionCueService.renameProject(ProgressMonitorFactory.createMonitor(monitor,
					10000), parameter);

            // A null result is turned into PROJECT_RENAME_FAILED so that it reaches the same catch
            // block and error reporting as a service exception.
            if (null == projectResult) {
				throw new DriveException(ErrorCodeEnum.PROJECT_RENAME_FAILED);
			}
			// The renamed project's data is written into resultMap before the response trace, so
			// the trace shows the full reply.
			putAssetToResultMap(projectResult, resultMap);
			traceResponse(LOGGER, METHOD, resultMap);
        } catch (DriveException e) {
            // Errors are written into resultMap rather than rethrown. Only BadMessageException
            // propagates from handle.
            handleException(resultMap, e);
            LOGGER.error("Caught exception", e);
        } finally {
            monitor.done();
        }
    }

    /**
     * The project identity comes from the top-level map, while the custom parameter and the new
     * name come from the nested "properties" map, which must be present.
     */
    private RenameProjectParameter createParameter(NCMap params) throws BadMessageException {
    	AssetIdentity identity = getProjectIdentity(params, new Identities());
    	NCMap callParam = params.getMap("properties");
        ICustomParameter customParameter = getCustomParameter(callParam); 

        // The new name is passed through unchanged; any check on it is left to the service.
        String newProjectName = callParam.getString("project.name");

        return new RenameProjectParameter(identity, newProjectName, customParameter);
    }
}
