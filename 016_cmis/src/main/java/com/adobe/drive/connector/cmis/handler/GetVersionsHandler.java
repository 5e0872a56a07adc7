/*
 * Lists every version of a document asset by adding one update recipe per version to the response.
 * The identity is resolved to a fileable and converted to a document. The proxy is then asked for
 * that document's versions, and each recipe is built from the identity's asset path, the parent
 * folder's id and the basic data type. Any exception, including the not-found case raised here, is
 * rethrown as a RemoteHandlerException that carries only the message.
 */
package com.adobe.drive.connector.cmis.handler;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.connector.api.exception.NotFoundException;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.handler.IGetVersionsHandler;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;
import com.adobe.drive.connector.api.request.GetVersionsRequest;
import com.adobe.drive.connector.api.response.GetVersionsResponse;
import com.adobe.drive.connector.cmis.HandlerFactory;
import com.adobe.drive.connector.cmis.client.model.Document;
import com.adobe.drive.connector.cmis.client.model.Fileable;
import com.adobe.drive.connector.cmis.client.model.Folder;
import com.adobe.drive.connector.cmis.client.model.ModelHelper;
import com.adobe.drive.connector.cmis.helper.UpdateRecipeHelper;
import com.adobe.drive.core.progress.IProgressMonitor;

import java.util.List;

public class GetVersionsHandler extends Handler implements IGetVersionsHandler {
    private static final Logger LOGGER = Logger.getLogger(GetVersionsHandler.class);

    public GetVersionsHandler(HandlerFactory factory) {
        super(factory);
    }

    @Override
    public void execute(IProgressMonitor monitor, GetVersionsRequest request,
            GetVersionsResponse response) throws RemoteHandlerException {
        LOGGER.debug("-->In()");
        monitor.beginTask("get versions", 1000);
        try {
            RemoteAssetIdentity identity = request.getIdentity();
            Fileable fileable = getFileable(identity, false);
            if (fileable == null) {
                // Thrown inside the try, so the catch below wraps it, and callers receive a
                // RemoteHandlerException whose message is "asset not found: " followed by the
                // path.
                throw new NotFoundException("asset not found: "
                        + identity.getAssetPath().toString());
            }
            Document doc = ModelHelper.fileableToDocument(fileable);
            List<Document> files = getCMISProxy().getVersions(doc);
            // The parent is resolved once from the current document, so every version's recipe
            // gets the same parent id and the same asset path.
            Folder parent = ModelHelper.fileableToFolder(doc.getParent());
            for (Document file : files) {
                UpdateRecipeHelper.createUpdateRecipe(file, identity.getAssetPath(),
                        parent.getId(), UpdateRecipeHelper.getBasicDataType(), response);
            }
        } catch (Exception e) {
            // The failure is logged at debug level only before being rethrown.
            LOGGER.debug(" failed: " + e.getMessage());
            throw new RemoteHandlerException(e.getMessage());
        } finally {
            // Runs on success and on failure, so the task is closed and the exit logged either
            // way.
            monitor.done();
            LOGGER.debug("-->Out()");
        }
    }
}
