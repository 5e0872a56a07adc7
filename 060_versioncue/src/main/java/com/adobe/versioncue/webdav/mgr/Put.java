package com.adobe.versioncue.webdav.mgr;

import com.adobe.versioncue.controller.asset.api.IAssetController;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.model.asset.IFileContainer;
import com.adobe.versioncue.model.asset.IFileItem;
import com.adobe.versioncue.webdav.exception.WebDavErrorResponse;
import com.adobe.versioncue.webdav.protocol.IWebDAVResponse;
import com.adobe.versioncue.webdav.protocol.Response;
import com.adobe.versioncue.webdav.protocol.WebDavComponent;

import java.io.InputStream;
import java.util.Map;

/**
 * The PUT functionality of the WebDAV protocol: saves the content of an existing file, or adds a
 * new file to an existing folder. The mime type follows from the file name.
 */
public class Put extends BaseMethod
{
    public IWebDAVResponse execute(IProcessContext context, Path basePath, Path resource, Map header, Map parameter, InputStream data) throws Exception
    {
        super.validatePathSegmentCount(context, resource);

        // A phantom item holds the lock a LOCK took on this path; saving content creates its file.
        IFileItem fileItem = super.getFileItem(context, resource);
        if ((fileItem != null) && fileItem.isContainer()) {
            return new Response(405);
        }
        IFileContainer parent = null;
        if (fileItem == null) {
            parent = super.getParentFileItem(context, resource);
            if (parent == null) {
                throw new WebDavErrorResponse(context, 409, "ERROR_PARENT_NOT_FOUND", resource);
            }
        }

        String locktoken = super.getUUIDFromLocktoken(super.getLocktokenFromIfHeader(header));
        String length = (String)header.get(Header.CONTENTLENGTH);
        Long size = (length != null) ? Long.valueOf(length) : null;
        String comment = WebDavComponent.getInstance().getLocMessage(context.getClientLocale(), "CHECK_IN_COMMENT");
        IAssetController controller = WebDavComponent.getCoreController();

        try {
            // Content under a lock stays checked out until UNLOCK checks it in; other content is
            // checked in at once.
            if (fileItem == null) {
                controller.addContent(context, NULLPROGRESS, parent, null, comment, createURI(resource), data, size,
                                      null, locktoken, true, false, null);
            }
            else {
                controller.saveContent(context, NULLPROGRESS, fileItem, data, size, null, locktoken, comment, false,
                                       false);
            }
            return new Response(((fileItem == null) || fileItem.isPhantom()) ? 201 : 204);
        }
        catch (BauhausException be) {
            IStatus status = getSubStatus(be.getStatus());
            switch (status.getCode()) {
                case 200:
                    return new Response(403, status.getMessage());
                case 465:
                    return new Response(423, status.getMessage());
                case 490:
                    return new Response(412, status.getMessage());
                default:
                    return new Response(500, "statuscode not switched: " + status.getCode() + "Message : " + status.getMessage());
            }
        }
    }

    public String getHttpMethod()
    {
        return "PUT";
    }
}
