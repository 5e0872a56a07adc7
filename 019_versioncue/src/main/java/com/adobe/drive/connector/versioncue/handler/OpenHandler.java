/*
 * Opens a version of a remote file on the server and stores the returned file handle, content size
 * and modification date in the OpenResponse. The identity's version number and the converted
 * custom parameters travel with the request. Status 0 means success, 200 becomes
 * PermissionDeniedException, and every other code becomes NotFoundException. An IOException from
 * the service is rethrown as RemoteIOException carrying only its message.
 */
package com.adobe.drive.connector.versioncue.handler;

import com.adobe.drive.connector.api.exception.NotFoundException;
import com.adobe.drive.connector.api.exception.PermissionDeniedException;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.exception.RemoteIOException;
import com.adobe.drive.connector.api.handler.IOpenHandler;
import com.adobe.drive.connector.api.identity.RemoteVersionIdentity;
import com.adobe.drive.connector.api.request.OpenRequest;
import com.adobe.drive.connector.api.response.OpenResponse;
import com.adobe.drive.connector.versioncue.VersionCueHandlerFactory;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.versioncue.wire.asset.dto.AssetDTO;
import com.adobe.versioncue.wire.base.dto.CustomParameterDTO;
import com.adobe.versioncue.wire.file.dto.OpenParameterDTO;
import com.adobe.versioncue.wire.file.dto.OpenResultDTO;

import java.io.IOException;

public class OpenHandler extends AbstractVersionCueHandler implements IOpenHandler
{

    public OpenHandler(VersionCueHandlerFactory versionCueHandlerFactory)
    {
        super(versionCueHandlerFactory);
    }

    @Override
    public void execute(IProgressMonitor progressMonitor, OpenRequest request, OpenResponse response) throws RemoteHandlerException
    {
        RemoteVersionIdentity identity = request.getIdentity();
        AssetDTO assetDTO = convertRemoteIdentity(identity);
        CustomParameterDTO customParameterDTO = convertCustomParameters(request.getCustomParameters());
        OpenParameterDTO openParameterDTO = new OpenParameterDTO(assetDTO, identity.getVersionNumber(), customParameterDTO);
        try
        {
            // The caller's progress monitor goes straight to the file service, with no beginTask
            // or done here. The handle set on success is what later read requests pass back as
            // their remote file handle.
            OpenResultDTO result = getFactory().getFileService().open(progressMonitor, openParameterDTO);
            switch (result.getStatusCode())
            {
            case 0:
                response.setRemoteFileHandle(result.getHandle());
                response.setContentSize(result.getContentSize());
                response.setModificationDate(result.getModificationDate());
                break;
            case 200:
                throw new PermissionDeniedException("Permission denied");
            default:
                throw new NotFoundException("Not found");
            }
        }
        catch (IOException e)
        {
            throw new RemoteIOException(e.getMessage());
        }
    }

}
