/*
 * Dispatches WebDAV HTTP requests under the registered path to the IWebDAVMethod extension whose
 * HTTP method name matches, then copies the resulting IWebDAVResponse onto the servlet response.
 * service gathers the decoded resource path, lower-cased headers, first-value parameters and the
 * unread request body, and runs the method. A thrown WebDavErrorResponse, WebDavException or other
 * exception is turned into a response object, so a single write path always runs. postExecute is
 * called once that write has been tried, whether or not it succeeded. Method extensions are looked
 * up from the component manager anew on each call.
 */
package com.adobe.versioncue.webdav.protocol;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.boot.component.ComponentManagerFactory;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.webapp.IRequestHandler;
import com.adobe.versioncue.webdav.exception.WebDavErrorResponse;
import com.adobe.versioncue.webdav.exception.WebDavException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The request handler of /webdav. It hands each request to the IWebDAVMethod extension whose
 * getHttpMethod names the request's method, and writes the IWebDAVResponse that comes back; a
 * WebDavErrorResponse or WebDavException thrown by the method becomes its HTTP answer.
 */
public class WebDavServlet implements IRequestHandler, IWebDavErrorCodes
{
    public Path getRegisteredPath()
    {
        // The same constant is passed to each method's execute in service as the servlet path.
        return WebDavConstants.WEBDAV_SERVLET_REGISTRATION_PATH;
    }

    public boolean isMethodSupported( String httpMethodName )
    {
        // True only when some extension reports exactly this name; equals is case-sensitive, so a
        // lower-case name does not match an extension reporting the upper-case one.
        return getMethod( httpMethodName ) != null;
    }

    public void service( IProcessContext context, HttpServletRequest request, HttpServletResponse response )
    {
        // Resolved before the try because the generic catch logs method.getHttpMethod() and the
        // finally calls postExecute on it.
        IWebDAVMethod method = getMethod( request.getMethod() );
        IWebDAVResponse res;
        try
        {
            // the resource is the decoded path below /webdav/
            Path resource = Path.newInstance( request.getRequestURI(), WebDavConstants.URL_ENCODING ).removeFirstSegment();
            // Headers and parameters are copied into plain maps; the body stream is handed over
            // unread.
            res = method.execute( context, WebDavConstants.WEBDAV_SERVLET_REGISTRATION_PATH, resource,
                                  getHeaders( request ), getParameters( request ), request.getInputStream() );
        }
        catch ( WebDavErrorResponse e )
        {
            // This exception already carries a complete response, which is written unchanged.
            res = e.getResponse();
        }
        catch ( WebDavException e )
        {
            // -1 means the exception carries no status
            res = new Response( e.getErrorCode() != -1 ? e.getErrorCode() : SC_INTERNAL_SERVER_ERROR, e.getMessage() );
        }
        catch ( Exception e )
        {
            // Only unexpected exceptions are logged, at fatal level with method and URI; the
            // client gets an internal-server-error response without the exception message.
            WebDavComponent.log( this, method.getHttpMethod() + " " + request.getRequestURI() + " failed", e, WebDavComponent.LOG_FATAL );
            res = new Response( SC_INTERNAL_SERVER_ERROR );
        }

        try
        {
            // Kept apart from the execute try so that whichever response was chosen above goes
            // through this one path; an IOException is only logged at info level with a localized
            // message.
            write( res, response );
        }
        catch ( IOException e )
        {
            WebDavComponent.log( this, WebDavComponent.getInstance().getLocMessage( context.getClientLocale(),
                "ERROR_WRITE_RESPONSE_CONTENT", new Object[] { e.getMessage() } ), WebDavComponent.LOG_INFO );
        }
        finally
        {
            // Runs after the write attempt, also when writing throws.
            method.postExecute();
        }
    }

    /**
     * Writes status, headers and content. A response without content (HEAD) still sends its
     * length.
     */
    private void write( IWebDAVResponse res, HttpServletResponse response ) throws IOException
    {
        // Status goes first: once content has been written the container may commit the response,
        // and later status changes would be lost.
        response.setStatus( res.getHTTPErrorCode() );
        for ( Iterator it = res.getHeader().entrySet().iterator(); it.hasNext(); )
        {
            Map.Entry header = (Map.Entry) it.next();
            // setHeader, unlike addHeader, replaces an earlier value of the same name.
            response.setHeader( (String) header.getKey(), String.valueOf( header.getValue() ) );
        }
        // A null or empty content type leaves the container's default untouched.
        if ( res.getContentType() != null && res.getContentType().length() > 0 )
            response.setContentType( res.getContentType() );

        InputStream content = res.getContent();
        // With a stream, Content-Length is sent even when it is 0; without one, a length of 1200
        // still sends 1200, and a length of 0 sends no header.
        if ( content != null || res.getContentLength() > 0 )
            response.setHeader( "Content-Length", String.valueOf( res.getContentLength() ) );
        if ( content != null )
        {
            try
            {
                OutputStream out = response.getOutputStream();
                // Only the n bytes each read filled are written, so a final read of 300 bytes
                // writes 300, not the whole buffer.
                byte[] buffer = new byte[8192];
                for ( int n; ( n = content.read( buffer ) ) != -1; )
                    out.write( buffer, 0, n );
            }
            finally
            {
                // Closed even when copying throws; the IOException then reaches the handler in
                // service.
                content.close();
            }
        }
    }

    /** The request headers, by lower-cased name. */
    private Map getHeaders( HttpServletRequest request )
    {
        Map headers = new HashMap();
        for ( Enumeration names = request.getHeaderNames(); names.hasMoreElements(); )
        {
            String name = (String) names.nextElement();
            // Lower-cased with a fixed locale so lookups work whatever casing the client used and
            // a Turkish default locale cannot change "I"; for a repeated header only getHeader's
            // first value is kept.
            headers.put( name.toLowerCase( Locale.ENGLISH ), request.getHeader( name ) );
        }
        return headers;
    }

    /** The query parameters, each by its first value. */
    private Map getParameters( HttpServletRequest request )
    {
        Map parameters = new HashMap();
        for ( Enumeration names = request.getParameterNames(); names.hasMoreElements(); )
        {
            String name = (String) names.nextElement();
            // For ?a=1&a=2 the map holds only a=1.
            parameters.put( name, request.getParameter( name ) );
        }
        return parameters;
    }

    /** The IWebDAVMethod extension for the HTTP method, or null. */
    private IWebDAVMethod getMethod( String httpMethodName )
    {
        try
        {
            // Fetched on every lookup; if two extensions report the same name, the earlier one in
            // the array wins.
            Object[] methods = ComponentManagerFactory.getInstance().getExtensions( IWebDAVMethod.class );
            for ( int i = 0; i < methods.length; i++ )
            {
                if ( ( (IWebDAVMethod) methods[i] ).getHttpMethod().equals( httpMethodName ) )
                    return (IWebDAVMethod) methods[i];
            }
        }
        catch ( ComponentException e )
        {
            // A component manager failure is logged and then treated like an unknown method,
            // returning null.
            WebDavComponent.log( this, "WebDAV methods not found", e, WebDavComponent.LOG_FATAL );
        }
        return null;
    }
}
