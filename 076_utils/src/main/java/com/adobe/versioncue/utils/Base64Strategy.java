package com.adobe.versioncue.utils;

import java.io.UnsupportedEncodingException;

import org.apache.util.Base64;

/**
 *
 * Base64Strategy hides the Base64 implementation in use from the caller. The
 * encoding methods in this class are synchronized.
 *
 */
public final class Base64Strategy {

    /**
     * Both codecs share this interface, so switching implementations only means changing the
     * BASE64_CODEC initializer.
     */
    interface IBase64Codec {
        /**
         * @param data
         *            the buffer to encode
         * @return the base64 encoded buffer
         */
        byte[] encodeBuffer(byte[] data);

        /**
         * @param data
         *            the buffer to decode
         * @return the decoded data
         */
        byte[] decodeBuffer(byte[] data);
    }

    /**
     * Implementation of {@link IBase64Codec} using the Apache utils
     * implementation of Base64. Currently unused.
     */
    static class ApacheBase64Codec implements IBase64Codec {

        public byte[] encodeBuffer(byte b[]) {
            return Base64.encode(b);
        }

        public byte[] decodeBuffer(byte b[]) {
            return Base64.decode(b);
        }
    }

    /**
     * Implementation of {@link IBase64Codec} using the Commons Codec
     * implementation of Base64
     */
    static class CommonsBase64Codec implements IBase64Codec {

        public byte[] encodeBuffer(byte b[]) {
            // Commons Codec's encodeBase64 writes one unbroken line with no line separators,
            // whatever the input length.
            return org.apache.commons.codec.binary.Base64.encodeBase64(b);
        }

        public byte[] decodeBuffer(byte b[]) {
            return org.apache.commons.codec.binary.Base64.decodeBase64(b);
        }
    }

    /**
     * Encoding of the String based on ISO-8859-1.
     */
    public static final String ISO_LATIN_1_ENCODING = "8859_1";

    /**
     * Codec using the Commons Codec implementation.
     */
    private static final IBase64Codec BASE64_CODEC = new CommonsBase64Codec();

    /**
     * empty constructor.
     */
    private Base64Strategy() {
        // prevent instanziation
    }

    /**
     * @param b
     *            the buffer to encode
     * @return the base64 encoded buffer
     */
    public static synchronized byte[] encode(byte b[]) {
        // The encode methods lock on the class, so concurrent encoders run one at a time; decode
        // and decodeFromString take no lock.
        return BASE64_CODEC.encodeBuffer(b);
    }

    /**
     * @param b
     *            the buffer to encode
     * @return the base64 encoded buffer as String
     */
    public static synchronized String encodeToString(byte b[]) {
        try {
            // Base64 output is plain ASCII, and ISO-8859-1 maps each byte to exactly one char, so
            // the string has one char per encoded byte.
            return new String(BASE64_CODEC.encodeBuffer(b), ISO_LATIN_1_ENCODING);

        } catch (UnsupportedEncodingException e) {
            // iso-8859-1 is required to be supported by all conforming java
            // environments - to be sure return an empty string
            return "";
        }

    }

    /**
     * @param b
     *            the buffer to decode
     * @return the decoded buffer
     */
    public static byte[] decode(byte b[]) {
        return BASE64_CODEC.decodeBuffer(b);
    }

    /**
     * @param s
     *            the string to decode
     * @return the decoded String as byte Array
     */
    public static byte[] decodeFromString(String s) {
        byte b[] = null;
        try {
            // ISO-8859-1 turns each char into one byte, which keeps the base64 text intact; a null
            // string throws NullPointerException here.
            b = BASE64_CODEC.decodeBuffer(s.getBytes(ISO_LATIN_1_ENCODING));

        } catch (UnsupportedEncodingException e) {
            // iso-8859-1 is required to be supported by all conforming java
            // environments - to be sure return an empty Byte Array
            b = new byte[0];
        }

        return b;
    }
}
