/*
 * Checks out a list of assets on the Version Cue asset service in one call. execute builds one
 * CheckOutDTO per identity, all sharing the same converted custom parameters and the factory's
 * client id. It then passes the returned instructions through a DTO visitor into the response.
 * Server status codes are turned into connector exceptions by the nested converter.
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
import com.adobe.drive.connector.api.handler.ICheckOutHandler;
import com.adobe.drive.connector.api.identity.RemoteAssetIdentity;
import com.adobe.drive.connector.api.request.CheckOutRequest;
import com.adobe.drive.connector.api.response.CheckOutResponse;
import com.adobe.drive.connector.versioncue.VersionCueHandlerFactory;
import com.adobe.drive.core.metadata.CustomParameters;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.versioncue.serialization.IResultIterator;
import com.adobe.versioncue.serialization.ParameterIterator;
import com.adobe.versioncue.wire.asset.IAssetService;
import com.adobe.versioncue.wire.asset.dto.AssetDTO;
import com.adobe.versioncue.wire.asset.dto.CheckOutDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.InstructionDTO;
import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

public class CheckOutHandler extends AbstractVersionCueHandler implements ICheckOutHandler {

    private static final Logger LOGGER = Logger.getLogger(CheckOutHandler.class);

    public CheckOutHandler(VersionCueHandlerFactory versionCueHandlerFactory) {
        super(versionCueHandlerFactory);
    }

    @SuppressWarnings("boxing")
    @Override
    public void execute(IProgressMonitor monitor, CheckOutRequest request, CheckOutResponse response)
            throws RemoteHandlerException {

        IAssetService service = getFactory().getAssetService();
        CustomParameters customParameters = request.getCustomParameters();
        // Converted once and reused for every DTO, so all identities are checked out with the same
        // parameters.
        CustomParameterDTO customParameterDTO = convertCustomParameters(customParameters);
        RemoteAssetIdentity[] identities = request.getIdentities();

        final String clientId = getFactory().getClientId();

        List<CheckOutDTO> params = new LinkedList<CheckOutDTO>();

        for (RemoteAssetIdentity identity : identities) {

            AssetDTO assetDTO = convertRemoteIdentity(identity);
            // DTOs keep the order of the request's identities, and the array built below preserves
            // it.
            CheckOutDTO checkOutDTO = new CheckOutDTO(assetDTO, clientId, false, customParameterDTO);
            params.add(checkOutDTO);
        }

        // The list is copied into an array because ParameterIterator is constructed from an array
        // here.
        ParameterIterator<CheckOutDTO> paramIter = new ParameterIterator<CheckOutDTO>(params.toArray(new CheckOutDTO[params
                .size()]));
        try {
            IResultIterator<InstructionDTO> iterator = service.checkout(monitor, paramIter);
            convertInstructionDTOs(iterator, new DTOVisitor(response, new VersionCueErrorConverter()));
        } catch (IOException e) {
            // Network or stream failures surface as RemoteIOException carrying only the original
            // message.
            throw new RemoteIOException(e.getMessage());
        }

    }

    /**
     * Unlike the check-in converter, 436 and 416 are not mapped here. They fall to the default
     * branch, are logged as warnings and become a plain RemoteHandlerException.
     */
    private class VersionCueErrorConverter implements IVersionCueErrorConverter {
        @Override
        public void handleError(int statusCode, String message) throws RemoteHandlerException {
            switch (statusCode) {
            case 435:
                throw new NotFoundException(message);
            case 200:
                throw new PermissionDeniedException(message);
            case 465:
                throw new InUseException(message);
            case 485:
                throw new IdUrlConflictException(IdUrlConflictType.MOVED, message);
            default:
                LOGGER.warn("Error not handled (" + statusCode + ") : " + message);
                throw new RemoteHandlerException(message);
            }
        }
    }

}
