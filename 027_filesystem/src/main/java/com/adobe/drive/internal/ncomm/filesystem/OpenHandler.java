/*
 * Opens a node with the flags sent by the caller and returns no values of its own. The service
 * call is its only effect, and a FileSystemException from it reaches the caller through
 * AbstractHandler.handle.
 */
package com.adobe.drive.internal.ncomm.filesystem;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.ncomm.IRequestHandler;
import com.adobe.drive.biz.filesystem.FileSystemException;
import com.adobe.drive.data.model.asset.VNodeId;
import com.adobe.versioncue.nativecomm.host.IRequest;
import com.adobe.versioncue.nativecomm.msg.BadMessageException;
import com.adobe.versioncue.nativecomm.msg.NCMap;

public class OpenHandler extends AbstractHandler implements IRequestHandler {
    	private static final Logger LOGGER = Logger.getLogger(OpenHandler.class);
    	
    	private static final String METHOD = "adfs.open";
    	
		@Override
		public void handleRequest(final IRequest req) throws FileSystemException, BadMessageException {
			NCMap params = req.params();
			NCMap rparams = req.results();
			traceRequest(LOGGER, METHOD, params);
			
			// Get call parameters
			int nodeId = params.getInt("node_id");
			int flags = params.getInt("flags");
	    	if( DO_LOG ) {
		    	StringBuilder logMsg = new StringBuilder(100);
		    	String method = req.call();
		    	logMsg.append(method);
		    	logMsg.append(" '").append(nodeId);
		    	// Flags are logged in hex, so flags of 514 appear as '0x202'.
		    	logMsg.append("' flags '0x").append(Integer.toHexString(flags)).append('\'');
		    	LOGGER.trace(logMsg);
	    	}
	    	
	    	fileSystemService.open(new VNodeId(nodeId), flags);

			// The results map is traced unchanged after open returns.
			traceResponse(LOGGER, METHOD, rparams);
	    }
}
