/*
 * Mounts a server under a local path for a user and returns the node id of the mount. The server
 * id, local path, user name and password come from the request. The local path is turned into a
 * Path before the service call, and the returned VNodeId goes out as an int in "node_id".
 */
package com.adobe.drive.internal.ncomm.filesystem;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.ncomm.IRequestHandler;
import com.adobe.csi.utils.Path;
import com.adobe.drive.biz.filesystem.FileSystemException;
import com.adobe.drive.data.model.asset.VNodeId;
import com.adobe.versioncue.nativecomm.host.IRequest;
import com.adobe.versioncue.nativecomm.msg.BadMessageException;
import com.adobe.versioncue.nativecomm.msg.NCMap;

public class MountHandler extends AbstractHandler implements IRequestHandler {
	
	private static final Logger LOGGER = Logger.getLogger(MountHandler.class);
	
	private static final String METHOD = "adfs.mount";
	
	@Override
	public void handleRequest(final IRequest req) throws FileSystemException, BadMessageException {
		NCMap params = req.params();
		NCMap rparams = req.results();
		traceRequest(LOGGER, METHOD, params);
		
		String serverUUID = params.getString("uuid");
		String localPath = params.getString("localUri");
		String username = params.getString("username");
		String password = params.getString("password");
		
		// The log line carries the server id, the user and the local path, but not the password.
		if( DO_LOG ) {
	    	StringBuilder logMsg = new StringBuilder(100);
	    	String method = req.call();
	    	logMsg.append(method);
	    	logMsg.append(" '").append(serverUUID);
	    	logMsg.append("' user '").append(username);
	    	logMsg.append("' local '").append(localPath).append('\'');
	    	LOGGER.trace(logMsg);
    	}
		
		VNodeId nodeId = fileSystemService.mount(
				serverUUID, 
				Path.newInstance(localPath, false), 
				username,
				password);

		// If mount throws, no result is written; the FileSystemException reaches the caller
		// through AbstractHandler.handle as a ServiceCallException.
		rparams.put("node_id", nodeId.toInt());
		
		traceResponse(LOGGER, METHOD, rparams);
		
		if( DO_LOG ) {
			StringBuilder logMsg = new StringBuilder(100);
			String method = req.call();
			logMsg.append(method);
			logMsg.append(", node_id=").append(nodeId);
			LOGGER.trace(logMsg);
		}
	}

}
