/*
 * Stand-in for the maker's review library (com.adobe.review, not served), written from its only
 * callers, part 060's review pages (ui.review, ui.internal.review).
 */
package com.adobe.review.exception;

/** Comments that can't be read or stored. */
public class InvalidCommentException extends ReviewException {

    public InvalidCommentException(Throwable cause) {
        super(cause);
    }
}
