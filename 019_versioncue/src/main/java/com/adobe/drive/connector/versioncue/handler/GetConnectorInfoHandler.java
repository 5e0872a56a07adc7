package com.adobe.drive.connector.versioncue.handler;

import com.adobe.drive.connector.api.exception.RemoteHandlerException;
import com.adobe.drive.connector.api.handler.IGetConnectorInfoHandler;
import com.adobe.drive.connector.api.request.GetConnectorInfoRequest;
import com.adobe.drive.connector.api.response.GetConnectorInfoResponse;
import com.adobe.drive.connector.versioncue.VersionCueHandlerFactory;
import com.adobe.drive.connector.versioncue.helper.LocaleUtilities;
import com.adobe.drive.core.progress.IProgressMonitor;
import com.adobe.drive.model.property.Icon;
import com.adobe.drive.model.property.MimeType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Provides information about the connector, including its icon and description.
 */
public class GetConnectorInfoHandler implements IGetConnectorInfoHandler {
	
    /**
     * The factory object
     */
    private final VersionCueHandlerFactory factory;
    
    /**
     * The connectors name
     */
    static private String NAME = "Version Cue";
    
    /**
     * The connectors brand name
     */
    static private String BRAND_NAME = "Adobe&#0174; Version Cue";

	/**
	 * Create a new GetConnectorInfoHandler object for the specified factory.
	 *
	 * @param factory
	 *            the factory
	 */
	public GetConnectorInfoHandler(VersionCueHandlerFactory factory) {
		super();
		this.factory = factory;
	}

	/**
	 * @see RemoteHandler#execute(IProgressMonitor, RemoteRequest, RemoteResponse)
	 */
	public void execute(IProgressMonitor monitor, GetConnectorInfoRequest request, GetConnectorInfoResponse response)
			throws RemoteHandlerException {
		String locale = request.getLocale();
		
		LocaleUtilities localeUtilities = new LocaleUtilities(locale);

		response.setName(NAME);
		// The brand string is passed on with its character reference unresolved.
		response.setBrand(BRAND_NAME);		
		response.setDescription(localeUtilities.getValue("Description"));
		
		// Width and height are declared by the caller, not read from the image data.
		Icon icon = getIcon("/BridgeVolumeIcon.png", MimeType.IMAGE_PNG, 256, 256);
        
        response.setIcon(icon);
	}
	
    /**
     * Read in an image icon file
     * 
     * @param resource
     *            the resource path of the icon file
     * @param mimeType
     *            the mime type of the icon
     * @param width
     *            the width of the icon
     * @param height
     *            the height of the icon
     * @return the icon buffer
     */
    private Icon getIcon(String resource, MimeType mimeType, int width, int height) {
        // The path is absolute, so lookup starts at the classpath root; the "/resources" prefix is
        // tried only when that fails.
        InputStream stream = this.getClass().getResourceAsStream(resource);
        if (stream == null) {
        	// Fall back to the resources folder
        	stream = this.getClass().getResourceAsStream("/resources"+resource);
        }
        // Starts with 300 bytes and grows as needed; each read takes up to 64 KiB.
        ByteArrayOutputStream data = new ByteArrayOutputStream(300);
        byte[] content = new byte[65536];
        int read = 0;
        try {
        	while ((read = stream.read(content)) != -1) {
        		data.write(content, 0, read);
        	}
		} catch (IOException e) {
			// A read failure yields a null icon, which execute sets on the response unchanged.
			return null;
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					// ignore close failure
				}
			}
		}

        return new Icon(width, height, mimeType, ByteBuffer.wrap(data.toByteArray()));
    }
}
