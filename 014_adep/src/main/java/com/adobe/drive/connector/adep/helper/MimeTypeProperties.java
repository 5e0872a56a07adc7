package com.adobe.drive.connector.adep.helper;

import java.io.IOException;
import java.io.Reader;
import java.util.Properties;

/**
 * File-name extensions (without the dot) mapped to MIME types, read in properties format.
 */
public class MimeTypeProperties {

	static final String DEFAULT_MIME_TYPE = "application/octet-stream";

	private final Properties types = new Properties();

	public void load(Reader reader) throws IOException {
		types.load(reader);
	}

	/**
	 * The type of the part after the last dot, case-insensitively; the default type when that is
	 * unknown.
	 */
	public String getMimeType(String fileName) {
		final int dot = fileName.lastIndexOf('.');
		final String type = dot >= 0 ? types.getProperty(fileName.substring(dot + 1).toLowerCase()) : null;
		return type != null ? type : DEFAULT_MIME_TYPE;
	}

	public boolean containsMimeType(String mimeType) {
		return types.containsValue(mimeType);
	}

	public boolean containsExtension(String extension) {
		return types.containsKey(extension.toLowerCase());
	}
}
