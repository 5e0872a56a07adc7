/*
 * Handles a native request to unmount a server given by URL. The URL string is parsed into a URI
 * and wrapped in an UnmountServerParameter for versionCueService. Unlike the other handlers, it
 * neither begins nor ends a progress task: the caller's monitor goes to the service as it is. A
 * successful reply adds nothing to the result map. A null service result or an unparsable URL is
 * reported through the result map as a DriveException.
 */
package com.adobe.drive.ncomm.versioncue;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.biz.versioncue.api.service.param.UnmountServerParameter;
import com.adobe.drive.biz.versioncue.api.service.result.IServerResult;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.data.model.DriveException;
import com.adobe.drive.data.model.ErrorCodeEnum;
import com.adobe.versioncue.nativecomm.msg.BadMessageException;
import com.adobe.versioncue.nativecomm.msg.NCMap;

import java.net.URI;
import java.net.URISyntaxException;

public class UnmountServer extends VersionCueRequestHandler {
    private static final Logger LOGGER = Logger.getLogger(UnmountServer.class);
	private final static String METHOD = "vcqa.UnmountServer";

	/**
	 * ctor
	 */
	public UnmountServer() {
	}

	/* (non-Javadoc)
	 * @see com.adobe.drive.ncomm.versioncue.VersionCueRequestHandler#handle(com.adobe.drive.core.progress.IProgressMonitor, com.adobe.versioncue.nativecomm.msg.NCMap, com.adobe.versioncue.nativecomm.msg.NCMap)
	 */
	public void handle(IProgressMonitor monitor, NCMap params, NCMap resultMap) throws BadMessageException {

		// No beginTask or done here; managing the monitor's task is left to the caller and the
		// service.
		try {
		    traceRequest(LOGGER, METHOD, params);

			// Now unmount server
			UnmountServerParameter parameter = createParameter(params);

			// The monitor is passed directly rather than wrapped.
			IServerResult server = versionCueService.unmountServer(monitor, parameter);
			// A null result is reported with the SERVER_MOUNT_FAILED code; a non-null result is
			// not examined further.
			if (null == server) {
				throw new DriveException(ErrorCodeEnum.SERVER_MOUNT_FAILED);
			}
			//no further processing needed, unmounted
			traceResponse(LOGGER, METHOD, resultMap);

		} catch (DriveException e) {
			handleException(resultMap, e);
            LOGGER.error("Caught exception", e);
		}
	}

	private UnmountServerParameter createParameter(NCMap params) throws BadMessageException, DriveException {
		// The URL is parsed by java.net.URI, which checks syntax only; for example, "not a uri"
		// fails at the space.
		String serverUri = params.getString("server.url");		
		URI uri = null;
		try {
			uri = new URI(serverUri);
		} catch (URISyntaxException e) {
			throw new DriveException(ErrorCodeEnum.INVALID_PARAMETER, "Invalid server uri : "+serverUri);
		}
		
		return new UnmountServerParameter(uri);
	}
}
