package com.adobe.drive.connector.adep.helper;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

import com.adobe.csi.core.logging.Logger;

/**
 * The connector's MIME types by file extension, from the classpath resource
 * /resources/mimetypes.properties.
 */
public class MimeTypeHelper {

	static final Logger log = Logger.getLogger(MimeTypeHelper.class);

	private static final String MIME_TYPES_FILE = "/resources/mimetypes.properties";

	private static final String CAMERA_RAW_PREFIX = "image/x-";

	private static final MimeTypeProperties mimeTypes = new MimeTypeProperties();

	static {
		try {
			final Reader reader = new InputStreamReader(MimeTypeHelper.class.getResourceAsStream(MIME_TYPES_FILE), "UTF-8");
			try {
				mimeTypes.load(reader);
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			log.error(e.getMessage(), e);
		}
	}

	private MimeTypeHelper() {
	}

	/**
	 * Returns the very constant "application/octet-stream" for an unknown extension.
	 */
	public static String getMimeType(String name) {
		return mimeTypes.getMimeType(name);
	}

	public static boolean containsExtension(String extension) {
		return mimeTypes.containsExtension(extension);
	}

	/**
	 * Camera raw formats are listed with "image/x-" types.
	 */
	public static boolean isCameraMimeType(String mimeType) {
		return mimeType != null && mimeType.startsWith(CAMERA_RAW_PREFIX) && mimeTypes.containsMimeType(mimeType);
	}
}
