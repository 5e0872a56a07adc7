/*
 * Reports every mount the file system service lists. Each mount becomes a map with the server
 * name, the server URI as a string, the user name and the root node id, and all maps are collected
 * in one "mounts" list. No request parameter is read.
 */
package com.adobe.drive.internal.ncomm.filesystem;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.ncomm.IRequestHandler;
import com.adobe.drive.biz.filesystem.FileSystemException;
import com.adobe.drive.biz.filesystem.IMountInfo;
import com.adobe.versioncue.nativecomm.host.IRequest;
import com.adobe.versioncue.nativecomm.msg.BadMessageException;
import com.adobe.versioncue.nativecomm.msg.NCList;
import com.adobe.versioncue.nativecomm.msg.NCMap;

public class ListMountsHandler extends AbstractHandler implements IRequestHandler {	
	private static final Logger LOGGER = Logger.getLogger(ListMountsHandler.class);
	
	private static final String METHOD = "adfs.listmounts";
	
	@Override
	public void handleRequest(final IRequest req) throws FileSystemException, BadMessageException {
		NCMap params = req.params();
		NCMap rparams = req.results();
		traceRequest(LOGGER, METHOD, params);
		
		// Do the work
		if( DO_LOG) {
			String method = req.call();
			LOGGER.trace(method);
		}
		NCList list = new NCList();
		// If the service lists no mounts, an empty "mounts" list is still sent.
		for (IMountInfo info : fileSystemService.listMounts()) {
			NCMap map = new NCMap();
			map.put("serverName", info.getServerName());
			map.put("serverUri", info.getServerUri().toString());
			map.put("userName", info.getUserName());
			// The root node is sent as an int, in the same form as the node ids the other handlers
			// send.
			map.put("rootNode", info.getRootNode().toInt());
			
			list.add(map);
		}
		
		if( DO_LOG) {
			StringBuilder logMsg = new StringBuilder(100);
			String method = req.call();
			logMsg.append(method);
			logMsg.append(", mounts="+list.size());
			LOGGER.trace(logMsg);
		}
		
		rparams.put("mounts", list);
		
		traceResponse(LOGGER, METHOD, rparams);
	}
}
