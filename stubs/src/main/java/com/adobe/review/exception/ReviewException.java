/*
 * Stand-in for the maker's review library (com.adobe.review, not served), written from its only
 * callers, part 060's review pages (ui.review, ui.internal.review).
 */
package com.adobe.review.exception;

public class ReviewException extends Exception {

    public ReviewException() {
        super();
    }

    public ReviewException(String message) {
        super(message);
    }

    public ReviewException(Throwable cause) {
        super(cause);
    }

    public ReviewException(String message, Throwable cause) {
        super(message, cause);
    }
}
