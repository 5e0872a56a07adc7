/*
 * Deletes a batch of remote files and folders, first releasing any checkouts, and adds one delete
 * recipe per deleted asset to the response. For each item, execute resolves the asset through the
 * inherited getFileable and skips it if nothing is found. It then gathers the checked-out
 * documents: those the proxy reports under a folder, or the file itself when its version series is
 * checked out. cancelCheckOutFiles cancels the checkout on each document's private working copy,
 * and after that the folder tree or the single document is deleted. Cancellation is checked before
 * each item and again before checkouts are released, so it never stops an item between releasing
 * its checkouts and deleting it.
 */
package com.adobe.drive.connector.cmis.handler;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.utils.Path;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.handler.IDeleteHandler;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;
import com.adobe.drive.connector.api.request.DeleteRequest;
import com.adobe.drive.connector.api.response.DeleteResponse;
import com.adobe.drive.connector.cmis.HandlerFactory;
import com.adobe.drive.connector.cmis.client.exception.CMISException;
import com.adobe.drive.connector.cmis.client.exception.CMISPermissionException;
import com.adobe.drive.connector.cmis.client.model.Document;
import com.adobe.drive.connector.cmis.client.model.Fileable;
import com.adobe.drive.connector.cmis.client.model.Folder;
import com.adobe.drive.connector.cmis.client.model.ModelHelper;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.model.type.DataType;

import java.util.LinkedList;
import java.util.List;

public class DeleteHandler extends Handler implements IDeleteHandler {

    private static final Logger LOGGER = Logger.getLogger(DeleteHandler.class);

    public DeleteHandler(HandlerFactory factory) {
        super(factory);
    }

    @Override
    public void execute(IProgressMonitor monitor, DeleteRequest request, DeleteResponse response) throws RemoteHandlerException {
        LOGGER.debug("-->In()");
        List<DeleteRequest.Item> items = getItemList(request);
        try {
            // The item count sizes the monitor, so each fully processed item advances it by one
            // unit.
            monitor.beginTask("delete", items.size());
            for (DeleteRequest.Item item : items) {
                // Returning here still runs the finally block, which closes the monitor; items
                // that were already deleted stay deleted, and the rest are left untouched.
                if (monitor.isCanceled()) {
                    return;
                }
                RemoteAssetIdentity identity = item.getIdentity();
                Path srcObjectPath = identity.getAssetPath();
                LOGGER.debug(identity.toString());
                Fileable fileable = this.getFileable(identity, false);
                // A missing asset is skipped with no recipe and does not advance the monitor.
                if (fileable == null) {
                    continue;
                }
                // Checked-out documents must be released before they can be deleted
                List<Document> filesToUndoCheckOut = new LinkedList<Document>();
                // Asset types other than FILE_CONTAINER and FILE add nothing here and match no
                // case in the second switch, so such an item is counted as worked without being
                // deleted.
                switch (identity.getAssetType()) {
                    case FILE_CONTAINER:
                        // removeLastSegment gives the parent path: a folder at /Project has ROOT
                        // as its parent and is refused with CMISPermissionException, while
                        // /Project/Sub passes.
                        if (Path.ROOT.equals(srcObjectPath.removeLastSegment())) {
                            throw new CMISPermissionException("Cannot delete");
                        }
                        // The documents returned here have their checkouts cancelled before the
                        // tree is removed; the true flag is passed to the proxy unchanged.
                        final List<Document> coFiles = this.getCMISProxy().getCheckedOutDocuments(ModelHelper.fileableToFolder(fileable), true);
                        filesToUndoCheckOut.addAll(coFiles);
                        break;
                    case FILE:
                        Document document = ModelHelper.fileableToDocument(fileable);
                        if (document.getIsVersionSeriesCheckedOut()) {
                            filesToUndoCheckOut.add(document);
                        }
                        break;
                }
                // This second check lets a cancel that arrives during the checkout query stop the
                // item before any checkout is released.
                if (monitor.isCanceled()) {
                    return;
                }
                this.cancelCheckOutFiles(filesToUndoCheckOut);
                // The parent's id for the recipe is read here, before the asset is deleted.
                com.adobe.drive.connector.cmis.client.model.Folder parent = ModelHelper.fileableToFolder(fileable.getParent());

                switch (identity.getAssetType()) {
                    case FILE_CONTAINER:
                        Path parentPath = srcObjectPath.removeLastSegment();
                        // Folders directly under the root are refused before their checkouts
                        // are touched.
                        if (Path.ROOT.equals(parentPath)) {
                            throw new CMISPermissionException("Cannot delete");
                        }
                        this.getCMISProxy().deleteTree(ModelHelper.fileableToFolder(fileable), false);
                        response.createFileContainerDeleteRecipe(identity.getAssetId(), identity.getAssetPath(), parent.getId(), this.generateETagsWithCurrentTime(DataType.CONTENT));
                        break;
                    case FILE:
                        this.getCMISProxy().delete(fileable);
                        response.createFileDeleteRecipe(identity.getAssetId(), identity.getAssetPath(), parent.getId(), this.generateETagsWithCurrentTime(DataType.CONTENT));
                        break;
                }
                monitor.worked(1);
            }
        } catch (CMISException e) {
            this.cmisToDriveException(LOGGER, e);
        } finally {
            monitor.done();
            LOGGER.debug("-->Out()");
        }
    }

    /**
     * Cancels the checkouts one document at a time. A CMISException on any document stops the loop
     * and propagates to execute, which leaves later documents checked out and the asset not
     * deleted.
     */
    private void cancelCheckOutFiles(List<Document> files) throws CMISException {
        for (Document document : files) {
            Document pwc = this.getCMISProxy().getPrivateWorkingCopy(document);
            this.getCMISProxy().cancelCheckout(pwc);
        }
    }
}
