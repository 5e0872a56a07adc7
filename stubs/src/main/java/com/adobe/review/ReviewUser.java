/*
 * Stand-in for the maker's review library (com.adobe.review, not served), written from its only
 * callers, part 060's review pages (ui.review, ui.internal.review).
 */
package com.adobe.review;

/** A person taking part in a review; the host program's subclass knows its user. */
public abstract class ReviewUser {
}
