/*
 * Stand-in for the maker's review library (com.adobe.review, not served), written from its only
 * callers, part 060's review pages (ui.review, ui.internal.review).
 */
package com.adobe.review.bridge;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/** Turns a request's credentials into a connection to the host program. */
public abstract class DMSAuthenticator {

    /** @return the connection of the request's user, or null where the request carries none */
    public abstract DMSConnection getConnection(HttpServletRequest request);

    /** @return the connection for Base64 "user:password", or null where they are refused */
    public abstract DMSConnection getConnection(String authenticationString, HttpServletRequest request);

    /** @return the login page that leads back to the request */
    public abstract String getFormAuthenticationURL(HttpServletRequest request);

    /** @return the realm named when HTTP basic credentials are asked for */
    public abstract String getHttpAuthenticationRealm(HttpServletRequest request, HttpServletResponse response);
}
