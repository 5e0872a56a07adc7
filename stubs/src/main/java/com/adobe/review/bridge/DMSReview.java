/*
 * Stand-in for the maker's review library (com.adobe.review, not served), written from its only
 * callers, part 060's review pages (ui.review, ui.internal.review).
 */
package com.adobe.review.bridge;

/** The review of the document version of a comments store. */
public abstract class DMSReview {

    private final DMSCommentsStore commentsStore;

    protected DMSReview(DMSCommentsStore commentsStore) {
        this.commentsStore = commentsStore;
    }

    public DMSCommentsStore getCommentsStore() {
        return commentsStore;
    }
}
