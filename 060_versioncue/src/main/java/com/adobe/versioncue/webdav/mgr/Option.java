package com.adobe.versioncue.webdav.mgr;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.boot.component.ComponentManagerFactory;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.webdav.protocol.IWebDAVMethod;
import com.adobe.versioncue.webdav.protocol.IWebDAVResponse;
import com.adobe.versioncue.webdav.protocol.Response;

import java.io.InputStream;
import java.util.Hashtable;
import java.util.Map;

/**
 * Answers OPTIONS by listing every registered IWebDAVMethod extension through its getHttpMethod
 * name.
 */
public class Option extends BaseMethod {

    
    /**
     * Implements the options for a resource in the file system.
     *
     *
     * @param context
     *            The process context
     * @param basePath
     *            The base Path
     * @param resource
     *            The path of the resource for this HTTP method
     * @param header
     *            The header values for this HTTP method
     * @param parameter
     *            The parameter values for this HTTP method
     * @param data
     *            The data for this HTTP method
     * @return object of type Response listing the supported methods
     * @exception Exception
     *                Error if this Options can not be processed
     */
    public IWebDAVResponse execute(IProcessContext context,
    		Path basePath, Path resource, 
        Map header, Map parameter, InputStream data) throws Exception {
        Response res = null;
        Object[] clients;
        try {
            clients =
                ComponentManagerFactory.getInstance().getExtensions(IWebDAVMethod.class);
        } catch (ComponentException e) {
            throw e;
        }
        StringBuffer methods=new StringBuffer();
        if (clients != null) {
            // Names are joined with ", " and no trailing separator. With no extensions found, the
            // Allow header is empty.
            for (int i = 0; i <clients.length; i++) {
                methods.append(((IWebDAVMethod)clients[i]).getHttpMethod());
                if (i<clients.length-1) {
                    methods.append(", ");
                }
            }
        }
        
        // set headers for response
        Map respHeader = new Hashtable();
        respHeader.put("Allow", methods.toString());
        respHeader.put("MS-Author-Via", "DAV");
        // Advertises WebDAV compliance classes 1 and 2. Class 2 covers locking, which Lock
        // implements.
        respHeader.put("DAV","1,2");
        respHeader.put("Content-Type","text/html");
        // Reports the server's os.name system property to the client.
        respHeader.put("X-ServerPlatform",System.getProperty("os.name"));
        res = new Response();
        res.setHeader(respHeader);
        res.setHTTPErrorCode(200);
        return res;
    }

    /**
    * Returns the HTTP method name.
    * 
    * @return The HTTP method name
     */
    public String getHttpMethod() {
        return "OPTIONS";
    }
    
}
