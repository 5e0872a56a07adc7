/*
 * Reads one extended attribute of a node into a buffer whose size the caller chooses. The node id
 * becomes an AssetIdentity and a buffer of "size" bytes is allocated. The service fills it
 * starting at "offset" and reports success, the attribute's full size and any error. A failed
 * result is turned into a FileSystemException, which AbstractHandler.handle passes on as a
 * ServiceCallException; there ENOATTR is not logged as an error. Logging here needs both the
 * adfs.logncommfs and adfs.logxattr system properties.
 */
package com.adobe.drive.internal.ncomm.filesystem;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.ncomm.IRequestHandler;
import com.adobe.drive.biz.filesystem.FileSystemException;
import com.adobe.drive.biz.filesystem.XAttrResult;
import com.adobe.drive.data.model.asset.VNodeId;
import com.adobe.drive.data.model.identity.AssetIdentity;
import com.adobe.drive.data.model.identity.Identities;
import com.adobe.versioncue.nativecomm.NativeCommException;
import com.adobe.versioncue.nativecomm.host.IRequest;
import com.adobe.versioncue.nativecomm.msg.NCData;
import com.adobe.versioncue.nativecomm.msg.NCMap;

import java.nio.ByteBuffer;

public class GetXAttrHandler extends AbstractHandler implements IRequestHandler {
	private static final Logger LOGGER = Logger.getLogger(GetXAttrHandler.class);

	private static final String METHOD = "adfs.getxattr";
	
	private static final boolean DO_LOG_XATTR =  Boolean.getBoolean("adfs.logxattr");
	
	@Override
	protected void handleRequest(final IRequest req) throws FileSystemException, NativeCommException {
		
		NCMap params = req.params();
		NCMap rparams = req.results();
		traceRequest(LOGGER, METHOD, params);
		
		int nodeId = params.getInt("node_id");
		String name = params.getString("name");
		int size = params.getInt("size");
		int position = params.getInt("offset");
		
		if( DO_LOG && DO_LOG_XATTR ) {
	    	StringBuilder logMsg = new StringBuilder(100);
	    	String method = req.call();
	    	logMsg.append(method);
	    	logMsg.append(" ").append(nodeId);
	    	logMsg.append("' name '").append(name);
	    	logMsg.append("' position '").append(position);
	    	logMsg.append("' size '").append(size).append('\'');
	    	LOGGER.trace(logMsg);
    	}
		
		AssetIdentity identity = new Identities().createAssetIdentity(new VNodeId(nodeId));
		// A negative size makes ByteBuffer.allocate throw IllegalArgumentException before the
		// service is called; a size of zero gives an empty buffer.
		ByteBuffer bytesResult = ByteBuffer.allocate(size);
		
		// Do the work
		XAttrResult xResult = this.fileSystemService.getXAttr(identity, name, position, bytesResult);
		
		if( !xResult.isSucceeded() )
			throw new FileSystemException(xResult.getError(), xResult.getErrWhy() );
		
		// The reply's "size" is the full size reported by the service, not the size of the buffer
		// sent in "buf".
		int entireSize = xResult.getEntireSize();
		rparams.put("size", entireSize);
		rparams.put("buf", new NCData(bytesResult));
		
		traceResponse(LOGGER, METHOD, rparams);
		
		if( DO_LOG && DO_LOG_XATTR ) {
	    	StringBuilder logMsg = new StringBuilder(100);
	    	String method = req.call();
	    	logMsg.append(method);
	    	logMsg.append(" ").append(nodeId);
	    	logMsg.append(", attribute size=").append(entireSize);
	    	logMsg.append(" buffer size=").append(bytesResult.remaining());
	    	LOGGER.trace(logMsg);
    	}
	}
}
