/*
 * Resolves a review connection for an incoming servlet request, and builds the form-login redirect
 * URL and the HTTP realm name. getConnection(request) first uses a Basic Authorization header.
 * Failing that, it takes the review user cached in the session, or wraps the session's current
 * user and caches it, and encodes that user's name and password. Both paths end in
 * getConnection(String, request), which returns a connection only when that connection reports a
 * logged-in user.
 */
package com.adobe.versioncue.ui.internal.review;

import com.adobe.review.bridge.DMSAuthenticator;
import com.adobe.review.bridge.DMSConnection;
import com.adobe.review.exception.ReviewException;
import com.adobe.review.util.Base64;
import com.adobe.versioncue.model.ModelException;
import com.adobe.versioncue.model.accesscontrol.IUser;
import com.adobe.versioncue.ui.UIConstants;
import com.adobe.versioncue.ui.review.ReviewComponent;
import com.adobe.versioncue.ui.review.ReviewConstants;
import com.adobe.versioncue.ui.review.VCConnection;
import com.adobe.versioncue.ui.utils.ProcessContextFilter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class VCAuthenticator extends DMSAuthenticator {

    public static final String BEAM_AUTHENTICATION_COOKIE = "VC_AUTH";

    public DMSConnection getConnection(final HttpServletRequest request) {
        // The session comes from ProcessContextFilter, not from the request, so this method relies
        // on that filter running earlier for the same request.
        final HttpSession session = ProcessContextFilter.getSession();
        final String authorization = request.getHeader("Authorization");
        if (authorization != null && authorization.startsWith("Basic ")) {
            // For a header "Basic abc=", this passes "abc=" on still Base64-encoded; it is not
            // decoded here.
            String base64authString = authorization.substring("Basic ".length());
            return getConnection(base64authString, request);
        }
        // The key is the VCReviewUser class name, so only this adapter type is stored under it.
        VCReviewUser user = (VCReviewUser) session.getAttribute(ReviewConstants.BEAN_REVIEW_USER);
        if (user == null) {
            IUser vcuser = (IUser) (session.getAttribute(UIConstants.DATA_CURRENT_USER));
            if (vcuser != null) {
                VCReviewUser reviewUser = new VCReviewUser(vcuser);
                // Caching the wrapper lets later requests in the same session skip the
                // current-user lookup.
                session.setAttribute(ReviewConstants.BEAN_REVIEW_USER, reviewUser);
                user = reviewUser;
            }
        }

        String authString = null;
        if (user != null) {
            // A null result means the model could not read the user's name or password.
            authString = getAuthenticationString(user);
            if (authString != null) {
                return getConnection(authString, request);
            }
        }

        // Null signals that the request carries no usable credentials.
        return null;
    }

    /**
     * Builds a VCConnection from the encoded credentials and the request. A connection that is not
     * logged in yields null. getCurrentUser is called only so that a lookup failure surfaces here;
     * its result is discarded, and any exception it throws also ends in null.
     */
    public DMSConnection getConnection(final String authenticationString,
                                       final HttpServletRequest request) {
        try {
            VCConnection connection = new VCConnection();
            connection.setAuthenticationString(authenticationString);
            connection.setRequest(request);

            if (!connection.isLoggedIn()) {
                return null;
            }
            connection.getCurrentUser();
            return connection;
        } catch (final ReviewException e) {
            return null;
        } catch (final Exception e) {
            ReviewComponent.getInstance().getLog().error(this, "error getting review connection", e);
            return null;
        }
    }

    @Override
    public String getFormAuthenticationURL(final HttpServletRequest request) {

        int port = request.getServerPort();
        final String protocol = request.getScheme().toLowerCase();
        // Port 80 with "http" or "https" drops the port; port 8080 gives ":8080".
        String portLabel = (port == 80 && protocol.startsWith("http")) ? "" : ":" + port;
        final String docbase = protocol + "://" + request.getServerName() + portLabel
                +  request.getContextPath();
        final String query = request.getQueryString();
        // For /review/list.do?page=2 the next URL is the full request URL plus "?page=2"; with no
        // query string the "?" is left out.
        final String nexturl = request.getRequestURL().toString() + (query != null ? "?" + query : "");
        try {
            final String urlEncodedNextUrl = URLEncoder.encode(nexturl, "UTF-8");
            return docbase + "/login/init.do?nexturl=" + urlEncodedNextUrl;
        } catch (UnsupportedEncodingException useExc){
            // UTF-8 is always supported, so this should not happen.
            final String urlEncodedNextUrl = URLEncoder.encode(nexturl);
            return docbase + "/login/init.do?nexturl=" + urlEncodedNextUrl;
        }
    }

    @Override
    public String getHttpAuthenticationRealm(final HttpServletRequest request,
                                             final HttpServletResponse response) {
        return "Adobe Version Cue";
    }

    /**
     * Builds the same payload a Basic header carries: user "ann" with password "pw" gives "ann:pw"
     * before Base64 encoding. A ModelException gives null.
     */
    private String getAuthenticationString(final VCReviewUser user) {
        try {
            final IUser vcUser = user.getUser();
            final String value = vcUser.getName() + ":" + vcUser.getPassword();
            return Base64.encode(value);
        } catch (ModelException exc) {
            return null;
        }
    }

}
