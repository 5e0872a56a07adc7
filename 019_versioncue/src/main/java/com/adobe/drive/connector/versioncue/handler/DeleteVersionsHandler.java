/*
 * Deletes chosen version numbers of one remote asset through the Version Cue asset service.
 * execute builds one DeleteVersionDTO per requested number, sends them all in one batched call,
 * and feeds the returned instructions through a DTOVisitor into the response. On that path, status
 * codes are mapped to connector exceptions.
 */
package com.adobe.drive.connector.versioncue.handler;

import com.adobe.drive.connector.api.exception.IdUrlConflictException;
import com.adobe.drive.connector.api.exception.IdUrlConflictType;
import com.adobe.drive.connector.api.exception.InUseException;
import com.adobe.drive.connector.api.exception.NotFoundException;
import com.adobe.drive.connector.api.exception.PermissionDeniedException;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.exception.RemoteIOException;
import com.adobe.drive.connector.api.handler.IDeleteVersionsHandler;
import com.adobe.drive.connector.api.request.DeleteVersionsRequest;
import com.adobe.drive.connector.api.response.DeleteVersionsReponse;
import com.adobe.drive.connector.versioncue.VersionCueHandlerFactory;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.versioncue.serialization.IResultIterator;
import com.adobe.versioncue.serialization.ParameterIterator;
import com.adobe.versioncue.wire.asset.IAssetService;
import com.adobe.versioncue.wire.asset.dto.AssetDTO;
import com.adobe.versioncue.wire.asset.dto.DeleteVersionDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.InstructionDTO;
import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;

import java.io.IOException;

public class DeleteVersionsHandler extends AbstractVersionCueHandler implements IDeleteVersionsHandler {

    /**
     * Same code-to-exception mapping as the converter in the delete handler, except that unlisted
     * codes are raised as a plain RemoteHandlerException without logging.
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
                throw new RemoteHandlerException(message);
            }
        }
    }

    public DeleteVersionsHandler(VersionCueHandlerFactory factory) {
        super(factory);
    }

    @Override
    public void execute(IProgressMonitor monitor, DeleteVersionsRequest request, DeleteVersionsReponse response) throws RemoteHandlerException { 
        // The identity and custom parameters are converted once and shared by every version DTO,
        // so all entries target the same asset.
        AssetDTO assetDTO = convertRemoteIdentity(request.getIdentity());
        CustomParameterDTO customParameterDTO = convertCustomParameters(request.getCustomParameters());

        // The array has exactly one slot per requested version, in request order; an empty version
        // list yields an empty batch that is still sent to the service.
        DeleteVersionDTO[] deleteVersionDTOs = new DeleteVersionDTO[request.getVersionNumbers().length];
        for (int i = 0; i < request.getVersionNumbers().length; i++) {
            deleteVersionDTOs[i] = new DeleteVersionDTO(assetDTO, request.getVersionNumbers()[i], customParameterDTO);
        }

        IAssetService service = getFactory().getAssetService();
        try {
            IResultIterator<InstructionDTO> resultIterator = service.deleteVersions(monitor, new ParameterIterator<DeleteVersionDTO>(deleteVersionDTOs));
            convertInstructionDTOs(resultIterator, new DTOVisitor(response, new VersionCueErrorConverter()));
            return;
        }
        catch (IOException e) {
            // An IOException from the service surfaces as RemoteIOException carrying only its
            // message.
            throw new RemoteIOException(e.getMessage());
        }
    }
}
