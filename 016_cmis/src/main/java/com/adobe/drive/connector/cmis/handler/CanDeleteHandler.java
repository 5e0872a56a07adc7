/*
 * Checks, item by item, whether each requested asset may be deleted, and signals a refusal by
 * throwing rather than by writing to the response. An item fails if it is not found on the server,
 * if isSubFolderOfRoot holds for its identity, or if checkDeletePermission rejects it. The first
 * failing item ends the whole request.
 */
package com.adobe.drive.connector.cmis.handler;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.connector.api.exception.NotFoundException;
import com.adobe.drive.connector.api.exception.PermissionDeniedException;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.handler.ICanDeleteHandler;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;
import com.adobe.drive.connector.api.request.CanDeleteRequest;
import com.adobe.drive.connector.api.response.CanDeleteResponse;
import com.adobe.drive.connector.cmis.HandlerFactory;
import com.adobe.drive.connector.cmis.client.exception.CMISException;
import com.adobe.drive.connector.cmis.client.model.Fileable;
import com.adobe.drive.core.progress.IProgressMonitor;

public class CanDeleteHandler extends Handler implements ICanDeleteHandler {

	private static final Logger LOGGER = Logger.getLogger(CanDeleteHandler.class);
	
	public CanDeleteHandler(HandlerFactory factory) {
        super(factory);
    }
	
	public void execute(IProgressMonitor monitor, CanDeleteRequest request,
			CanDeleteResponse response) throws RemoteHandlerException {
		LOGGER.debug("-->In()");
		try {
			// Nothing is written to the response, so a request whose items all pass simply
			// returns.
			for (CanDeleteRequest.Item item : request) {
				RemoteAssetIdentity identity = item.getIdentity();
				Fileable asset = getFileable(identity, false);
				if (asset == null) {
					throw new NotFoundException("Asset not found: " + identity.toString());
				}
				if (isSubFolderOfRoot(identity)) {
					throw new PermissionDeniedException("Cannot delete directory in ROOT folder.");
				}
				// now check permission
				checkDeletePermission(asset);
			}
		}
		catch (CMISException e) {
			cmisToDriveException(LOGGER, e);
		}
		finally {
			LOGGER.debug("-->Out()");
		}
	}
}
