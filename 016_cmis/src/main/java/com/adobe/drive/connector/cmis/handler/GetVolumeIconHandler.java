/*
 * Supplies the CMIS volume icons: an .icns icon and a 256x256 PNG, both read from classpath
 * resources and added to the response in that order. Each resource is looked up at the classpath
 * root first and then under /resources. It is read in chunks of up to 64 KiB into a buffer that
 * grows as needed, then wrapped in an Icon. An IOException while reading or closing drops only
 * that icon.
 */
package com.adobe.drive.connector.cmis.handler;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.handler.IGetVolumeIconsHandler;
import com.adobe.drive.connector.api.request.GetVolumeIconsRequest;
import com.adobe.drive.connector.api.response.GetVolumeIconsResponse;
import com.adobe.drive.connector.cmis.HandlerFactory;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.model.property.Icon;
import com.adobe.drive.model.property.MimeType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class GetVolumeIconHandler extends Handler implements IGetVolumeIconsHandler {
    private static final Logger LOGGER = Logger.getLogger(GetVolumeIconHandler.class);

    public GetVolumeIconHandler(HandlerFactory factory) {
        super(factory);
    }

    @Override
    public void execute(IProgressMonitor monitor, GetVolumeIconsRequest request,
            GetVolumeIconsResponse response) throws RemoteHandlerException {
        LOGGER.debug("-->In()");
        try {
            // Two addIcon calls are made, one per format, the .icns icon first and the PNG second.
            addIconToResponse(response, "/CMISVolumeIcon.icns", MimeType.IMAGE_X_APPLE_ICONS, -1, -1);
            addIconToResponse(response, "/CMISVolumeIcon.png", MimeType.IMAGE_PNG, 256, 256);
        } finally {
            // Runs in finally, so the exit is logged even when adding an icon throws.
            LOGGER.debug("-->Out()");
        }
    }

    private void addIconToResponse(GetVolumeIconsResponse response, String resource, MimeType mimeType,
            int width, int height) {
        try {
            InputStream stream = getClass().getResourceAsStream(resource);
            if (stream == null) {
                // Fallback path: for example, "/CMISVolumeIcon.icns" becomes
                // "/resources/CMISVolumeIcon.icns".
                stream = getClass().getResourceAsStream("/resources" + resource);
            }
            ByteArrayOutputStream data = new ByteArrayOutputStream(300);
            byte[] content = new byte[64 * 1024];
            int read = 0;
            try {
                // read returns -1 at end of stream; only the first read bytes of each chunk are
                // valid, so only those are copied.
                while ((read = stream.read(content)) != -1) {
                    data.write(content, 0, read);
                }
            } finally {
                // The stream is closed even when a read throws; an IOException from close also
                // lands in the catch below and drops the icon.
                stream.close();
            }
            // ByteBuffer.wrap does not copy, so the icon shares the array returned by toByteArray.
            Icon icon = new com.adobe.drive.model.property.Icon(width, height, mimeType,
                    ByteBuffer.wrap(data.toByteArray()));
            response.addIcon(icon);
        } catch (IOException e) {
            // ignore
        }
    }
}
