package com.adobe.versioncue.core.utils.unicode;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.UnsupportedCharsetException;
import java.text.Normalizer;

/**
 * Unicode helpers: normalization of names, and percent encoding and
 * decoding of strings in a given character encoding.
 */
public class Unicode
{
    public static final String UTF8 = "UTF-8";

    /** Normalization forms for {@link #normalized(String, byte)}. */
    public static final byte NFD = 0;
    public static final byte NFC = 1;
    public static final byte NFKD = 2;
    public static final byte NFKC = 3;

    private static final String HEX = "0123456789ABCDEF";

    /** Characters besides ASCII letters and digits kept by {@link #getUTF8PercentEncoded(String)}. */
    private static final String UNRESERVED = "-_.!~*'()";

    private Unicode ()
    {
    }

    /** The string in canonical composed form (NFC); null stays null. */
    public static String normalized (String s)
    {
        return normalized(s, NFC);
    }

    /** The string in the given normalization form (NFD, NFC, NFKD or NFKC); null stays null. */
    public static String normalized (String s, byte form)
    {
        if (s == null)
            return null;
        return Normalizer.normalize(s, Normalizer.Form.values()[form]);
    }

    /**
     * Percent-encodes all characters of the string but ASCII letters, digits
     * and <code>-_.!~*'()</code>, as their UTF-8 bytes.
     */
    public static String getUTF8PercentEncoded (String s) throws UnsupportedEncodingException
    {
        return percentEncode(s, UTF8, UNRESERVED);
    }

    /** Decodes the percent escapes of the string as UTF-8 bytes. */
    public static String getUTF8PercentDecoded (String s)
        throws UnicodeStringFormatException, UnsupportedEncodingException
    {
        return percentDecode(s, UTF8);
    }

    /**
     * With escaping, escapes the string as URI text in the given encoding
     * (see {@link Escaper}); without, it is returned as it is.
     */
    public static String encode (String s, String encoding, boolean escaping)
        throws UnsupportedEncodingException
    {
        return escaping ? Escaper.getInstance().escape(s, encoding) : s;
    }

    /** Reverse of {@link #encode(String, String, boolean)}. */
    public static String decode (String s, String encoding, boolean escaping)
        throws UnsupportedEncodingException, UnicodeStringFormatException
    {
        return escaping ? percentDecode(s, encoding) : s;
    }

    /**
     * Writes each character that is no ASCII letter or digit and not among
     * the safe characters as the percent escapes of its bytes in the encoding.
     */
    static String percentEncode (String s, String encoding, String safeChars)
        throws UnsupportedEncodingException
    {
        if (s == null)
            return null;
        charset(encoding);
        StringBuffer out = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); )
        {
            char c = s.charAt(i);
            if (c < 0x80 && (Character.isLetterOrDigit(c) || safeChars.indexOf(c) >= 0))
            {
                out.append(c);
                i++;
                continue;
            }
            int n = Character.isHighSurrogate(c) && i + 1 < s.length() ? 2 : 1;
            byte[] bytes = s.substring(i, i + n).getBytes(encoding);
            for (int b = 0; b < bytes.length; b++)
                out.append('%').append(HEX.charAt((bytes[b] >> 4) & 0xF)).append(HEX.charAt(bytes[b] & 0xF));
            i += n;
        }
        return out.toString();
    }

    /**
     * Turns the percent escapes of the string into bytes, takes the other
     * characters as their bytes in the encoding, and decodes the whole in
     * that encoding.
     */
    static String percentDecode (String s, String encoding)
        throws UnsupportedEncodingException, UnicodeStringFormatException
    {
        if (s == null || s.indexOf('%') < 0)
            return s;
        return decodeBytes(s.getBytes(encoding), encoding, true);
    }

    /**
     * Decodes bytes in the encoding; with escaping, percent escapes among
     * them are turned into the bytes they stand for first.
     */
    public static String decodeBytes (byte[] raw, String encoding, boolean escaping)
        throws UnsupportedEncodingException, UnicodeStringFormatException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(raw.length);
        for (int i = 0; i < raw.length; i++)
        {
            if (escaping && raw[i] == '%')
            {
                int hi = i + 2 < raw.length ? Character.digit((char)raw[i + 1], 16) : -1;
                int lo = hi >= 0 ? Character.digit((char)raw[i + 2], 16) : -1;
                if (lo < 0)
                    throw new UnicodeStringFormatException("Illegal percent escape at " + i);
                bytes.write((hi << 4) | lo);
                i += 2;
            }
            else
                bytes.write(raw[i]);
        }
        try
        {
            return charset(encoding).newDecoder()
                .onMalformedInput(CodingErrorAction.REPORT)
                .onUnmappableCharacter(CodingErrorAction.REPORT)
                .decode(ByteBuffer.wrap(bytes.toByteArray())).toString();
        }
        catch (CharacterCodingException e)
        {
            throw new UnicodeStringFormatException("Not a valid " + encoding + " byte sequence");
        }
    }

    private static Charset charset (String encoding) throws UnsupportedEncodingException
    {
        try
        {
            return Charset.forName(encoding);
        }
        catch (IllegalCharsetNameException e)
        {
            throw new UnsupportedEncodingException(encoding);
        }
        catch (UnsupportedCharsetException e)
        {
            throw new UnsupportedEncodingException(encoding);
        }
    }
}
