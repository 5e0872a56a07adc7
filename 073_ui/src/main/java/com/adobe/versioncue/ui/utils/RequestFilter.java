/*
 * Guards a servlet web application by letting through only requests whose URI is on a
 * subclass-supplied allow list, or whose session holds a logged-in user. A user can also be signed
 * in from another web application of the same server. A request carrying an encrypted `reqUser`
 * parameter is matched against users recorded by client address in a static map.
 * `setClientSession` fills that map and `removeClientSession` empties it, the latter driven by
 * `SessionUserListener`. Subclasses supply the accepted URLs, the accepted prefixes, the login
 * page and an optional pre-check hook.
 */
package com.adobe.versioncue.ui.utils;

import com.adobe.versioncue.core.Core;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.ui.UIComponent;
import com.adobe.versioncue.ui.UIConstants;
import com.adobe.versioncue.ui.actions.AbstractActionLogin;
import com.adobe.versioncue.utils.uuid.SimpleEncryption;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public abstract class RequestFilter implements Filter
{
    /**
     * Exact URIs that need no login, filled once from `getAcceptedUrls` in `init`, so later
     * changes to that array are not seen.
     */
    private Set acceptedUrls = new HashSet();
    /**
     * Shared by all filter instances and guarded by the class lock: every access goes through a
     * static synchronized method or a block synchronized on `RequestFilter.class`. Inner maps are
     * keyed by session id, so one client address can hold several sessions.
     */
    private static Map ssoClientSessionUser = new HashMap(); // client -> session->user
    
    public void init(FilterConfig filterConfig)
    {
        for (int i=0; i < getAcceptedUrls().length; i++)
            acceptedUrls.add(getAcceptedUrls()[i]);
    }

    /**
     * Only HTTP requests are handled; any other request is neither passed down the chain nor
     * answered.
     */
    public void doFilter(ServletRequest req, ServletResponse resp,
                         FilterChain filterChain) throws IOException, ServletException
    {
        if (req instanceof HttpServletRequest && resp instanceof HttpServletResponse)
        {
            HttpServletRequest request = (HttpServletRequest)req;
            HttpServletResponse response = (HttpServletResponse)resp;
            String uri = request.getRequestURI();
            // Set before any parameter is read, because the container decodes parameters with the
            // encoding in force at first access.
            request.setCharacterEncoding("UTF-8");
            // When the subclass hook returns false the request goes no further here, neither down
            // the chain nor to the login page.
            if (beforeAuthorizationCheck(request, response))
            {
                // The allow list is checked first, so public pages never create or inspect a
                // session for login.
                if (accept(uri) || checkLogin(request))
                {
                    // disable caching for action request
                    if (uri.endsWith(".do") || uri.endsWith(".jsp"))
                    {
                        response.addHeader("Expires", "Mon, 17 Jun 1999 10:07:00 GMT");
                        response.addHeader("Cache-Control", "no-store, no-cache, must-revalidate, post-check=0, pre-check=0");
                        response.addHeader("Pragma", "no-cache");
                    }
                    // Headers are added before the chain runs so they are in place before the
                    // response can be committed.
                    filterChain.doFilter(req, resp);                    
                }
                else
                {
                    // mark reason as not logged in
                    request.getSession().setAttribute("notAuthorized", Boolean.TRUE);

                    // The `notAuthorized` flag set just above lets the login page tell a redirect
                    // from a plain visit.
                    response.sendRedirect(getLoginPage());
                }
            }
        }
    }

    public void destroy()
    {
    }

    protected abstract String[] getAcceptedUrlPrefixes();

    protected abstract String[] getAcceptedUrls();

    protected abstract String getLoginPage();

    /**
     * Subclasses may override this to answer the request themselves, for example by redirecting,
     * and return false to stop filtering.
     */
    protected boolean beforeAuthorizationCheck(HttpServletRequest request, HttpServletResponse response)
        throws IOException
    {
        // nothing is done by default
        return true;
    }

    /**
     * A user counts as logged in when the session's current-user attribute is an `IUser`. If a
     * `reqUser` parameter names a different user, or there is no current user, the result depends
     * on `checkOtherWebapps` instead. A `ModelException` is logged and treated as not logged in.
     */
    protected final boolean checkLogin(HttpServletRequest request)
    {
        HttpSession session = request.getSession();

        try
        {
            if (session == null)
                return false;
            Object currentUser = session.getAttribute(UIConstants.DATA_CURRENT_USER);
                
            String reqUser = request.getParameter("reqUser");
            if (reqUser != null)
            {
                // The key is the server start time in milliseconds as a string, the same key
                // `ServerInfo.getCurrentUserLoginEnc` encrypts with, so a link built there
                // decrypts here.
                reqUser = SimpleEncryption.decryptUTF8(reqUser, String.valueOf(Core.getStarttime().getTime()));
                if (currentUser == null || !reqUser.equals(((IUser)currentUser).getName()))
                    currentUser = checkOtherWebapps(request, reqUser);
            }            
            // Also rejects a current-user attribute of any other type.
            if (currentUser == null || !(currentUser instanceof IUser))
                return false;
        }
        catch(ModelException e)
        {
            UIComponent.getInstance().getLog().error(this, e.getMessage(), e);
            return false;
        }
        
        return true;
    }    

    /**
     * Initiates the context of the current session to the server and checks if logged in to other webapps.
     */
    private IUser checkOtherWebapps(HttpServletRequest request, String reqUser)
    {       
        // The remote address is the key into the client map, so only sessions registered from the
        // same address are searched.
        String client = request.getRemoteAddr();
        Map userSessions;
        // The inner map is copied under the lock and iterated outside it, so concurrent
        // `setClientSession` or `removeClientSession` calls cannot change it mid-iteration.
        synchronized (RequestFilter.class)
        {
            userSessions = (Map) ssoClientSessionUser.get(client);
            if (userSessions != null)
                userSessions = new HashMap(userSessions);
        }
        if (userSessions != null)
        {
            Iterator it = userSessions.values().iterator();

            while (it.hasNext())
            {
                IUser user = (IUser) it.next();
                try
                {
                    // The first session whose user has the decrypted name wins. It is adopted into
                    // this session, which is tagged with the client so `SessionUserListener`
                    // reacts when the tag is removed. Local mode is then initialised as on a
                    // normal login. A `ModelException` for one user is logged and the search goes
                    // on.
                    if (user != null && user.getName().equals(reqUser))
                    {
                        request.getSession().setAttribute(UIConstants.DATA_CURRENT_USER, user);
                        request.getSession().setAttribute("sessionClient", client);
                        AbstractActionLogin.initLocalMode(request);
                        return user;
                    }
                }
                catch (ModelException e)
                {
                    UIComponent.getInstance().getLog().error(this, e.getMessage(), e);
                }
            }
        }      
        
        return null;
    }  

     /**
      * A URI is accepted if it starts with any configured prefix, or if it equals an accepted URL
      * once any query part is cut off. For example, an accepted `/login.do` also matches
      * `/login.do?x=1`.
      */
     private boolean accept(String url)
    {
        for (int i=0; i < getAcceptedUrlPrefixes().length; i++)
        {
            String prefix = getAcceptedUrlPrefixes()[i];
            if (url.startsWith(prefix))
                return true;
        }
        int pos = url.indexOf('?');
        if (pos >= 0)
            url = url.substring(0, pos);
        return acceptedUrls.contains(url);
    }

    /**
     * Registering a session id again replaces its user; the session is tagged with the client so
     * its later removal can be traced back here.
     */
    public static synchronized void setClientSession(String client, HttpSession session, IUser user)
    {
        session.setAttribute("sessionClient", client);    
        Map sessionUsers = (Map) ssoClientSessionUser.get(client);
        if (sessionUsers == null)
        {
            sessionUsers = new HashMap();
            ssoClientSessionUser.put(client, sessionUsers);
        }
        sessionUsers.put(session.getId(), user);        
    }
    
    /**
     * Removing the last session of a client drops the client's entry, so the outer map does not
     * keep empty maps.
     */
    public static synchronized void removeClientSession(String client, HttpSession session)
    {
        Map sessionUsers = (Map) ssoClientSessionUser.get(client);
        if (sessionUsers != null)
        {
            // A null session means every session of that client is forgotten at once.
            if (session != null)
            {
                sessionUsers.remove(session.getId());
                if (sessionUsers.size() == 0)
                    ssoClientSessionUser.remove(client);
            }
            else
            {
                // shutdown, reload context
                ssoClientSessionUser.remove(client);
            }
        }
    }    
}
