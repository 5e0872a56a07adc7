/*
 * Routes each request to the handler registered for the CQ version that the service reports at
 * call time. If the map holds no handler for that version, the request is only logged as an error
 * and the response is left untouched.
 */
package com.adobe.drive.connector.adep;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.connector.adep.cqdam.CqDamService;
import com.adobe.drive.connector.adep.cqdam.CqVersion;
import com.adobe.drive.connector.api.IRemoteHandler;
import com.adobe.drive.connector.api.IRemoteRequest;
import com.adobe.drive.connector.api.IRemoteResponse;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.core.progress.IProgressMonitor;

import java.util.Map;

public class VersionnedHandler extends BaseHandler implements IRemoteHandler {

	static final Logger log = Logger.getLogger(VersionnedHandler.class);
	
	/**
	 * Keyed by CQ version; the map is stored as given and looked up on every call.
	 */
	final Map<CqVersion, IRemoteHandler> handlers;
	
	public VersionnedHandler(CqDamService cqDamService, Map<CqVersion, IRemoteHandler> handlers) {
		super(cqDamService);
		this.handlers = handlers;
	}

	@Override
	public void execute(IProgressMonitor monitor, IRemoteRequest request, IRemoteResponse response) throws RemoteHandlerException {
		CqVersion cqVersion = cqDamService.getCQVersion();
		IRemoteHandler handler = handlers.get(cqVersion);
		if(handler != null) {
			handler.execute(monitor, request, response);
		} else {
			log.error("Handler for CQ version " + cqVersion + " not found.");
		}
	}
}
