/*
 * Answers a WebDAV HEAD request for a file with status 200, the head version's content length and
 * MIME type, and an ETag header, without setting any body. A missing item, a phantom or a folder
 * goes through the not-found check first.
 */
package com.adobe.versioncue.webdav.mgr;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.model.asset.IAssetVersion;
import com.adobe.versioncue.model.asset.IFile;
import com.adobe.versioncue.model.asset.IFileItem;
import com.adobe.versioncue.webdav.protocol.IWebDAVResponse;
import com.adobe.versioncue.webdav.protocol.Response;

import java.io.InputStream;
import java.util.Hashtable;
import java.util.Map;

/**
 * 
 * The Head functionality of the WebDAV Protocol
 */
public class Head extends BaseMethod 
{
    public IWebDAVResponse execute(IProcessContext context, Path basePath, Path resource, Map header, Map parameter, InputStream data)  throws Exception 
    {
        super.validatePathSegmentCount(context, resource);
        
            IFileItem fileItem = super.getFileItem(context, resource);
            
            // Passing null instead of the item sends phantoms and folders through the same
            // not-found check as a missing item.
            if((fileItem==null)||(fileItem.isPhantom())||(fileItem.isContainer())){
                super.validateAssetNotFound(context, null, resource);
            }
        
            Response res = new Response( 200);

            assert !fileItem.isContainer():"!fileItem.isContainer()";
            IFile file = ( IFile)fileItem;
            // Both the length and the type headers describe the version returned by getHead.
            IAssetVersion head = file.getHead();
            
            res.setContentLength( head.getContentSize());
            res.setContentType( head.getMimeType().getName());
            
            Map respHeader = new Hashtable();
            // The ETag is written into a new map, which then becomes the response's header set.
            super.setETagToHeader(file, respHeader);
            res.setHeader(respHeader);
            
            return res;
      
    }

    public String getHttpMethod()
    {
        return "HEAD";
    }
}
