/*
 * Deletes selected versions of a single document and reports the versions that are kept. execute
 * checks the delete permission on the resolved asset, then lists every version of the document
 * through the proxy. It compares each version's major number, as given by ModelHelper, with the
 * requested numbers. Matching versions are deleted one at a time. Every other version gets an
 * update recipe that uses the request's path and the id of the document's parent folder.
 */
package com.adobe.drive.connector.cmis.handler;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.utils.Path;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.handler.IDeleteVersionsHandler;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;
import com.adobe.drive.connector.api.request.DeleteVersionsRequest;
import com.adobe.drive.connector.api.response.DeleteVersionsReponse;
import com.adobe.drive.connector.cmis.HandlerFactory;
import com.adobe.drive.connector.cmis.client.exception.CMISException;
import com.adobe.drive.connector.cmis.client.exception.CMISPermissionException;
import com.adobe.drive.connector.cmis.client.model.Document;
import com.adobe.drive.connector.cmis.client.model.Fileable;
import com.adobe.drive.connector.cmis.client.model.Folder;
import com.adobe.drive.connector.cmis.client.model.ModelHelper;
import com.adobe.drive.connector.cmis.helper.UpdateRecipeHelper;
import com.adobe.drive.core.progress.IProgressMonitor;

import java.util.List;

public class DeleteVersionsHandler extends Handler implements IDeleteVersionsHandler {

    private static final Logger LOGGER = Logger.getLogger(DeleteVersionsHandler.class);

    public DeleteVersionsHandler(HandlerFactory factory) {
        super(factory);
    }

    @Override
    public void execute(IProgressMonitor monitor, DeleteVersionsRequest request, DeleteVersionsReponse response) throws RemoteHandlerException {
        LOGGER.debug("-->In()");
        monitor.beginTask("delete versions", 1000);
        try {
            RemoteAssetIdentity identity = request.getIdentity();
            Path path = identity.getAssetPath();
            // Duplicate numbers in this array change nothing, because the inner loop stops at the
            // first match.
            Integer[] versionNumbers = request.getVersionNumbers();

            Fileable fileable = this.getFileable(identity, false);

            // Permission is checked once for the asset as a whole, before any version is listed or
            // deleted.
            if (!fileable.isDeleteAllowed()) {
                throw new CMISPermissionException("Permission denied.");
            }

            Document doc = ModelHelper.fileableToDocument(fileable);

            List<Document> docVersions = this.getCMISProxy().getVersions(doc);
            Folder parent = ModelHelper.fileableToFolder(doc.getParent());
            for (Document docVersion : docVersions) {
                boolean matched = false;
                for (Integer versionNumber : versionNumbers) {
                    // intValue unboxes the requested number, so the comparison is by value and not
                    // by Integer identity.
                    if (ModelHelper.getMajorVersionNumber(docVersion) == versionNumber.intValue()) {
                        matched = true;
                        break;
                    }
                }
                if (matched) {
                    // A failure on one version stops the loop: versions already deleted stay
                    // deleted, and no recipes are added for the versions not yet reached.
                    this.getCMISProxy().deleteVersion(docVersion);
                } else {
                    // A single recipe is added for each version that matches no requested number.
                    UpdateRecipeHelper.createUpdateRecipe(docVersion, path, parent.getId(), UpdateRecipeHelper.getBasicDataType(), response);
                }
            }

        } catch (CMISException e) {
            this.cmisToDriveException(LOGGER, e);
        } finally {
            monitor.done();
            LOGGER.debug("-->Out()");
        }
    }
}
