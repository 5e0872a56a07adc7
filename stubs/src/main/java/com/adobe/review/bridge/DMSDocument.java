/*
 * Stand-in for the maker's review library (com.adobe.review, not served), written from its only
 * callers, part 060's review pages (ui.review, ui.internal.review).
 */
package com.adobe.review.bridge;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** A document version under review. */
public abstract class DMSDocument {

    public abstract String getFilename();

    /** @return the file name encoded as one URL path segment, e.g. "a b.pdf" gives "a%20b.pdf" */
    public String getEncodedFilename() {
        try {
            return URLEncoder.encode(getFilename(), "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
