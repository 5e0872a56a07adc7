package com.adobe.versioncue.webdav.mgr;

import com.adobe.versioncue.controller.asset.api.IAssetController;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.logging.ILog;
import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IFileContainer;
import com.adobe.versioncue.model.asset.IFileItem;
import com.adobe.versioncue.webapp.IUserAgent;
import com.adobe.versioncue.webdav.property.Multistatus;
import com.adobe.versioncue.webdav.property.ResponseProperty;
import com.adobe.versioncue.webdav.protocol.IWebDAVResponse;
import com.adobe.versioncue.webdav.protocol.Response;
import com.adobe.versioncue.webdav.protocol.WebDavComponent;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Map;

/**
 * Implements the WebDAV COPY method.
 */
public class Copy extends BaseMethod
{
    /**
     * Copies the resource to the destination given in the header.
     * @throws Exception any occuring exception.
     */
    public IWebDAVResponse execute(IProcessContext aCtx,
                                   Path            aServletName,
                                   Path            aPathInfo,
                                   Map             aHdrMap,
                                   Map             aParamMap,
                                   InputStream     aInStream) throws Exception
    {
        Response    res          = null;
        IFileItem            src          = null;
        IFileContainer                  dest         = null;
        String              destNewName  = null;
        IFileItem            destItem     = null;

        // The Destination header is resolved against the servlet name.
        Path destPath = getDestinationPath(aHdrMap, aServletName);

        // All path checks run before any model lookup. The request path is passed as the message
        // parameter.
        validatePathNotNull(aCtx, destPath, aPathInfo.toString());

        validatePathSegmentCount(aCtx, aPathInfo);

        validatePathSegmentCount(aCtx, destPath);

        // This is null when the If header carries no lock token.
        String locktoken = getUUIDFromLocktoken( getLocktokenFromIfHeader(aHdrMap) );

        try
        {
            // The checks run in this order: 404 for a missing source or parent, 403 for the same
            // id, 412 for an existing destination without overwrite, 423 for a locked source, and
            // 423 for a locked destination without a matching token.
            src    = getFileItem(aCtx, aPathInfo);

            destNewName    = destPath.lastSegment();

            dest    = getParentFileItem(aCtx, destPath);

            // This is null when nothing exists at the destination. That decides between 201 and
            // 204 below.
            destItem  = getFileItem(aCtx, destPath);

            // the source and the destination parent must exist
            if ( (src == null) || (dest == null) )
                return new Response(404);

            // on copy src and dest can't have the same id
            if ( (destItem != null) && src.getId().equals(destItem.getId()) )
                return new Response(403);

            // check overwrite
            if ( ! isOverwriteSet(aHdrMap) )
            {
                // return an error if overwrite not set and dest exists
                if ( destItem != null )
                    return new Response(412);
            }

            // test if source locked
            if ( src.getLock() != null)
                return new Response(423);

            // if destItem exits and locked and locktoken not set
            if ( destItem != null && destItem.getLock() != null)
            {
                // if the lock token and dest lock not equal return locked
                if( locktoken == null || ! locktoken.equals( destItem.getLock().getIdent() ))
                    return new Response(423);
            }
        }
        catch ( ModelException me )
        {
            // ModelException is passed to the caller unchanged.
            throw me;
        }

        // do the copy
        IAssetController controller = WebDavComponent.getCoreController();

        // This is read from a context attribute keyed by the interface name. It is only used to
        // build the XML error body.
        IUserAgent userAgent = (IUserAgent)aCtx.getAttribute(IUserAgent.class.getName());

        try
        {
            // The token goes in as a one-element array only when present. The overwrite flag is
            // read from the headers again.
            controller.copy(aCtx,
                            NULLPROGRESS,
                            src,
                            (String[])null,
                            dest,
                            destNewName,
                            (locktoken != null) ? new String [] { locktoken } : null,
                            isOverwriteSet(aHdrMap));

            // 201 means the destination did not exist before the copy, and 204 means it was
            // replaced.
            res = new Response( (destItem == null) ? 201 : 204);
        }
        catch ( BauhausException be)
        {
            IStatus status = be.getStatus();

            // Codes are matched on the status that getSubStatus returns, not the top-level one.
            status = getSubStatus(status);

            switch (status.getCode())
            {
                // locked and permission states
                case 440 :
                case 445 :
                case 200 :
                case 1401 :
                case 453 :
                    // All five codes above become 403, carrying the status message.
                    res = new Response(403, status.getMessage());
                    break;

                // special colection status
                case 460 :
                case 465 :
                case 4 :
                    // the collection status can find in multiStatus response
                    res = generateErrorResponse(status, aServletName, userAgent);
                    break;

                default :
                    // Any other code becomes 500, with the code and message in the text.
                    res = new Response(500, "statuscode not switched: " + status.getCode() + "Message : " + status.getMessage());
                    break;
            }
        }
        return res;
    }

    /**
     * Method to generate visible Reponses.
     * @param status status to generate response from.
     * @param aServletName base path used to build the href.
     * @param userAgent user agent to build xml header
     * @return response generate response to print locked reasons and other errors.
     */
    private Response generateErrorResponse(IStatus status, Path aServletName, IUserAgent userAgent)
    {
        try
        {
            Multistatus multi = new Multistatus();
            ResponseProperty respProp = new ResponseProperty();

            IFileItem currItem = (IFileItem)WebDavComponent.getCoreController().getFirstAssetsFromStatus(status);

            // This only fires when assertions are enabled.
            assert currItem != null : "currItem != null";

            respProp.setHref(convertAssetToHref(aServletName, currItem));

            String statusResp = "";

            // The codes map as 4 to 409, 460 to 412 and 465 to 423. This method is only reached
            // with these three codes, so the default branch is not hit from execute.
            switch (status.getCode() )
            {
                case 4 :
                    statusResp = getHTTPStatus(409);
                    break;
                case 460 :
                    statusResp = getHTTPStatus(412);
                    break;
                case 465 :
                    statusResp = getHTTPStatus(423);
                    break;
                default : statusResp = "unknown ErrorCode : " + status.getCode();
            }

            respProp.setStatus(statusResp);

            String respDesc = status.getMessage();

            // The description falls back to the exception message. If both are null, it is left
            // out.
            if (respDesc == null)
            {
                Throwable ta = status.getException();
                if (ta != null)
                {
                    respDesc = ta.getMessage();
                }
            }
            if ( respDesc != null)
            {
                respProp.setResponsedescription(respDesc);
            }

            multi.addToResponseList(respProp);

            byte[] content = buildXMLFromObject(multi, userAgent);

            Response res = new Response();
            // set webdav multistatus code
            res = new Response(207);
            // The length is the byte count of the UTF-8 XML, matching the charset in the content
            // type.
            res.setContentLength(content.length);
            res.setContent(new ByteArrayInputStream(content));
            res.setContentType("text/xml; charset=\"utf-8\"");

            return res;
        }
        catch ( ModelException me)
        {
            // A ModelException while building the body gives an empty 500 instead of propagating.
            ILog log = WebDavComponent.getInstance().getLog();
            log.error(this, "Caught ModelException.", me );
            Response response = new Response(500);
            response.setContentLength(0);

            return response;
        }
    }

    /**
     * Returns the name of the http method.
     */
    public String getHttpMethod()
    {
        return "COPY";
    }
}
