/*
 * Wraps each HTTP request other than static .gif, .jpg, .js and .css files: it builds a process
 * context from the session's user and locale, attaches the session to the current thread, runs the
 * rest of the chain, then deregisters the context from EventTransaction and rolls back any
 * transaction still open. The static getters getContext and getLocale read whatever context
 * EventTransaction holds for the calling thread, and getSession reads the thread-local session.
 * They only return something useful inside a request handled here, or on a thread prepared with
 * registerNewThread.
 */
package com.adobe.versioncue.ui.utils;

import com.adobe.versioncue.boot.component.ComponentException;
import com.adobe.versioncue.controller.accesscontrol.IUserController;
import com.adobe.versioncue.controller.core.ControllerCore;
import com.adobe.versioncue.core.BauhausException;
import com.adobe.versioncue.core.BauhausRuntimeException;
import com.adobe.versioncue.core.ContextFactory;
import com.adobe.versioncue.core.IProcessContext;
import com.adobe.versioncue.core.l10n.Message;
import com.adobe.versioncue.internal.persistence.UnitOfWork;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.model.asset.events.EventTransaction;
import com.adobe.versioncue.persistence.PersistenceComponent;
import com.adobe.versioncue.persistence.PersistenceException;
import com.adobe.versioncue.ui.UIComponent;
import com.adobe.versioncue.ui.UIConstants;
import com.persistence.container.ContainerException;
import com.persistence.container.internal.NativeTransactionMgr;

import java.io.IOException;
import java.util.Locale;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class ProcessContextFilter implements Filter, UIConstants {
    /**
     * Holds one HTTP session per thread. attachSession sets it and removeSession clears it, so
     * getSession finds a session only between those two calls.
     */
    private static ThreadLocal attachedSession= new ThreadLocal();

    public void init(FilterConfig filterConfig) throws ServletException {
    }

    public void doFilter(ServletRequest req, ServletResponse resp, FilterChain filterChain) throws IOException, ServletException {

    	try{
	        if (req instanceof HttpServletRequest) {
	            HttpServletRequest request = (HttpServletRequest) req;
	            String uri = request.getRequestURI();
	            // Static resources skip context creation and session attachment, so code serving
	            // them must not call getContext, getLocale or getSession.
	            if (uri.endsWith(".gif") || uri.endsWith(".jpg") || uri.endsWith(".js") || uri.endsWith(".css") ) {
	                filterChain.doFilter(req, resp);
	            }
	            else {
	                IProcessContext processContext = createContext(request);
	                try {
	                    attachSession(request.getSession());
	                    filterChain.doFilter(req, resp);
	                    removeSession();
	                }
	                finally {
	                    // This runs even when the chain throws, so every non-static request ends
	                    // with its context deregistered and any leftover transaction rolled back.
	                    EventTransaction.deregister(processContext);
	                    deleteContext(processContext);
	                }
	            }
	        }
        }
        catch (Exception e)
        {
            // Any exception, including IOException and ServletException from the chain, reaches
            // the container wrapped in a new ServletException.
            throw new ServletException(e);
        }
    }

    public void destroy() {
    }

    protected IProcessContext createContext(HttpServletRequest request) throws ModelException, BauhausException
    {
        HttpSession session = request.getSession();
        IUser currentUser = (IUser)session.getAttribute(DATA_CURRENT_USER);

        // If no user is logged in, currentUser stays null and the context is created without a
        // user.
        if (currentUser != null)
		{
			// reload the user from the controller instead of using the session copy
            currentUser = getUserCtl().getUserByID(null, currentUser.getId());
        }

        Locale locale = getAppLocale(request);
		String localMode = (String)session.getAttribute("isLocalMode");
        IProcessContext context = ContextFactory.create(currentUser, locale);
		// Boolean.valueOf(String) returns true only for "true" in any case, so a missing attribute
		// gives false.
		context.setIsLocalMode(Boolean.valueOf(localMode));

		return context;
    }

    private Locale getAppLocale(HttpServletRequest request) {
        HttpSession session= request.getSession();
       	Locale  currentLocale = (Locale)session.getAttribute("currentLocale");
       	Locale locale = request.getLocale();

        if (currentLocale == null) //first request.
        {
        	// On a session's first request, the browser locale passed through
        	// Message.getCheckedLocale becomes the stored application locale.
        	currentLocale= initAppLocale(session,Message.getCheckedLocale(locale));
		} else //locale change?
		{
		   	// While a fixed response locale is configured, or while the browser locale equals the
		   	// stored one, the stored locale is kept and nothing is rewritten.
		   	if ((Message.getFixedResponseLocale() == null)
                && (! currentLocale.equals(locale)))
			{
                locale = Message.getCheckedLocale(locale);
		   		// The locale is stored again only when the checked locale really differs from the
		   		// stored one. The identity test covers the case where both are the same instance.
		   		if (! ((currentLocale == locale) || (currentLocale.equals(locale))))
		   		{
                    // Accept changed locale
		   			currentLocale = initAppLocale(session, locale);
		   		}
	   		}
		}
		return(currentLocale);
    }

    private Locale initAppLocale(HttpSession session, Locale newLocale) {
		// The same locale goes under the Struts session locale key, so Struts message lookups use
		// it, and under "currentLocale", which getAppLocale compares against on later requests.
		session.setAttribute("org.apache.struts.action.LOCALE", newLocale);
        session.setAttribute("currentLocale", newLocale);
        return(newLocale);
    }

    protected static void deleteContext(IProcessContext contextToDel)
    {
        // A null context is ignored. Otherwise active persistence sessions are checked before the
        // transaction test.
        if (contextToDel != null) {
            if (PersistenceComponent.getSessionManager() != null) {
                PersistenceComponent.getSessionManager().checkForActiveSessions();
            }

            try {
                // A transaction left open at the end of a request is logged as fatal and rolled
                // back. Rollback failures are swallowed, so cleanup never throws for them.
                if (UnitOfWork.hasActiveTransaction()) {
                    UIComponent.getCLog().fatal(contextToDel, "Found active transaction at end of request. Rolled back!");
                    NativeTransactionMgr ntm = NativeTransactionMgr.getInstance();

                    ntm.rollback();
                }
            } catch (ContainerException e) {
                // ignore error on rollback
            } catch (PersistenceException e) {
                // ignore error on rollback
            }
        }
    }

    /**
     * Registers a special process context for transactional event handling for the current thread.
     * Use it in all multithreaded code in order to write asset events to the database.
     * Call deregisterNewThread when the transactional part of the event processing is over
     * and no more transactional events can be raised from this thread.
     * @param context  process context for the thread transaction.
     */
    public static void registerNewThread(IProcessContext context) {
        // Must be paired with deregisterNewThread on the same thread once no more transactional
        // events can be raised.
        EventTransaction.register(context);
    }

    /**
     * Deregisters the special process context of a thread used for transactinal event handling.
     * Only call it when the transactional event processing is over.
     * @see #registerNewThread
     */
    public static void deregisterNewThread() {
        // The context is fetched before deregistering so that it can still be handed to
        // deleteContext for the transaction check.
        IProcessContext context= EventTransaction.getProcessContext();
        assert(context != null) : "Thread has not been prepared before.";
        EventTransaction.deregister();
        deleteContext(context);
    }

    protected IUserController getUserCtl()  {
        IUserController result= null;

        try {
            ControllerCore controllerCore= ControllerCore.getInstance();
            // The interface's class object is looked up by name on first use and cached in
            // userControllerClass. A ComponentException is rethrown unchecked as a
            // BauhausRuntimeException.
            result= (IUserController) controllerCore.getController(userControllerClass == null ? (userControllerClass = classForName("com.adobe.versioncue.controller.accesscontrol.IUserController")) : userControllerClass);
        } catch (ComponentException e) {
            throw new BauhausRuntimeException(e);
        }
        return (result);
    }

    public static IProcessContext getContext() {
        IProcessContext processContext= EventTransaction.getProcessContext();
        assert (processContext != null) : "Context must not be null!";
        return (processContext);
    }

    public static Locale getLocale() {
        IProcessContext processContext= EventTransaction.getProcessContext();
        // Requires a context registered for the current thread. Unlike getContext there is no
        // assertion, so with no context the call fails with a NullPointerException.
        return (processContext.getClientLocale());
    }

    /**
     * Attaches the actual client session to the current thread.
     */
    public static void attachSession(HttpSession session) {
        assert (session != null) : "Session must not be null!";
        attachedSession.set(session);
    }

     /**
     * Removes the actual client session from handling. Permits the use in non-UI
     * related code. Means removal of thread resource.
     */
    public static void removeSession() {
        attachedSession.set(null);
    }

    /**
     * Returns the client session.
     */
    public static HttpSession getSession() {
        HttpSession session= (HttpSession) attachedSession.get();
        // The assertion only fires with assertions enabled. Without them, a thread with no
        // attached session gets null.
        assert (session != null) : "Session must not be null!";
        return (session);
    }

    /** Cached class object of the user controller interface. */
    static Class userControllerClass;
    /**
     * A missing class surfaces as a NoClassDefFoundError that carries the ClassNotFoundException
     * as its cause. Other throwables pass through rethrow unchanged.
     */
    static Class classForName(String className) {
        try {
            try {
                return Class.forName(className);
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError().initCause(e);
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The generic cast is erased at runtime, so any Throwable is thrown as is without being
        // declared or wrapped.
        throw (T) thrown;
    }
}
