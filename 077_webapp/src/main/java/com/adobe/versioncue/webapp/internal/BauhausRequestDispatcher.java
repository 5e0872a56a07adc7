/*
 * Puts each HTTP request into a process context and hands it to the request handler container
 * found as a component extension. service first ties the session to a user: it caches the IUser
 * under its class name and refuses a request whose principal name differs from the cached user. It
 * then builds the context with locale, local or network mode and user agent, and calls the
 * container. Afterwards it checks for dangling persistence sessions and transactions, redirects or
 * refuses requests no handler took, and deregisters the context from event transactions. destroy
 * unbinds the same container that service looks up.
 */
package com.adobe.versioncue.webapp.internal;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.boot.component.ComponentManagerFactory;
import com.adobe.versioncue.boot.component.IComponentManager;
import com.adobe.versioncue.controller.accesscontrol.IUserController;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.core.ContextFactory;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.logging.ILog;
import com.adobe.versioncue.core.utils.uri.Path;
import com.adobe.versioncue.internal.persistence.UnitOfWork;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.events.EventTransaction;
import com.adobe.versioncue.persistence.PersistenceComponent;
import com.adobe.versioncue.persistence.PersistenceException;
import com.adobe.versioncue.webapp.IRequestHandlerContainer;
import com.adobe.versioncue.webapp.IUserAgent;
import com.adobe.versioncue.webapp.UserAgentFactory;
import com.adobe.versioncue.webapp.WebappComponent;
import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeTransactionMgr;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.Principal;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * The dispatcher forwards request to the appropriate 
 * request handler.
 * 
 */
public class BauhausRequestDispatcher extends HttpServlet
{

	/**
	 * The value is passed to UserAgentFactory, where a value starting with WebDAVFS selects the
	 * Darwin agent and anything else, including a missing header, selects the default agent.
	 */
	private static final String HEADER_USER_AGENT = "User-Agent";
	private static final String ADDR_LOCALHOST = "127.0.0.1";

    /**
     * @see javax.servlet.Servlet#destroy()
     */
	public void destroy() 
	{
		ILog log = WebappComponent.getInstance().getLog();
		log.info(this, "BauhausRequestDispatcher destroying");
		IRequestHandlerContainer requestHandlerDelegate = getRequestHandlerContainer();
		// Lets the container tell its handlers that implement IUnregisterListener that the servlet
		// is going away; the container is looked up again from the component manager, not kept in
		// a field.
		requestHandlerDelegate.unbind();
		log.info(this, "BauhausRequestDispatcher destroyed");
		super.destroy();
	}

    /** Initializes the servlet. */
	public void init(ServletConfig config) throws ServletException
	{
		ILog log = WebappComponent.getInstance().getLog();
		log.info(this, "BauhausRequestDispatcher starting");
		// The parent init runs between the two log lines, so "started" is logged only if it did
		// not throw.
		super.init(config);
		log.info(this, "BauhausRequestDispatcher started");
	}

    /**
	 * Overrides the service routine to initialize the <code>ProcessContext</code>.<br>
	 * 
	 * @see javax.servlet.http.HttpServlet#service(HttpServletRequest, HttpServletResponse)
	 */
	protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		ILog log = WebappComponent.getInstance().getLog();
		IUser user = null;
		try
		{
			// getSession() creates a session when none exists, so the IUser cache below always has
			// a session to live in.
			HttpSession session = request.getSession();
			user = (IUser)session.getAttribute(IUser.class.getName());
			// First authenticated request of a session: the user is loaded once by principal name
			// and cached under the IUser class name, so later requests skip the controller lookup.
			if (user == null && request.getUserPrincipal() != null)
			{
				ControllerCore coreCtrl = ControllerCore.getInstance();
				IUserController userCtrl = (IUserController) coreCtrl.getController(IUserController.class);
				Principal principal = request.getUserPrincipal();
				user = userCtrl.getUser(null, principal.getName());
				session.setAttribute(IUser.class.getName(), user);
			}
			else if (user != null)
			{
				Principal principal = request.getUserPrincipal();
				if (principal != null) 
				{
					// A cached user whose name differs from the current principal means the
					// session id is in use under another login; the request gets 403 and the
					// handler container is never called.
					if (!principal.getName().equals(user.getName()))
					{
						sendErrorMessage(response,
								"possible session stealing", "#ff0000", HttpServletResponse.SC_FORBIDDEN);
						return;
					}
				}
			}
		}
		catch (ComponentException e)
		{
			// A ComponentException from the user lookup ends the request with an error page sent
			// under status 200, before any context exists.
			log.error(this, "Can't create ProcessContext");
			sendErrorMessage(response,
					"The ProcessContext couldn't be created.", "#ff00cc", HttpServletResponse.SC_OK);
			return;
		}
		catch (Throwable e)
		{
			// Any other failure while resolving the user is logged and answered with 500; the
			// exception text is appended to the message and escaped in sendErrorMessage.
			log.error(this, "Unexpected Exception!!!", e);
			sendErrorMessage(response,
					"An Unexpected exception occured" + e.getMessage(),
					"#ff00cc", HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			return;
		}

		// Declared outside the try so the finally block can deregister it on every path; it stays
		// null if ContextFactory.create throws.
		IProcessContext context = null;
		try
		{
			// user can still be null here, when the request has no principal and the session holds
			// no cached user.
			context = ContextFactory.create(user, WebappComponent.getLocale(request));
			// Both steps write into the context before dispatch, so handlers can read the
			// local-mode flag and the IUserAgent attribute.
			determineConnectionMode(context, request);
			determineUserAgent(context, request);

			boolean serviced = false;
			try
			{
				IRequestHandlerContainer requestHandlerDelegate = getRequestHandlerContainer();
				// True only when a registered handler matched both path and method and serviced
				// the request.
				serviced = requestHandlerDelegate.service(context, request, response);
			}
			finally
			{
                // check for a dangling session
                if (PersistenceComponent.getSessionManager() != null)
                    PersistenceComponent.getSessionManager().checkForActiveSessions();

                // warn and roll back if a dangling transaction is found.
                try
                {
                	// Sits in the inner finally, so it runs even when the handler threw; a
                	// ContainerException or PersistenceException from the check or the rollback is
                	// swallowed and the outer flow continues.
                	if (UnitOfWork.hasActiveTransaction())
                	{
                		log.fatal(this, "Found active transaction at end of request. Rolled back!");
                		
                		NativeTransactionMgr.getInstance().rollback();
                	}
                }
                // ignored: treated as no active transaction
                catch (ContainerException e) {}
                catch (PersistenceException e) {}
			}
			
			// Unhandled request: a URI with no first segment, such as "/", is redirected to the
			// admin start page, while any other path, such as "/foo/bar" with no matching handler,
			// gets 403.
			if (serviced == false)
			{
				Path path = Path.newInstance(request.getRequestURI());
				String firstSegment = path.firstSegment();
				if (firstSegment == null || firstSegment.length() == 0)
				{
					response.sendRedirect("/admin/index.jsp");
				}
				else
				{
					sendErrorMessage(response,
							"The Request wasn't handled by the registered Module.",
							"#ff0000", HttpServletResponse.SC_FORBIDDEN);
				}
			}
		}
		catch (Throwable e)
		{
			// Catches failures from context creation, the handler, the cleanup checks and the
			// redirect or error page, and answers them with 500.
			log.error(this, "Unexpected Exception!!!", e);
			sendErrorMessage(response,
					"An Unexpected exception occured" + e.getMessage(),
					"#ff00cc", HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		} 
		finally 
		{
			// Runs for every outcome, including a null context when creation failed.
			EventTransaction.deregister(context);
			context = null;
		}
	}

    /**
     * Prints an error message to the response.
     * 
     * @param response the response object.
     * @param message the message.
     * @param bgcolor the html background color.
     * @param httpErorCode the http error code.
     * @throws IOException an I/O error.
     */
	private void sendErrorMessage(HttpServletResponse response, String message,
			String bgcolor, int httpErorCode) throws IOException
	{
		PrintWriter writer = response.getWriter();
		response.setStatus(httpErorCode);
		response.setContentType("text/html");
		StringBuffer responseString = new StringBuffer(128);
		// Only the message is escaped; bgcolor goes in as given, and every caller in this class
		// passes one of the fixed colour literals.
		responseString.append("<html><head>")
				.append("<title>Error</title></head>")
				.append("<body bgcolor=\"" + bgcolor + "\">")
				.append("<center>").append(
						"<h1>" + escapeHtml(message) + "</h1>").append(
						"</center></body></html>");
		writer.print(responseString.toString());
	}

    /**
     * Escapes the HTML special characters of the given text.
     *
     * @param text the text, may be <code>null</code>.
     * @return the escaped text, or <code>null</code> for <code>null</code>.
     */
	private static String escapeHtml(String text)
	{
		// A null message passes through, and the string concatenation in sendErrorMessage then
		// prints it as the text "null".
		if (text == null)
			return null;
		StringBuffer escaped = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			// Example: a<b & "c" becomes a&lt;b &amp; &quot;c&quot;; every other character is
			// copied unchanged.
			switch (c)
			{
				case '<': escaped.append("&lt;"); break;
				case '>': escaped.append("&gt;"); break;
				case '&': escaped.append("&amp;"); break;
				case '"': escaped.append("&quot;"); break;
				default: escaped.append(c);
			}
		}
		return escaped.toString();
	}

    /**
     * Internal method to determine if the client was connected locally or by network.
     *
     * @param context the process context.
     * @param request the request.
     */
	private void determineConnectionMode(IProcessContext context,
			HttpServletRequest request)
	{
		String remoteAddress = request.getRemoteAddr();
		try
		{
			InetAddress inet = InetAddress.getLocalHost();
			String localAddress = inet.getHostAddress();
			if (localAddress.equals(remoteAddress))
				context.setIsLocalMode(true);
			else
				context.setIsLocalMode(remoteAddress.startsWith(ADDR_LOCALHOST));
		} catch (UnknownHostException uhe)
		{
			// default to local mode if we don't know
			context.setIsLocalMode(true);
		}
	}

    /**
     * Internal method to determine the user agent.
     *
     * @param context The process context.
     * @param request the request.
     */
	private void determineUserAgent(IProcessContext context,
			HttpServletRequest request)
	{
		String userAgentName = request.getHeader(HEADER_USER_AGENT);
		// The agent is stored in the context under the IUserAgent class name, where handlers can
		// look it up.
		IUserAgent userAgent = UserAgentFactory.getUserAgent(userAgentName);
		context.addAttribute(IUserAgent.class.getName(), userAgent);
	}

    /**
     * Returns the request handler container.
     *
     * @return Returns the request handler container.
     */
	private IRequestHandlerContainer getRequestHandlerContainer()
	{
		// Stays null when the component manager throws ComponentException; that case is only
		// logged as fatal, and the caller receives null.
		IRequestHandlerContainer requestHandlerDelegate = null;
		try
		{
			IComponentManager compMgr = ComponentManagerFactory.getInstance();
			requestHandlerDelegate = (IRequestHandlerContainer) compMgr
					.getExtension(IRequestHandlerContainer.class);
		} catch (ComponentException e)
		{
			ILog log = WebappComponent.getInstance().getLog();
			log.fatal(this, "Stop the machines....");
		}
		return requestHandlerDelegate;
	}
}
