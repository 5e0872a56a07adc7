/*
 * Read-only view of a handler's result: status, headers, body stream, length and type.
 */
package com.adobe.versioncue.webdav.protocol;

import java.io.InputStream;
import java.util.Map;

public interface IWebDAVResponse {

    InputStream getContent();
    Map getHeader();
    int getHTTPErrorCode();
    long getContentLength();
    String getContentType();

}
