/*
 * Looks up the parent of a node and returns the parent's id as "reply_node_id" together with a
 * name, both taken from the IGetParentInfo the service returns. Like the other handlers it traces
 * the request, calls the service once and traces the results. A FileSystemException from getParent
 * skips everything after the call.
 */
package com.adobe.drive.internal.ncomm.filesystem;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.ncomm.IRequestHandler;
import com.adobe.drive.biz.filesystem.FileSystemException;
import com.adobe.drive.biz.filesystem.IGetParentInfo;
import com.adobe.drive.data.model.asset.VNodeId;
import com.adobe.versioncue.nativecomm.host.IRequest;
import com.adobe.versioncue.nativecomm.msg.BadMessageException;
import com.adobe.versioncue.nativecomm.msg.NCMap;

public class GetParentHandler extends AbstractHandler implements IRequestHandler {
	private static final Logger LOGGER = Logger.getLogger(StatHandler.class);
	
	private static final String METHOD = "adfs.getparent";
   
	
	@Override
	public void handleRequest(final IRequest req) throws FileSystemException, BadMessageException {
		NCMap params = req.params();
		NCMap rparams = req.results();
		traceRequest(LOGGER, METHOD, params);
		
		int nodeId = params.getInt("node_id");
	
		if( DO_LOG ) {
	    	StringBuilder logMsg = new StringBuilder(100);
	    	String method = req.call();
	    	logMsg.append(method);
	    	logMsg.append(" '").append(nodeId);
	    	LOGGER.trace(logMsg);
    	}
		
		// Do the work
		IGetParentInfo info = fileSystemService.getParent( new VNodeId(nodeId));
		
		// The inode is converted to an int for the message, while the log line below prints the
		// inode object as it is.
		rparams.put("reply_node_id", info.getInode().toInt());
		// The name is sent as the service gives it, without the normalization applied to names in
		// the directory listing.
		rparams.put("name", info.getName());
		
		traceResponse(LOGGER, METHOD, rparams);
		
		if( DO_LOG ) {
	    	StringBuilder logMsg = new StringBuilder(100);
	    	String method = req.call();
	    	logMsg.append(method);
	    	logMsg.append(", parent_id=").append(info.getInode());
	    	logMsg.append(", name=").append(info.getName());
	    	LOGGER.trace(logMsg);
    	}
	}
}
