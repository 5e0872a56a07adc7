/*
 * Stand-in for the maker's review library (com.adobe.review, not served), written from its only
 * callers, part 060's review pages (ui.review, ui.internal.review).
 */
package com.adobe.review.bridge;

import com.adobe.review.ReviewUser;
import com.adobe.review.exception.ReviewException;

import javax.servlet.http.HttpServletRequest;

/** One authenticated user's access to the host program's documents, for one request. */
public interface DMSConnection {

    HttpServletRequest getHttpServletRequest();

    ReviewUser getCurrentUser() throws ReviewException;

    DMSCommentsStore getCommentsStore(String docId, String docVerNum) throws ReviewException;

    /** Ends the connection and closes its comments stores. */
    void close() throws ReviewException;
}
