/*
 * Handles the close call: it reads the node id from the request, passes it to the file system
 * service and sends back no values of its own. It runs inside AbstractHandler.handle, so a
 * FileSystemException thrown by close reaches the caller as a ServiceCallException carrying its
 * errno.
 */
package com.adobe.drive.internal.ncomm.filesystem;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.ncomm.IRequestHandler;
import com.adobe.drive.biz.filesystem.FileSystemException;
import com.adobe.drive.data.model.asset.VNodeId;
import com.adobe.versioncue.nativecomm.host.IRequest;
import com.adobe.versioncue.nativecomm.msg.BadMessageException;
import com.adobe.versioncue.nativecomm.msg.NCMap;

public class CloseHandler extends AbstractHandler implements IRequestHandler {
	private static final Logger LOGGER = Logger.getLogger(CloseHandler.class);

	private static final String METHOD = "adfs.close";
	
	@Override
	protected void handleRequest(final IRequest req) throws FileSystemException, BadMessageException {
		NCMap params = req.params();
		NCMap rparams = req.results();
		traceRequest(LOGGER, METHOD, params);
		
		int nodeId = params.getInt("node_id");
		if( DO_LOG ) {
			StringBuilder logMsg = new StringBuilder(100);
			logMsg.append(req.call());
			logMsg.append(" '").append(nodeId).append('\'');
			
			LOGGER.trace(logMsg);
		}

		fileSystemService.close(new VNodeId(nodeId));
	
		// The results map is traced even though this handler adds nothing to it.
		traceResponse(LOGGER, METHOD, rparams);
	}
}
