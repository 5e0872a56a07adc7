/*
 * Closes a remote file handle through the Version Cue file service, turning a nonzero result
 * status or an IOException into a connector exception.
 */
package com.adobe.drive.connector.versioncue.handler;

import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.exception.RemoteIOException;
import com.adobe.drive.connector.api.handler.ICloseHandler;
import com.adobe.drive.connector.api.request.CloseRequest;
import com.adobe.drive.connector.api.response.CloseResponse;
import com.adobe.drive.connector.versioncue.VersionCueHandlerFactory;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.versioncue.wire.file.dto.CloseParameterDTO;
import com.adobe.versioncue.wire.file.dto.CloseResultDTO;

import java.io.IOException;

public class CloseHandler extends AbstractVersionCueHandler implements ICloseHandler {

    public CloseHandler(VersionCueHandlerFactory versionCueHandlerFactory) {
        super(versionCueHandlerFactory);
    }

    @Override
    public void execute(IProgressMonitor monitor, CloseRequest request, CloseResponse response) throws RemoteHandlerException {
        // The handle from the request is passed through unchanged inside the close parameter.
        final CloseParameterDTO closeParameterDTO = new CloseParameterDTO(request.getRemoteFileHandle());
        try {
            final CloseResultDTO result = getFactory().getFileService().close(monitor, closeParameterDTO);
            // Zero is the only success status; any other code, for example 3, ends in a
            // RemoteHandlerException whose message includes that code.
            if (result.getStatusCode() != 0) {
                throw new RemoteHandlerException("Error closing file on server. Server error code: " + result.getStatusCode());
            }
        } catch (IOException e) {
            // Only the IOException's message is kept in the wrapping exception.
            throw new RemoteIOException(e.getMessage());
        }
    }

}
