/*
 * Stand-in for the maker's review library (com.adobe.review, not served), written from its only
 * callers, part 060's review pages (ui.review, ui.internal.review).
 */
package com.adobe.review.comment;

import org.w3c.dom.Element;

/**
 * A status set on a comment: an annotation in reply to it with a state (e.g. "Accepted") within a
 * state model (e.g. "Review", or "Marked" for a check mark). Its replies are the later status notes.
 */
public class StatusNote extends Comment {

    StatusNote(Element element) {
        super(element);
    }

    public String getStateModel() {
        return element.getAttribute("statemodel");
    }
}
