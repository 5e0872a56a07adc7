/*
 * Lists the children of one folder as update recipes, with a recipe for the parent itself written
 * first. execute treats ROOT as a special case: the parent recipe is built from the request's id
 * and path without a server lookup, the children come from getRootChildren, and documents among
 * them are dropped. Any other parent is resolved first, and a missing one raises
 * NotFoundException. Each child recipe uses the child's own path and the parent id from the
 * request. This handler does not use the progress monitor.
 */
package com.adobe.drive.connector.cmis.handler;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.utils.Path;
import com.adobe.drive.connector.api.exception.NotFoundException;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.handler.IGetChildrenHandler;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;
import com.adobe.drive.connector.api.request.GetChildrenRequest;
import com.adobe.drive.connector.api.response.GetChildrenResponse;
import com.adobe.drive.connector.cmis.HandlerFactory;
import com.adobe.drive.connector.cmis.client.exception.CMISException;
import com.adobe.drive.connector.cmis.client.model.Document;
import com.adobe.drive.connector.cmis.client.model.Fileable;
import com.adobe.drive.connector.cmis.client.model.Folder;
import com.adobe.drive.connector.cmis.client.model.ModelHelper;
import com.adobe.drive.connector.cmis.helper.UpdateRecipeHelper;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.model.collection.ETags;
import com.adobe.drive.model.type.DataType;

import java.util.List;

public class GetChildrenHandler extends Handler implements IGetChildrenHandler {

    private static final Logger LOGGER = Logger.getLogger(GetChildrenHandler.class);

    public GetChildrenHandler(HandlerFactory factory) {
        super(factory);
    }

    @Override
    public void execute(IProgressMonitor monitor, GetChildrenRequest request, GetChildrenResponse response) throws RemoteHandlerException {
        LOGGER.debug("-->In()");
        RemoteAssetIdentity parentIdentity = request.getParent();
        LOGGER.debug(parentIdentity.toString());
        String parentId = parentIdentity.getAssetId();
        Path parentPath = parentIdentity.getAssetPath();
        try {
            List<Fileable> children = null;
            boolean isRoot = Path.ROOT.equals(parentPath);
            if (isRoot) {
                // The parent recipe is written before the children are fetched, so it is already
                // in the response if getRootChildren then fails.
                response.createParentUpdateRecipe(parentId, parentPath, null, new ETags());
                children = this.getCMISProxy().getRootChildren();
            } else {
                // Non-root parents are resolved from the server, so the parent recipe reflects the
                // folder's current state.
                Fileable parentFileable = this.getFileable(parentIdentity, false);
                if (parentFileable == null) {
                    throw new NotFoundException("parent not found: " + parentId);
                }
                Folder parentFolder = ModelHelper.fileableToFolder(parentFileable);
                UpdateRecipeHelper.createParentUpdateRecipe(parentFolder, parentPath, response);
                children = this.getCMISProxy().getChildren(parentFolder);
            }
            // Adds VERSION_PROPERTY to the request's own data type collection. Every child recipe
            // therefore asks for version properties, and the request keeps the extra entry after
            // this call.
            request.getDataTypes().add(DataType.VERSION_PROPERTY);
            for (Fileable child : children) {
                // Documents directly under the root are not listed
                if ((child instanceof Document) && isRoot) {
                    continue;
                }
                // The parent id comes from the request, not from the child, and the path is
                // rebuilt from the child's own path string.
                UpdateRecipeHelper.createUpdateRecipe(child, Path.newInstance(child.getPath()), parentId, request.getDataTypes(), response);
            }
        } catch (CMISException ex) {
            this.cmisToDriveException(LOGGER, ex);
        } finally {
            LOGGER.debug("-->Out()");
        }
    }
}
