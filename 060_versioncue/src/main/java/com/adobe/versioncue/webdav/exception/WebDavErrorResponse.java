package com.adobe.versioncue.webdav.exception;

import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.webdav.protocol.IWebDAVResponse;
import com.adobe.versioncue.webdav.protocol.Response;

/**
 * WebDavErrorResponse is a container class for a IWebDavResponse
 * wenn an Exception has to be thrown to transport a IWebDavResponse.
 *
 */
public class WebDavErrorResponse extends Exception
{
    /** contains the response object. */
    private IWebDAVResponse resp;

    /**
     * Creates a WebDavErrorResponse with a given cause.
     * @param context IProcessContext for i18n.
     * @param errorCode statusCode as defined in IHttpConstants
     * @param errorLocId locID to create errordescription in response.
     * @param additionalParam additional Parameter for locId.
     */
    public WebDavErrorResponse(IProcessContext context,
                               int             errorCode,
                               String          errorLocId,
                               Object          additionalParam)
    {
        // A null additionalParam becomes a one-element array holding null, not a null array.
        this(context, errorCode, errorLocId, new Object[] { additionalParam });
    }

    /**
     * Constructor for webdav error response
     * @param context processcontext for getting locales
     * @param errorCode required error code
     * @param errorLocId required path to locale file
     * @param additionalParams additional parameters required for the construction
     */
    public WebDavErrorResponse(IProcessContext context,
                               int             errorCode,
                               String          errorLocId,
                               Object          additionalParams[])
    {
        // The response is built once, here, and getResponse hands back this same instance on every
        // call.
        resp = new Response(context, errorCode, errorLocId, additionalParams);
    }

    /**
     * Returns a IWebDavResponse object.
     * @return WebDavResponse
     */
    public IWebDAVResponse getResponse()
    {
        // This is never null, because both constructors assign it.
        return resp;
    }
}
