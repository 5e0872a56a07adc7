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
 * @see BaseMethod
 */
public class Move extends BaseMethod {

    /**
     * Implements the 'Move' for a resource in the file system.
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
     * @return object of type Response holding the response for the Move method
     * @exception Exception
     *                Error if this Move can not be processed
     */
    @Override
    public IWebDAVResponse execute(IProcessContext context,
            Path basePath, Path resource, Map header, Map parameter,
            InputStream data) throws Exception 
    {
        // No sense to check the data stream
        Response res = null;
        IFileItem src = null;
        IFileContainer dest = null;

        String destNewName = null;
        IFileItem destItem = null;

        // extract dest path!
        Path destPath = getDestinationPath(header, basePath);
        // A null destination is rejected here, so destPath is non-null from this point on.
        super.validatePathNotNull( context, destPath, resource.toString() );

        // check if path is not too long!
        super.validatePathSegmentCount(context, resource);
        super.validatePathSegmentCount(context, destPath);

        // A move onto the same path is refused with 403 before any lookup.
        if( ( destPath != null ) && ( destPath.equals( resource ) ) ) {
            // moving a resource onto itself is not allowed
            return new Response( 403 );
        }

        // lock token from the If header
        String locktoken = super.getUUIDFromLocktoken(super.getLocktokenFromIfHeader( header ));

        try {
            src = super.getFileItem(context, resource);
            destNewName = destPath.lastSegment();

            // dest is the parent container of the target path. destItem is whatever currently sits
            // at the target path and may be null.
            dest = super.getParentFileItem(context, destPath);
            destItem = super.getFileItem(context, destPath);

            if (src == null) {
                // Resource Did Not Exist
                return new Response( 404 );
            }

            if( dest == null )
            {
                // container (parent) not there
                return new Response( 409 );
            }

            // Moves across projects are refused with 403.
            if( !src.getProject().equals( dest.getProject() ) ) {
                // source and destination must be in the same project
                Response resp = new Response( 403 );
                return resp;
            }

            // A deleted or phantom destination counts as absent, so only a live item blocks the
            // move when Overwrite is false.
            if( ( super.isOverwriteSet( header ) == false ) 
                    && ( destItem != null ) && ( destItem.isDeleted() == false ) && ( destItem.isPhantom() == false ) ) {
                // Resource Exists And Overwrite Set to 'false'
                return new Response( 412 );
            }

            // pre check: check src/dest for their locks
            if ((src.getLock() != null)
                    && ((locktoken == null) || (!locktoken.equals(src.getLock().getIdent())))) {

                // A locked source passes only when the If header names its lock ident.
                Response resp = new Response( 423 );
                return resp;
            }
            // A locked destination passes only when the If header names its lock ident.
            if ((destItem != null) && (destItem.getLock() != null)) {
                // pre check: the dest lock must match the given lock token
                if ( (locktoken == null) 
                        || (!locktoken.equals(destItem.getLock().getIdent()))) {
                    Response resp = new Response( 423 );
                    return resp;
                }
            }
        }catch( ModelException me ) {
            throw me;
        }

        IAssetController controller = WebDavComponent.getCoreController();
        try {
            // The token is passed as a one-element array, or as null when the If header carries
            // none.
            controller.move(context, super.NULLPROGRESS, src, 
                locktoken!=null?new String[]{locktoken}:null, 
                dest, destNewName, null, 
                super.isOverwriteSet(header), null);
            // 201 when nothing was at the destination path, otherwise 204. A deleted or phantom
            // destItem still counts as present here.
            res = new Response(((destItem == null)? 201 : 204));

        }catch( BauhausException e ) {
            // The sub-status, not the top-level status, picks the HTTP code.
            IStatus status = getSubStatus(e.getStatus());
            switch (status.getCode()) {
                //  lock handling
                case 4:
                // These codes get a 207 body naming the affected asset. generateErrorResponse maps
                // 4 to 409, 460 to 412 and 465 to 423.
                case 460:
                case 465:
                    {
                        IUserAgent userAgent = (IUserAgent) context.getAttribute(IUserAgent.class.getName());
                        res = generateErrorResponse(status, basePath, userAgent);
                    }
                    break;

                case 200:
                case 453:
                case 1401:
                    res = new Response( 403, status.getMessage() );
                    break;

                // all the others
                default:
                    res = new Response( 500, "statuscode not switched: " + status.getCode() + "Message : " +  status.getMessage() );
                    break;
            }
        } 
        return res;
    }

    /**
     * Builds a 207 multistatus with one entry for the first asset carried by the status. Codes
     * other than 4, 460 and 465 put the raw code into the status text.
     */
    private Response generateErrorResponse(IStatus status, Path basePath, IUserAgent userAgent) {
        try {
            Multistatus multi = new Multistatus();
            ResponseProperty respProp = new ResponseProperty();
            IFileItem currItem = (IFileItem)WebDavComponent.getCoreController().getFirstAssetsFromStatus(status);
            assert( currItem != null ) : "currItem != null";
            respProp.setHref(super.convertAssetToHref(basePath, currItem));
            String statusResp = "";
            switch (status.getCode()) {
                case 4:
                    {
                        statusResp = super.getHTTPStatus(409);
                        }
                    break;
                case 460:
                    {
                        statusResp = super.getHTTPStatus(412);
                        }
                    break;
                case 465:
                    {
                        statusResp = super.getHTTPStatus(423);
                        }
                    break;

                default:
                    statusResp = "unknown ErrorCode : " + status.getCode();
                    break;
            }
            respProp.setStatus(statusResp);
            String respDesc = status.getMessage();
            // Falls back to the exception's message. The description is left out when both are
            // null.
            if (respDesc == null) {
                Throwable ta = status.getException();
                if (ta != null) {
                    respDesc = ta.getMessage();
                }
            }
            if (respDesc != null) {
                respProp.setResponsedescription(respDesc);
            }
            multi.addToResponseList(respProp);
            byte[] content = buildXMLFromObject(multi, userAgent);
            Response res = new Response(207);
            res.setContentLength(content.length);
            res.setContent(new ByteArrayInputStream(content));
            res.setContentType("text/xml; charset=\"utf-8\"");
            return res;
        }catch( ModelException e ) {
            ILog log = WebDavComponent.getInstance().getLog();
            log.error( this, "Caught ModelException.", e );
            Response res = new Response( 500 );
            res.setContentLength( 0 );
            return res;
        }
    }

    /**
     * Returns the HTTP method name.
     * 
     * @return The HTTP method name
     */
    @Override
    public String getHttpMethod() {
        return "MOVE";
    }


}
