/*
 * Fills a connector-info response with a localized name, brand and description, then attaches two
 * icons read from classpath resources. All three text values are looked up under the "Connection"
 * group for the request's locale. The LocaleUtilities instance is rebuilt on every execute call
 * and stored in a field of the handler. Each icon is loaded by addIconToResponse, which drops that
 * icon when reading it raises an IOException.
 */
package com.adobe.drive.connector.cmis.handler;

import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.handler.IGetConnectorInfoHandler;
import com.adobe.drive.connector.api.request.GetConnectorInfoRequest;
import com.adobe.drive.connector.api.response.GetConnectorInfoResponse;
import com.adobe.drive.connector.cmis.HandlerFactory;
import com.adobe.drive.connector.cmis.helper.LocaleUtilities;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.model.property.Icon;
import com.adobe.drive.model.property.MimeType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class GetConnectorInfoHandler extends Handler implements IGetConnectorInfoHandler {
    private static final Logger LOGGER = Logger.getLogger(GetConnectorInfoHandler.class);
    /**
     * Holds the utilities built for the locale of the most recent execute call; nothing reads it
     * outside that call.
     */
    private LocaleUtilities localeUtilities = null;
    /**
     * Group key shared by all three lookups; the next three constants are the entry keys looked up
     * within it.
     */
    private static final String CMIS_CONNECT = "Connection";
    private static final String CMIS_NAME = "Name";
    private static final String CMIS_BRAND = "Brand";
    private static final String CMIS_DESCRIPTION = "Description";

    public GetConnectorInfoHandler(HandlerFactory factory) {
        super(factory);
    }

    @Override
    public void execute(IProgressMonitor monitor, GetConnectorInfoRequest request,
            GetConnectorInfoResponse response) throws RemoteHandlerException {
        LOGGER.debug("-->In()");
        try {
            String locale = request.getLocale();
            // A fresh LocaleUtilities is built per request, so a different locale on the next call
            // takes effect at once.
            localeUtilities = new LocaleUtilities(locale);

            String nameValue = localeUtilities.getValue(CMIS_CONNECT, CMIS_NAME);
            response.setName(nameValue);

            String brandValue = localeUtilities.getValue(CMIS_CONNECT, CMIS_BRAND);
            response.setBrand(brandValue);

            String descriptionValue = localeUtilities.getValue(CMIS_CONNECT, CMIS_DESCRIPTION);
            response.setDescription(descriptionValue);

            // The .icns icon is added first and the 256x256 PNG second; both go through
            // response.setIcon.
            addIconToResponse(response, "/CMISVolumeIcon.icns", MimeType.IMAGE_X_APPLE_ICONS, -1, -1);
            addIconToResponse(response, "/CMISVolumeIcon.png", MimeType.IMAGE_PNG, 256, 256);
        } finally {
            // Runs in finally, so the exit is logged even when a lookup or setter throws.
            LOGGER.debug("-->Out()");
        }
    }

    /**
     * Reads the whole classpath resource into memory and wraps it in an Icon with the given size
     * and MIME type.
     */
    private void addIconToResponse(GetConnectorInfoResponse response, String resource, MimeType mimeType,
            int width, int height) {
        // An IOException anywhere below, from reading or closing the stream, skips this icon and
        // leaves the response as it was.
        try {
            InputStream stream = getClass().getResourceAsStream(resource);
            if (stream == null) {
                // Fallback path: for example, "/CMISVolumeIcon.png" becomes
                // "/resources/CMISVolumeIcon.png".
                stream = getClass().getResourceAsStream("/resources" + resource);
            }
            // The output buffer starts at 300 bytes and grows as chunks arrive; each read fills at
            // most 64 KiB of the scratch array.
            ByteArrayOutputStream data = new ByteArrayOutputStream(300);
            byte[] content = new byte[64 * 1024];
            int read = 0;
            // try-with-resources closes the stream even when a read throws.
            try (InputStream in = stream) {
                // read returns -1 at end of stream; only the first read bytes of each chunk are
                // valid, so only those are copied.
                while ((read = in.read(content)) != -1) {
                    data.write(content, 0, read);
                }
            }
            // ByteBuffer.wrap does not copy, so the icon shares the array returned by toByteArray.
            Icon icon = new com.adobe.drive.model.property.Icon(width, height, mimeType,
                    ByteBuffer.wrap(data.toByteArray()));
            response.setIcon(icon);
        } catch (IOException e) {
            // ignore
        }
    }
}
