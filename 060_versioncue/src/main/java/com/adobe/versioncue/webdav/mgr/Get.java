/*
 * Answers a WebDAV GET with the content of a file version. execute validates the path and sends
 * missing, phantom and container items to the not-found check. It then picks the head, or the
 * revision named by the rev parameter when that is present. The core controller loads the content,
 * and its failures are mapped to HTTP statuses. The response carries the content stream, its size,
 * the mime type and, for the head only, an ETag header.
 */
package com.adobe.versioncue.webdav.mgr;

import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IFile;
import com.adobe.versioncue.model.asset.IFileItem;
import com.adobe.versioncue.webdav.exception.WebDavErrorResponse;
import com.adobe.versioncue.webdav.protocol.IWebDAVResponse;
import com.adobe.versioncue.webdav.protocol.Response;
import com.adobe.versioncue.webdav.protocol.WebDavComponent;
import com.adobe.versioncue.webdav.protocol.WebDavConstants;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Map;

/**
 * The GET functionality of the WebDAV protocol: the content of a file's head, or of the
 * revision named by the parameter "rev".
 */
public class Get extends BaseMethod
{
    public IWebDAVResponse execute(IProcessContext context, Path basePath, Path resource, Map header, Map parameter, InputStream data) throws Exception
    {
        super.validatePathSegmentCount(context, resource);

        IFileItem fileItem = super.getFileItem(context, resource);
        // Missing, phantom and container items are not found, as for HEAD.
        if ((fileItem == null) || (fileItem.isPhantom()) || (fileItem.isContainer())) {
            super.validateAssetNotFound(context, null, resource);
        }
        IFile file = (IFile)fileItem;

        IAssetVersion version = file.getHead();
        String rev = (String)parameter.get(WebDavConstants.Paramater.REVISION_NUMBER);
        if (rev != null) {
            int revision;
            try {
                // A non-numeric rev, e.g. rev=abc, gets 400 with the raw value as its message.
                revision = Integer.parseInt(rev);
            }
            catch (NumberFormatException e) {
                return new Response(400, rev);
            }
            // A number the file has no version for goes to the not-found check.
            if (!file.hasVersion(revision)) {
                super.validateAssetNotFound(context, null, resource);
            }
            version = file.getVersion(revision);
        }

        try {
            // The controller checks the read right on the version.
            version = WebDavComponent.getCoreController().getContent(context, NULLPROGRESS, version);
        }
        catch (BauhausException be) {
            IStatus status = getSubStatus(be.getStatus());
            // Sub-status 200 is answered with 403; every other code gets 500 with the code and
            // message in the text.
            if (status.getCode() == 200) {
                return new Response(403, status.getMessage());
            }
            return new Response(500, "statuscode not switched: " + status.getCode() + "Message : " + status.getMessage());
        }

        Response res = new Response(200);
        try {
            // If the content stream can't be opened, the error response ERROR_GET_INPUTSTREAM is
            // thrown with status 500.
            res.setContent(version.getContent());
        }
        catch (IOException e) {
            throw new WebDavErrorResponse(context, 500, "ERROR_GET_INPUTSTREAM", e.getMessage());
        }
        res.setContentLength(version.getContentSize());
        res.setContentType(version.getMimeType().getName());

        // The ETag is that of the head.
        Map respHeader = new Hashtable();
        if (rev == null) {
            super.setETagToHeader(file, respHeader);
        }
        // When a revision was requested, the header map stays empty but is still set.
        res.setHeader(respHeader);
        return res;
    }

    public String getHttpMethod()
    {
        return "GET";
    }
}
