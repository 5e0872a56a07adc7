package com.adobe.versioncue.webdav.messages;

/**
 * IWebDavMsgCodes is a base constant classe for WebDav locids.
 *
 */
public interface IWebDavMsgCodes
{

    /** Location ID of the Destination not set error message. */
    public static final String DESTINATION_NOT_SET = "DESTINATION_NOT_SET";

    /** Location ID of the Invalid path segment error message. */
    public static final String ERROR_INVALID_PATH = "ERROR_INVALID_PATH";

    /** Location ID of the File not found error message. */
    public static final String FILE_NOT_FOUND = "FILE_NOT_FOUND";
/**
     * Location ID to set check in comment.
     *
     */
    public static final String CHECK_IN_COMMENT = "CHECK_IN_COMMENT";

    /** Location ID of the Parent not found error message. */
    public static final String ERROR_PARENT_NOT_FOUND = "ERROR_PARENT_NOT_FOUND";

    /** Location ID of Get Inputstream Failed. */
    public static final String ERROR_GET_INPUTSTREAM = "ERROR_GET_INPUTSTREAM";

    /**
     * Location ID of Writing the Response content failed.
     *
     */
    public static final String ERROR_WRITE_RESPONSE_CONTENT = "ERROR_WRITE_RESPONSE_CONTENT";

    /**
     * Error occurs when process xml body content.
     *
     */
    public static final String BAD_CONTENT_XML = "BAD_CONTENT_XML";

    /**
     * Error occurs when there is no body content.
     *
     */
    public static final String NO_CONTENT = "NO_CONTENT";

}
