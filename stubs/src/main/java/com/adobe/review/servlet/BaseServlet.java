/*
 * Stand-in for the maker's review library (com.adobe.review, not served), written from its only
 * callers, part 060's review pages (ui.review, ui.internal.review).
 */
package com.adobe.review.servlet;

import com.adobe.review.bridge.DMSAuthenticator;
import com.adobe.review.bridge.DMSCommentsStore;
import com.adobe.review.bridge.DMSConnection;
import com.adobe.review.exception.ReviewException;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * A review servlet that serves authenticated users only. The host's DMSAuthenticator is named by
 * the servlet's (or else the web application's) init parameter "authenticator". A request without
 * a user is asked for HTTP basic credentials.
 */
public abstract class BaseServlet extends HttpServlet {

    protected void doGet(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
        DMSAuthenticator authenticator = getAuthenticator();
        DMSConnection connection = authenticator.getConnection(req);
        if (connection == null) {
            res.setHeader("WWW-Authenticate", "Basic realm=\"" + authenticator.getHttpAuthenticationRealm(req, res) + "\"");
            res.sendError(HttpServletResponse.SC_UNAUTHORIZED);
            return;
        }
        try {
            doAuthenticatedGet(req, res, connection);
        } finally {
            try {
                connection.close();
            } catch (ReviewException e) {
                log("closing the review connection failed", e);
            }
        }
    }

    public abstract void doAuthenticatedGet(HttpServletRequest req, HttpServletResponse res, DMSConnection ds)
            throws IOException, ServletException;

    /** @return the comments store of the document version named by the parameters docId and verNum */
    protected DMSCommentsStore getCommentsStore(HttpServletRequest req, DMSConnection ds) throws ReviewException {
        return ds.getCommentsStore(req.getParameter("docId"), req.getParameter("verNum"));
    }

    private DMSAuthenticator getAuthenticator() throws ServletException {
        String name = getInitParameter("authenticator");
        if (name == null)
            name = getServletContext().getInitParameter("authenticator");
        if (name == null)
            throw new ServletException("No init parameter \"authenticator\" names the review authenticator");
        try {
            // the web application's class loader: this class may come from the class path, the authenticator from the bundle
            return (DMSAuthenticator) Class.forName(name, true, Thread.currentThread().getContextClassLoader()).newInstance();
        } catch (Exception e) {
            throw new ServletException("Review authenticator " + name + " can't be created", e);
        }
    }
}
