/*
 * Handles a WebDAV MKCOL by creating a folder, named by the last path segment, inside its parent
 * folder. An item already at the path gets 405, and a missing parent gets a 409 error. The lock
 * token from the If header is passed to the controller. Success returns 201, and controller
 * failures are mapped by their sub-status code.
 */
package com.adobe.versioncue.webdav.mgr;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.model.asset.IFileContainer;
import com.adobe.versioncue.webdav.exception.WebDavErrorResponse;
import com.adobe.versioncue.webdav.protocol.IWebDAVResponse;
import com.adobe.versioncue.webdav.protocol.Response;
import com.adobe.versioncue.webdav.protocol.WebDavComponent;

import java.io.InputStream;
import java.util.Map;

/**
 * The MKCOL functionality of the WebDAV protocol: creates a folder in an existing folder of a
 * project.
 */
public class Mkcol extends BaseMethod
{
    public IWebDAVResponse execute(IProcessContext context, Path basePath, Path resource, Map header, Map parameter, InputStream data) throws Exception
    {
        super.validatePathSegmentCount(context, resource);

        // an existing resource is not created again
        if (super.getFileItem(context, resource) != null) {
            return new Response(405);
        }
        IFileContainer parent = super.getParentFileItem(context, resource);
        if (parent == null) {
            throw new WebDavErrorResponse(context, 409, "ERROR_PARENT_NOT_FOUND", resource);
        }

        String locktoken = super.getUUIDFromLocktoken(super.getLocktokenFromIfHeader(header));
        try {
            // The new folder takes its name from the last segment, e.g. the path /proj/a/new
            // creates new in /proj/a.
            WebDavComponent.getCoreController().createFileContainer(context, NULLPROGRESS, parent, resource.lastSegment(), locktoken);
            return new Response(201);
        }
        catch (BauhausException be) {
            IStatus status = getSubStatus(be.getStatus());
            switch (status.getCode()) {
                // Sub-status 200 is answered with 403; codes not listed get 500 with the code and
                // message in the text.
                case 200:
                    return new Response(403, status.getMessage());
                // the folder exists, e.g. as a phantom
                case 415:
                    return new Response(405, status.getMessage());
                default:
                    return new Response(500, "statuscode not switched: " + status.getCode() + "Message : " + status.getMessage());
            }
        }
    }

    public String getHttpMethod()
    {
        return "MKCOL";
    }
}
