/*
 * Copies one or more remote assets into a single destination parent in one batched call to the
 * asset service. execute turns every request item into a CopyDTO that shares the parent, its lock
 * token and the custom parameters, sends them all together, and feeds the returned instructions
 * into the response through a DTOVisitor. That visitor maps server status codes through
 * getVersionCueErrorConverter. Afterwards the destination parent is listed through the factory's
 * get-assets handler so RecipeCopyVisitor can add to the response; errors in that last step do not
 * fail the copy.
 */
package com.adobe.drive.connector.versioncue.handler;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.connector.api.exception.IdUrlConflictException;
import com.adobe.drive.connector.api.exception.IdUrlConflictType;
import com.adobe.drive.connector.api.exception.InUseException;
import com.adobe.drive.connector.api.exception.NotFoundException;
import com.adobe.drive.connector.api.exception.PermissionDeniedException;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.exception.RemoteIOException;
import com.adobe.drive.connector.api.handler.ICopyHandler;
import com.adobe.drive.connector.api.handler.IGetAssetsHandler;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;
import com.adobe.drive.connector.api.request.CopyRequest;
import com.adobe.drive.connector.api.request.GetAssetsRequest;
import com.adobe.drive.connector.api.response.CopyResponse;
import com.adobe.drive.connector.api.response.GetAssetsResponse;
import com.adobe.drive.connector.versioncue.VersionCueHandlerFactory;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.core.progress.ProgressMonitorFactory;
import com.adobe.drive.model.collection.DataTypes;
import com.adobe.drive.model.property.LockToken;
import com.adobe.drive.model.type.DataType;
import com.adobe.versioncue.serialization.IResultIterator;
import com.adobe.versioncue.serialization.ParameterIterator;
import com.adobe.versioncue.wire.asset.IAssetService;
import com.adobe.versioncue.wire.asset.dto.AssetDTO;
import com.adobe.versioncue.wire.asset.dto.CopyDTO;
import com.adobe.versioncue.wire.asset.dto.LockTokenDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.InstructionDTO;
import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Handler to perform copy operations (Write operation: new).
 * 
 */
public class CopyHandler extends AbstractVersionCueHandler implements ICopyHandler {

    /** The Constant LOGGER. */
    private static final Logger LOGGER = Logger.getLogger(CopyHandler.class);

    /**
     * Instantiates a new copy handler.
     * 
     * @param versionCueHandlerFactory
     *            the version cue handler factory
     */
    public CopyHandler(final VersionCueHandlerFactory versionCueHandlerFactory) {
        super(versionCueHandlerFactory);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void execute(final IProgressMonitor monitor, final CopyRequest request,
        final CopyResponse response) throws RemoteHandlerException {

        RemoteAssetIdentity destinationParent = request.getDestinationParent();

        List<CopyDTO> copyDTOs = new ArrayList<CopyDTO>();

        LockToken[] destinationLockTokens = request.getLockTokens();

        // Only the first lock token is used for the whole batch; with no tokens the DTO is null.
        LockTokenDTO destinationParentLockTokenDTO = convertMoveLockTokens(destinationLockTokens);
        AssetDTO destinationParentDTO = convertRemoteIdentity(destinationParent);

        CustomParameterDTO customParameterDTO =
            convertCustomParameters(request.getCustomParameters());

        // The request iterates over its items; each supplies its own source, destination name and
        // overwrite flag.
        for (CopyRequest.Item item : request) {

            AssetDTO sourceDTO = convertRemoteIdentity(item.getSource());

            String destinationName = item.getDestinationName();

            // The parent DTO, lock token DTO and custom parameter DTO are built once before the
            // loop and shared by every CopyDTO.
            copyDTOs.add(new CopyDTO(sourceDTO, destinationParentDTO, destinationParentLockTokenDTO,
                destinationName, item.getIsOverwrite(), customParameterDTO));
        }

        // Progress is sized at 10000 units per item, e.g. 3 items give a task of 30000 units,
        // which the sub-monitor handed to the service also covers; an empty request begins a task
        // of 0.
        monitor.beginTask("copy handler", copyDTOs.size() * 10000);
        try {
            IAssetService assetService = getFactory().getAssetService();

            IProgressMonitor subMonitor =
                ProgressMonitorFactory.createMonitor(monitor, copyDTOs.size() * 10000);

            // All items go to the server in one copy call, and the results come back as a single
            // iterator of instructions rather than one call per item.
            IResultIterator<InstructionDTO> resultIterator =
                assetService.copy(subMonitor, new ParameterIterator(copyDTOs.toArray(new CopyDTO[copyDTOs.size()])));

            // The visitor writes each instruction into the response; error statuses go through the
            // converter below, which throws for every code it receives.
            convertInstructionDTOs(resultIterator, new DTOVisitor(response,
                this.getVersionCueErrorConverter()));

            // copying the recipe to the destination; failures here are ignored
            try {
                // The destination parent is requested with BASIC data only, through the handler
                // the factory returns for IGetAssetsHandler, and with a null progress monitor so
                // this step adds no progress.
                GetAssetsRequest getParentsRequest = new GetAssetsRequest();
                getParentsRequest.add(destinationParent, new DataTypes(new DataType[] {DataType.BASIC}),
                    null);
                GetAssetsResponse getParentResponse = new GetAssetsResponse();

                IGetAssetsHandler getAssetsHandler =
                    (IGetAssetsHandler)getFactory().getRemoteHandler(IGetAssetsHandler.class);
                getAssetsHandler.execute(ProgressMonitorFactory.getNullProgressMonitor(), getParentsRequest,
                    getParentResponse);
                // RecipeCopyVisitor walks the parent's listing and adds what it finds to the copy
                // response.
                getParentResponse.accept(new RecipeCopyVisitor(response));
            }
            catch (Exception ex) {
                // ignored
            }

        }
        catch (IOException e) {
            // An I/O failure of the copy call itself surfaces as RemoteIOException with the same
            // message.
            throw new RemoteIOException(e.getMessage());
        }
        finally {
            // done runs on success and failure alike, closing the task begun above.
            monitor.done();
        }
    }

    /**
     * Returns a new converter on every call; each branch of handleError throws, so it never
     * returns normally.
     */
    public IVersionCueErrorConverter getVersionCueErrorConverter() {
        return new IVersionCueErrorConverter() {

            @Override
            public void handleError(final int statusCode, final String message) throws RemoteHandlerException {

                // Mapping: 200 gives PermissionDeniedException, 435 and 436 give
                // NotFoundException, 465 gives InUseException, and 485 gives an
                // IdUrlConflictException of type MOVED.
                switch (statusCode) {

                case 200:
                    throw new PermissionDeniedException(message);
                case 435:
                case 436:
                    throw new NotFoundException(message);
                case 465:
                    throw new InUseException(message);
                case 485:
                    throw new IdUrlConflictException(IdUrlConflictType.MOVED, message);
                default:
                    // Unmapped codes are logged and rethrown with the code appended, e.g. message
                    // 'failed' with code 999 becomes 'failed(StatusCode:999)'.
                    LOGGER.warn("Error not handled (" + statusCode + ") : " + message);
                    throw new RemoteHandlerException(message + "(StatusCode:" + statusCode + ")");
                }
            }
        };
    }

    /**
     * Converts the lock token of the copy operation to a DTO.
     * NOTE: The request can hold multiple LockTokens. This implementation expects just single lock token. Otherwise it will
     * take just the first one.
     * 
     * @param tokens
     *            token to convert
     * @return converted token
     */
    private LockTokenDTO convertMoveLockTokens(final LockToken[] tokens) {
        // A null array and an empty array both give null; any tokens after the first are dropped.
        if (tokens != null && tokens.length > 0) {
            return convertLockToken(tokens[0]);
        }
        else {
            return null;
        }
    }
}
