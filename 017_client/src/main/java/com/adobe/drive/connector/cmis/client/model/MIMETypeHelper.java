package com.adobe.drive.connector.cmis.client.model;

import java.net.FileNameMap;
import java.net.URLConnection;

/**
 * Guesses a content type from a file name.
 */
public class MIMETypeHelper {

    private static final String DEFAULT_CONTENT_TYPE = "application/octet-stream";

    private static final FileNameMap FILE_NAME_MAP = URLConnection.getFileNameMap();

    private MIMETypeHelper() {
    }

    /**
     * @return the type known for the name's extension, application/octet-stream otherwise
     */
    public static String getContentType(String fileName) {
        final String type = fileName != null ? FILE_NAME_MAP.getContentTypeFor(fileName) : null;
        return type != null ? type : DEFAULT_CONTENT_TYPE;
    }
}
