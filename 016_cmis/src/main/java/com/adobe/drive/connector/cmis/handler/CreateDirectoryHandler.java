/*
 * Creates a folder on the CMIS server under a requested parent and reports it back to the caller
 * as an update recipe. execute runs its checks in order: a parent at the root needs the
 * VC_CREATE_PROJECT custom parameter, the parent folder must allow folder creation, and the parent
 * may not already have a child with the requested name. Only then does it ask the proxy to create
 * the folder at the parent's children URL. The new folder is described through UpdateRecipeHelper,
 * CMIS failures are passed to the inherited cmisToDriveException, and the finally block closes the
 * monitor on every path.
 */
package com.adobe.drive.connector.cmis.handler;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.utils.Path;
import com.adobe.drive.connector.api.exception.AlreadyExistsException;
import com.adobe.drive.connector.api.exception.PermissionDeniedException;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.handler.ICreateDirectoryHandler;
import com.adobe.drive.connector.api.request.CreateDirectoryRequest;
import com.adobe.drive.connector.api.response.CreateDirectoryResponse;
import com.adobe.drive.connector.cmis.HandlerFactory;
import com.adobe.drive.connector.cmis.client.exception.CMISException;
import com.adobe.drive.connector.cmis.client.model.Fileable;
import com.adobe.drive.connector.cmis.client.model.Folder;
import com.adobe.drive.connector.cmis.helper.UpdateRecipeHelper;
import com.adobe.drive.core.metadata.CustomParameters;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.model.collection.DataTypes;
import com.adobe.drive.model.type.DataType;

public class CreateDirectoryHandler extends Handler implements ICreateDirectoryHandler {

    private static final Logger LOGGER = Logger.getLogger(CreateDirectoryHandler.class);
    /**
     * Custom parameter key that allows a directory directly in the root; only whether the key is
     * present is checked, not its value.
     */
    private static final String CP_CREATE_PROJECT = "VC_CREATE_PROJECT";

    public CreateDirectoryHandler(HandlerFactory factory) {
        super(factory);
    }

    @Override
    public void execute(IProgressMonitor monitor, CreateDirectoryRequest request, CreateDirectoryResponse response) throws RemoteHandlerException {
        LOGGER.debug("-->In()");
        // Declares 1000 work units but reports none, so progress jumps straight to done in the
        // finally block.
        monitor.beginTask("createDirectory", 1000);
        try {
            LOGGER.debug(request.getParentIdentity().toString());
            Path parentPath = request.getParentIdentity().getAssetPath();

            // Directories in the root are only allowed when creating a project
            if (Path.ROOT.equals(parentPath)) {
                CustomParameters cp = request.getCustomParameters();
                // A null parameter set counts as one without the key, so it also leads to the
                // PermissionDeniedException in the else branch.
                if (cp != null && cp.containsParameter(CP_CREATE_PROJECT)) {
                } else {
                    throw new PermissionDeniedException("Cannot create directory in ROOT folder.");
                }
            }

            String parentId = request.getParentIdentity().getAssetId();
            com.adobe.drive.connector.cmis.client.model.Folder parentFolder = getCMISProxy().getFolderById(parentId);
            // The parent is fetched from the server by id, so the permission check uses the
            // folder's current state rather than anything in the request.
            if (!parentFolder.isCreateFolderAllowed()) {
                throw new PermissionDeniedException("No permission to reate folder in " + parentPath.toString());
            }

            Path path = parentPath.append(request.getName());

            // Looks up the name among the parent's children before creating anything, so a
            // duplicate name fails with AlreadyExistsException and the create call is never made.
            Fileable fileable = getDestFileable(parentFolder, request.getName());
            if (fileable != null) {
                throw new AlreadyExistsException(path.toString() + " already exists.");
            }

            Folder folder = getCMISProxy().createFolder(parentFolder.getChildrenUrl(), request.getName());

            // The parent id comes from the fetched folder, and the recipe carries only the BASIC
            // data type.
            UpdateRecipeHelper.createUpdateRecipe(folder, path, parentFolder.getId(), new DataTypes(DataType.BASIC), response);

        } catch (CMISException ex) {
            cmisToDriveException(LOGGER, ex);
        } finally {
            monitor.done();
            LOGGER.debug("-->Out()");
        }
    }
}
