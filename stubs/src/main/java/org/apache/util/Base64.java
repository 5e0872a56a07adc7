/*
 * Stand-in for the old WebDAV client library's org.apache.util.Base64 (not served; the served 2.1
 * moved it): the two calls that part 076's Base64Strategy makes, handed on to commons-codec.
 */
package org.apache.util;

public final class Base64 {

    private Base64() {
    }

    public static byte[] encode(byte[] data) {
        return org.apache.commons.codec.binary.Base64.encodeBase64(data);
    }

    public static byte[] decode(byte[] data) {
        return org.apache.commons.codec.binary.Base64.decodeBase64(data);
    }
}
