/*
 * Reads bytes from a remote file handle, obtained from an open call, into the caller's ByteBuffer
 * at a given offset. The request asks for exactly as many bytes as the buffer has remaining.
 * Status 0 copies the returned data and reports its length, -1 reports end of file as -1 bytes
 * read, and any other status throws RemoteHandlerException.
 */
package com.adobe.drive.connector.versioncue.handler;

import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.exception.RemoteIOException;
import com.adobe.drive.connector.api.handler.IReadHandler;
import com.adobe.drive.connector.api.request.ReadRequest;
import com.adobe.drive.connector.api.response.ReadResponse;
import com.adobe.drive.connector.versioncue.VersionCueHandlerFactory;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.versioncue.wire.file.dto.ReadParameterDTO;
import com.adobe.versioncue.wire.file.dto.ReadResultDTO;

import java.io.IOException;
import java.nio.ByteBuffer;

public class ReadHandler extends AbstractVersionCueHandler implements IReadHandler
{

    public ReadHandler(VersionCueHandlerFactory versionCueHandlerFactory)
    {
        super(versionCueHandlerFactory);
    }

    @Override
    public void execute(IProgressMonitor progressMonitor, ReadRequest request, ReadResponse response) throws RemoteHandlerException
    {
        try
        {
            ByteBuffer buffer = request.getBuffer();
            ReadParameterDTO readParameterDTO = new ReadParameterDTO(request.getRemoteFileHandle(), request.getOffset(), buffer.remaining());
            ReadResultDTO result = getFactory().getFileService().read(progressMonitor, readParameterDTO);
            switch (result.getStatusCode())
            {
            case 0:
                ByteBuffer data = result.getData();
                // rewind moves the data's position to 0 so all of it is copied whatever position
                // the service left it at. The count is taken before put, because put advances that
                // position to the limit. For example, a buffer with 4096 remaining that gets 1000
                // bytes reports 1000 and has 3096 left afterwards.
                data.rewind();
                int bytesRead = data.remaining();
                buffer.put(data);
                response.setBytesRead(bytesRead);
                break;
            case -1:
                // End of file reached
                response.setBytesRead(-1);
                break;
            default:
                throw new RemoteHandlerException("Read failed");
            }
        }
        catch (IOException e)
        {
            throw new RemoteIOException(e.getMessage());
        }
    }

}
