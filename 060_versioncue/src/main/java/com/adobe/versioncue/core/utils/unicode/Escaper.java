package com.adobe.versioncue.core.utils.unicode;

import java.io.UnsupportedEncodingException;

/**
 * The URI escaper: keeps letters, digits and the characters a URI part may
 * hold as they are (RFC 2396 unreserved and reserved characters but
 * <code>?</code> and <code>#</code>) and percent-escapes all others,
 * <code>%</code> included.
 */
public class Escaper implements IEscaper
{
    private static final Escaper INSTANCE = new Escaper("-_.!~*'();/:@&=+$,");

    /** The characters besides ASCII letters and digits that stay unescaped. */
    private final String safeChars;

    protected Escaper (String safeChars)
    {
        this.safeChars = safeChars;
    }

    public static Escaper getInstance ()
    {
        return INSTANCE;
    }

    public String escape (String s, String encoding) throws UnsupportedEncodingException
    {
        return Unicode.percentEncode(s, encoding, safeChars);
    }

    public String unescape (String s, String encoding)
        throws UnsupportedEncodingException, UnicodeStringFormatException
    {
        return Unicode.percentDecode(s, encoding);
    }

    /** Escapes in UTF-8. */
    public String escape (String s) throws UnsupportedEncodingException
    {
        return escape(s, Unicode.UTF8);
    }

    /** Unescapes in UTF-8; a string that is no valid escaped form is returned as it is. */
    public String unescape (String s) throws UnsupportedEncodingException
    {
        try
        {
            return unescape(s, Unicode.UTF8);
        }
        catch (UnicodeStringFormatException e)
        {
            return s;
        }
    }
}
