package com.adobe.versioncue.webdav.protocol;

/**
 * Adds the 405 and 415 codes to the HTTP set, so implementers see both sets through one interface.
 */
public interface IWebDavErrorCodes extends IHttpErrorCodes {

    /* 405 (Method Not Allowed)
        The method specified in the Request-Line is not allowed for the resource identified by the Request-URI.
        */
    int SC_METHOD_NOT_ALLOWED = 405;

    /* 415 (Unsupported Media Type)
        The server is refusing to service the request because the entity of the request is in a format not supported by the
        requested resource for the requested method.
        */
    int SC_UNSUPPORTED_MEDIA_TYPE = 415;

    int ACCESS_DENIED = SC_OK;
}
