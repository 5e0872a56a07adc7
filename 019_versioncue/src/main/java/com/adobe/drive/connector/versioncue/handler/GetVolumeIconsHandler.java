/*
 * Supplies the volume icons by reading two classpath resources and adding each one to the response
 * as an Icon: a size-less Apple icon set first, then a 256 by 256 PNG.
 */
package com.adobe.drive.connector.versioncue.handler;

import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.handler.IGetVolumeIconsHandler;
import com.adobe.drive.connector.api.request.GetVolumeIconsRequest;
import com.adobe.drive.connector.api.response.GetVolumeIconsResponse;
import com.adobe.drive.connector.versioncue.VersionCueHandlerFactory;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.model.property.Icon;
import com.adobe.drive.model.property.MimeType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * GetVolumeIcons API method call.
 */
public class GetVolumeIconsHandler implements IGetVolumeIconsHandler {

	@SuppressWarnings("unused") private final VersionCueHandlerFactory factory;

    public GetVolumeIconsHandler(VersionCueHandlerFactory versionCueHandlerFactory) {
    	this.factory = versionCueHandlerFactory;
    }

    public void execute(IProgressMonitor monitor,
					    GetVolumeIconsRequest request,
					    GetVolumeIconsResponse response)
		throws RemoteHandlerException {
    	// Passing -1 for width and height leaves the size of the .icns entry unset, since that
    	// format can hold several sizes.
    	addIconToResponse(response, "/resources/VolumeIcon.icns", //$NON-NLS-1$
    			MimeType.IMAGE_X_APPLE_ICONS, -1, -1);
    	addIconToResponse(response, "/resources/BridgeVolumeIcon.png", //$NON-NLS-1$
    			MimeType.IMAGE_PNG, 256, 256);
	}

	/**
	 * Reads the whole resource into memory; if reading it raises an IOException, that icon is left
	 * out of the response and no error is reported.
	 */
	private void addIconToResponse(GetVolumeIconsResponse response,
			String resource, MimeType mimeType, int width, int height)
    {
        try {
        	InputStream stream = getClass().getResourceAsStream(resource);
        	
        	ByteArrayOutputStream data = new ByteArrayOutputStream(300);
        	// Reads in chunks of up to 64 KiB; the output buffer starts at 300 bytes and grows as
        	// needed.
        	byte[] content = new byte[65536];
        	int read = 0;
        	try {
        		while ((read = stream.read(content)) != -1) {
        			data.write(content, 0, read);
        		}
        	} finally {
        		// Closes the stream in a finally so it is released even when a read fails.
        		stream.close();
        	}
			// Wraps the collected bytes without copying them again; the mime type and size come
			// unchanged from the caller.
			Icon icon = new Icon(width, height, mimeType,
					ByteBuffer.wrap(data.toByteArray()));
			response.addIcon(icon);
		} catch (IOException e) {
		}
    }
}
