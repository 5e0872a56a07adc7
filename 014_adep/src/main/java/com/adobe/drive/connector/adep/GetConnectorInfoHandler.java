/*
 * Describes the connector to the client with a localized name, brand and description from
 * CqDamService's label bundle for the request locale. It also supplies two volume icons, an Apple
 * icns at 512 by 512 and a PNG at 256 by 256, which getResource loads from the classpath.
 */
package com.adobe.drive.connector.adep;

import com.adobe.csi.core.logging.Level;
import com.adobe.csi.core.logging.Logger;
import com.adobe.drive.connector.adep.cqdam.CqDamService;
import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.handler.IGetConnectorInfoHandler;
import com.adobe.drive.connector.api.request.GetConnectorInfoRequest;
import com.adobe.drive.connector.api.response.GetConnectorInfoResponse;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.model.property.Icon;
import com.adobe.drive.model.property.MimeType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ResourceBundle;

import org.apache.commons.io.IOUtils;

/**
 * GetConnectorInfo Handler
 */
public class GetConnectorInfoHandler extends BaseHandler implements IGetConnectorInfoHandler {

    /**
     * Class logger
     */
    static final Logger log = Logger.getLogger(GetConnectorInfoHandler.class);

    public GetConnectorInfoHandler(CqDamService cqDamService) {
        super(cqDamService);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void execute(IProgressMonitor monitor, GetConnectorInfoRequest request, GetConnectorInfoResponse response)
            throws RemoteHandlerException {
        if (log.isLogging(Level.DEBUG)) {
            log.debug("execute with: " + cqDamService);
        }
        String locale = request.getLocale();
        try {
            ResourceBundle labels = cqDamService.getLabels(locale);
            response.setName(labels.getString("connector.name"));
            response.setBrand(labels.getString("connector.brand"));
            response.setDescription(labels.getString("connector.description"));
            ByteBuffer buffer = getResource("ADEPVolumeIcon.icns", getClass());
            Icon icon = new Icon(512, 512, MimeType.IMAGE_X_APPLE_ICONS, buffer);
            response.setIcon(icon);
            Icon iconPng = new Icon(256, 256, MimeType.IMAGE_PNG, getResource("ADEPVolumeIcon.png", getClass()));
            response.setIcon(iconPng);
        } catch (IOException e) {
            // An icon that cannot be read is logged at debug level only; the labels already set
            // stay in the response and no error reaches the caller.
            log.debug(e.getMessage(), e);
        }
    }

    private static ByteBuffer getResource(final String resourceName, Class<?> clazz) throws IOException {
        // The resource is looked up at the classpath root first and then under /resources/. Its
        // bytes are copied fully into memory and the stream is closed, then the array is wrapped
        // by ByteBuffer.wrap, which does not copy it again.
        InputStream stream = clazz.getResourceAsStream('/' + resourceName);
        if (stream == null) {
            // fall back to the resources folder
            stream = clazz.getResourceAsStream("/resources/" + resourceName);
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        IOUtils.copy(stream, baos);
        IOUtils.closeQuietly(stream);
        return ByteBuffer.wrap(baos.toByteArray());
    }
}
