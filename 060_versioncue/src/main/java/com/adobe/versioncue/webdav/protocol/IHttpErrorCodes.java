package com.adobe.versioncue.webdav.protocol;

/**
 * HTTP status values shared by the WebDAV code, which uses them through implementing classes such
 * as Response. The 207, 422, 423, 424 and 507 codes are WebDAV extensions to plain HTTP.
 */
public interface IHttpErrorCodes {

//// 2xx codes
    int SC_OK = 200;
    int SC_CREATED = 201;
    int SC_NO_CONTENT = 204;
    /**
     * This is a 1xx code even though it is listed with the 2xx group.
     */
    int SC_PROCESSING = 102;

    /**
     * Multi-Status carries a body with one status per resource instead of a single overall result.
     */
    int SC_MULTISTATUS = 207;

    /* 422 (Unprocessable Entity)
        The server understands the content type of the request entity (hence a 415(Unsupported Media Type) status code is inappropriate), and the syntax of the request entity is correct (thus a 400 (Bad Request) status code is inappropriate) but was unable to process the contained instructions. For example, this error condition may occur if an XML request body contains well-formed (i.e., syntactically correct), but semantically erroneous XML instructions.
    */
    int SC_UNPROCESSABLE_ENTITY =  422;


//// 4xx codes
    int SC_NOT_FOUND = 404;
    int SC_CONFLICT = 409;
    int SC_BAD_REQUEST = 400;
    int SC_UNAUTHORIZED = 401;
    int SC_FORBIDDEN = 403;

    /* 423 (Locked)
        The resource that is being accessed is locked.
        */
    int SC_RESOURCE_LOCKED = 423;


    /* 424 (Failed Dependency)
       The method could not be performed on the resource because the requested action depended on another resource and the action on that resource failed.
    */
    int SC_FAILED_DEPENDENCY = 424;


    /* 412 (Precondition Failed)
         The server has not met a precondition specified in the request header.
        */
    int SC_PRECONDITION_FAILED = 412;


//// 5xx codes
    int SC_INTERNAL_SERVER_ERROR = 500;
    int SC_NOT_IMPLEMENTED = 501;

    /* 507 (Insufficient Storage)
        The resource does not have sufficient space to record the state of the resource after the execution of this method.
    */
    int SC_INSUFFICIENT_STORAGE = 507;

}
