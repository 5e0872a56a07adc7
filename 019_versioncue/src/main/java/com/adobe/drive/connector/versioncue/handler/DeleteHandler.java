/*
 * Deletes remote Version Cue assets for a DeleteRequest and fills the DeleteResponse with recipes
 * describing what changed. execute first checks every item, queues it on a Delete strategy object
 * and records its parent folder; only after the whole request has been checked does it call the
 * services: projects first, then assets, then a best-effort re-fetch of the parents. The Delete
 * subclasses only buffer items in add and send them in callService, so all adds must come before
 * callService. Instruction results pass through a DTOVisitor whose error converter turns status
 * codes into connector exceptions.
 */
package com.adobe.drive.connector.versioncue.handler;

import com.adobe.csi.core.logging.Logger;
import com.adobe.csi.utils.Path;
import com.adobe.drive.connector.api.exception.IdUrlConflictException;
import com.adobe.drive.connector.api.exception.IdUrlConflictType;
import com.adobe.drive.connector.api.exception.InUseException;
import com.adobe.drive.connector.api.exception.NotFoundException;
import com.adobe.drive.connector.api.exception.PermissionDeniedException;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.exception.RemoteIOException;
import com.adobe.drive.connector.api.handler.IDeleteHandler;
import com.adobe.drive.connector.api.handler.IGetAssetsHandler;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;
import com.adobe.drive.connector.api.request.DeleteRequest;
import com.adobe.drive.connector.api.request.GetAssetsRequest;
import com.adobe.drive.connector.api.response.DeleteResponse;
import com.adobe.drive.connector.api.response.GetAssetsResponse;
import com.adobe.drive.connector.versioncue.VersionCueHandlerFactory;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.model.collection.DataTypes;
import com.adobe.drive.model.type.AssetType;
import com.adobe.drive.model.type.DataType;
import com.adobe.versioncue.serialization.IResultIterator;
import com.adobe.versioncue.serialization.ParameterIterator;
import com.adobe.versioncue.wire.asset.IAssetService;
import com.adobe.versioncue.wire.asset.IProjectService;
import com.adobe.versioncue.wire.asset.dto.AssetDTO;
import com.adobe.versioncue.wire.asset.dto.LockTokenDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.InstructionDTO;
import com.adobe.versioncue.wire.asset.project.dto.DeleteDTO;
import com.adobe.versioncue.wire.asset.project.dto.DeleteResultDTO;
import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;

import java.io.IOException;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class DeleteHandler extends AbstractVersionCueHandler implements IDeleteHandler {
    private static final Logger LOGGER = Logger.getLogger(DeleteHandler.class);

    /**
     * Two-phase contract shared by the project and asset strategies: add only records an item,
     * numberOfElements sizes the progress work, and callService does the remote delete and writes
     * recipes into the response. The permanent flag is fixed at construction and applies to every
     * item added.
     */
    private abstract class Delete { // NOPMD
        protected final boolean permanent;

        public Delete(boolean permanent) {
            this.permanent = permanent;
        }

        public abstract void add(DeleteRequest.Item item);

        public abstract int numberOfElements();

        public abstract void callService(IProgressMonitor progressMonitor, DeleteResponse response) throws RemoteHandlerException;
    }

    /**
     * Deletes ordinary assets in one batched call to the asset service. For non-permanent deletes
     * it also queues a re-fetch of each asset, so the response carries the assets' fetched recipes
     * instead of delete recipes.
     */
    private class DeleteAssets extends Delete {
        private List<com.adobe.versioncue.wire.asset.dto.DeleteDTO> params = new LinkedList<com.adobe.versioncue.wire.asset.dto.DeleteDTO>();
        /**
         * Stays null when permanent, so add and callService touch it only behind a !permanent
         * check.
         */
        private GetAssetsRequest getAssetsRequest; // only for non-permanent deletes

        public DeleteAssets(boolean permanent) {
            super(permanent);
            if (!permanent) {
                getAssetsRequest = new GetAssetsRequest();
            }
        }

        @Override
        public void add(DeleteRequest.Item item) {
            // Each item becomes one wire DeleteDTO holding the converted identity, lock token,
            // permanent flag and custom parameters; params keeps request order, and callService
            // walks params in that order after the call.
            AssetDTO assetDTO = convertRemoteIdentity(item.getIdentity());
            LockTokenDTO lockTokenDTO = convertLockToken(item.getLockToken());
            CustomParameterDTO customParameterDTO = convertCustomParameters(item.getCustomParameters());
            params.add(new com.adobe.versioncue.wire.asset.dto.DeleteDTO(assetDTO, lockTokenDTO, permanent, customParameterDTO));

            // only needed for non-permanent deletes
            if (!permanent) {
                // Asks only for BASIC data of the same identity that is being deleted.
                getAssetsRequest.add(item.getIdentity(), new DataTypes(new DataType[]{DataType.BASIC}), null);
            }
        }

        @Override
        public int numberOfElements() {
            return params.size();
        }

        @Override
        public void callService(IProgressMonitor monitor, DeleteResponse response) throws RemoteHandlerException {
            IAssetService service = getFactory().getAssetService();
            // The buffered DTOs are copied into an array so the whole batch goes to the service
            // through a single ParameterIterator.
            ParameterIterator<com.adobe.versioncue.wire.asset.dto.DeleteDTO> paramIter = new ParameterIterator<com.adobe.versioncue.wire.asset.dto.DeleteDTO>(params.toArray(new com.adobe.versioncue.wire.asset.dto.DeleteDTO[params.size()]));

            int numOfElem = numberOfElements();
            // Work is 100 units per item, doubled when a re-fetch follows. For 3 non-permanent
            // items the task has 600 units: a 300-unit sub-monitor for the delete and another 300
            // for the GetAssets call. A permanent delete of 3 items has 300.
            monitor.beginTask("deleteAssets", 100 * (numOfElem * (permanent ? 1 : 2)));
            try {
                IProgressMonitor subMonitor = ProgressMonitorFactory.createMonitor(monitor, 100 * numOfElem);
                IResultIterator<InstructionDTO> iterator = service.delete(subMonitor, paramIter);
                // Status codes reported in the returned instructions are handed to
                // VersionCueErrorConverter, which throws a connector exception for each of them.
                convertInstructionDTOs(iterator, new DTOVisitor(response, new VersionCueErrorConverter()));
                if (permanent) {
                    for (com.adobe.versioncue.wire.asset.dto.DeleteDTO deleteDTO : params) {
                        AssetDTO assetDTO = deleteDTO.getAssetDTO();
                        AssetType assetType = convertVCType(assetDTO.getType());
                        // The recipe kind follows the converted asset type: FILE gives a file
                        // delete recipe and any other type gives a container delete recipe. A null
                        // asset id is passed on as null rather than turned into a string.
                        if (assetType == AssetType.FILE) {
                            response.createFileDeleteRecipe(assetDTO.getId() != null?assetDTO.getId().toString():null, null, null, null);
                        }
                        else {
                            response.createFileContainerDeleteRecipe(assetDTO.getId() != null?assetDTO.getId().toString():null, null, null, null);
                        }
                    }
                }
                else {
                    // for a non-permanent delete, fetch the assets again and copy their recipes into the response
                    GetAssetsResponse getAssetsResponse = new GetAssetsResponse();
                    IGetAssetsHandler handler = getFactory().getRemoteHandler(IGetAssetsHandler.class);
                    // A fresh sub-monitor covers the second half of the work reserved in
                    // beginTask.
                    subMonitor = ProgressMonitorFactory.createMonitor(monitor, 100*numOfElem);
                    handler.execute(subMonitor, getAssetsRequest, getAssetsResponse);
                    // Copies the recipes of the re-fetched assets into the delete response, so a
                    // non-permanent delete reports the assets' fetched state rather than their
                    // removal.
                    getAssetsResponse.accept(new RecipeCopyVisitor(response));
                }
            }
            catch (IOException e) {
                // Transport failures become RemoteIOException carrying only the message; the
                // finally block still closes the monitor.
                throw new RemoteIOException(e.getMessage());
            }
            finally {
                monitor.done();
            }
        }
    }

    /**
     * Deletes whole projects through the project service, one call per project, ignoring locks.
     * rootFolderIds runs parallel to params by index, so add must append to both lists together.
     */
    private class DeleteProject extends Delete {
        private List<DeleteDTO> params = new LinkedList<DeleteDTO>();
        private List<String> rootFolderIds = new LinkedList<String>();

        public DeleteProject(boolean permanent) {
            super(permanent);
        }

        @Override
        public void add(DeleteRequest.Item item) {
            RemoteAssetIdentity identity = item.getIdentity();
            // The project is addressed by a URI encoded from the asset path, not by the identity's
            // id; the id is kept separately for the recipe.
            AssetDTO projectDTO = new AssetDTO(null, encodeVCProjectURI(identity.getAssetPath()), "com.adobe.versioncue", 3);
            boolean ignoreLocks = true;
            rootFolderIds.add(identity.getAssetId());
            params.add(new DeleteDTO(projectDTO, ignoreLocks));
        }

        @Override
        public int numberOfElements() {
            return params.size();
        }


        @Override
        public void callService(IProgressMonitor monitor, DeleteResponse response) throws RemoteHandlerException {
            IProjectService service = getFactory().getProjectService();
            try {
                for (int i = 0; i < params.size(); i++) {
                    DeleteDTO parameter = params.get(i);
                    // Calls run one at a time in add order. A nonzero status throws
                    // PermissionDeniedException and stops the loop, so projects deleted earlier
                    // keep their recipes in the response and later ones are not attempted.
                    DeleteResultDTO deleteResult = service.delete(monitor, parameter);
                    Integer status = deleteResult.getStatusCode();
                    if (status != 0) {
                        throw new PermissionDeniedException("Project " + parameter.getAssetDTO().getUri() + " could not be deleted");
                    }
                    // The container recipe uses the asset id saved at the same index in
                    // rootFolderIds.
                    response.createFileContainerDeleteRecipe(rootFolderIds.get(i), null, null, null);
                }
            }
            catch (IOException e) {
                throw new RemoteIOException(e.getMessage());
            }
        }
    }

    public DeleteHandler(VersionCueHandlerFactory versionCueHandlerFactory) {
        super(versionCueHandlerFactory);
    }

    @Override
    public void execute(IProgressMonitor monitor, DeleteRequest request, DeleteResponse response) throws RemoteHandlerException { // NOPMD
        // The request's permanent flag goes to both strategies, so every item in one request is
        // deleted the same way.
        boolean permanent = request.isPermanent();
        Delete deleteProjects = new DeleteProject(permanent);
        Delete deleteAssets = new DeleteAssets(permanent);
        GetAssetsRequest getParentsRequest = new GetAssetsRequest();
        Set<Path> impactedParentPaths = new HashSet<Path>();
        for (DeleteRequest.Item item : request) {
            RemoteAssetIdentity identity = item.getIdentity();
            Path path = identity.getAssetPath();
            // A single-segment path is a project or the drive itself. The throw happens before any
            // service call, so one such item makes the whole request fail with nothing deleted.
            if (path.segmentCount() == 1) {
                // this is a project, or the whole drive.
                throw new PermissionDeniedException("Asset is protected");
            }
            else {
                deleteAssets.add(item);
            }
            // collect the parent paths to fetch their update recipes after the delete
            Path parentPath = path.removeLastSegment();
            if (!impactedParentPaths.contains(parentPath)) {
                // only one request item per parent.
                impactedParentPaths.add(parentPath);
                // For items /p/a/x and /p/a/y the parent /p/a is added once. It is looked up by
                // path, with a null id, as a FILE_CONTAINER, asking only for BASIC data.
                getParentsRequest.add(new RemoteAssetIdentity(null, parentPath, AssetType.FILE_CONTAINER), new DataTypes(new DataType[]{DataType.BASIC}), null);
            }
        }
        int numDelPrj = deleteProjects.numberOfElements();
        int numDelAssets = deleteAssets.numberOfElements();
        // Progress is 100 units per queued item, split into one sub-monitor for projects and one
        // for assets; the parent re-fetch runs on a null monitor and is not counted.
        monitor.beginTask("delete", 100 * (numDelPrj + numDelAssets));
        try {
            IProgressMonitor subMonitor = ProgressMonitorFactory.createMonitor(monitor, 100 * numDelPrj);
            // Projects are deleted before assets. An exception from either call skips the parent
            // re-fetch, and the finally block still calls done.
            deleteProjects.callService(subMonitor, response);
            subMonitor = ProgressMonitorFactory.createMonitor(monitor, 100 * numDelAssets);
            deleteAssets.callService(subMonitor, response);
            // also create recipes for the parent directories
            if (impactedParentPaths.size() > 0) {
                GetAssetsResponse getParentResponse = new GetAssetsResponse();
                try {
                    IGetAssetsHandler handler = getFactory().getRemoteHandler(IGetAssetsHandler.class);
                    // Runs only after both deletes returned normally. Any exception here,
                    // including a runtime one, is swallowed, so the recipes already written for
                    // the deletes stay in the response.
                    handler.execute(ProgressMonitorFactory.getNullProgressMonitor(), getParentsRequest, getParentResponse);
                    getParentResponse.accept(new RecipeCopyVisitor(response));
                }
                catch (Exception e) {
                    // failures fetching the parent recipes are ignored
                }
            }
        }
        finally {
            monitor.done();
        }
    }

    /**
     * Every code handled here ends in a thrown exception: the four listed codes get specific
     * connector exceptions and any other code gets a generic one.
     */
    private class VersionCueErrorConverter implements IVersionCueErrorConverter {
        @Override
        public void handleError(int statusCode, String message) throws RemoteHandlerException {
            switch (statusCode) {
            case 200:
                throw new PermissionDeniedException(message);
            case 435:
                throw new NotFoundException(message);
            case 465:
                throw new InUseException(message);
            case 485:
                throw new IdUrlConflictException(IdUrlConflictType.MOVED, message);
            default:
                // Unlisted codes are logged as a warning with the code and message, then raised as
                // a generic RemoteHandlerException.
                LOGGER.warn("Error not handled (" + statusCode + ") : " + message);
                throw new RemoteHandlerException(message);
            }
        }
    }
}
