package com.adobe.versioncue.webapp;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.controller.accesscontrol.IUserController;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.core.ClientContext;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.logging.ILog;
import com.adobe.versioncue.core.progress.ProgressMonitorFactory;
import com.adobe.versioncue.core.utils.UUIDconcatenate;
import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.GroupFactory;
import com.adobe.versioncue.model.accesscontrol.IGroup;
import com.adobe.versioncue.model.accesscontrol.IRole;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.accesscontrol.RoleFactory;
import com.adobe.versioncue.model.accesscontrol.UserFactory;
import com.adobe.versioncue.model.asset.IProject;
import com.adobe.versioncue.model.asset.ProjectFactory;
import com.adobe.versioncue.model.asset.events.EventTransaction;
import com.adobe.versioncue.model.server.ServerGlobalsFactory;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.Principal;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.catalina.Container;
import org.apache.catalina.Context;
import org.apache.catalina.HttpRequest;
import org.apache.catalina.HttpResponse;
import org.apache.catalina.Request;
import org.apache.catalina.Response;
import org.apache.catalina.ValveContext;
import org.apache.catalina.valves.ValveBase;
import org.apache.coyote.tomcat5.CoyoteRequest;

/**
 * Intercepts all requests to server and lets pass through only that ones which
 * are it makes sense to
 */
public class BauhausValve extends ValveBase
{
   //
   // Static Data Members
   //
   
   private static final String USER_EXPLORE_PROJECTS = "exploreProjects";   // url "soap/ExploreService" needs authentications,
                                                                            // so we need to have at least some user
                                                                            // so that back end functions continue working
   private static final String ADDR_LOCALHOST = "127.0.0.1";
   private static final String HEADER_SOAP_ACTION = "SOAPAction";
   private static final String AUTH_TYPE = "DIGEST";
   private static final String SOAP_URI_PREFIX = "/soap/";
   private static final String WEBDAV_URI_PREFIX = "/webdav/";
   private static String globalServerUUID;
   private static Boolean workSpaceIsShared;
   
   /**
    * SOAP methods which are exceptions, do not require any authentication. List
    * contains {@link String} objects, which are SOAP methods names.
    */
   private static List noAuthenticationMethods = Arrays.asList( new String[]{ "getServerDetails",
      "getProjectDetails"
   } );

   //
   // Data Members
   //

   /**
    * Reference to the bauhaus apache realm component
    */
   private BauhausRealm bauhausRealm;

   /**
    * Reference to the context object container
    */
   private Context context;

   //
   // Public Methods
   //

   /**
    * Callback invoked by our {@link Container} when it is our turn to
    * be connected to it.
    *
    * @param container The {@link Container} we are now part of
    * @pre container instanceof Context
    */
   public void setContainer( Container container )
   {
      assert container instanceof Context : "container instanceof Context";

      super.setContainer( container );
      this.context = ( Context )container;
      this.bauhausRealm = null;
   }
   
   /**
    * Intercept requests with an WebDAV/SOAP URI.
    * The BauhausValve implements an interceptor to verifies, if a client request
    * aims at a URL which has been decrypted with another UUID as the current
    * one.  If a initially wrong URL was provided by the client, we return an
    * error document to give them a hint how to solve the problem.
    *
    * @pre ( request != null )
    * @pre ( response != null )
    * @pre ( valveContext != null )
    */
   public void invoke( Request request, Response response, ValveContext valveContext ) throws IOException, ServletException
   {
      assert request != null : "request != null";
      assert response != null : "response != null";
      assert valveContext != null : "valveContext != null";

      // Only HTTP requests interest us
      if ( request instanceof HttpRequest && response instanceof HttpResponse )
      {
         if ( !( request instanceof HttpServletRequest && response instanceof HttpServletResponse ) )
         {
            // Got bad request.
            handleStandardRequest( request, response, valveContext );

            return;
         }
         
         HttpRequest httpRequest = ( HttpRequest )request;
         
         // See, if the client is coming from the localhost or from the network
         // (HIGHLY insecure when sharing is turned on...)
         boolean localAccess = this.determineConnectionMode( httpRequest );
         
         // We only handle DIGEST authorization and authorization type is not necessarily
         // provided by clients.
         if ( httpRequest.getAuthorization() != null && httpRequest.getAuthorization().toLowerCase().startsWith( AUTH_TYPE.toLowerCase() ) )
         {
            String username = this.parseUsername( request.getAuthorization() );
            
            // Client should be identified by username
            // Anonymous user is actually a client.
            if ( username != null && !username.equals( "" ) )
            {
               // make sure we have permissions to access this server
               if ( !this.validateServerAccess( username, localAccess, httpRequest, valveContext ) )
               {
                  return;
               }

               // Is the principal already remembered so far?
               HttpServletRequest httpServletRequest = ( HttpServletRequest )request.getRequest();
               if ( httpServletRequest.getUserPrincipal() == null )
               {
                  // No, we have to deal with the authentication
                  String requestURI = httpRequest.getDecodedRequestURI();
                  if ( requestURI.startsWith( SOAP_URI_PREFIX ) )
                  {
                     // Is this a requests coming from the SOAP layer?
                     HttpResponse httpResponse = ( HttpResponse )response;
                     handleSoapRequest( httpRequest, httpResponse, valveContext, localAccess );
                     return;
                  }
                  else if ( requestURI.startsWith( WEBDAV_URI_PREFIX ) ||
                        requestURI.equals( WEBDAV_URI_PREFIX.substring( 0, WEBDAV_URI_PREFIX.length() - 1 ) ) )
                  {
                     // Is this a requests coming from the WebDAV layer?
                     HttpResponse httpResponse = ( HttpResponse )response;
                     handleWebdavRequest( httpRequest, httpResponse, valveContext, localAccess );
                     return;
                  }
               }
            }
         }
         else if ( httpRequest.getAuthorization() == null )
         {
            // if no authorization - we logout
            httpRequest.setUserPrincipal( null );
            ( ( CoyoteRequest ) httpRequest ).setRequestedSessionId( null );
            ( ( CoyoteRequest ) httpRequest ).clearCookies();
         }
      }
      
      // For all other requests, the default handler
      this.handleStandardRequest( request, response, valveContext );
   }
   
   //
   // Private Methods
   //

   
   private boolean validateServerAccess( String username, boolean localAccess, HttpRequest httpRequest, ValveContext valveContext )
   {
      try
      {
         HttpServletRequest httpServletRequest = ( HttpServletRequest )httpRequest.getRequest();
         String soapMethod = this.getSoapMethod( httpServletRequest );
         // If sharing is turned off, only the local user is allowed to connect
         if ( !localAccess && !isWorkspaceShared() )
         {
            // Let them know we're not here for'em
            this.sendNotAllowedInvalidUrl( httpRequest );
            return false;
         }
         else if ( !isUserCreationAllowed() && !this.userExists( username ) &&
               ( soapMethod.length() == 0 || !noAuthenticationMethods.contains( soapMethod ) ) )
         {
            this.sendNotAllowedNoAccess( httpRequest, valveContext );
            return false;
         }
         else if ( !localAccess && username.toLowerCase().equals( "system" ) )
         {
            IUser user = UserFactory.findByName( null, "system" );
            
            if ( user != null && user.verifyPassword( "system" ) ) 
            {
               // users are not allowed to access via "system" user 
               this.sendNotAllowedNoAccess( httpRequest, valveContext );
               return false;
            }
         }
      }
      catch( Exception exc )
      {
         WebappComponent.getInstance().getLog().error( this, "unexpected error validating user access right for server", exc );
         return false;
      }
      
      return true;
   }
   

   /**
    * Process all client requests which aren't intercepted and which are not webdav requests.
    * This request will continue unhandled to any container or webapp, that should handle this
    * request.
    * <p>
    * Before calling #invokeNext there should be done some preparations. The default
    * will simply call the next valve of the pipeline and continue the processing of
    * this request.
    *
    * @param request The client {@link ServletRequest}
    * @param response The server {@link ServletResponse}
    * @param valveContext The {@link ValveContext} that we have been invoked in
    *
    * @exception IOException if an input/output error occurs
    * @exception ServletException if servlet error occurs
    *
    * @pre ( request != null )
    * @pre ( response != null )
    * @pre ( valveContext != null )
    */
   private void handleStandardRequest( Request request, Response response, ValveContext valveContext ) throws IOException, ServletException
   {
      assert request != null : "request != null";
      assert response != null : "response != null";
      assert valveContext != null : "valveContext != null";
      
      valveContext.invokeNext( request, response );
   }
   
   /**
    * The method is called whenever a WebDAV request is received.
    * Validate, if the owner of the CVCX has been logged in without
    * being validated.  If yes, remember that the "other" user should keep
    * logged in, else let the standard login take place.
    *
    * In particular, handle potential exceptions which could be thrown when
    * the method tries to retrieve the project name from user provided
    * data.
    *
    * @see #handleSoapRequest
    *
    * @exception IOException if an input/output error occurs
    * @exception ServletException if servlet error occurs
    *
    * @pre ( request != null )
    * @pre ( response != null )
    * @pre ( valveContext != null )
    */
   private void handleWebdavRequest( HttpRequest request, HttpResponse response, ValveContext valveContext, boolean localAccess ) throws IOException, ServletException
   {
      assert request != null : "request != null";
      assert response != null : "response != null";
      assert valveContext != null : "valveContext != null";
      
      try
      {
         // get absolute request URI
         String requestURI = ( ( CoyoteRequest )request ).getRequestURI();
         
         // Extract the first path segment.  The length is greater 0
         Path path = Path.newInstance( requestURI, "UTF-8" );
         
         // remove VCP part of the absolute URL
         path = path.removeFirstSegment();

         // Check, if project part is available
         if ( path.firstSegment() != null )
         {
            // Was a project name provided?
            IProject project = this.findProjectByName( path.firstSegment() );
            
            // Does the project exist?
            if ( !this.projectIsVisible( project, localAccess ) )
            {
               // Nope, at least we can't find it publicly...
               this.sendNotFound( request );
               return;
            }
            else
            {
               String username = this.parseUsername( request.getAuthorization() );
               
               // do we auto create users?
               if ( !this.projectNeedsAuthorization( project ) )
               {
                  // Get the existing user, or create a new one.
                  // It is also logged in immediately!
                  IUser user = this.ensureUserExistence( username );
                  
                  // If the repository is configured to _FORBID_ user names on the fly
                      // *and* there are currently no users in the system (initial login),
                  // then we don't know what to do.
                  if ( user == null )
                  {
                        this.sendNotAllowedNoAccess( request, valveContext );
                          return;
                      }
                      else
                      {
                            // Also, the user a) has a project create system role and
                        // b) has read permission on certain resources.  We need to
                        // modify b) such that the user is a member of that project
                        //with a role on that project
                        try
                          {
                              this.assignUserToProject( user, project );
                              this.fakeLogin( request, username );
                          }
                          catch( BauhausException e )
                          {
                            this.sendNotAllowedNoAccess( request, valveContext );
                            return;
                          }
                      }
            }
            else if ( project != null && !this.userCanAccessProject( username, project ) )
            {
                  // Does the client have right to access the project?
                  // Not in the case they can only read.
                  this.sendNotAllowedNoAccess( request, valveContext );
                  return;
            }
            }
         }
         else
         {
            // No project name was provided.
            // If this is Windows client (user-agent), it can work.
            // Webfolders will be able try certain operations with the root folder.
            // The following answer is "Forbidden".
            HttpServletRequest httpServletRequest = ( HttpServletRequest )request.getRequest();
            String userAgent = httpServletRequest.getHeader( "User-Agent" );
            
            if ( userAgent == null || userAgent.indexOf( "Microsoft" ) < 0 )
            {
               // Give the user a chance to learn from his invalid URL...
               this.sendNotAllowedInvalidUrl( request );
               return;
            }
         }
         // Simply voting "thumbs up" to all other WebDAV requests
         this.handleStandardRequest( request, response, valveContext );
      }
      catch( ModelException se )
      {
         throw new ServletException( se );
      }
   }

   /**
    * Interception of incoming SOAP requests.  In most cases the SOAP requests
    * are just forwarded to the next server components.
    * But some SOAP requests are intercepted and handle (not forwarded).
    *
    * This method also handle the issue that a client might not be able to identify
    * themselves with the server based on the initial password.  We need to consider,
    * that a user has logged in in the same session before and try to reuse that.
    *
    * @see #handleWebdavRequest
    *
    * @exception IOException if an input/output error occurs
    * @exception ServletException if servlet error occurs
    *
    * @pre ( request != null )
    * @pre ( response != null )
    * @pre ( valveContext != null )
    */
   private void handleSoapRequest( HttpRequest request, HttpResponse response, ValveContext valveContext, boolean localAccess ) throws IOException, ServletException
   {
      assert request != null : "request != null";
      assert response != null : "response != null";
      assert valveContext != null : "valveContext != null";
      
      try
      {
         HttpServletRequest httpServletRequest = ( HttpServletRequest )request.getRequest();
         String soapMethod = this.getSoapMethod( httpServletRequest );
         String username = this.parseUsername( request.getAuthorization() );
         
         this.handleStandardSOAPCall( request, soapMethod, username, valveContext, localAccess );
      }
      catch( ModelException me )
      {
         throw new ServletException( me );
      }
   }

   /**
    * Handle/redirect the call to the next buffer - but do it with a modified
    * authorization context
    *
    * @pre ( request != null )
    * @pre ( soapMethod != null )
    * @pre ( username != null )
    * @pre ( valveContext != null )
    */
   private void handleStandardSOAPCall( HttpRequest request, String soapMethod, String username, ValveContext valveContext, boolean localAccess )
   throws ModelException, IOException, ServletException
   {
      // If login user does not exist in server, 
      // then we will see login user as exploreProject user as long as 
      // automatic creating user is allowed, otherwise, we reject this
      boolean userExists = this.userExists( username );
      if ( soapMethod.equals( USER_EXPLORE_PROJECTS ) )
      {
         if ( !userExists )
         {
            username = USER_EXPLORE_PROJECTS;
            this.fakeLogin( request, username );
         }
         
         if( this.exploreNeedsAuthorization( username ) )
         {
            this.sendNotAllowedNoAccess( request, valveContext );
            return;
         }
      }
      else
      {
         // some user tries the first login with a SOAP request. Do we need to accept
         // him/her?
         if ( noAuthenticationMethods.contains( soapMethod ) )
         {
            // This is a SOAP method, which doesn't need any authentications,
            // so token "exploreProjects" behaves just like a random anonymous user.
            username = USER_EXPLORE_PROJECTS;
            this.fakeLogin( request, username );
         }
         else
         {
            // do we auto create users?
            if ( !userExists )
            {
               // Create a new user.
               // It is also logged in immediately!
               IUser user = this.ensureUserExistence( username );
               
               // If the repository is configured to _FORBID_ user names on the fly
               // *and* there are currently no users in the system (initial login),
               // then we don't know what to do.
               if ( user == null )
               {
                  this.sendNotAllowedNoAccess( request, valveContext );
                  return;
               }
               
               this.fakeLogin( request, username );
            }
         }
      }
      
      if ( ! soapMethod.equals( "getJobStatus" ) )
      {
         if ( !this.checkRequestUrl( request, username, localAccess, valveContext ) )
         {
            return;
         }
      }
      
      // Continue with our standard processing, however with modified
      // request context
      this.handleStandardRequest( request, request.getResponse(), valveContext );
   }
   
   /**
    * Send a "Not Found" document to the client as a replacement
    *
    * @param request The {@link ServletRequest} of the client, used to extract locale information
    */
   private void sendNotFound( HttpRequest request )
   {
      assert request != null : "request != null";

      HttpServletResponse response = ( HttpServletResponse )request.getResponse();
      
      response.setStatus( HttpServletResponse.SC_NOT_FOUND );
      setErrorText( request, response, "not_found" );

   }

   /**
    * Send a "Not Allowed" document to the client as a replacement
    *
    * @param request The {@link ServletRequest} of the client, used to extract locale information
    *
    * @exception IOException if an input/output error occurs
    * @exception ServletException if servlet error occurs
    *
    * @pre ( request != null )
    */
   private void sendNotAllowedNoAccess( HttpRequest request, ValveContext valveContext ) throws IOException, ServletException
   {
      assert request != null : "request != null";

      request.setAuthorization( null );
      request.setUserPrincipal( null );
      ( ( CoyoteRequest ) request ).setRequestedSessionId( null );
      ( ( CoyoteRequest ) request ).clearCookies();
      ( ( CoyoteRequest ) request ).getCoyoteRequest().getMimeHeaders().removeHeader( "authorization" );
      this.handleStandardRequest( request, request.getResponse(), valveContext );
   }
   
   /**
    * Send a <i>"Not Allowed"</i> document to the client as a replacement.  This method
    * is useful if a client attempted to retrieve absolute URLs out of their
    * project.  This attempt might be by purpose or by accident.<br>
    * For those cases, we need to provide an understandable message.
    *
    * @param request The {@link ServletRequest} of the client, used to extract locale information
    *
    * @pre ( request != null )
    */
   private void sendNotAllowedInvalidUrl( HttpRequest request )
   {
      assert request != null : "request != null";

      HttpServletResponse response = ( HttpServletResponse )request.getResponse();
      
      response.setStatus( HttpServletResponse.SC_FORBIDDEN );
      setErrorText( request, response, "not_allowed_invalidurl" );
   }

   /**
    * If the UUID passed with a given project name is not valid.
    * <br>The message for this error is supposed to be described
    * in the HTML page (ID : error.invalid_server_uuid=Invalid Server UUID).
    *
    * @param request The {@link ServletRequest} of the client, used to extract locale information
    * @pre ( request != null )
    */
   private void sendInvalidServerUUID( HttpRequest request )
   {
      assert request != null : "request != null";
      
      HttpServletResponse response = ( HttpServletResponse )request.getResponse();
      
      response.setStatus( HttpServletResponse.SC_BAD_REQUEST );
      setErrorText( request, response, "invalid_server_uuid" );
   }
   
   /**
    * If the project has already been deleted.
    * <br>The message for this error is supposed to be described
    * in the HTML page (ID : error.project_deleted=Project Deleted).
    * @param request The {@link ServletRequest} of the client
    */
    private void sendProjectDeleted( HttpRequest request )
    {
       HttpServletResponse response = ( HttpServletResponse ) request.getResponse();
       response.setStatus( HttpServletResponse.SC_PRECONDITION_FAILED );
       response.addIntHeader( "X-SubError", 1 );
       setErrorText( request, response, "project_deleted" );
    }
    
   /**
     * If the project has already been renamed.
     * <br>The message for this error is supposed to be described
     * in the HTML page (ID : error.project_renamed=Project Renamed).
     * @param request The {@link ServletRequest} of the client
    */
    private void sendProjectRenamed( HttpRequest request )
    {
       HttpServletResponse response = ( HttpServletResponse ) request.getResponse();
       response.setStatus( HttpServletResponse.SC_PRECONDITION_FAILED );
       response.addIntHeader( "X-SubError", 2 );
       setErrorText( request, response, "project_renamed" );
    }
    
    
    /**
     * If the project is not enabled for sharing.
     * @param request The {@link ServletRequest} of the client
     */
    private void sendProjectUnshared( HttpRequest request )
    {
       HttpServletResponse response = ( HttpServletResponse ) request.getResponse();
       response.setStatus( HttpServletResponse.SC_PRECONDITION_FAILED );
       response.addIntHeader( "X-SubError", 3 );
       setErrorText( request, response, "not_found" );
    }
    
    
   /**
    * Set the text/html type error message in the response document
    * @param request The {@link ServletRequest} of the client
    * @param response The {@link HttpServletResponse} to the client
    * @param locId The {@link String} key for the locale system where
    *     to retrieve the local language error description,
    */
   private void setErrorText( HttpRequest request, HttpServletResponse response, String locId )
   {
      assert request != null : "request != null";
      assert response != null : "response != null";
      assert locId != null : "locId != null";
      // we encode this as default in UTF-8
      Locale locale = request.getRequest().getLocale();
      String respText = WebappComponent.getInstance().getLocMessage( locale, locId );
      respText = WebappComponent.getInstance().getLocMessage( locale, "error_html", new Object[]{ respText } );
      
      byte[] data = null;
      
      try
      {
         data = respText.getBytes( "utf-8" );
      }
      catch( UnsupportedEncodingException ue )
      {
      }
      
      response.setContentLength( data.length );
      response.setContentType( "text/html" );
      
      try
      {
         response.getOutputStream().write( data );
      }
      catch( IOException ioe )
      {
         response.setContentLength( 0 );
      }
   }
   
   /**
    * Validate, if a project exists and if that project has been enabled.
    * @param project The {@link IProject} object that we try to validate
    * @param localAccess <code>true</code> if the client comes from the
    *     localhost address, <code>false</code> otherwise
    */
   private boolean projectIsVisible( IProject project, boolean localAccess ) throws ModelException
   {
      if ( project == null )
      {
         return false;
      }
      else
      {
      return localAccess ? project.isEnabled() : project.isShared() && project.isEnabled();
      }
   }
   
   /**
    * Determine from which network the user is coming.  DO this by checking
    * the peer's (client) IP address.
    *
    * @param request The {@link ServletRequest} of the client
    *
    * @return <code>true</code> if the client request comes from the localhost
    *     (127.0.0.1), <code>false</code> otherwise
    *
    * @pre ( request != null )
    */
   private boolean determineConnectionMode( HttpRequest request )
   {
      assert request != null : "request != null";
      
      // Get the IP address
      HttpServletRequest httpServletRequest = ( HttpServletRequest )request.getRequest();
      String remoteAddress = httpServletRequest.getRemoteAddr();
      
      return remoteAddress.startsWith( ADDR_LOCALHOST );
   }
   
   /**
    * Check if the {@link IUser} exists in the database.
    *
    * @param username The {@link String} with the user name
    * @return <code>true</code> if the user exists,
    *     <code>false</code> otherwise
    *
    * @pre ( username != null )
    */
   private boolean userExists( String username ) throws ModelException
   {
      assert username != null : "username != null";
      // TODO: pass process context instead of null
      return UserFactory.findByName( null, username ) != null;      
   }
   
   /**
    * Fake a new "logged in" user. The server will be told, that the user has been
    * authenticated.  This will let the server proceed with the client request.
    *
    * @param request The {@link ServletRequest} which contains the authorization information
    * @param username The {@link String} with the user name
    *
    * @pre ( request != null )
    * @pre ( username != null )
    */
   private void fakeLogin( HttpRequest request, String username )
   {
      assert request != null : "request != null";
      assert username != null : "username != null";

      // Create a fake user
      BauhausRealm bauhausRealm = this.getBauhausRealm();
      Principal principal = bauhausRealm.getPrincipal( username );
      request.setAuthType( AUTH_TYPE );
      request.setUserPrincipal( principal );

      // each Web client should be independent (this is very important - otherwise the Coyote will cache the whole 
      // session and will check this user authorization for such subsequent requests)
        if ( ( ( HttpServletRequest )request ).getSession( false ) != null )
         ( ( HttpServletRequest )request ).getSession().invalidate();
        ( ( CoyoteRequest ) request ).setRequestedSessionId( null );
        ( ( CoyoteRequest ) request ).clearCookies();
      
      
   }
   
   /**
    * Get the SOAP action out of the current request.  In some cases, we need to figure out, what
    * the exact SOAP request header field contained.  For easier processing, the SOAP action
    * is stripped so that only the last fragment is returned.
    *
    * @param request The {@link ServletRequest} which contains the SOAP request header fields
    * @return The simple {@link String} representing the SOAP action
    *
    * @pre ( request != null )
    */
   private String getSoapMethod( HttpServletRequest request )
   {
      assert request != null : "request != null";
      
      String soapAction = request.getHeader( HEADER_SOAP_ACTION );

      if ( soapAction != null )
      {
         int pos = soapAction.lastIndexOf( '#' );
         if ( pos != -1 )
         {
            soapAction = soapAction.substring( pos + 1 );
            if ( soapAction.endsWith( "\"" ) )
            {
               soapAction = soapAction.substring( 0, soapAction.length() - 1 );
            }
         }
      }

      return soapAction != null ? soapAction : "";
   }
   
   /**
    * Get a reference to the bauhaus realm.
    *
    * @return The {@link BauhausRealm} object
    */
   private BauhausRealm getBauhausRealm()
   {
      // Did we already get the bauhaus realm?
      if ( this.bauhausRealm == null )
      {
         // no, get bauhausRealm from the context.
         this.bauhausRealm = ( BauhausRealm )this.context.getRealm();
      }
      
      return this.bauhausRealm;
   }
   
   /**
    * When a user tries to access a project for the very first time (s)he needs to be added to that
    * project with the "User" role.
    *
    * @param user The {@link IUser} who has been allowed to access the project
    * @param project The {@link IProject} where the user should gain access on
    *
    * @pre ( user != null )
    * @pre ( project != null )
    */
   private void assignUserToProject( IUser user, IProject project ) throws BauhausException
   {
      assert user != null : "user != null";
      assert project != null : "project != null";
      
      // make sure user is assigned to the project directly or indirectly via a group
      IRole[] roles = user.getRoles( project );
      // Did we find any?
      if ( roles.length == 0 )
      {
         // No, so we need to do something...
         IProcessContext pContext = new ClientContext();
         try
         {
            EventTransaction.register( pContext );
            IUser system = UserFactory.findByName( null, "system" );
            // The system has all the right to do this :-)
            pContext.addAttribute( classIUser == null ? ( classIUser = loadClass( "com.adobe.versioncue.model.accesscontrol.IUser" ) ) : classIUser, system );
            
            // Retrieve the "User" (NOT "Administrator") role
            IRole role = RoleFactory.findByName( "User" );
            // Assign the user to the project with the found role
            this.getUserController().assignProjectRoleToUser( pContext, project, user, role );
            IGroup group = GroupFactory.findByName( pContext, project.getName() );
            this.getUserController().assignUserToGroup( pContext, user, group );
         }
         finally
         {
                EventTransaction.deregister( pContext );
         }
      }
   }
   
   /**
    * If the client requests an WebDAV resource, the client must proof
    * that they are one of the users of the project.  Sometimes this is not
    * possible since the first intrusion to the project can't verify their
    * password (it does not even know the password).  So let's accept
    * users to create themselves with a WebDAV access.
    *
    * If the user does not exist, we create a new user.
    * The role assignment will be done later...
    *
    * @param username The {@link String} with the user name
    * @return The existing or newly created {@link IUser}, or <code>null</code>
    *     if the user could not be created
    *
    * @pre ( username != null )
    */
   private IUser ensureUserExistence( String username ) throws ModelException
   {
      // Is the username valid?
      assert username != null : "username != null";
      
      IUser user = UserFactory.findByName( null, username );

      // Do we know the user?
      if ( user == null )
      {
         // No, but we might be allowed to create him/her on the fly
         IProcessContext pContext = new ClientContext();
         try
         {
            EventTransaction.register( pContext );
            
            // TODO: need to check if user null when pass context into findByName 
            IUser system = UserFactory.findByName( null, "system" );
            // The system has all the right to do this :-)
            pContext.addAttribute( classIUser == null ? ( classIUser = loadClass( "com.adobe.versioncue.model.accesscontrol.IUser" ) ) : classIUser, system );
            // Try to create the user
            try
            {
               user = this.getUserController().createUser( pContext, ProgressMonitorFactory.getNullProgressMonitor(), username, "" );
               // need to save user here to save the name as the dispname
               Map changes = new HashMap();
               changes.put( "dispname", username );
               this.getUserController().saveUser( pContext, ProgressMonitorFactory.getNullProgressMonitor(), user, changes );
               // assign first system role to the user
               this.getUserController().setSystemRolesForUser( pContext, user, new String[]{ "Project Creator" } );
              }
            catch( BauhausException bhe )
            {
                return null;
              }
         }
          finally
            {
                EventTransaction.deregister( pContext );
            }
      }
      
      return user;
   }
   
   /**
    * Check whether the project allows anonymous access or not
    * @param project The {@link IProject} object that is checked
    *
    * @return <code>true</code> if the project requires authorization or is <code>null</code>,
    *     <code>false</code> otherwise
    */
   private boolean projectNeedsAuthorization( IProject project ) throws ModelException
   {
      boolean needsAuthorization = true;

      if ( project != null ) 
      {
         needsAuthorization = project.isAuthorizationRequired();
      }
      
      return needsAuthorization;
   }
   
   /*
    * check if aud str needs authorization
   */
   private boolean exploreNeedsAuthorization( String username ) throws ModelException
   {
      // Do we auto create users?
      if ( !isUserCreationAllowed() )
      {
      // Iterate over all projects
         IProject[] projects = ProjectFactory.projects( null );
         if ( projects != null )
         {
            for ( int n = 0; n < projects.length; ++n )
            {
               if ( this.userCanAccessProject( username, projects[n] ) )
            {
               return false;
               }
            }
         }
         
         // user does not have access to aud str
         return projects != null && projects.length > 0;
      }
      
      // user can access aud str
      return false;
   }
   
   /**
    * Ensure that the client requesting the resource from the server is also
    * one of the users of the project
    *
    * @param username The {@link String} with the user name
    * @param project The {@link IProject} the client wants to access
    *
    * @return <code>true</code>, if the user is accepted or <code>false</code> otherwise
    *
    * @pre ( username != null )
    * @pre ( project != null )
    */
   private boolean userCanAccessProject( String username, IProject project )
   {
      assert username != null : "username != null";
      assert project != null : "project != null";

      try
      {
         if ( !projectNeedsAuthorization( project ) )
         {
            return true;
         }
         // check if user exist
                IUser user = UserFactory.findByName( null, username );
         
                if ( user == null )
                {
                    return true;
         }
		 else
         {
            //Check if the user has any role on the project
            return user.getRoles( project ).length > 0;
         }
      }
      catch ( ModelException e )
      {
         return false;
      }
   }

   /*
    * find project by its ID
    *
    * @param projectId integer id of the project to retrieve
    * @return The {@link IProject} object or <code>null</code> if the project has not been
    *     found in the AudStr
    */
   private IProject findProjectById( int projectId ) throws ModelException
   {
      return ProjectFactory.findById( null, projectId );
   }
      
   /**
    * Try to find a project based on a given name
    *
    * @param projectName The {@link String} representing the project name
    * @return The {@link IProject} object or <code>null</code> if the project has not been
    *     found in the AudStr
    *
    * @pre ( projectName != null )
    */
   private IProject findProjectByName( String projectName ) throws ModelException
   {
      assert projectName != null : "projectName != null";

      return ProjectFactory.findByName( null, projectName );
   }
   
   /**
    * Extract the user name out of the <b>"Authorization":</b> header
    * field.  The result string is unquoted.
    *
    * @param authorization The raw authorization string
    *
    * @return The {@link String} with the username, an empty string if the
    *     header is not a Digest one, or <code>null</code> if we cannot
    *     figure out the user name
    *
    * @pre ( authorization != null )
    */
   private String parseUsername( String authorization )
   {
      assert authorization != null : "authorization != null";
      
      if ( !authorization.startsWith( "Digest " ) )
      {
         return "";
      }
      
      // We need to remove the first "Digest " from the String
      authorization = authorization.substring( 7 ).trim();
      // Now, we have to split at ","
      StringTokenizer commaTokenizer = new StringTokenizer( authorization, "," );
      
      while ( commaTokenizer.hasMoreTokens() ) 
      {
         String currentToken = commaTokenizer.nextToken();
         
         int equalSign = currentToken.indexOf( '=' );
         
         if ( equalSign < 0 ) 
         {
            return null;
         }

         // Extract name and value
         String currentTokenName = currentToken.substring( 0, equalSign ).trim();
         String currentTokenValue = currentToken.substring( equalSign + 1 ).trim();

         if ( "username".equals( currentTokenName ) )
         {
            return this.removeQuotes( currentTokenValue );
         }
      }
         
      return null;
   }
   
   /**
    * Remove quotes from a quoted string
    *
    * @param quotedString The string which might be quoted
    *
    * @return The {@link String} with the unquoted string
    *
    * @pre ( quotedString != null )
    */
   private String removeQuotes( String quotedString )
   {
      assert quotedString != null : "quotedString != null";

      if ( quotedString.length() > 2 )
      {
         return quotedString.substring( 1, quotedString.length() - 1 );
      }

      return "";
   }

   /**
    * Get the IUserController
    *
    * @return The {@link IUserController} within the {@link ControllerCore}
    */
   private IUserController getUserController()
   {
      try
      {
         ControllerCore controller = ControllerCore.getInstance();
         
         return ( IUserController )controller.getController( classIUserController == null ? ( classIUserController = loadClass( "com.adobe.versioncue.controller.accesscontrol.IUserController" ) ) : classIUserController );
      }
      catch ( ComponentException exc )
      {
         ILog log = WebappComponent.getInstance().getLog();
         
         log.error( this, "Can't get IUserController instance", exc );
         
         throw new BauhausRuntimeException( exc );
      }
   }

   private boolean checkRequestUrl( HttpRequest request, String username, boolean localAccess, ValveContext valveContext ) throws ModelException, IOException, ServletException
   {
      // create path from the request URI
      IProject project = null;
      Path path = Path.newInstance( request.getDecodedRequestURI(), "utf8" );
      // remove "soap" segment from URI
      path = path.removeFirstSegment();
      
      // 1 we need the globalID to check which uuids are legal and if the uuid concatenated to the globalID 
      // is equal to the globalID retrieve from the database
      
      String uuid = path.firstSegment();
      
      if ( uuid != null )
      {
         uuid = UUIDconcatenate.getUUIDFromGlobalId( uuid );
         
         // if the desired project id is different than the globalID we return a project not found Message, we do this by returning false
         // if the desired projectid is equal to the global Id, lets see if the concatenation is a valid id, if not we would return an exception.
         if ( uuid != null && ( uuid.equals( getGlobalServerUUID() ) ) )
         {
            // create project id
            Integer i = UUIDconcatenate.getIdFromGlobalId( path.firstSegment() );
            // retrieve project by id from audit storage
            project = this.findProjectById( i );
            if( !validateProjectAccess( request, project, path.removeFirstSegment().firstSegment(), localAccess ) )
            {
               return false;
            }
         }
         else if ( uuid != null && !uuid.equals( getGlobalServerUUID() ) )
         {
            // The client needs to be pointed out the problem.
            this.sendInvalidServerUUID( request );
            return false;
         }
            
         // Was the project found?
         if ( project != null )
         {
            // Has the project been set up correctly?
            if ( !this.projectIsVisible( project, localAccess ) )
            {
               // Nope, at least we can't find it publicly...
               this.sendNotFound( request );
               return false;
            } // Generally, the user is authenticated against the database
            else if ( !this.userCanAccessProject( username, project ) )
            {
               this.sendNotAllowedNoAccess( request, valveContext );
               return false;
            }
         }
      }       
      return true;         
   }
   
   private boolean validateProjectAccess( HttpRequest request, IProject project, String uuidProjectName, boolean localAccess ) throws ModelException
   {
      if ( uuidProjectName != null )
      {
         if ( project == null )
         {
            // Project was deleted
            sendProjectDeleted ( request );
            return false;
         }
         else // project is not null
         {
            if ( !project.getName().equals( uuidProjectName ) )
            {
               // Project was renamed
               sendProjectRenamed( request );
               return false;
            }
            else if ( !project.isEnabled() ||
               ( !localAccess && !project.isShared() ) )
            {
               // Project unshared.
               sendProjectUnshared( request );
               return false;
            }
         }
      }
      return true;
   }
   
   private static String getGlobalServerUUID() throws ModelException
   {
      if ( globalServerUUID == null )
      {
         // TODO: pass process context instead of null
         globalServerUUID = ServerGlobalsFactory.get( null ).getUuid();
      }
      
      return globalServerUUID;
   }
   
   private static boolean isWorkspaceShared() throws ModelException
   {
      workSpaceIsShared = ServerGlobalsFactory.get( null ).isShareProjects();
      
      return workSpaceIsShared.booleanValue();
   }
   
   private static boolean isUserCreationAllowed() throws ModelException
   {
      // access for non-authenticated users is permitted depending on server globals value
      // TODO: pass process context instead of null
      return !ServerGlobalsFactory.get( null ).isAuthorizedAccessOnly();
   }

   // reflection implementation method used to load identified classes
   static Class loadClass( String className )
   {
      try
      {
         return Class.forName( className );
      }
      catch ( java.lang.ClassNotFoundException exc )
      {
         throw ( NoClassDefFoundError )( new NoClassDefFoundError() ).initCause( exc );
      }
   }

   static Class classBauhausValve;
   static Class classIUser;
   static Class classIUserController;
}
