/*
 * Stand-in for the maker's review library (com.adobe.review, not served), written from its only
 * callers, part 060's review pages (ui.review, ui.internal.review).
 */
package com.adobe.review.util;

import java.io.UnsupportedEncodingException;

/** Base64 of UTF-8 text (HTTP basic credentials), handed on to commons-codec. */
public final class Base64 {

    private Base64() {
    }

    public static String encode(String text) {
        try {
            return text == null ? null : new String(org.apache.commons.codec.binary.Base64.encodeBase64(text.getBytes("UTF-8")), "US-ASCII");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public static String decode(String base64) {
        try {
            return base64 == null ? null : new String(org.apache.commons.codec.binary.Base64.decodeBase64(base64.getBytes("US-ASCII")), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
