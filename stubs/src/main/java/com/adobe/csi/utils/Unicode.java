// Stand-in for the maker's infrastructure library (not served): Unicode normalization forms and the
// percent-encoding of strings, on the JDK's Normalizer and charsets.
package com.adobe.csi.utils;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.text.Normalizer;

public final class Unicode
{
    /** Composed form, the default. */
    public static final byte NFC = 1;
    /** Decomposed form, as the Mac file system keeps names. */
    public static final byte NFD = 2;
    public static final byte NFKC = 3;
    public static final byte NFKD = 4;

    private static final Normalizer.Form[] FORMS =
        {null, Normalizer.Form.NFC, Normalizer.Form.NFD, Normalizer.Form.NFKC, Normalizer.Form.NFKD};

    /** Characters of a path segment that stay as they are (RFC 3986 unreserved, sub-delims, ':' and '@'). */
    private static final String SEGMENT_CHARS =
        "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-._~!$&'()*+,;=:@";

    private Unicode()
    {
    }

    public static String normalized(String s)
    {
        return normalized(s, NFC);
    }

    public static String normalized(String s, byte form)
    {
        return s == null ? null : Normalizer.normalize(s, FORMS[form]);
    }

    public static String getUTF8PercentDecoded(String s) throws UnicodeStringFormatException, UnsupportedEncodingException
    {
        return percentDecoded(s, "UTF-8");
    }

    /** Decodes every %XX of s; the bytes they give must be well-formed in the charset. */
    static String percentDecoded(String s, String charset) throws UnsupportedEncodingException, UnicodeStringFormatException
    {
        if (s.indexOf('%') < 0)
            return s;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(s.length());
        StringBuilder result = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            if (c == '%')
            {
                int hi = i + 2 < s.length() ? Character.digit(s.charAt(i + 1), 16) : -1;
                int lo = hi < 0 ? -1 : Character.digit(s.charAt(i + 2), 16);
                if (lo < 0)
                    throw new UnicodeStringFormatException("bad percent escape at " + i + " in '" + s + "'");
                bytes.write(hi << 4 | lo);
                i += 2;
                continue;
            }
            flush(bytes, charset, result, s);
            result.append(c);
        }
        flush(bytes, charset, result, s);
        return result.toString();
    }

    private static void flush(ByteArrayOutputStream bytes, String charset, StringBuilder result, String s)
        throws UnsupportedEncodingException, UnicodeStringFormatException
    {
        if (bytes.size() == 0)
            return;
        if (!Charset.isSupported(charset))
            throw new UnsupportedEncodingException(charset);
        try
        {
            result.append(Charset.forName(charset).newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                .onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(bytes.toByteArray())));
        }
        catch (CharacterCodingException e)
        {
            throw new UnicodeStringFormatException("no " + charset + " in '" + s + "'");
        }
        bytes.reset();
    }

    /** Encodes, as %XX of the charset's bytes, every character that may not stand in a path segment. */
    static String percentEncoded(String s, String charset) throws UnsupportedEncodingException
    {
        StringBuilder result = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            if (SEGMENT_CHARS.indexOf(c) >= 0)
            {
                result.append(c);
                continue;
            }
            int end = Character.isHighSurrogate(c) && i + 1 < s.length() ? i + 2 : i + 1;
            for (byte b : s.substring(i, end).getBytes(charset))
                result.append('%').append(Character.toUpperCase(Character.forDigit(b >> 4 & 15, 16)))
                    .append(Character.toUpperCase(Character.forDigit(b & 15, 16)));
            i = end - 1;
        }
        return result.toString();
    }
}
