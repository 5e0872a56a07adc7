package com.adobe.versioncue.webdav.protocol;

import com.adobe.versioncue.core.IProcessContext;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Map;

/**
 * Holds one WebDAV reply. With no body the content is null, the length is 0 and the type is an
 * empty string.
 */
public class Response implements IWebDAVResponse, IWebDavErrorCodes {

    private InputStream content = null;
    private long contentLength = 0;
    private String contentType = "";
    /**
     * This starts as the shared immutable empty map, so callers must replace it with setHeader
     * rather than put into it.
     */
    private Map  header = Collections.EMPTY_MAP;
    private int  httpErrorCode ;

// Constructor

    /**
     * Default constructor using a default error status code that everything is ok.
     * No content will be set.
     */
    public Response() {
        // The null text id skips the localized lookup, so no context or component instance is
        // needed.
        this(null,SC_OK,null,null);
    }

    /**
     * Constructor using a free to defined error status code specified by the httpErrorCode parameter value.
     * No content will be set.
     *
     * @param httpErrorCode
     */
    public Response(int httpErrorCode) {
        this(null,httpErrorCode,null,null);
    }

    /**
     * Constructor using a free to defined error status code specified by the httpErrorCode parameter value.
     * The content will not be translated and set directly and set as parameter errText value.
     *
     * @param httpErrorCode
     * @param errText
     */
    public Response(int httpErrorCode, String errText) {

        this.httpErrorCode = httpErrorCode;
        if ( errText != null )
        {
            // The text is wrapped as-is without escaping. For "Gone" the body is
            // "<html>Gone</html>", which is 17 bytes.
            errText = "<html>"+ errText +"</html>";
            byte[] data;
            try
            {
                // The length is counted in encoded bytes, not characters, so each "ü" counts as 2.
                data = errText.getBytes("UTF8");
            }
            catch (UnsupportedEncodingException e)
            {
                data = e.getMessage().getBytes();
            }

            // Content, length and type are set together, so they stay consistent. A null text
            // leaves all three at their empty defaults.
            content = new ByteArrayInputStream( data );
            contentLength = data.length;
            contentType = WebDavConstants.ContentType.TEXT_HTML;
        }

    }

    /**
     * Constructor using a free to defined error status code specified by the httpErrorCode parameter value.
     * The content will retrieved out of the internal Locale manager made up by a value specified by the parameter
     * key value errTextID and additionalInfo informations.
     *
     * @param ctx
     * @param httpErrorCode
     * @param errTextID
     * @param additionalInfo
     */
    public Response(IProcessContext ctx, int httpErrorCode, String errTextID, Object[] additionalInfo ) {

        this.httpErrorCode = httpErrorCode;
        if ( errTextID != null )
        {
            String errText = "<html>";

            // A null context passes a null locale. This needs a constructed WebDavComponent, or
            // getInstance returns null.
            errText += WebDavComponent.getInstance().getLocMessage( ctx!=null?ctx.getClientLocale(): null, errTextID, additionalInfo );

            errText += "</html>";

            byte[] data;
            try
            {
                data = errText.getBytes("UTF8");
            }
            catch (UnsupportedEncodingException e)
            {
                data = e.getMessage().getBytes();
            }

            content = new ByteArrayInputStream( data );
            contentLength = data.length;
            contentType = WebDavConstants.ContentType.TEXT_HTML;
        }

    }


    /**
     * To set the incoming InputScream containing the info that should be passed back to the user requesting a webdav operation.
     * @param content
     */
    public void setContent( InputStream content ) {
        // This does not change the content length or type, so set those to match.
        this.content = content;
    }


    /**
     * Allows to retrieve the incoming InputStream to be passed back to the client browser
     */
    public InputStream getContent() {
        return content;
    }


    /**
     * Sets a <code>Map</code> object containing further informations that should be set within the response Header.
     */
    public void setHeader( Map  header ) {
        this.header = header;
    }


    /**
     * Return a <code>Map</code> object containing further informations that should be set within the response Header.
     */
    public Map getHeader() {
        return header;
    }


    /**
     * Use this method to set a HTTP error status code in case something went wrong during WebDAV processing.
     */
    public void setHTTPErrorCode( int httpErrorCode ) {
        this.httpErrorCode = httpErrorCode;
    }


    /**
     * Return the processed http error status code according to the WebDAV processing
     */
    public int getHTTPErrorCode() {
        return httpErrorCode;
    }


    /**
     * A null argument throws a NullPointerException when it is unboxed.
     */
    public void setContentLength( Long contentLength ) {
        this.contentLength = contentLength.longValue();
    }


    public void setContentLength( long contentLength ) {
        this.contentLength = contentLength;
    }


    public long getContentLength() {
        return contentLength;
    }


    public String getContentType() {
        return contentType;
    }


    public void setContentType( String contentType ) {
        this.contentType = contentType;
    }


}
