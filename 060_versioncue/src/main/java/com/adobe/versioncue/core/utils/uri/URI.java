package com.adobe.versioncue.core.utils.uri;

import com.adobe.versioncue.core.utils.unicode.Escaper;
import com.adobe.versioncue.core.utils.unicode.IEscaper;
import com.adobe.versioncue.core.utils.unicode.Unicode;
import com.adobe.versioncue.core.utils.unicode.UnicodeStringFormatException;

import java.io.UnsupportedEncodingException;

/**
 * An immutable URI: <code>scheme:[//authority]path[?query][#fragment]</code>.
 * <p>
 * The parts are held unescaped. {@link #toString()} gives the plain form,
 * which {@link #newInstance(String)} parses back; the escaped form of a
 * given encoding comes from {@link #toString(String, boolean)} and is
 * parsed by {@link #newInstance(String, String)}.
 * A <code>mailto:</code> URI is a {@link MailURI}, a <code>file:</code> URI
 * a {@link FileURI}. A URI without scheme and authority refers to a place
 * on this server: it is internal.
 */
public class URI
{
    /** Type of a URI with a hierarchical path. */
    public static final int TYPE_HIERARCHICAL = 0;
    /** Type of an opaque URI (e.g. <code>javascript:...</code>), which has no path. */
    public static final int TYPE_OPAQUE = 1;
    /** Type of a mail URI. */
    public static final int TYPE_MAIL = 2;

    private final String scheme;
    private final String authority;
    private final Path path;
    /** The part after the scheme of an opaque URI, else null. */
    private final String schemeSpecificPart;
    private final String query;
    private final String fragment;

    protected URI (String scheme, String authority, Path path, String schemeSpecificPart,
        String query, String fragment)
    {
        this.scheme = scheme;
        this.authority = authority;
        this.path = path;
        this.schemeSpecificPart = schemeSpecificPart;
        this.query = query;
        this.fragment = fragment;
    }

    /** Parses the plain (unescaped) form. */
    public static URI newInstance (String uri)
    {
        try
        {
            return parse(uri, null);
        }
        catch (UnsupportedEncodingException e)
        {
            throw new IllegalStateException(e.getMessage());
        }
    }

    /** Parses a URI whose parts are percent-escaped in the given encoding. */
    public static URI newInstance (String uri, String encoding) throws UnsupportedEncodingException
    {
        return parse(uri, encoding == null ? Unicode.UTF8 : encoding);
    }

    /** Parses a URI, percent-escaped in the given encoding if <code>escaping</code>, else plain. */
    public static URI newInstance (String uri, String encoding, boolean escaping)
        throws UnsupportedEncodingException
    {
        return escaping ? newInstance(uri, encoding) : newInstance(uri);
    }

    /** Parses the bytes of a URI as written in a file in the given encoding, percent escapes included. */
    public static URI newInstance (byte[] uri, String encoding) throws UnsupportedEncodingException
    {
        String text;
        try
        {
            text = Unicode.decodeBytes(uri, encoding, false);
        }
        catch (UnicodeStringFormatException e)
        {
            text = new String(uri, encoding);
        }
        return newInstance(text, encoding);
    }

    /**
     * Builds a URI of its plain parts: scheme, authority, path, query and
     * fragment, each of which may be null.
     */
    public static URI newInstance (String[] parts)
    {
        String scheme = parts[0];
        String authority = parts[1];
        String path = parts[2];
        if ("mailto".equalsIgnoreCase(scheme))
            return new MailURI(scheme, path, parts[3], parts[4]);
        if (scheme != null && authority == null && path != null && !path.startsWith("/"))
            return new URI(scheme, null, null, path, parts[3], parts[4]);
        return create(scheme, authority, Path.newInstance(path == null ? "" : path, false, false),
            parts[3], parts[4]);
    }

    private static URI create (String scheme, String authority, Path path, String query, String fragment)
    {
        if ("file".equalsIgnoreCase(scheme))
            return new FileURI(scheme, authority, path, query, fragment);
        return new URI(scheme, authority, path, null, query, fragment);
    }

    private static URI parse (String uri, String encoding) throws UnsupportedEncodingException
    {
        String rest = uri;
        String fragment = null;
        int hash = rest.indexOf('#');
        if (hash >= 0)
        {
            fragment = decode(rest.substring(hash + 1), encoding);
            rest = rest.substring(0, hash);
        }
        String scheme = null;
        int colon = rest.indexOf(':');
        if (colon > 0 && isScheme(rest.substring(0, colon)))
        {
            scheme = rest.substring(0, colon);
            rest = rest.substring(colon + 1);
        }
        String query = null;
        int question = rest.indexOf('?');
        if (question >= 0)
        {
            query = decode(rest.substring(question + 1), encoding);
            rest = rest.substring(0, question);
        }
        if ("mailto".equalsIgnoreCase(scheme))
            return new MailURI(scheme, decode(rest, encoding), query, fragment);
        String authority = null;
        if (rest.startsWith("//"))
        {
            int slash = rest.indexOf('/', 2);
            if (slash < 0)
                slash = rest.length();
            authority = decode(rest.substring(2, slash), encoding);
            rest = rest.substring(slash);
        }
        else if (scheme != null && !rest.startsWith("/"))
        {
            return new URI(scheme, null, null, decode(rest, encoding), query, fragment);
        }
        Path path = encoding == null ? Path.newInstance(rest, false, false)
            : Path.newInstance(rest, encoding, false);
        return create(scheme, authority, path, query, fragment);
    }

    /** RFC 2396: a letter followed by letters, digits, "+", "-" or ".". */
    private static boolean isScheme (String s)
    {
        if (!Character.isLetter(s.charAt(0)))
            return false;
        for (int i = 1; i < s.length(); i++)
        {
            char c = s.charAt(i);
            if (!(Character.isLetterOrDigit(c) || c == '+' || c == '-' || c == '.'))
                return false;
        }
        return true;
    }

    private static String decode (String s, String encoding) throws UnsupportedEncodingException
    {
        if (encoding == null)
            return s;
        try
        {
            return Unicode.decode(s, encoding, true);
        }
        catch (UnicodeStringFormatException e)
        {
            return s;
        }
    }

    public String getScheme ()
    {
        return scheme;
    }

    /** The authority, <code>[userinfo@]host[:port]</code>, or null. */
    public String getAuthority ()
    {
        return authority;
    }

    /** The user info of the authority, or null. */
    public String getUserInfo ()
    {
        int at = authority == null ? -1 : authority.lastIndexOf('@');
        return at < 0 ? null : authority.substring(0, at);
    }

    /** The host of the authority, or null. */
    public String getHost ()
    {
        if (authority == null)
            return null;
        String host = authority.substring(authority.lastIndexOf('@') + 1);
        int colon = host.lastIndexOf(':');
        if (colon >= 0 && host.indexOf(']', colon) < 0)
            host = host.substring(0, colon);
        return host;
    }

    /** The port of the authority, or -1 if it names none. */
    public int getPort ()
    {
        if (authority == null)
            return -1;
        String host = authority.substring(authority.lastIndexOf('@') + 1);
        int colon = host.lastIndexOf(':');
        if (colon < 0 || host.indexOf(']', colon) >= 0)
            return -1;
        try
        {
            return Integer.parseInt(host.substring(colon + 1));
        }
        catch (NumberFormatException e)
        {
            return -1;
        }
    }

    /** The path; null for opaque and mail URIs. */
    public Path getPath ()
    {
        return path;
    }

    public String getQuery ()
    {
        return query;
    }

    public String getFragment ()
    {
        return fragment;
    }

    /** One of TYPE_HIERARCHICAL, TYPE_OPAQUE and TYPE_MAIL. */
    public int getType ()
    {
        return path == null ? TYPE_OPAQUE : TYPE_HIERARCHICAL;
    }

    /** True if the URI has neither scheme nor authority, so it refers to a place on this server. */
    public boolean isInternal ()
    {
        return scheme == null && authority == null;
    }

    /** This URI with another path. */
    public URI replacePath (Path newPath)
    {
        return create(scheme, authority, newPath, query, fragment);
    }

    /** This URI without query ("CGI" part) and fragment (anchor). */
    public URI removeAnchorAndCGI ()
    {
        if (query == null && fragment == null)
            return this;
        return copy(null, null);
    }

    /** A URI of the same class with this one's scheme, authority and path, and the given query and fragment. */
    protected URI copy (String newQuery, String newFragment)
    {
        if (path == null)
            return new URI(scheme, null, null, schemeSpecificPart, newQuery, newFragment);
        return create(scheme, authority, path, newQuery, newFragment);
    }

    /** The plain form. */
    public String toString ()
    {
        try
        {
            return toString(null, (IEscaper)null);
        }
        catch (UnsupportedEncodingException e)
        {
            throw new IllegalStateException(e.getMessage());
        }
    }

    /** The form percent-escaped in UTF-8 if <code>escaping</code>, else the plain form. */
    public String toString (boolean escaping)
    {
        try
        {
            return toString(Unicode.UTF8, escaping);
        }
        catch (UnsupportedEncodingException e)
        {
            throw new IllegalStateException(e.getMessage());
        }
    }

    /** The form percent-escaped in the given encoding if <code>escaping</code>, else the plain form. */
    public String toString (String encoding, boolean escaping) throws UnsupportedEncodingException
    {
        return toString(encoding, escaping ? Escaper.getInstance() : null);
    }

    /** The form whose parts are escaped by the escaper in the encoding, or plain if it is null. */
    public String toString (String encoding, IEscaper escaper) throws UnsupportedEncodingException
    {
        StringBuffer out = new StringBuffer();
        if (scheme != null)
            out.append(scheme).append(':');
        if (authority != null)
            out.append("//").append(escape(authority, encoding, escaper));
        if (path != null)
        {
            if (authority != null && !path.isAbsolute() && !path.isEmpty())
                out.append('/');
            out.append(path.toString(encoding, escaper));
        }
        else
            out.append(escape(getSchemeSpecificPart(), encoding, escaper));
        if (query != null)
            out.append('?').append(escape(query, encoding, escaper));
        if (fragment != null)
            out.append('#').append(escape(fragment, encoding, escaper));
        return out.toString();
    }

    /** The part after the scheme of a URI without path. */
    protected String getSchemeSpecificPart ()
    {
        return schemeSpecificPart;
    }

    private static String escape (String s, String encoding, IEscaper escaper)
        throws UnsupportedEncodingException
    {
        return escaper == null ? s : escaper.escape(s, encoding);
    }

    /** The bytes of the form escaped by the escaper (plain if null) in the encoding. */
    public byte[] toBytes (String encoding, IEscaper escaper) throws UnsupportedEncodingException
    {
        return toString(encoding, escaper).getBytes(encoding);
    }

    /** The bytes of the URI as the encoding of a project writes them. */
    public byte[] toBytes (URIEncoding encoding) throws UnsupportedEncodingException
    {
        return toBytes(encoding.getEncoding(), encoding.isEscaping() ? Escaper.getInstance() : null);
    }

    public boolean equals (Object other)
    {
        return other instanceof URI && toString().equals(other.toString());
    }

    public int hashCode ()
    {
        return toString().hashCode();
    }
}
