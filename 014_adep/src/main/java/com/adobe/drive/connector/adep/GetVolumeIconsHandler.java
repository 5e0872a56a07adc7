package com.adobe.drive.connector.adep;

import com.adobe.csi.core.logging.Level;
import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.connector.adep.cqdam.CqDamService;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.handler.IGetVolumeIconsHandler;
import com.adobe.drive.connector.api.request.GetVolumeIconsRequest;
import com.adobe.drive.connector.api.response.GetVolumeIconsResponse;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.model.property.Icon;
import com.adobe.drive.model.property.MimeType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import org.apache.commons.io.IOUtils;

/**
 * Handler for getting icons of a volume
 */
public class GetVolumeIconsHandler extends BaseHandler implements IGetVolumeIconsHandler {

    static final Logger log = Logger.getLogger(GetVolumeIconsHandler.class);

    public GetVolumeIconsHandler(CqDamService cqDamService) {
        super(cqDamService);
    }

    /**
     * Executes this handler, using GetVolumeIconsRequest and GetVolumeIconsResponse to return requested data
     * 
     * @param monitor
     *            - progress monitor
     * @param request
     *            - the GetVolumeIconsRequest containing input data (no data is actually used in this implementation)
     * @param response
     *            - the GetVolumeIconsResponse to fill with response data
     */
    public void execute(IProgressMonitor monitor, GetVolumeIconsRequest request, GetVolumeIconsResponse response)
            throws RemoteHandlerException {
        if (log.isLogging(Level.DEBUG))
            log.debug("execute with: " + cqDamService);
        try {
            // create an icns in memory
            ByteBuffer buffer = getResource("ADEPVolumeIcon.icns", getClass());
            // The icns resource is declared as 512x512 and the PNG as 256x256. The sizes are not
            // read from the files.
            Icon icon = new Icon(512, 512, MimeType.IMAGE_X_APPLE_ICONS, buffer);
            response.addIcon(icon);
            // create a 256 PNG
            Icon iconPng = new Icon(256, 256, MimeType.IMAGE_PNG, getResource("ADEPVolumeIcon.png",
                    getClass()));
            response.addIcon(iconPng);
        } catch (IOException e) {
            log.debug(e.getMessage(), e);
        }
    }

    /**
     * Reads a classpath resource fully into memory, trying the classpath root first and then
     * "/resources/". The returned buffer wraps the whole byte array, with position 0 and limit
     * equal to its length.
     */
    private static ByteBuffer getResource(String resourceName, Class<?> clazz) throws IOException {
        InputStream stream = clazz.getResourceAsStream('/' + resourceName);
        if (stream == null)
            stream = clazz.getResourceAsStream("/resources/" + resourceName);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        IOUtils.copy(stream, baos);
        // Errors while closing are ignored. The bytes are already copied by this point.
        IOUtils.closeQuietly(stream);
        return ByteBuffer.wrap(baos.toByteArray());
    }

}
