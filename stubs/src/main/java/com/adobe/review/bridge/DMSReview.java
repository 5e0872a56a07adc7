/*
 * Stand-in for the maker's review library (com.adobe.review, not served), written from its only
 * callers, part 060's review pages (ui.review, ui.internal.review).
 */
package com.adobe.review.bridge;

import com.adobe.review.ReviewUser;
import com.adobe.review.exception.ReviewException;

/** The review of the document version of a comments store. */
public abstract class DMSReview {

    private final DMSCommentsStore commentsStore;

    protected DMSReview(DMSCommentsStore commentsStore) {
        this.commentsStore = commentsStore;
    }

    public DMSCommentsStore getCommentsStore() {
        return commentsStore;
    }

    /** @return the reviewers whose comments the current user may see */
    public abstract ReviewUser[] getVisibleReviewers() throws ReviewException;
}
