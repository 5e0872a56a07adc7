/*
 * Returns one page of a directory listing. The node id, offset and count go to the service, which
 * fills a list of entries and returns a flag. Each entry is then turned into a map with its inode
 * number, name and type, and the maps are sent as "dir" together with the flag as "continue". This
 * handler writes nothing to the results until dir has returned, so a FileSystemException from dir
 * leaves them untouched.
 */
package com.adobe.drive.internal.ncomm.filesystem;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.ncomm.IRequestHandler;
import com.adobe.csi.utils.Unicode;
import com.adobe.drive.biz.filesystem.FileSystemException;
import com.adobe.drive.biz.filesystem.IStatInfo;
import com.adobe.drive.data.model.asset.VNodeId;
import com.adobe.versioncue.nativecomm.host.IRequest;
import com.adobe.versioncue.nativecomm.msg.BadMessageException;
import com.adobe.versioncue.nativecomm.msg.NCList;
import com.adobe.versioncue.nativecomm.msg.NCMap;

import java.util.LinkedList;
import java.util.List;

public class DirHandler extends AbstractHandler implements IRequestHandler {
    	private static final Logger LOGGER = Logger.getLogger(DirHandler.class);
    	
    	private static final String METHOD = "adfs.getdirentries";
   
    	
		@Override
		public void handleRequest(final IRequest req) throws FileSystemException, BadMessageException {
			NCMap params = req.params();
			NCMap rparams = req.results();
			traceRequest(LOGGER, METHOD, params);
			
			int nodeId = params.getInt("node_id");
			int offset = params.getInt("offset");
			int count = params.getInt("count");
			
			if( DO_LOG ) {
		    	StringBuilder logMsg = new StringBuilder(100);
		    	String method = req.call();
		    	logMsg.append(method);
		    	logMsg.append(" '").append(nodeId).append("' offset '");
		    	logMsg.append(offset).append('\'');
		    	LOGGER.trace(logMsg);
	    	}
			
			// The service fills this list rather than returning one; if it adds nothing, "dir" is
			// still sent, as an empty list.
			List<IStatInfo> entries = new LinkedList<IStatInfo>();
			boolean doContinue = fileSystemService.dir( new VNodeId(nodeId), offset, count, entries );
			
			NCList files = new NCList();
			for (IStatInfo entry : entries) {
				NCMap file = new NCMap();
				file.put("ino", entry.getInode().toInt());
				// Outgoing names are normalized again, here with an explicit form argument, unlike
				// the single-argument call other handlers use on incoming names.
				file.put("name", Unicode.normalized(entry.getName(), (byte) 2));
				file.put("type", entry.getType());
				files.add(file);
			}
			
			rparams.put("dir", files);
			rparams.put("continue", doContinue);
			
			traceResponse(LOGGER, METHOD, rparams);
			
			if( DO_LOG ) {
		    	StringBuilder logMsg = new StringBuilder(100);
		    	String method = req.call();
		    	logMsg.append(method);
		    	logMsg.append(", entries=").append(entries.size());
		    	logMsg.append(" continue=").append(doContinue);
		    	LOGGER.trace(logMsg);
	    	}
		}
    }
