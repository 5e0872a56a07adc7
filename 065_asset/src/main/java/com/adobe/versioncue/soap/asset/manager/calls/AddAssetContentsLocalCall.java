/*
 * Add-content variant whose requests name a file path on the server instead of carrying attached
 * content. It keeps the parent's batching and changes only how each request's stream is opened.
 */
package com.adobe.versioncue.soap.asset.manager.calls;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.Status;
import com.adobe.versioncue.soap.asset.component.Component;
import com.adobe.versioncue.soap.asset.isobject.ISAddReqParams;
import com.adobe.versioncue.soap.asset.isobject.ISAddReqParamsLocal;
import com.adobe.versioncue.soap.asset.isobject.ISFileContainer;

import java.io.FileNotFoundException;

public class AddAssetContentsLocalCall extends AddAssetContentsCall {

	public AddAssetContentsLocalCall(ISFileContainer folder,
			boolean parentMustExist, boolean overwrite, String comment) {
		super(folder, parentMustExist, overwrite, comment);
	}

	protected boolean checkLocalModeViolation() {
		return true;
	}

	protected Content getRequestContent(IProcessContext context,
			ISAddReqParams param) throws BauhausException {
		// The cast requires every request in the batch to be the local request type.
		String localPath = ((ISAddReqParamsLocal) param).getLocalpath();
		try {
			return getContentForLocalCallInternal(localPath);
		} catch (FileNotFoundException fnfe) {
		    // A missing file becomes a BauhausException. Its error status takes the path and
		    // exception message as message arguments and the path as payload, so the caller can
		    // see which file failed.
		    Status status = (Status)createErrorStatus(context, Component
                    .getInstance(), 410,
                    "savelocal_error", new Object[] {
                            localPath, fnfe.getMessage() }, fnfe);
		    status.setPayload(localPath);
		    throw new BauhausException( status );
		}
	}
}
