package com.adobe.versioncue.webdav.mgr;

import com.adobe.versioncue.controller.asset.api.ILockController;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IAdaptable;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.logging.ILog;
import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.core.utils.uri.URI;
import com.adobe.versioncue.model.IModelObject;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IFileItem;
import com.adobe.versioncue.model.lock.ILock;
import com.adobe.versioncue.webapp.IUserAgent;
import com.adobe.versioncue.webdav.exception.WebDavErrorResponse;
import com.adobe.versioncue.webdav.exception.WebDavException;
import com.adobe.versioncue.webdav.property.ActiveLock;
import com.adobe.versioncue.webdav.property.Lockdiscovery;
import com.adobe.versioncue.webdav.property.Multistatus;
import com.adobe.versioncue.webdav.property.PropertyCollection;
import com.adobe.versioncue.webdav.property.ResponseProperty;
import com.adobe.versioncue.webdav.protocol.IWebDAVResponse;
import com.adobe.versioncue.webdav.protocol.Response;
import com.adobe.versioncue.webdav.protocol.WebDavComponent;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Handles WebDAV LOCK. The target may be a path with no asset yet, as long as its parent exists.
 * In that case the lock controller receives a URI instead of an asset.
 */
public class Lock extends BaseMethod {

    /**
     * Implements the LOCK for a resource in the file system.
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
     * @return object of type Response holding the response for the LOCK method
     * @exception Exception
     *                Error if this LOCK can not be processed
     */
    @Override
    public IWebDAVResponse execute(IProcessContext context,
            Path basePath, Path resource, Map header, Map parameter,
            InputStream data) throws Exception {
        // errorcode and -message to be returned with this response
        Response res = null;

        // asset for the resource
        IFileItem lockAsset = null;

        // check that the path is not too long
        validatePathSegmentCount(context, resource);

        // check if parent exists,
        // don't have to check if current asset does exist already, lock creates one !!!
        IFileItem parent = super.getFileItem(context, resource.removeLastSegment());
        // A missing parent is reported as 404 here. A controller status 436 later maps to 409
        // instead.
        if (parent == null) {
            // LOCK on non existing asset (assets parent is also missing)
            throw new WebDavErrorResponse(context, 404, "ERROR_PARENT_NOT_FOUND", resource);
        }

        // check if the asset already exists
        lockAsset = super.getFileItem(context, resource);
        // asset doesn't exist, get the URI of the path, the ILockController will create it
        URI lockURI = null;

        // Exactly one of lockAsset and lockURI is non-null when the controller is called.
        if (lockAsset == null) {
            lockURI = super.createURI(resource);
        }
        ActiveLock lock = getActiveLocktoken(context, header, data);
        // A lock scope value of 1 is refused with 412 before the controller is involved. A missing
        // scope is passed on as 0.
        if( ( lock.getLockScope() != null ) && ( lock.getLockScope().getLockscope() == 1) ) {
            return new Response( 412 );
        }

        ILockController lockCtl = WebDavComponent.getLockFunctionController();
        try {
            // The fallback timeout 86400000 ms is 24 × 60 × 60 × 1000, one day. Controller
            // failures arrive as BauhausException and become HTTP responses below, while other
            // exceptions propagate out of execute.
            ILock lockResult = lockCtl.lock(context, super.NULLPROGRESS,
                lockAsset, lockURI,
                lock.getLockToken(),
                lock.getDepth(),
                lock.getLockScope() != null?(int)lock.getLockScope().getLockscope():0,
                lock.getTimeout() != null ? lock.getTimeout().longValue() : 86400000L,
                lock.getOwner(),
                false);
            // The response describes the lock now held by the asset the controller returns, which
            // may have been created by this call.
            res = buildResponse(context, lockResult.getAsset());

        } catch (BauhausException e) {
            // The depth used here is read again from the header, not taken from the parsed lock.
            res = buildResponse(context, e.getStatus(), lockAsset, basePath, getDepth(header));
        }
        return res;
    }

    /**
     * Returns the HTTP method name.
     * 
     * @return The HTTP method name
     */
    @Override
    public String getHttpMethod() {
        return "LOCK";
    }

    /**
     * Generates the response for a successful lock, holding the lock discovery
     * of the asset and its lock token.
     * 
     * @param context
     *            The process context
     * @param asset
     *            The locked asset
     * @return The response for this method
     */
    private Response buildResponse(IProcessContext context, IAsset asset) {
        try {
            Response result = null;
            // generate ActiveLock from Lock
            Lockdiscovery ld = new Lockdiscovery();
            // Lock discovery holds exactly one active lock, built from the asset's current lock.
            ld.addActiveLock(new ActiveLock(asset.getLock()));
            PropertyCollection propColl = new PropertyCollection();
            propColl.addProperty(ld);
            IUserAgent userAgent = (IUserAgent) context.getAttribute(IUserAgent.class);
            byte[] content = buildXMLFromObject(propColl, userAgent);
            result = new Response(200);

            // set header for result !!!
            Map respHeader = new HashMap();
            respHeader.put("content-type", "text/xml; charset=\"utf-8\"");
            // need to set lock-token
            respHeader.put("lock-token", "<opaquelocktoken:" + ((IAsset)asset).getLock().getIdent() + ">");
            result.setHeader(respHeader);
            if (content != null) {
                result.setContentLength(content.length);
                result.setContent(new ByteArrayInputStream(content));
            }
        
            return result;
        }catch( ModelException e ) {
            // A model error while reading the lock yields a 500 with an empty body instead of
            // propagating.
            ILog log = WebDavComponent.getInstance().getLog();
            log.error( this, "Caught ModelException.", e );
            Response res = new Response( 500 );
            res.setContentLength( 0 );
            return res;
        }
    }


    /**
     * Generates the response for a failed lock. A '0' depth or a non container asset
     * gets a plain error response, otherwise a multistatus response is built.
     * 
     * @param context
     *            The process context
     * @param status
     *            The status to get the return messages, status and code from
     * @param asset
     *            The asset to get the status of or null if the status should be taken from the subStatus 
     * @param basePath
     *            The base Path
     * @param depth
     *            The request's depth 
     * @return The response for this method
     */
    private Response buildResponse(IProcessContext context, IStatus status, IAsset asset, Path basePath, int depth) {
        try {
            // Only the first child status decides the response, so the status must carry at least
            // one child.
            IStatus ls = status.getChildren()[0];
            Response result = null;
            int errCode = -1;
            switch (ls.getCode()) {
                case 436:
                    result = new Response(409, "ERROR_PARENT_NOT_FOUND");
                    return result;

                // Cases fall through on purpose. errCode is set only while still -1, so 1200
                // yields 412 and 465, 1205, 1210 and 1215 yield 423, and all share the body under
                // case 1215.
                case 1200:
                    errCode = errCode == -1 ? 412 : errCode;
                case 465:
                    errCode = errCode == -1 ? 423 : errCode;
                case 1205:
                    errCode = errCode == -1 ? 423 : errCode;
                case 1210:
                    errCode = errCode == -1 ? 423 : errCode;
                case 1215:
                    errCode = errCode == -1 ? 423 : errCode;
                    IAsset errAsset = null;
                    // The blocking asset is taken from the payload's adapter. It stays null when
                    // the payload is not adaptable.
                    if ((ls.getPayload() != null) && ls.getPayload() instanceof IAdaptable) {
                        errAsset = (IAsset)((IAdaptable)ls.getPayload()).getAdapter(IModelObject.class);
                    }
                    errCode = errCode == -1 ? 423 : errCode;
                    // A non-container asset or a depth of 0 gets a plain status. Otherwise a 207
                    // multistatus names the asset that blocked the lock.
                    if ((asset!=null) && ((!asset.isContainer()) || (depth==0))) {
                        result = new Response(errCode, getHTTPStatus(errCode));
                    } else {
                        Multistatus multi = new Multistatus();
                        ResponseProperty respProp = new ResponseProperty();
                        respProp.setHref(super.convertAssetToHref(basePath, errAsset));
                        respProp.setStatus(super.getHTTPStatus(errCode));
                        respProp.setResponsedescription(ls.getMessage());
                        multi.addToResponseList(respProp);
                        IUserAgent userAgent = (IUserAgent) context.getAttribute(IUserAgent.class);
                        byte[] content = buildXMLFromObject(multi, userAgent);
                        result = new Response(207);
                        // set header for result
                        Map respHeader = new HashMap();
                        respHeader.put("content-type", "text/xml; charset=\"utf-8\"");
                        result.setHeader(respHeader);
                        if (content != null) {
                            result.setContentLength(content.length);
                            result.setContent(new ByteArrayInputStream(content));
                        }
                    }
                    break;

                case 200:
                    // Uses the top-level status message, unlike the other cases, which use the
                    // first child's.
                    result = new Response( 403, status.getMessage() );
                    break;

                case 99:
                    result = new Response( 500, ls.getMessage() );
                    break;

                default:
                    result = new Response( 500, "statuscode not switched: " + ls.getCode() + "Message : " +  ls.getMessage() );
                    break;
            }
                
            return result;
        }catch( ModelException e ) {
            ILog log = WebDavComponent.getInstance().getLog();
            log.error( this, "Caught ModelException.", e );
            Response res = new Response( 500 );
            res.setContentLength( 0 );
            return res;
        }
    }


    /**
     * Builds the ActiveLock for this request from the request body and headers.
     * 
     * @param context
     *            The process context
     * @param header
     *            The header values for this HTTP method
     * @param data
     *            The datastream holding the lock info
     * @exception WebDavException
     *                Error if the data stream is not correct or not readable
     * @return The ActiveLock
     */
    private ActiveLock getActiveLocktoken(IProcessContext context, Map header, InputStream data)
        throws WebDavException {
        ActiveLock result = null;
        String contentLength=(String) header.get("content-length");
        // The body is parsed only for a positive Content-Length, and a missing or zero length
        // gives a lock with default properties. A non-numeric value throws NumberFormatException.
        if (( contentLength != null) && (Long.valueOf(contentLength) > 0)) {
            // get Activelock from content 
            result = super.parseLockContent(context, data);
        } else {
            // get Activelock object with default properties
            result = new ActiveLock();

        }
        int depth = getDepth(header);
        // Depth is narrowed to short to fit ActiveLock.
        result.setDepth((short) depth);
        Integer timeout = getTimeOut(header);
        // default timeout is one day
        result.setTimeout(timeout!=null?new Long(timeout.longValue()):new Long(86400000L));
        // The If header token, reduced to its UUID, goes to the controller, so a request naming an
        // existing lock carries that lock's ident.
        String locktoken = getUUIDFromLocktoken(getLocktokenFromIfHeader(header));
        result.setLockToken(locktoken);
        return result;
    }

        
}
