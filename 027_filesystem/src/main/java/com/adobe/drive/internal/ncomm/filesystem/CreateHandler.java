/*
 * Creates a named entry under a parent node and returns the id of the new node in "reply_node_id".
 * Parameters are read and the name normalized before the service call. The response trace and the
 * second log line follow only after create returns, so a failing create produces neither.
 */
package com.adobe.drive.internal.ncomm.filesystem;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.ncomm.IRequestHandler;
import com.adobe.csi.utils.Unicode;
import com.adobe.drive.biz.filesystem.FileSystemException;
import com.adobe.drive.data.model.asset.VNodeId;
import com.adobe.versioncue.nativecomm.host.IRequest;
import com.adobe.versioncue.nativecomm.msg.BadMessageException;
import com.adobe.versioncue.nativecomm.msg.NCMap;

public class CreateHandler extends AbstractHandler implements IRequestHandler {
	private static final Logger LOGGER = Logger.getLogger(CreateHandler.class);
	
	private static final String METHOD = "adfs.create";
	
	@Override
	public void handleRequest(final IRequest req) throws FileSystemException, BadMessageException {
		NCMap params = req.params();
		NCMap rparams = req.results();
		traceRequest(LOGGER, METHOD, params);
		
		int nodeId = params.getInt("node_id");
		// The name is normalized before it is logged or handed to the service, so both see the
		// same form.
		String name = Unicode.normalized(params.getString("name"));
		int type = params.getInt("type");
		
		if( DO_LOG ) {
			StringBuilder logMsg = new StringBuilder(100);
			String method = req.call();
			logMsg.append(method);
			logMsg.append(" '").append(name);
			logMsg.append("' in '").append(nodeId);
			logMsg.append("' type '").append(type).append('\'');
			LOGGER.trace(logMsg);
		}
		
		VNodeId replyNodeId = fileSystemService.create(new VNodeId(nodeId), name, type, true);
		
		// The VNodeId is converted to an int for the message, while the log line below prints the
		// VNodeId itself.
		rparams.put("reply_node_id", replyNodeId.toInt());
		
		traceResponse(LOGGER, METHOD, rparams);
		
		if( DO_LOG ) {
			StringBuilder logMsg = new StringBuilder(100);
			String method = req.call();
			logMsg.append(method);
			logMsg.append(", reply_node_id=").append(replyNodeId);
			LOGGER.trace(logMsg);
		}
	}
}
