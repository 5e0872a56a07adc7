package com.adobe.versioncue.core.utils.uri;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * How the URIs in the files of a project are written: the character
 * encoding, and whether characters outside the URI character set are
 * percent-escaped.
 */
public class URIEncoding implements Serializable
{
    private final String encoding;

    private final boolean escaping;

    /** @throws UnsupportedEncodingException if the Java platform does not know the encoding */
    public URIEncoding (String encoding, boolean escaping) throws UnsupportedEncodingException
    {
        try
        {
            if (!Charset.isSupported(encoding))
                throw new UnsupportedEncodingException(encoding);
        }
        catch (IllegalArgumentException e)
        {
            throw new UnsupportedEncodingException(encoding);
        }
        this.encoding = encoding;
        this.escaping = escaping;
    }

    /** An escaping encoding. */
    public URIEncoding (String encoding) throws UnsupportedEncodingException
    {
        this(encoding, true);
    }

    public String getEncoding ()
    {
        return encoding;
    }

    public boolean isEscaping ()
    {
        return escaping;
    }

    public boolean equals (Object other)
    {
        if (!(other instanceof URIEncoding))
            return false;
        URIEncoding o = (URIEncoding)other;
        return escaping == o.escaping && (encoding == null ? o.encoding == null : encoding.equals(o.encoding));
    }

    public int hashCode ()
    {
        return (encoding == null ? 0 : encoding.hashCode()) ^ (escaping ? 1 : 0);
    }

    public String toString ()
    {
        return encoding + (escaping ? " (escaping)" : "");
    }
}
