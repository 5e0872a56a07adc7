/*
 * Handles the WebDAV DELETE request. After checking the path and that the item exists, it reads
 * the lock token from the If header, answers 423 when the lock handler reports any conflict, and
 * otherwise asks the core asset controller to delete the item, returning 204. A controller failure
 * becomes an HTTP reply chosen by the status code of the first child status; one of those codes
 * leads to generateErrorResponse, which writes a 207 multistatus body naming the affected asset.
 * ModelException is passed on to the caller.
 */
package com.adobe.versioncue.webdav.mgr;

import com.adobe.versioncue.controller.asset.api.IAssetController;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.IStatus;
import com.adobe.versioncue.core.logging.ILog;
import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.asset.IAsset;
import com.adobe.versioncue.model.asset.IFileItem;
import com.adobe.versioncue.model.internal.lock.LockHandler;
import com.adobe.versioncue.webapp.IUserAgent;
import com.adobe.versioncue.webdav.property.Multistatus;
import com.adobe.versioncue.webdav.property.ResponseProperty;
import com.adobe.versioncue.webdav.protocol.IWebDAVResponse;
import com.adobe.versioncue.webdav.protocol.Response;
import com.adobe.versioncue.webdav.protocol.WebDavComponent;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Collection;
import java.util.Map;

public class Delete extends BaseMethod {

    public IWebDAVResponse execute(IProcessContext context, Path basePath, Path resource, Map header, Map parameter,
            InputStream data) throws Exception {
        Response res = null;
        
        super.validatePathSegmentCount(context, resource);

        try {
            IFileItem file = super.getFileItem(context, resource);
            super.validateAssetNotFound(context, file, resource);
            
            // The If header token is reduced to its UUID part. When no token is present the value
            // can be null, and the delete call below then passes null instead of an array.
            String locktoken = super.getUUIDFromLocktoken(super.getLocktokenFromIfHeader(header));
            // Any conflict returns 423 before the controller is reached.
            if(hasLockConflict(file, new String[]{locktoken})){
                return new Response(423);
            }

            IAssetController controller = WebDavComponent.getCoreController();

            try{
                // With no token, null is passed rather than an array that holds null.
                controller.delete(context, NULLPROGRESS, file, (locktoken!=null)?new String[]{locktoken}:null);
                
                res = new Response(204);
            }catch(BauhausException bhe){
                IUserAgent userAgent = (IUserAgent)context.getAttribute(IUserAgent.class.getName());
                
                IStatus status = bhe.getStatus();
                // Only the first child of a composite status decides the reply; later children are
                // not examined.
                if (status.isCompositeStatus()){
                    status = status.getChildren()[0];
                }
                // Mapping: 200 gives 403 and 435 gives 404, each with the status message; 465
                // gives a 207 multistatus; any other code gives 500 naming the code.
                switch(status.getCode()){
                case 200:
                    res = new Response(403,status.getMessage());
                    break;
                case 465:
                    res = generateErrorResponse(status, basePath, userAgent);
                    break;
                case 435: 
                    res = new Response(404,status.getMessage());
                    break;
                default:    
                    // There is no space before Message, so code 7 with message x produces
                    // statuscode not switched: 7Message : x.
                    res = new Response(500, "statuscode not switched: " + status.getCode() + "Message : " + status.getMessage());
                }
            }
            return res;
        }catch(ModelException e){
            throw e;
        }        
    }

    /**
     * Converts a failure status into a 207 Multistatus response
     */
    private Response generateErrorResponse(IStatus status, Path basePath, IUserAgent userAgent) {
        try{
            Multistatus multi = new Multistatus();
            ResponseProperty respProp = new ResponseProperty();


            // The href is built from basePath and the first asset attached to the failed status.
            IFileItem currItem = (IFileItem)WebDavComponent.getCoreController().getFirstAssetsFromStatus(status);        
            assert currItem != null : "currItem != null";

            respProp.setHref(super.convertAssetToHref(basePath, currItem));


            String statusResp = "";
            // Only code 465 reaches this method from execute, and it is reported with the 423
            // status line; any other code gets placeholder text.
            switch (status.getCode()){
                case 465: statusResp = super.getHTTPStatus(423);
                    break;
                default: statusResp = "unknown ErrorCode : " + status.getCode();
                    break;
            }
            
            respProp.setStatus(statusResp);
            String respDesc = status.getMessage();
            // Falls back to the wrapped exception's message; when both are null the description
            // element is left out.
            if (respDesc == null){
                Throwable ta = status.getException();
                if (ta != null){
                    respDesc = ta.getMessage();
                }
            }
            
            if(respDesc != null){
                respProp.setResponsedescription(respDesc);
            }
            multi.addToResponseList(respProp);
            // Serialized for the user agent that execute read from the context.
            byte[] content = super.buildXMLFromObject(multi, userAgent);

            Response res = new Response();
            res = new Response(207);

            // The length comes from the byte array, so it matches the streamed body exactly.
            res.setContentLength(content.length);
            res.setContent(new ByteArrayInputStream(content));
            res.setContentType("text/xml; charset=\"utf-8\"");

            return res;
        }catch(ModelException me ){
            ILog log = WebDavComponent.getInstance().getLog();
            log.error(this,"Caught ModelException.", me);
            
            Response res = new Response(500);
            res.setContentLength(0);
            return res;
            
        }
    }

    public String getHttpMethod() {
        return "DELETE";
    }

    /**
     * True when the lock handler returns at least one conflict for the asset and the given tokens;
     * an empty collection lets the delete go ahead.
     */
    private boolean hasLockConflict(IAsset asset, String[] lockToken)throws ModelException{
        assert asset != null : "Asset can not be null";
        boolean retVal = false;
        LockHandler lh = LockHandler.getInstance(); 
        Collection conflicts = lh.getConflicts(asset, lockToken, 0);
        if(conflicts.size()>0){
            retVal=true;  
        }
        return retVal;
    }
}
