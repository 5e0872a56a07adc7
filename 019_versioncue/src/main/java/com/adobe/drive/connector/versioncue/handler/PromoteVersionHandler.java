/*
 * Promotes a given version of an asset to the current version on the server. The request's custom
 * parameters are converted, after copying any "comments" value into "vc_promote_comment", and sent
 * with the asset and version number as a single-element batch to the asset service. The returned
 * instructions pass through a DTOVisitor whose error converter maps status codes to exceptions.
 */
package com.adobe.drive.connector.versioncue.handler;

import com.adobe.drive.connector.api.exception.IdUrlConflictException;
import com.adobe.drive.connector.api.exception.IdUrlConflictType;
import com.adobe.drive.connector.api.exception.InUseException;
import com.adobe.drive.connector.api.exception.NotFoundException;
import com.adobe.drive.connector.api.exception.PermissionDeniedException;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.exception.RemoteIOException;
import com.adobe.drive.connector.api.handler.IPromoteVersionHandler;
import com.adobe.drive.connector.api.identity.RemoteVersionIdentity;
import com.adobe.drive.connector.api.request.PromoteVersionRequest;
import com.adobe.drive.connector.api.response.PromoteVersionResponse;
import com.adobe.drive.connector.versioncue.VersionCueHandlerFactory;
import com.adobe.drive.core.metadata.CustomParameters;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.versioncue.serialization.IParameterIterator;
import com.adobe.versioncue.serialization.IResultIterator;
import com.adobe.versioncue.serialization.ParameterIterator;
import com.adobe.versioncue.wire.asset.IAssetService;
import com.adobe.versioncue.wire.asset.dto.AssetDTO;
import com.adobe.versioncue.wire.asset.dto.PromoteToCurrentDTO;
import com.adobe.versioncue.wire.asset.instruction.dto.InstructionDTO;
import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

public class PromoteVersionHandler extends AbstractVersionCueHandler implements IPromoteVersionHandler
{

    public PromoteVersionHandler(VersionCueHandlerFactory factory)
    {
        super(factory);
    }

    @Override
    public void execute(IProgressMonitor progressMonitor, PromoteVersionRequest request, PromoteVersionResponse response)
            throws RemoteHandlerException
    {
        List<PromoteToCurrentDTO> params = new LinkedList<PromoteToCurrentDTO>();

        RemoteVersionIdentity identity = request.getIdentity();
        AssetDTO assetDTO = convertRemoteIdentity(identity);
        CustomParameters parameters = request.getCustomParameters();
        // Pass the comments on as the promote comment
        if (parameters.containsParameter("comments"))
        {
            parameters.put("vc_promote_comment", parameters.get("comments"));
        }

        CustomParameterDTO customParameterDTO = convertCustomParameters(request.getCustomParameters());
        // The version number is narrowed with intValue to the int that PromoteToCurrentDTO takes.
        params.add(new PromoteToCurrentDTO(assetDTO, identity.getVersionNumber().intValue(), customParameterDTO));

        // The batch API takes an iterator over an array, so the one-element list is converted to a
        // one-element array.
        IParameterIterator<PromoteToCurrentDTO> paramIter = new ParameterIterator(params
                .toArray(new PromoteToCurrentDTO[params.size()]));
        IAssetService service = getFactory().getAssetService();
        try
        {
            // Unlike MoveHandler, no beginTask or done is called here; the caller's monitor is
            // handed to the service as is.
            IResultIterator<InstructionDTO> iterator = service.promoteToCurrentVersion(progressMonitor, paramIter);
            convertInstructionDTOs(iterator, new DTOVisitor(response, new VersionCueErrorConverter()));
        }
        catch (IOException e)
        {
            throw new RemoteIOException(e.getMessage());
        }
    }

    /**
     * Each code listed here throws a mapped exception, and any other code becomes a plain
     * RemoteHandlerException without logging. Unlike the converter in MoveHandler, 436 falls into
     * that default branch.
     */
    private class VersionCueErrorConverter implements IVersionCueErrorConverter
    {
        @Override
        public void handleError(int statusCode, String message) throws RemoteHandlerException
        {
            switch (statusCode)
            {
            case 200:
                throw new PermissionDeniedException(message);
            case 435:
                throw new NotFoundException(message);
            case 465:
                throw new InUseException(message);
            case 485:
                throw new IdUrlConflictException(IdUrlConflictType.MOVED, message);

            // ******************
            // Unknown error code
            // ******************
            default:
                throw new RemoteHandlerException(message);
            }
        }
    }
}
