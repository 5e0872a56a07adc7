/*
 * Lists the extended attribute names of a node as one block of bytes. The service returns the
 * names as a String array, buildNames packs them, and the result goes out as "buf". Logging needs
 * both the adfs.logncommfs and adfs.logxattr system properties.
 */
package com.adobe.drive.internal.ncomm.filesystem;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.ncomm.IRequestHandler;
import com.adobe.drive.biz.filesystem.FileSystemException;
import com.adobe.drive.data.model.asset.VNodeId;
import com.adobe.versioncue.nativecomm.NativeCommException;
import com.adobe.versioncue.nativecomm.host.IRequest;
import com.adobe.versioncue.nativecomm.msg.NCData;
import com.adobe.versioncue.nativecomm.msg.NCMap;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

public class ListXAttrHandler extends AbstractHandler implements IRequestHandler {
	private static final byte NULL_BYTE = 0;
	
	private static final Logger LOGGER = Logger.getLogger(ListXAttrHandler.class);

	private static final String METHOD = "adfs.listxattr";
	
	private static final boolean DO_LOG_XATTR =  Boolean.getBoolean("adfs.logxattr");
	
	@Override
	protected void handleRequest(final IRequest req) throws FileSystemException, NativeCommException {
		NCMap params = req.params();
		NCMap rparams = req.results();
		traceRequest(LOGGER, METHOD, params);
		
		Integer nodeId = new Integer(params.getInt("node_id"));

		String method = req.call();
		// The first log call passes the node id; the second passes null, so only the call name is
		// printed.
		log(method, nodeId);
		
		// Do the work
		String[] names = this.fileSystemService.listXAttr( new VNodeId(nodeId) );
		
		ByteBuffer bytes = buildNames(names);
		
		rparams.put("buf", new NCData(bytes));
		
		traceResponse(LOGGER, METHOD, rparams);
		log(method, null);
	}
	
	private void log(String method, Integer nodeId) {
		if( DO_LOG && DO_LOG_XATTR ) {
	    	StringBuilder logMsg = new StringBuilder(100);
	    	logMsg.append(method);
	    	if( nodeId!=null )
	    		logMsg.append(" '").append(nodeId).append('\'');
	    	LOGGER.trace(logMsg);
    	}
	}
	
	/**
	 * Each name is written as UTF-8 followed by a zero byte, so the names {"a", "bc"} give five
	 * bytes: 61 00 62 63 00. A null array or an empty one gives an empty buffer.
	 */
	private ByteBuffer buildNames(String[] names) {
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		if( names!=null ) {
			for(String n : names) {
				try { baos.write( n.getBytes("UTF-8")); } catch( Exception e) { }
				baos.write(NULL_BYTE);
			}
		}
		ByteBuffer bytes = ByteBuffer.wrap(baos.toByteArray());
		
		return bytes;
	}
}
