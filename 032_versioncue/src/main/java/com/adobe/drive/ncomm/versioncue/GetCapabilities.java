/*
 * Returns the capability names the service reports for either a server or a project, stored under
 * capabilities in the result map. createParameter picks the target from the request. handle passes
 * the built parameter to the service and converts the returned string array with getNCommValue.
 * DriveExceptions are handed to handleException and logged, and the monitor is closed in finally.
 */
package com.adobe.drive.ncomm.versioncue;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.biz.versioncue.api.service.param.GetCapabilitiesParameter;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.identity.Identities;
import com.adobe.drive.data.model.metadata.ICustomParameter;
import com.adobe.versioncue.nativecomm.msg.BadMessageException;
import com.adobe.versioncue.nativecomm.msg.NCMap;

/**
 * Handles a call to vcqa.GetCapabilities
 * 
 */
public class GetCapabilities extends VersionCueRequestHandler {

    /** Global LOGGER */
    private static final Logger LOGGER = Logger.getLogger(GetCapabilities.class);
    /** Method */
    private static final String METHOD = "vcqa.GetCapabilities";

    /**
     * {@inheritDoc}
     */
    @Override
    public void handle(final IProgressMonitor monitor, final NCMap params, final NCMap resultMap) throws BadMessageException {
        monitor.beginTask("getCapabilities", 10000);
        try {
            traceRequest(LOGGER, METHOD, params);
            final GetCapabilitiesParameter parameter = createParameter(params);
            final String[] result = versionCueService.getCapabilities(ProgressMonitorFactory.createMonitor(monitor, 10000), parameter);
            // The service's array is stored as given; the NComm shape of an empty array is decided
            // by getNCommValue.
            resultMap.put("capabilities", getNCommValue(result));

            traceResponse(LOGGER, METHOD, resultMap);
        } catch (final DriveException e) {
            handleException(resultMap, e);
            LOGGER.error("Caught exception", e);
        } finally {
            monitor.done();
        }

    }

    /**
     * Builds the service parameter. properties is optional, and the custom parameter stays null
     * when it is absent. If server.local.id is present it takes precedence and the project
     * identity is never read, so a request that carries both targets the server. Otherwise the
     * project identity is resolved with a fresh Identities instance.
     */
    private GetCapabilitiesParameter createParameter(final NCMap params) throws BadMessageException {
        ICustomParameter customParameter = null;
        if (params.containsKey("properties")) {
            final NCMap callParam = params.getMap("properties");
            customParameter = getCustomParameter(callParam);
        }
        if (params.containsKey("server.local.id")) {
            final int serverId = params.getInt("server.local.id");
            return new GetCapabilitiesParameter(serverId, customParameter);
        }
        final AssetIdentity identity = getProjectIdentity(params, new Identities());
        return new GetCapabilitiesParameter(identity, customParameter);
    }
}
