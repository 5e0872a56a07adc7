/*
 * Stand-in for the maker's review library (com.adobe.review, not served), written from its only
 * callers, part 060's review pages (ui.review, ui.internal.review).
 */
package com.adobe.review.bridge;

import com.adobe.review.ReviewComments;
import com.adobe.review.ReviewUser;
import com.adobe.review.exception.InvalidCommentException;
import com.adobe.review.exception.ReviewException;

import java.io.InputStream;

/** The review comments of one version of a document, kept by the host program. */
public abstract class DMSCommentsStore {

    private final DMSConnection connection;

    /** docId and docVerNum name the document version; the host's subclass looks it up. */
    protected DMSCommentsStore(String docId, String docVerNum, DMSConnection connection) throws ReviewException {
        this.connection = connection;
    }

    public DMSConnection getConnection() {
        return connection;
    }

    public abstract DMSDocument getReviewDocument() throws ReviewException;

    public abstract DMSReview getReview() throws ReviewException;

    /** @return the XFDF comments that the user made on the document */
    public abstract ReviewComments fetchUserComments(ReviewUser reviewUser) throws InvalidCommentException;

    /** Replaces the user's comments on the document with the XFDF file read. */
    public abstract void storeUserComments(ReviewUser reviewUser, InputStream comments) throws ReviewException;

    /** Called when the connection closes; the base holds nothing open. */
    public void close() throws ReviewException {
    }
}
