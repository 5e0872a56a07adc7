/*
 * Contract for one WebDAV request handler: execute turns the servlet mount path, resource path,
 * headers, parameters and body stream into a response, and getHttpMethod names the verb it serves.
 */
package com.adobe.versioncue.webdav.protocol;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.utils.uri.Path;

import java.io.InputStream;
import java.util.Map;

public interface IWebDAVMethod
{
    IWebDAVResponse execute( IProcessContext ctx,
                             Path webDAVServletURI, // mapping URI /webdav/*
                             Path resourceURI,
                             Map  headers,
                             Map  parameters,
                             InputStream is ) throws Exception;

    void postExecute();

    String getHttpMethod();
}
