/*
 * Answers a metadata request for a list of assets by adding one update recipe for each asset it
 * can resolve. For each item, execute answers the root path directly. Otherwise it resolves the
 * asset through the inherited getFileable, asking for renditions only when the session has
 * READ_METADATA and the item wants ICON data. A document gets a file recipe, with a thumbnail icon
 * when renditions were requested, placed under the parent id named in the identity. A folder gets
 * a recipe under its own parent id. Items that are missing, whose name differs from the requested
 * path, or that are neither a document nor a folder are logged and skipped.
 */
package com.adobe.drive.connector.cmis.handler;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.utils.Path;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.handler.IGetAssetsHandler;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;
import com.adobe.drive.connector.api.request.GetAssetsRequest;
import com.adobe.drive.connector.api.response.GetAssetsResponse;
import com.adobe.drive.connector.cmis.HandlerFactory;
import com.adobe.drive.connector.cmis.client.exception.CMISException;
import com.adobe.drive.connector.cmis.client.model.Document;
import com.adobe.drive.connector.cmis.client.model.Fileable;
import com.adobe.drive.connector.cmis.client.model.Folder;
import com.adobe.drive.connector.cmis.client.model.Rendition;
import com.adobe.drive.connector.cmis.helper.UpdateRecipeHelper;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.model.collection.ETags;
import com.adobe.drive.model.type.Capability;
import com.adobe.drive.model.type.DataType;

public class GetAssetsHandler extends Handler implements IGetAssetsHandler {

    private static final Logger LOGGER = Logger.getLogger(GetAssetsHandler.class);

    public GetAssetsHandler(HandlerFactory factory) {
        super(factory);
    }

    @Override
    public void execute(IProgressMonitor monitor, GetAssetsRequest request, GetAssetsResponse response) throws RemoteHandlerException {
        LOGGER.debug("-->In()");
        monitor.beginTask("getAssets", 1000);
        try {
            Iterable<com.adobe.drive.connector.api.request.GetAssetsRequest.Item> items = request.getItems();
            for (GetAssetsRequest.Item item : items) {
                RemoteAssetIdentity identity = item.getIdentity();
                LOGGER.debug(identity.toString());
                // The root is answered without a server call, using ROOT's string form as its id,
                // no parent and empty etags. A null path skips this branch and goes on to the
                // lookup.
                if (identity.getAssetPath() != null && identity.getAssetPath().isRoot()) {
                    LOGGER.debug("Asset is a root folder");
                    response.createFileContainerUpdateRecipe(Path.ROOT.toString(), Path.ROOT, null, new ETags());
                    continue;
                }
                // Both conditions are needed: a session with READ_METADATA whose item asks only
                // for BASIC data gets no rendition lookup.
                boolean includeRendition = this.getSession().getCapabilities().contains(Capability.READ_METADATA)
                        && item.getDataTypes().contains(DataType.ICON);
                Fileable fileable = this.getFileable(identity, includeRendition);
                if (fileable == null) {
                    LOGGER.error("asset not found: " + identity.getAssetPath());
                    continue;
                }

                if (fileable instanceof Document) {
                    LOGGER.debug("Asset is a file");
                    // Skips a lookup result whose name differs from the request: for path
                    // /a/b.txt, a document found under the name c.txt produces no recipe. A null
                    // path skips this check.
                    if (identity.getAssetPath() != null && !fileable.getName().equals(identity.getAssetPath().lastSegment())) {
                        LOGGER.debug("The found asset name not match with the request");
                        continue;
                    }
                    String parentId = identity.getParentId();
                    // The parent folder is fetched by the id carried in the identity, which adds
                    // one server call per document; only its id is used.
                    Folder parent = this.getCMISProxy().getFolderById(parentId);
                    if (includeRendition) {
                        UpdateRecipeHelper.createFileUpdateRecipeWithIcon((Document) fileable, identity.getAssetPath(), parent.getId(), item.getDataTypes(), response,
                                Rendition.RENDITION_FILTER_THUMBNAIL);
                    } else {
                        UpdateRecipeHelper.createUpdateRecipe(fileable, identity.getAssetPath(), parent.getId(), item.getDataTypes(), response);
                    }
                } else if (fileable instanceof Folder) {
                    LOGGER.debug("Asset is a folder");
                    // No extra fetch is needed for a folder, because it carries its own parent id.
                    UpdateRecipeHelper.createUpdateRecipe(fileable, identity.getAssetPath(), ((Folder) fileable).getParentId(), item.getDataTypes(), response);
                } else {
                    LOGGER.debug("Failed to determine asset type");
                }
            }
        } catch (CMISException ex) {
            this.cmisToDriveException(LOGGER, ex);
        } finally {
            monitor.done();
            LOGGER.debug("-->Out()");
        }
    }
}
